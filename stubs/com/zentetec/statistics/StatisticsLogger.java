/*
 * Plain stand-in for the app's statistics service client (com.zentetec.statistics), which sends
 * events to an outside analytics service: each event and its key/value parameters go to logcat.
 */
package com.zentetec.statistics;

import android.util.Log;

public final class StatisticsLogger {

    private static final String TAG = "StatisticsLogger";

    private StatisticsLogger() {
    }

    /** params are key, value, key, value, ... */
    public static void logEvent(String eventId, String... params) {
        StringBuilder sb = new StringBuilder(String.valueOf(eventId));
        for (int i = 0; params != null && i < params.length; i += 2) {
            sb.append(' ').append(params[i]).append('=').append(i + 1 < params.length ? params[i + 1] : "");
        }
        Log.i(TAG, sb.toString());
    }
}
