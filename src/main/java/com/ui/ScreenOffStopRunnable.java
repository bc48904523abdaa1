package com.ui;

import com.zentetec.common.utils.thread.ThreadPool;

class ScreenOffStopRunnable implements Runnable {

    final ScreenOffReceiver receiver;

    ScreenOffStopRunnable(ScreenOffReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public void run() {
        receiver.service.stopSound();
        // Stops again 1000 ms later, so sound started within that second is also stopped.
        ThreadPool.runUITask(new ScreenOffFollowUpRunnable(this), 1000);
    }
}
