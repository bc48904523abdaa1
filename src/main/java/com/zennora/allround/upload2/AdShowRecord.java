/*
 * Gson-serialized count of ad shows that implements Mergeable, so show records with the same
 * scene, source, type and id can be folded into one by summing showNum.
 */
package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>广告展示的上报</p>
 */
public class AdShowRecord implements Mergeable {

    @SerializedName("ad_action_type")
    public int actionType;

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

    @SerializedName("ad_show_num")
    public int showNum;

    @SerializedName("ad_show_time")
    public long showTime;

    @Override
    public boolean merge(Mergeable other) {
        // Only showNum is added; this record keeps its own showTime, actionType, xuniId and yxj.
        // Example: 7 merged with 3 gives 10.
        if(other instanceof AdShowRecord && TextUtils.equals(other.key(), key())){
            this.showNum += ((AdShowRecord) other).showNum;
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
