package com.ui;

import com.zennora.allround.manager.AdSdk;

class ApplyFuncRunnable implements Runnable {

    final OptimizeClickListener settings;

    ApplyFuncRunnable(OptimizeClickListener settings) {
        this.settings = settings;
    }

    @Override
    public void run() {
        // Reads settings.owner at run time, not at construction.
        AdSdk.getInstance().apply(settings.owner);
    }
}
