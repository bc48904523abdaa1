package com.ui;

class ScreenOffFollowUpRunnable implements Runnable {

    final ScreenOffStopRunnable task;

    ScreenOffFollowUpRunnable(ScreenOffStopRunnable task) {
        this.task = task;
    }

    @Override
    public void run() {
        // The second stop call, run 1000 ms after the first one.
        task.receiver.service.stopSound();
    }
}
