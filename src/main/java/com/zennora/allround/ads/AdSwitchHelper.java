package com.zennora.allround.ads;

import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.util.EventTracker;

/**
 * Whether the app shows ads and ad-fed content: off while the SDK is disabled. The remote
 * strategy's content switches are kept in the SDK's key/value store: the news feed and the
 * short-video entry are on unless the strategy turns them off.
 */
public class AdSwitchHelper {
    public static boolean isAdsDisabled() {
        return CommonSdk.getInstance().isDisabled();
    }

    public static boolean isAdsEnabled() {
        return !isAdsDisabled();
    }

    public static boolean isNewsEnabled() {
        return EventTracker.getInstance().getBoolean("news_enabled", true);
    }

    public static boolean isVideoEnabled() {
        return EventTracker.getInstance().getBoolean("video_enabled", true);
    }
}
