package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.zennora.allround.json.JsonKey;

/**
 * <p>广告展示的上报</p>
 */
public class AdShowRecord implements Mergeable {

    @JsonKey(name = "ad_action_type")
    public int actionType;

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

    @JsonKey(name = "ad_show_num")
    public int showNum;

    @JsonKey(name = "ad_show_time")
    public long showTime;

    @Override
    public boolean merge(Mergeable other) {
        if(other instanceof AdShowRecord && TextUtils.equals(other.key(), key())){
            this.showNum += ((AdShowRecord) other).showNum;
            return true;
        }
        return false;
    }

    @Override
    public String key() {
        return adScene + adSource + adType + adId;
    }
}
