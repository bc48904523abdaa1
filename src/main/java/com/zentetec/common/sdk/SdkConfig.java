package com.zentetec.common.sdk;

/**
 * The name some callers use for {@link SdkManager}.
 */
public class SdkConfig extends SdkManager {
    private SdkConfig() {
    }
}
