package com.zentetec.common.utils.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

// Minimal version for the sdkcfg branch; the coordinator's class replaces it.
public class ThreadPool {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static void execute(Runnable runnable) {
        executor.execute(runnable);
    }
}
