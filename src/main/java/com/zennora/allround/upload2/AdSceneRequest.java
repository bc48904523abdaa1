/*
 * Gson-serialized count of requests per scene that implements Mergeable, keyed only by scene and
 * xuniId.
 */
package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>场景请求次数</p>
 */
public class AdSceneRequest implements Mergeable {

    @SerializedName("ad_scene")
    public String adScene;

    @SerializedName("xuni_id")
    public String xuniId;

    @SerializedName("ad_req_num")
    public int reqNum;

    @SerializedName("ad_req_time")
    public long reqTime;

    @Override
    public boolean merge(Mergeable other) {
        // Sums reqNum and keeps this record's reqTime. Example: 2 merged with 6 gives 8.
        if(other instanceof AdSceneRequest && TextUtils.equals(other.key(), key())){
            this.reqNum += ((AdSceneRequest) other).reqNum;
            return true;
        }
        return false;
    }

    @Override
    public String key() {
        // A null xuniId is concatenated as "null".
        return adScene + xuniId;
    }
}
