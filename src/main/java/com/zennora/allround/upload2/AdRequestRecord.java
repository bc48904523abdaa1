/*
 * Gson-serialized count of ad requests that implements Mergeable, so records with the same scene,
 * source, type and id are folded into one by summing reqNum.
 */
package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>广告请求次数</p>
 */
public class AdRequestRecord implements Mergeable {

    @SerializedName("ad_scene")
    public String adScene;

    @SerializedName("ad_source")
    public String adSource;

    @SerializedName("ad_type")
    public String adType;

    @SerializedName("ad_id")
    public String adId;

    @SerializedName("xuni_id")
    public String xuniId;

    @SerializedName("ad_yxj")
    public String yxj;

    @SerializedName("ad_req_num")
    public int reqNum;

    @SerializedName("ad_req_time")
    public long reqTime;

    @Override
    public boolean merge(Mergeable other) {
        // Only reqNum is added; this record keeps its own reqTime, xuniId and yxj. Example: 5
        // merged with 3 gives 8 and returns true.
        if(other instanceof AdRequestRecord && TextUtils.equals(other.key(), key())){
            this.reqNum += ((AdRequestRecord) other).reqNum;
            return true;
        }
        return false;
    }

    @Override
    public String key() {
        // Plain concatenation, so a null part appears as "null".
        return adScene + adSource + adType + adId;
    }
}
