package com.zennora.allround.gm;

import android.support.annotation.NonNull;

import com.zennora.allround.adconfig.ConfigList;

import org.json.JSONObject;

/**
 * The config of an ad loader (config id = loader type): how often it may load and show.
 */
public class AdConfigData extends ConfigList<AdConfigData.AdConfig> {
    @Override
    protected AdConfig parseItem(@NonNull JSONObject jsonObject) {
        AdConfig config = new AdConfig();
        config.parseFields(jsonObject);
        return config;
    }

    public static class AdConfig extends ConfigItem {
        private int maxLoadCount;
        private int adLoadRate;
        private int adShowRate;
        private long adTimeout;
        private int adType;
        private String adId;
        private long switches = -1L;

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            super.parseFields(jsonObject);
            maxLoadCount = jsonObject.optInt("max_load_count", 99);
            adLoadRate = jsonObject.optInt("ad_load_rate", 100);
            adShowRate = jsonObject.optInt("ad_show_rate", 100);
            adTimeout = jsonObject.optLong("ad_timeout", 15000L);
            adType = jsonObject.optInt("ad_type");
            adId = jsonObject.optString("ad_id");
            switches = jsonObject.optLong("switches", -1L);
        }

        public int getMaxLoadCount() {
            return maxLoadCount;
        }

        public int getAdLoadRate() {
            return adLoadRate;
        }

        public int getAdShowRate() {
            return adShowRate;
        }

        public long getAdTimeout() {
            return adTimeout;
        }

        /**
         * 1: interstitial in the middle of the screen; otherwise a card at the bottom.
         */
        public int getAdType() {
            return adType;
        }

        public String getAdId() {
            return adId;
        }

        /** Feature bits this item turns on (FeatureSwitches); all unless the item lists them. */
        public long getSwitches() {
            return switches;
        }
    }
}
