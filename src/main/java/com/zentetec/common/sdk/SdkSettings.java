package com.zentetec.common.sdk;

/**
 * The name some callers use for {@link SdkManager}.
 */
public class SdkSettings extends SdkManager {
    private SdkSettings() {
    }
}
