package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.zennora.allround.json.JsonKey;

/**
 * <p>场景请求次数</p>
 */
public class AdSceneRequest implements Mergeable {

    @JsonKey(name = "ad_scene")
    public String adScene;

    @JsonKey(name = "xuni_id")
    public String xuniId;

    @JsonKey(name = "ad_req_num")
    public int reqNum;

    @JsonKey(name = "ad_req_time")
    public long reqTime;

    @Override
    public boolean merge(Mergeable other) {
        if(other instanceof AdSceneRequest && TextUtils.equals(other.key(), key())){
            this.reqNum += ((AdSceneRequest) other).reqNum;
            return true;
        }
        return false;
    }

    @Override
    public String key() {
        return adScene + xuniId;
    }
}
