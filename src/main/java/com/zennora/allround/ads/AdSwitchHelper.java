package com.zennora.allround.ads;

import com.zentetec.common.sdk.CommonSdk;

/**
 * Whether the app shows ads and ad-fed content: off while the SDK is disabled.
 */
public class AdSwitchHelper {
    public static boolean isAdsDisabled() {
        return CommonSdk.getInstance().isDisabled();
    }

    public static boolean isAdsEnabled() {
        return !isAdsDisabled();
    }
}
