package com.valdalix.master.utils;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.EventTracker;

/**
 * App-wide conditions read by the start flow.
 */
public class SystemUtils {

    /** The first-launch network guide; on unless the stored switch turns it off. */
    public static boolean isGuideEnabled() {
        return EventTracker.getInstance().getBoolean("guide_enabled", true);
    }

    /** Requests to the app's server are sent only with a network connection. */
    public static boolean isRequestAllowed() {
        return NetworkUtils.isConnected(AppContextHolder.getContext());
    }
}
