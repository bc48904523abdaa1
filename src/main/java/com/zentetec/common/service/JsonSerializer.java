package com.zentetec.common.service;

import com.google.gson.Gson;

public class JsonSerializer {
    private static final JsonSerializer instance = new JsonSerializer();
    private final Gson gson = new Gson();

    public static JsonSerializer getInstance() {
        return instance;
    }

    public String toJson(Object value) {
        return gson.toJson(value);
    }

    public static String serialize(Object value) {
        return instance.toJson(value);
    }
}
