package com.zentetec.common.crash;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the crash-report service's per-activity hook: it only logs.
 */
public final class CrashReportHook {

    private CrashReportHook() {
    }

    public static void onActivityCreated(Activity activity) {
        Log.d("CrashReportHook", activity.getClass().getName());
    }
}
