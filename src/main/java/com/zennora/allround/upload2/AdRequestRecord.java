package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.zennora.allround.json.JsonKey;

/**
 * <p>广告请求次数</p>
 */
public class AdRequestRecord implements Mergeable {

    @JsonKey(name = "ad_scene")
    public String adScene;

    @JsonKey(name = "ad_source")
    public String adSource;

    @JsonKey(name = "ad_type")
    public String adType;

    @JsonKey(name = "ad_id")
    public String adId;

    @JsonKey(name = "xuni_id")
    public String xuniId;

    @JsonKey(name = "ad_yxj")
    public String yxj;

    @JsonKey(name = "ad_req_num")
    public int reqNum;

    @JsonKey(name = "ad_req_time")
    public long reqTime;

    @Override
    public boolean merge(Mergeable other) {
        if(other instanceof AdRequestRecord && TextUtils.equals(other.key(), key())){
            this.reqNum += ((AdRequestRecord) other).reqNum;
            return true;
        }
        return false;
    }

    @Override
    public String key() {
        return adScene + adSource + adType + adId;
    }
}
