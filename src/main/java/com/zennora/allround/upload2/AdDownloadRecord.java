/*
 * Gson-serialized count of ad downloads that implements Mergeable, so download records with the
 * same scene, source, type and id can be folded into one by summing downloadNum.
 */
package com.zennora.allround.upload2;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

/**
 * <p>广告下载的上报</p>
 */
public class AdDownloadRecord implements Mergeable {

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

    @SerializedName("ad_download_num")
    public int downloadNum;

    @SerializedName("ad_download_time")
    public long downloadTime;

    @Override
    public boolean merge(Mergeable other) {
        // Only downloadNum is added; this record keeps its own downloadTime, actionType, xuniId
        // and yxj. Example: 4 merged with 1 gives 5 and returns true.
        if(other instanceof AdDownloadRecord && TextUtils.equals(other.key(), key())){
            this.downloadNum += ((AdDownloadRecord) other).downloadNum;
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
