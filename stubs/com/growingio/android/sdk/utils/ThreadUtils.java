/*
 * Stand-in for GrowingIO's ThreadUtils (com.growingio.android.sdk), part of an outside analytics
 * SDK: runs a task on the main thread.
 */
package com.growingio.android.sdk.utils;

import android.os.Handler;
import android.os.Looper;

public final class ThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private ThreadUtils() {
    }

    /** Runs at once on the main thread, otherwise posts to it. */
    public static void runOnUiThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
        } else {
            MAIN.post(task);
        }
    }
}
