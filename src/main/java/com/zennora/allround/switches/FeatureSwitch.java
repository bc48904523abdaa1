package com.zennora.allround.switches;

import com.zentetec.common.util.EventTracker;

/**
 * Start-up switches kept in the SDK's key/value store; both are off unless stored.
 */
public class FeatureSwitch {

    /** Skips the splash ad and goes on after a short wait. */
    public static boolean isQuickStart() {
        return EventTracker.getInstance().getBoolean("quick_start", false);
    }

    /** Keeps the live-wallpaper offer from showing. */
    public static boolean isWallpaperBlocked() {
        return EventTracker.getInstance().getBoolean("wallpaper_blocked", false);
    }
}
