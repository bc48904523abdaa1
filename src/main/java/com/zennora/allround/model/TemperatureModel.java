package com.zennora.allround.model;

import android.content.Context;

/**
 * The temperature presenter's shared model; it keeps no data of its own.
 */
public class TemperatureModel {

    private static final TemperatureModel INSTANCE = new TemperatureModel();

    public static TemperatureModel getInstance(Context context) {
        return INSTANCE;
    }
}
