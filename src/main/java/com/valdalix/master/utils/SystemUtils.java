package com.valdalix.master.utils;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.EventTracker;

/**
 * App-wide conditions read by the start flow.
 */
public class SystemUtils {

    /** The first-launch network guide; off unless the stored switch turns it on. */
    public static boolean isGuideEnabled() {
        return EventTracker.getInstance().getBoolean("guide_enabled", false);
    }

    /** Requests to the app's server are sent only with a network connection. */
    public static boolean isRequestAllowed() {
        return NetworkUtils.isConnected(AppContextHolder.getContext());
    }
}
