package com.zentetec.common.util;

import com.zentetec.common.utils.thread.ThreadPool;

/**
 * A task that execute() runs on the main thread after its delay, as many times as it was given
 * (one run per delay period).
 */
public abstract class DelayedTask implements Runnable {

    private final long delayMillis;
    private final int times;

    public DelayedTask(int delayMillis) {
        this(delayMillis, 1);
    }

    public DelayedTask(long delayMillis, int times) {
        this.delayMillis = delayMillis;
        this.times = times;
    }

    public void execute() {
        for (int i = 1; i <= times; i++) {
            ThreadPool.runUITask(this, delayMillis * i);
        }
    }
}
