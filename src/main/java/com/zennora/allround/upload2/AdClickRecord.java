package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.zennora.allround.json.JsonKey;

/**
 * <p>广告点击的上报</p>
 */
public class AdClickRecord implements Mergeable {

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

    @JsonKey(name = "ad_click_num")
    public int clickNum;

    @JsonKey(name = "ad_click_time")
    public long clickTime;

    @Override
    public boolean merge(Mergeable other) {
        if(other instanceof AdClickRecord && TextUtils.equals(other.key(), key())){
            this.clickNum += ((AdClickRecord) other).clickNum;
            return true;
        }
        return false;
    }

    @Override
    public String key() {
        return adScene + adSource + adType + adId;
    }
}
