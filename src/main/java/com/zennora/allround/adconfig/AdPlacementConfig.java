/*
 * Base for placement configurations, whose items are parsed through the FlagConfig and ConfigList
 * chain. PlacementParams.parseFields first calls up to FlagConfigItem and ConfigItem, then reads
 * page size, count, title, layout, limits and timeout, and turns two delimited strings into maps
 * plus a pair of name maps. Its JSON keys are static constants decoded once when the class is
 * initialised. Concrete subclasses still supply getFlagMap for the item and parseItem for the
 * list. parseFloatMap is public and static so other configs, such as AdConfig, can read maps in
 * the same format.
 */
package com.zennora.allround.adconfig;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zentetec.common.sdk.StringDecoder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public abstract class AdPlacementConfig<T extends AdPlacementConfig.PlacementParams> extends FlagConfig<T> {

    public static abstract class PlacementParams extends FlagConfigItem {
        /**
         * Static finals are decoded once during class initialisation and shared by every instance
         * and by parseFields.
         */
        public static final String keyPageWidth = StringDecoder.decode("");
        public static final String keyPageHeight = StringDecoder.decode("");
        public static final String keyPageCount = StringDecoder.decode("");
        public static final String keyTitle = StringDecoder.decode("");
        public static final String keyLayout = StringDecoder.decode("");
        public static final String keyFlag = StringDecoder.decode("");
        public static final String keyMaxCount = StringDecoder.decode("");
        public static final String keyPagesMap = StringDecoder.decode("");
        public static final String keyWeight = StringDecoder.decode("");
        public static final String keyTimeout = StringDecoder.decode("");
        public static final String keyEnable = StringDecoder.decode("");
        public static final String keyScores = StringDecoder.decode("");
        private int version;
        private int flag;
        private int pageWidth;
        private int pageHeight;
        private int pageCount;
        private String title;
        private int layout;
        private int maxCount;
        /**
         * Null when the source text is blank; otherwise holds only the entries whose count parsed
         * as an integer.
         */
        private Map<String, Integer> pagesMap;
        private Map<String, Float> pageScores;
        private int timeoutSeconds;
        /**
         * Set together with secondMap from one parseNameMaps result, so both are null or both are
         * set.
         */
        private Map<String, String> firstMap;
        private Map<String, String> secondMap;

        public int getPageCount() {
            return this.pageCount;
        }

        public String getTitle() {
            return this.title;
        }

        public int getLayout() {
            return this.layout;
        }

        public int getMaxCount() {
            return this.maxCount;
        }

        public Map<String, Integer> getPagesMap() {
            return this.pagesMap;
        }

        public Map<String, Float> getPageScores() {
            return this.pageScores;
        }

        public int getTimeoutSeconds() {
            return this.timeoutSeconds;
        }

        @Override
        protected void parseFields(@NonNull JSONObject jsonObject) {
            // The base parsers run first so the common fields and the flag mask are filled before
            // the placement fields.
            super.parseFields(jsonObject);
            this.version = jsonObject.optInt(StringDecoder.decode(""), 0);
            this.pageWidth = jsonObject.optInt(keyPageWidth, 0);
            this.pageHeight = jsonObject.optInt(keyPageHeight, 0);
            this.pageCount = jsonObject.optInt(keyPageCount, 0);
            this.title = jsonObject.optString(keyTitle, null);
            // Title stays null when absent and is trimmed when present, keeping a missing title
            // apart from a blank one.
            if (this.title != null) {
                this.title = this.title.trim();
            }
            // Defaults when a key is missing: layout 1, at most 100 shows and a 3-second timeout.
            this.layout = jsonObject.optInt(keyLayout, 1);
            this.maxCount = jsonObject.optInt(keyMaxCount, 100);
            this.timeoutSeconds = jsonObject.optInt(keyTimeout, 3);
            // optString without a fallback returns empty text for a missing key, so trim is fine
            // and parseIntMap then returns null.
            this.pagesMap = parseIntMap(jsonObject.optString(keyPagesMap).trim());
            this.pageScores = parseFloatMap(jsonObject.optString(keyScores).trim());
            this.flag = jsonObject.optInt(keyFlag);
            List<Map<String, String>> nameMaps = ConfigList.parseNameMaps(jsonObject.optString(StringDecoder.decode("")).trim());
            // parseNameMaps returns null or exactly two maps, so this check leaves both maps null
            // or fills both.
            if (nameMaps != null && nameMaps.size() >= 2) {
                this.firstMap = nameMaps.get(0);
                this.secondMap = nameMaps.get(1);
            }
        }

        /**
         * Null for empty input; otherwise each item must split into exactly a name and an integer.
         * For example a pair home and 3 stores home to 3, a pair home and x is skipped, and a
         * duplicate name keeps the later value.
         */
        private Map<String, Integer> parseIntMap(String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            String[] items = ConfigList.splitByToken(data, StringDecoder.decode(""));
            Map<String, Integer> itemMap = new HashMap();
            for (String item : items) {
                String[] nameList = ConfigList.splitItems(item);
                if (nameList != null && nameList.length == 2) {
                    Integer num;
                    try {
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
         * Same entry rules as parseIntMap, but values are parsed as floats, so a count of 0.5
         * stores 0.5f; static so callers without a placement item can use it.
         */
        public static Map<String, Float> parseFloatMap(String data) {
            if (TextUtils.isEmpty(data)) {
                return null;
            }
            String[] items = ConfigList.splitByToken(data, StringDecoder.decode(""));
            Map<String, Float> itemMap = new HashMap();
            for (String item : items) {
                String[] nameList = ConfigList.splitItems(item);
                if (nameList != null && nameList.length == 2) {
                    Float num;
                    try {
                        num = Float.valueOf(nameList[1]);
                    } catch (NumberFormatException e) {
                        continue;
                    }
                    itemMap.put(nameList[0], num);
                }
            }
            return itemMap;
        }
    }
}
