/*
 * Parses a config envelope: a JSON object holding header values and an array of item objects.
 * create instantiates the concrete list through its no-argument constructor, then parseConfig
 * records the caller's type and the header values and hands each array element to the subclass's
 * parseItem, tagging every item with the envelope message as its source. The static helpers split
 * delimited strings into arrays, bit masks and paired maps for the item parsers in subclasses.
 * After parsing, the items are read through getConfigs or getFirstConfig.
 */
package com.zennora.allround.adconfig;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.zentetec.common.sdk.StringDecoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class ConfigList<TConfig extends ConfigList.ConfigItem> {
    private int version;
    private int flag;
    private String message;
    private int type;
    private ArrayList<TConfig> configs;

    public static <T extends ConfigList> T create(int type, @NonNull JSONObject jsonObject, Class<T> cls) {
        // Returns null when the class cannot be instantiated, for example when it is abstract or
        // has no accessible no-argument constructor.
        try {
            ConfigList config = cls.newInstance();
            // The boolean result is not checked, so a JSON error inside the array still returns
            // the partly filled instance rather than null.
            config.parseConfig(type, jsonObject);
            return (T) config;
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static <T extends ConfigList> T createFromString(int type, @NonNull String data, Class<T> cls) {
        JSONObject jsonObject;
        try {
            // Malformed text makes this return null before any instance is created.
            jsonObject = new JSONObject(data);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        return create(type, jsonObject, cls);
    }

    public ArrayList<TConfig> getConfigs() {
        // Null, not an empty list, when the data array is missing or empty.
        return configs;
    }

    public TConfig getFirstConfig() {
        // Covers both a never-filled list and an empty one, returning null in each case.
        if (configs == null || configs.size() <= 0) {
            return null;
        }
        return configs.get(0);
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(""));
        sb.append(type);
        sb.append(StringDecoder.decode(""));
        sb.append(version);
        sb.append(StringDecoder.decode(""));
        sb.append(flag);
        sb.append(StringDecoder.decode(""));
        sb.append(message);
        return sb.toString();
    }

    public boolean parseConfig(int type, @NonNull JSONObject jsonObject) {
        // Returns false for a null object without changing any field.
        if (jsonObject == null) {
            return false;
        }
        this.type = type;
        try {
            this.version = jsonObject.optInt(StringDecoder.decode(""), 0);
            this.flag = jsonObject.optInt(StringDecoder.decode(""), 0);
            this.message = jsonObject.optString(StringDecoder.decode(""), "");
            JSONArray data = jsonObject.optJSONArray(StringDecoder.decode(""));
            if (data != null) {
                int length = data.length();
                if (length > 0) {
                    ArrayList<TConfig> list = new ArrayList<>(length);
                    for (int i = 0; i < length; i++) {
                        // getJSONObject throws for an element that is not an object, which aborts
                        // the whole parse through the catch below and returns false.
                        JSONObject json = data.getJSONObject(i);
                        if (json != null) {
                            TConfig para = parseItem(json);
                            // source is package-private in ConfigItem, which lets the envelope
                            // message be stamped on every item here.
                            para.source = message;
                            list.add(para);
                        }
                    }
                    // The list is assigned only after the loop finishes, so a failure midway
                    // leaves configs at its earlier value.
                    this.configs = list;
                }
            }
            return true;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return false;
    }

    protected abstract TConfig parseItem(@NonNull JSONObject jsonObject);

    // Builds a bit mask from the markers found in the text
    protected static int computeFlags(@NonNull String args) {
        // Each found marker ORs in its own bit, so the order of checks does not matter and markers
        // combine; finding the markers for 4 and 16 gives 20.
        String text = StringDecoder.decode("") + args + StringDecoder.decode("");
        int ret = 0;
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 4;
        }
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 16;
        }
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 32;
        }
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 64;
        }
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 8;
        }
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 128;
        }
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 256;
        }
        text.contains(StringDecoder.decode(""));
        text.contains(StringDecoder.decode(""));
        text.contains(StringDecoder.decode(""));
        if (text.contains(StringDecoder.decode(""))) {
            ret |= 2048;
        }
        return ret;
    }

    protected static String[] splitItems(@NonNull String data) {
        // Second-level splitter with a fixed separator, used to break one entry into its parts.
        return splitByToken(data, StringDecoder.decode(""));
    }

    protected static String[] splitByToken(@NonNull String data, @NonNull String token) {
        // Returns null for null or empty input, so callers must check before reading the length.
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        // split treats the token as a regular expression and drops trailing empty pieces.
        return data.trim().split(token);
    }

    // Entries with a two-part key go into the second map, all others into the first
    protected static List<Map<String, String>> parseNameMaps(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String[] tokens = splitByToken(data, StringDecoder.decode(""));
        List<Map<String, String>> maps = new ArrayList();
        Map<String, String> nameMap = new HashMap();
        Map<String, String> flagMap = new HashMap();
        for (String token : tokens) {
            String[] nameList = splitItems(token);
            // Entries that do not split into exactly two parts are dropped.
            if (nameList != null && nameList.length == 2) {
                String[] str = splitByToken(nameList[0], StringDecoder.decode(""));
                // A key that splits into two parts is stored in the flag map under its second
                // part; a key with three or more parts is dropped. A key that does not split, or
                // an empty key that makes splitByToken return null, is stored whole in the name
                // map.
                if (!(str == null || str.length == 1)) {
                    if (str.length == 2) {
                        flagMap.put(str[1], nameList[1]);
                    }
                } else {
                    nameMap.put(nameList[0], nameList[1]);
                }
            }
        }
        // Both maps are always added in this order, names first and flags second, which callers
        // rely on when they take indexes 0 and 1.
        maps.add(nameMap);
        maps.add(flagMap);
        return maps;
    }

    public static abstract class ConfigItem {
        /**
         * Decoded once at class initialisation and wrapped around non-empty image and link values.
         */
        public static final String edgeMarker = StringDecoder.decode("");
        private int tier;
        private int weight;
        private String tag;
        private String label;
        private String imageUrl;
        private String linkUrl;
        /**
         * Package-private so parseConfig can set source directly after each item is parsed.
         */
        int sequence;
        String source;

        protected void parseFields(@NonNull JSONObject jsonObject) {
            this.sequence = jsonObject.optInt(StringDecoder.decode(""), 0);
            this.tier = jsonObject.optInt(StringDecoder.decode(""), 0);
            this.weight = jsonObject.optInt(StringDecoder.decode(""), 0);
            this.tag = jsonObject.optString(StringDecoder.decode(""), null);
            this.label = jsonObject.optString(StringDecoder.decode(""), null);
            this.imageUrl = jsonObject.optString(StringDecoder.decode(""), null);
            // Only non-empty values are wrapped on both sides; null or empty values are left
            // unchanged.
            if (!TextUtils.isEmpty(this.imageUrl)) {
                this.imageUrl = edgeMarker + this.imageUrl + edgeMarker;
            }
            this.linkUrl = jsonObject.optString(StringDecoder.decode(""), null);
            if (!TextUtils.isEmpty(this.linkUrl)) {
                this.linkUrl = edgeMarker + this.linkUrl + edgeMarker;
            }
        }

        public int getTier() {
            return this.tier;
        }

        public int getWeight() {
            return this.weight;
        }

        public String getBeginDate() {
            return this.tag;
        }

        public String getLabel() {
            return this.label;
        }

        public String getImageUrl() {
            return this.imageUrl;
        }

        public String getLinkUrl() {
            return this.linkUrl;
        }
    }
}
