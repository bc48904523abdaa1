package com.zennora.allround.ads;

import com.zentetec.common.util.EventTracker;

/**
 * The remote strategy's content switches, kept in the SDK's key/value store: the news feed and
 * the short-video entry are on unless the strategy turns them off.
 */
public class AdSwitchHelper {

    public static boolean isNewsEnabled() {
        return EventTracker.getInstance().getBoolean("news_enabled", true);
    }

    public static boolean isVideoEnabled() {
        return EventTracker.getInstance().getBoolean("video_enabled", true);
    }
}
