/*
 * Turns an ad-configuration JSON envelope into typed per-entry settings. ConfigList.parseConfig
 * walks the data array and calls parseItem for each object, which goes through createItem to
 * AdConfigItem.parse. That builds a fresh item and runs parseFields, which first lets the
 * ConfigItem base read its common fields and then reads every ad setting with optInt, optString or
 * optDouble fallbacks, so missing keys yield defaults instead of exceptions. Delimited string
 * settings become arrays and maps through the static ConfigList helpers, and several getters turn
 * stored seconds or minutes into milliseconds.
 */
package com.zennora.allround.adconfig;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class AdConfig extends ConfigList<AdConfig.AdConfigItem> {
    @Override
    protected AdConfigItem parseItem(@NonNull JSONObject jsonObject) {
        // Delegates to createItem so a subclass can return a different AdConfigItem subtype by
        // overriding that one method, while the parse hook itself stays fixed.
        return createItem(jsonObject);
    }

    protected AdConfigItem createItem(@NonNull JSONObject jsonObject) {
        return AdConfigItem.parse(jsonObject);
    }

    /**
     * Holds one ad entry's settings as raw parsed values; on/off switches are kept as ints and the
     * is getters treat only the exact value 1 as on.
     */
    public static class AdConfigItem extends ConfigItem {
        /**
         * Numeric styles from ad_out_style; null when that text is blank, otherwise only the
         * entries that parsed as integers.
         */
        private int[] outStyles;
        /**
         * Stored in minutes; getDelayMillis multiplies by 60000, so 5 becomes 300000 ms.
         */
        private int delayMinutes;
        private int adSwitch;
        private int showFirst;
        /**
         * Stored in seconds with a default of 600; getInterval returns 600000 ms for that default.
         */
        private int interval;
        private int maxCount;
        private String sourceId;
        private int mediaSource;
        private int touchType;
        private String adLine;
        private String adPosition;
        private int clickArea;
        private float extraTime;
        private int banUser;
        private int closeOpRate;
        private int closeOpCount;
        private int randomStyle;
        /**
         * Name to count pairs; null when ad_source_limit is blank, and possibly an empty map when
         * no pair is usable.
         */
        private Map<String, Integer> sourceLimit;
        private int lockSetting;
        private int cancelBtnDelay;
        private int showLimit;
        /**
         * Style number to rate pairs from ad_style_limit, with the same null and empty rules as
         * sourceLimit.
         */
        private Map<Integer, Integer> styleRates;
        private int styleOneRate;
        private int styleTwoRate;
        private int styleThreeRate;
        private int styleFourRate;
        private int styleFourLimit;
        /**
         * Null when ad_sec_ids is missing or empty, so callers must check before iterating.
         */
        private String[] secIds;
        /**
         * Assigned together with flagLimits from one parseNameMaps call, so the two are either
         * both set or both null.
         */
        private Map<String, String> clickLimits;
        private Map<String, String> flagLimits;
        private int requestTime;
        private Map<String, Float> requestTimeLimits;
        private int screenOffTime;
        private int homeShowRate;
        private String[] showCountLimits;
        private int cleanViewRate;
        /**
         * Seconds as a double so fractions survive; getTriggerDelayMillis converts to whole
         * milliseconds.
         */
        private double triggerDelay;
        private int switchNoWallpaper; // 是否开启无壁纸功能：0关闭；1开启

        private String thirdIds;
        private String fourIds;
        private String fiveIds;

        private int styleFiveRate;
        private int fiveLimit;
        private int styleSixRate;

        private int timeOut;            //超时时间
        private int openSwitch;

        public String getThirdIds() {
            return thirdIds;
        }

        public String getFourIds() {
            return fourIds;
        }

        public String getFiveIds() {
            return fiveIds;
        }

        public int getStyleFiveRate() {
            return styleFiveRate;
        }

        public int getFiveLimit() {
            return fiveLimit;
        }

        public boolean isAdSwitch() {
            // Any value other than 1, such as 2 or -1, counts as off.
            return adSwitch == 1;
        }

        public int[] getOutStyles() {
            return outStyles;
        }

        public long getInterval() {
            // Multiplying by 1000L widens to long before the product is formed, so large second
            // counts cannot overflow int.
            return interval * 1000L;
        }

        public int getMaxCount() {
            return maxCount;
        }

        public String getSourceId() {
            return sourceId;
        }

        public String getSourceIdOrDefault(String defId) {
            // sourceId is trimmed during parsing, so a whitespace-only value reaches here as empty
            // and also yields defId.
            return !TextUtils.isEmpty(sourceId) ? sourceId : defId;
        }

        public int getMediaSource() {
            return mediaSource;
        }

        public int getTouchType() {
            return touchType;
        }

        public long getDelayMillis() {
            // For example 1440 minutes gives 86400000 ms; the long literal keeps the product from
            // overflowing int.
            return delayMinutes * 60000L;
        }

        public int getBanUser() {
            return banUser;
        }

        public int getCloseOpRate() {
            return closeOpRate;
        }

        public int getCloseOpCount() {
            return closeOpCount;
        }

        public int getRandomStyle() {
            return randomStyle;
        }

        public Map<String, Integer> getSourceLimit() {
            return sourceLimit;
        }

        public boolean isLockSetting() {
            return lockSetting == 1;
        }

        public int getCancelBtnDelay() {
            return cancelBtnDelay;
        }

        public int getShowLimit() {
            return showLimit;
        }

        public Map<Integer, Integer> getStyleRates() {
            return styleRates;
        }

        public int getStyleOneRate() {
            return styleOneRate;
        }

        public int getStyleTwoRate() {
            return styleTwoRate;
        }

        public int getStyleThreeRate() {
            return styleThreeRate;
        }

        public int getStyleFourRate() {
            return styleFourRate;
        }
        public int getStyleFourLimit() {
            return styleFourLimit;
        }

        public int getStyleSixRate() {
            return styleSixRate;
        }

        public String[] getSecIds() {
            return secIds;
        }

        public long getRequestTimeMillis() {
            return requestTime * 1000L;
        }

        public long getScreenOffMillis() {
            return screenOffTime * 1000L;
        }

        public int getHomeShowRate() {
            return homeShowRate;
        }

        public String[] getShowCountLimits() {
            return showCountLimits;
        }

        public Map<String, String> getClickLimits() {
            return clickLimits;
        }

        public Map<String, String> getFlagLimits() {
            return flagLimits;
        }

        public Map<String, Float> getRequestTimeLimits() {
            return requestTimeLimits;
        }

        public int getCleanViewRate() {
            return cleanViewRate;
        }

        public long getTriggerDelayMillis(){
            // The cast truncates, so 1.5 s gives 1500 ms and 0.0004 s gives 0; a missing key
            // leaves NaN, which the cast turns into 0.
            return (long) (triggerDelay * 1000);
        }

        public boolean isSwitchNoWallpaper() { return  switchNoWallpaper == 1; }

        public static AdConfigItem parse(@NonNull JSONObject jsonObject) {
            // The only shown way to get a populated item: construct, then fill in one step.
            AdConfigItem item = new AdConfigItem();
            item.parseFields(jsonObject);
            return item;
        }

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            // Runs the base parser first so sequence, tier, weight and the other common fields are
            // set before the ad-specific ones.
            super.parseFields(jsonObject);
            this.delayMinutes = jsonObject.optInt("ad_delaytime", 0);
            this.adSwitch = jsonObject.optInt("ad_switch", 0);
            this.showFirst = jsonObject.optInt("ad_show_first", 1);
            this.interval = jsonObject.optInt("ad_interval", 600); // 10 minutes
            this.maxCount = jsonObject.optInt("ad_max", 0);
            this.sourceId = jsonObject.optString("", null);
            // Trims only when present, keeping null apart from a blank string;
            // getSourceIdOrDefault treats both the same.
            if (sourceId != null) {
                sourceId = sourceId.trim();
            }
            String secIdsStr = jsonObject.optString("ad_sec_ids", "");
            // Splitting happens only for non-empty text; String.split drops trailing empty pieces,
            // so a,b, gives two ids.
            if (!TextUtils.isEmpty(secIdsStr)) {
                this.secIds = secIdsStr.split(",");
            }
            this.mediaSource = jsonObject.optInt("media_source", -1);
            this.touchType = jsonObject.optInt("ad_touch_type", 1);
            // The fallback 1 means optString never returns null here, so trim cannot fail.
            this.adLine = jsonObject.optString("ad_line", "1").trim();
            this.adPosition = jsonObject.optString("ad_posion", "1,1");
            this.clickArea = jsonObject.optInt("ad_clickarea", 0);
            this.extraTime = (float) jsonObject.optDouble("ad_extratime", 0);
            // The ban text is turned into a bit mask by computeFlags; the fallback is empty text,
            // never null, as that method requires.
            this.banUser = computeFlags(jsonObject.optString("banuser", "").trim());

            // optInt without a fallback gives 0 when the key is missing or not numeric, as do the
            // two settings that follow.
            this.closeOpRate = jsonObject.optInt("close_op_rate");
            this.closeOpCount = jsonObject.optInt("close_op_count");
            this.randomStyle = jsonObject.optInt("ad_random_style", 100);

            this.lockSetting = jsonObject.optInt("ad_lock_setting");
            this.cancelBtnDelay = jsonObject.optInt("cancel_btn_delay", 3);
            // optString without a fallback returns empty text for a missing key, so trim is fine
            // and parseSourceLimit then returns null.
            this.sourceLimit = parseSourceLimit(jsonObject.optString("ad_source_limit").trim());

            this.showLimit = jsonObject.optInt("ad_page_count", 2);
            this.styleRates = parseStyleLimit(jsonObject.optString("ad_style_limit"));
            this.styleOneRate = jsonObject.optInt("ad_style_one_rate", 33);
            this.styleTwoRate = jsonObject.optInt("ad_style_two_rate", 66);
            try {
                this.styleThreeRate = jsonObject.optInt("ad_style_three_rate", 100);
            } catch (Throwable ignored) { this.styleThreeRate = 0;}
            this.styleFourRate = jsonObject.optInt("ad_style_four_rate", 0);
            this.styleFourLimit = jsonObject.optInt("style_four_limit", 0);

            this.requestTime = jsonObject.optInt("ad_request_time", 3);
            this.screenOffTime = jsonObject.optInt("screen_off_time", 120);
            this.homeShowRate = jsonObject.optInt("app_home_show_rate", 100);
            // splitItems returns null for empty text, so this array is null when show_count_limit
            // is absent.
            this.showCountLimits = ConfigList.splitItems(jsonObject.optString("show_count_limit", ""));

            List<Map<String, String>> mapList = ConfigList.parseNameMaps(jsonObject.optString("click_limit", ""));
            // parseNameMaps returns either null or exactly two maps, names first and flags second,
            // and this check covers both cases.
            if (mapList != null && mapList.size() >= 2) {
                this.clickLimits = mapList.get(0);
                this.flagLimits = mapList.get(1);
            }
            // Reuses the public float-map parser from PlacementParams, so request time limits
            // follow the same entry format as placement page scores.
            this.requestTimeLimits = AdPlacementConfig.PlacementParams.parseFloatMap(jsonObject.optString("ad_request_time_limit").trim());
            this.cleanViewRate = jsonObject.optInt("clean_view_rate", 100);

            // Without a fallback optDouble yields NaN for a missing or non-numeric value.
            this.triggerDelay = jsonObject.optDouble("trigger_delay_time");

            // Stored in seconds; getTimeOutMillis converts it and gives 0 ms when the key is
            // missing.
            this.timeOut = jsonObject.optInt("time_out");
            this.openSwitch = jsonObject.optInt("openswitch");

            this.thirdIds = jsonObject.optString("ad_third_ids");
            this.fourIds = jsonObject.optString("ad_four_ids");
            this.fiveIds = jsonObject.optString("ad_five_ids");
            this.styleFiveRate = jsonObject.optInt("ad_style_five_rate");
            this.fiveLimit = jsonObject.optInt("ad_five_limit");
            this.styleSixRate = jsonObject.optInt("ad_style_six_rate");

            // optString here never returns null, which parseOutStyles relies on when it trims.
            this.outStyles = parseOutStyles(jsonObject.optString("ad_out_style"));

            this.switchNoWallpaper = jsonObject.optInt("ad_switch_no_wallpaper",0);
        }

        /**
         * Returns null for empty input; otherwise each item must split into exactly a name and an
         * integer count, and anything else is skipped, so the map may be empty.
         */
        private Map<String, Integer> parseSourceLimit(String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            String[] items = ConfigList.splitByToken(data, "");
            Map<String, Integer> itemMap = new HashMap();
            for (String item : items) {
                String[] nameList = ConfigList.splitItems(item);
                if (nameList.length == 2) {
                    Integer num;
                    try {
                        // A count such as x throws here and only that entry is dropped; for a
                        // duplicate name the later entry wins in the map.
                        num = Integer.valueOf(nameList[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    itemMap.put(nameList[0], num);
                }
            }
            return itemMap;
        }

        /**
         * Both parts must parse as integers, so a pair like 2 and 40 stores style 2 with rate 40,
         * while a non-numeric style drops the whole entry.
         */
        private Map<Integer, Integer> parseStyleLimit(String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            String[] items = ConfigList.splitByToken(data, "");
            Map<Integer, Integer> itemMap = new HashMap();
            for (String item : items) {
                String[] nameList = ConfigList.splitItems(item);
                if (nameList.length == 2) {
                    Integer style;
                    Integer rate;
                    try {
                        style = Integer.valueOf(nameList[0]);
                        rate = Integer.valueOf(nameList[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    itemMap.put(style, rate);
                }
            }
            return itemMap;
        }

        /**
         * Returns null for blank text and otherwise an array holding only the numeric entries in
         * input order, which can be shorter than the input or empty.
         */
        private int[] parseOutStyles(String outStyles) {
            String trim = outStyles.trim();
            int[] outStylesArray = null;
            if (TextUtils.isEmpty(trim)) {
                return outStylesArray;
            }
            String[] splitItems = ConfigList.splitItems(trim);
            List<Integer> list = new ArrayList<>();
            for (String splitItem : splitItems) {
                try {
                    // Non-numeric entries are skipped silently rather than failing the whole list.
                    list.add(Integer.valueOf(splitItem));
                } catch (NumberFormatException ignored) {
                }
            }
            // The second pass copies the boxed list into a primitive array of the exact size
            // collected.
            outStylesArray = new int[list.size()];
            for (int i = 0; i < list.size(); i++) {
                outStylesArray[i] = Integer.valueOf(list.get(i));
            }
            return outStylesArray;
        }

        @Override
        public String toString() {
            StringBuilder sb = new StringBuilder();
            sb.append("ad_switch:");
            sb.append(adSwitch);
            sb.append(",ad_style:");
            sb.append(outStyles);
            sb.append(",ad_show_first:");
            sb.append(showFirst);
            sb.append(",ad_interval:");
            sb.append(interval);
            sb.append(",ad_max:");
            sb.append(maxCount);
            sb.append("");
            sb.append(sourceId);
            sb.append(",media_source:");
            sb.append(mediaSource);
            sb.append(",ad_touch_type:");
            sb.append(touchType);
            sb.append(",ad_line:");
            sb.append(adLine);
            sb.append(",ad_clickarea:");
            sb.append(clickArea);
            sb.append(",ad_extratime:");
            sb.append(extraTime);
            sb.append(",banuser:");
            sb.append(banUser);
            return sb.toString();
        }

        public long getTimeOutMillis() {
            // Seconds widened to long before multiplying, so a timeout of 5 gives 5000 ms.
            return timeOut * 1000L;
        }

        public int getOpenSwitch() {
            return openSwitch;
        }

    }
}
