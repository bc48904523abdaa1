package com.zentetec.common.utils.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Runs work on the main thread (optionally delayed) or on a shared background pool.
 */
public final class ThreadPool {

    private static final Handler UI_HANDLER = new Handler(Looper.getMainLooper());
    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool();

    private ThreadPool() {
    }

    public static void runUITask(Runnable task) {
        UI_HANDLER.post(task);
    }

    public static void runUITask(Runnable task, long delayMillis) {
        UI_HANDLER.postDelayed(task, delayMillis);
    }

    public static void removeUITaskCallbacks(Runnable task) {
        UI_HANDLER.removeCallbacks(task);
    }

    public static void runOnNonUIThread(Runnable task) {
        BACKGROUND.execute(task);
    }
}
