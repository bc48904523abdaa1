/*
 * Gathers parameters for an advertising event as string key/value pairs and sends them to
 * StatisticsLogger as one event under a tag. The string constants hold tag values.
 * AdStatisticBuilder is built from four common fields or copied from another builder, grows
 * through chained add methods that ignore empty values, and statistic flattens the map into
 * alternating keys and values for logging. Show counts are read from EventTracker under keys set
 * with setSpShowCount and setSpShowCountReward.
 */
package com.zentetec.common.util;

import android.text.TextUtils;

import com.zentetec.statistics.StatisticsLogger;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SceneStatistics {
    public static final String AD_LOAD = "adLoad";
    public static final String STATISTIC_CALL = "adTrigger";
    public static final String STATISTIC_FAIL = "triggerFail";
    public static final String STATISTIC_SUCCESS = "adShow_ad";

    public static class AdStatisticBuilder implements Serializable {
        /**
         * One entry per parameter name; adding the same key again replaces the earlier value.
         */
        private HashMap<String, String> mHashMap = new HashMap<>();

        /**
         * EventTracker keys for the stored counts; while unset, the matching add method adds
         * nothing.
         */
        private String mSpShowCount, mSpShowCountReward;
        public String serviceAdScene;
        public String serviceFunEntry;

        /**
         * Empty arguments are skipped, so a null entrance leaves no entrance key.
         */
        public static AdStatisticBuilder newInstance(String playMode, String adScene, String sceneDialog, String entrance) {
            AdStatisticBuilder builder = new AdStatisticBuilder();
            builder.addPlayMode(playMode);
            builder.addAdScene(adScene);
            builder.addAdSceneDialog(sceneDialog);
            builder.addEntrance(entrance);
            return builder;
        }

        /**
         * A null source gives an empty builder; otherwise the entries go into the copy's own map,
         * so later additions to either builder do not show up in the other.
         */
        public static AdStatisticBuilder newInstance(AdStatisticBuilder adStatisticBuilder) {
            if (null == adStatisticBuilder) {
                return new AdStatisticBuilder();
            }
            AdStatisticBuilder adStatisticBuilder1 = new AdStatisticBuilder();
            adStatisticBuilder1.mHashMap.clear();
            adStatisticBuilder1.mHashMap.putAll(adStatisticBuilder.mHashMap);
            adStatisticBuilder1.mSpShowCount = adStatisticBuilder.mSpShowCount;
            adStatisticBuilder1.mSpShowCountReward = adStatisticBuilder.mSpShowCountReward;
            adStatisticBuilder1.serviceAdScene = adStatisticBuilder.serviceAdScene;
            adStatisticBuilder1.serviceFunEntry = adStatisticBuilder.serviceFunEntry;
            return adStatisticBuilder1;
        }

        public AdStatisticBuilder addPlayMode(String playMode) {
            // TextUtils.isEmpty is true for null and for "", so both keep any earlier playMode
            // value.
            if (!TextUtils.isEmpty(playMode)) {
                mHashMap.put("playMode", playMode);
            }
            return this;
        }

        public AdStatisticBuilder addAdScene(String adScene) {
            if (!TextUtils.isEmpty(adScene)) {
                mHashMap.put("adScene", adScene);
            }
            return this;
        }

        public AdStatisticBuilder addAdSceneDialog(String adSceneDialog) {
            if (!TextUtils.isEmpty(adSceneDialog)) {
                mHashMap.put("sdScene", adSceneDialog);
            }
            return this;
        }

        public AdStatisticBuilder addEntrance(String entrance) {
            if (!TextUtils.isEmpty(entrance)) {
                mHashMap.put("entrance", entrance);
            }
            return this;
        }

        /**
         * Returns null when no entrance was added.
         */
        public String getEntrance() {
            if (null != mHashMap) {
                return mHashMap.get("entrance");
            }
            return null;
        }

        public AdStatisticBuilder addSdkName(String sdkName) {
            if (!TextUtils.isEmpty(sdkName)) {
                mHashMap.put("adSdkName", sdkName);
            }
            return this;
        }

        public AdStatisticBuilder addUnitId(String unitid) {
            if (!TextUtils.isEmpty(unitid)) {
                mHashMap.put("adUnitid", unitid);
            }
            return this;
        }

        /**
         * Reports the stored count unchanged with a default of 0: a stored 4 is logged as "4".
         */
        public AdStatisticBuilder addShowCount() {
            if (!TextUtils.isEmpty(mSpShowCount)) {
                int showCount = EventTracker.getInstance().getInt(mSpShowCount, 0);
                mHashMap.put("adShowcount", String.valueOf(showCount));
            }
            return this;
        }

        /**
         * Reports the stored reward show count plus one.
         */
        public AdStatisticBuilder addShowCountReward() {
            // A stored 4 is logged as "5", and a missing value as "1".
            if (!TextUtils.isEmpty(mSpShowCountReward)) {
                int showCount = EventTracker.getInstance().getInt(mSpShowCountReward, 0);
                mHashMap.put("fanbeiVideoNum", String.valueOf(showCount + 1));
            }
            return this;
        }

        public AdStatisticBuilder addError(String errorMessage) {
            if (!TextUtils.isEmpty(errorMessage)) {
                mHashMap.put("adFailreason", errorMessage);
            }
            return this;
        }

        public AdStatisticBuilder addActionType(String actionType) {
            if (!TextUtils.isEmpty(actionType)) {
                mHashMap.put("adActionType", actionType);
            }
            return this;
        }

        public AdStatisticBuilder addFail(String isFail) {
            if (!TextUtils.isEmpty(isFail)) {
                mHashMap.put("failed", isFail);
            }
            return this;
        }

        public AdStatisticBuilder addOuterFuncType(String addOuterFuncType) {
            if (!TextUtils.isEmpty(addOuterFuncType)) {
                mHashMap.put("outerFunctype", addOuterFuncType);
            }
            return this;
        }

        public AdStatisticBuilder addOuterAdFormat(String addOuterAdFormat) {
            if (!TextUtils.isEmpty(addOuterAdFormat)) {
                mHashMap.put("outeradFormat", addOuterAdFormat);
            }
            return this;
        }

        public void setSpShowCount(String spShowCount) {
            this.mSpShowCount = spShowCount;
        }

        public void setSpShowCountReward(String mSpShowCountReward) {
            this.mSpShowCountReward = mSpShowCountReward;
        }

        /**
         * Unlike the named add methods, there is no empty check, so null or empty values are
         * stored and can replace the fixed keys.
         */
        public AdStatisticBuilder addKeyValue(String key, String value) {
            mHashMap.put(key, value);
            return this;
        }

        /**
         * Incoming entries overwrite existing keys with the same name.
         */
        public AdStatisticBuilder addKeyValues(Map<String, String> map) {
            if (null != map && !map.isEmpty()) {
                mHashMap.putAll(map);
            }
            return this;
        }

        /**
         * The array follows HashMap iteration order, not the order of the add calls: {adScene=a,
         * entrance=b} gives keys and values in pairs such as ["adScene", "a", "entrance", "b"].
         * The map is not cleared afterwards, so the builder can be logged again.
         */
        public void statistic(String tag) {
            List<String> keyValue = new ArrayList<String>();
            for (Map.Entry<String, String> entry : mHashMap.entrySet()) {
                keyValue.add(entry.getKey());
                keyValue.add(entry.getValue());
            }
            String[] strings = new String[keyValue.size()];
            keyValue.toArray(strings);
            StatisticsLogger.logEvent(tag, strings);
        }
    }
}
