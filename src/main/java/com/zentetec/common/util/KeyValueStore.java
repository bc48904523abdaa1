package com.zentetec.common.util;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.service.JsonSerializer;

/**
 * The SDK's key/value store, kept in SharedPreferences. Every value is stored as text: strings as
 * they are, other values through the JsonSerializer; the typed getters parse it back.
 */
public class KeyValueStore {
    private static KeyValueStore instance;
    private final JsonSerializer serializer;

    KeyValueStore(JsonSerializer serializer) {
        this.serializer = serializer;
    }

    public static synchronized KeyValueStore getInstance(JsonSerializer serializer) {
        if (instance == null) {
            instance = new KeyValueStore(serializer);
        }
        return instance;
    }

    public static KeyValueStore getInstance() {
        return getInstance(JsonSerializer.getInstance());
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("zentetec_kv", 0);
    }

    public void put(String key, Object value) {
        prefs().edit().putString(key, value instanceof String ? (String) value : serializer.toJson(value)).apply();
    }

    public void putString(String key, String value) {
        put(key, value);
    }

    public void putInt(String key, int value) {
        put(key, value);
    }

    public void putLong(String key, long value) {
        put(key, value);
    }

    public String getString(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public String getValue(String key, String defValue) {
        return getString(key, defValue);
    }

    public boolean getBoolean(String key, boolean defValue) {
        String value = getString(key, null);
        return TextUtils.isEmpty(value) ? defValue : Boolean.parseBoolean(value);
    }

    public int getInt(String key, int defValue) {
        return (int) getLong(key, defValue);
    }

    public long getLong(String key) {
        return getLong(key, -1);
    }

    public long getLong(String key, long defValue) {
        try {
            return Long.parseLong(getString(key, null));
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * Removes the entry and returns the value it held, or null.
     */
    public Object remove(String key) {
        String value = getString(key, null);
        prefs().edit().remove(key).apply();
        return value;
    }
}
