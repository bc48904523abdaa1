package com.zentetec.common.sdk;

/**
 * The name some callers use for {@link SdkManager}.
 */
public class CommonSdk extends SdkManager {
    private CommonSdk() {
    }
}
