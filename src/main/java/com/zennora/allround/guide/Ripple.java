package com.zennora.allround.guide;

import android.support.annotation.NonNull;

import com.zennora.allround.adconfig.ConfigList;

import org.json.JSONObject;

/**
 * Config 163: the first-run guide, which function each step opens (-1 skips the step) and
 * whether acceleration goes first.
 */
public class Ripple extends ConfigList<Ripple.GuideSource> {
    @Override
    protected GuideSource parseItem(@NonNull JSONObject jsonObject) {
        GuideSource item = new GuideSource();
        item.parseFields(jsonObject);
        return item;
    }

    public static class GuideSource extends ConfigItem {
        private boolean accelerationFirst;
        private int pendingMode;
        private int cleanGuideId;
        private int accelerationGuideId;
        private int deepCleanGuideId;

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            super.parseFields(jsonObject);
            this.accelerationFirst = jsonObject.optInt("acceleration_first") == 1;
            this.pendingMode = jsonObject.optInt("pending_mode");
            this.cleanGuideId = jsonObject.optInt("clean_guide_id", -1);
            this.accelerationGuideId = jsonObject.optInt("acceleration_guide_id", -1);
            this.deepCleanGuideId = jsonObject.optInt("deep_clean_guide_id", -1);
        }

        public boolean isAccelerationRequested() {
            return accelerationFirst;
        }

        public int getPendingMode() {
            return pendingMode;
        }

        public int getCleanGuideId() {
            return cleanGuideId;
        }

        public int getAccelerationGuideId() {
            return accelerationGuideId;
        }

        public int getDeepCleanGuideId() {
            return deepCleanGuideId;
        }
    }
}
