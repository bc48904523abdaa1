package com.zennora.allround.config;

/**
 * How the device code is made: from the Android id, or from a random id kept on the device.
 */
public class DeviceCodeConfig {
    private static final DeviceCodeConfig instance = new DeviceCodeConfig(true);
    public final boolean useAndroidId;

    DeviceCodeConfig(boolean useAndroidId) {
        this.useAndroidId = useAndroidId;
    }

    public static DeviceCodeConfig get() {
        return instance;
    }
}
