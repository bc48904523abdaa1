/*
 * Gson-serialized count of ad fills that implements Mergeable, so fill records with the same
 * scene, source, type and id can be folded into one by summing fillNum.
 */
package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>广告填充的上报</p>
 */
public class AdFillRecord implements Mergeable {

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

    @SerializedName("ad_fill_num")
    public int fillNum;

    @SerializedName("ad_fill_time")
    public long fillTime;

    @Override
    public boolean merge(Mergeable other) {
        // Only fillNum is added; this record keeps its own fillTime, actionType, xuniId and yxj.
        // Example: 2 merged with 2 gives 4 and returns true.
        if(other instanceof AdFillRecord &&  TextUtils.equals(other.key(), key())){
            this.fillNum += ((AdFillRecord) other).fillNum;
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
