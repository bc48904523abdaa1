package com.ui;

import android.content.Context;

import com.zennora.allround.manager.CleanManager;

class ExitAccelerateRunnable implements Runnable {

    final Ano activity;

    ExitAccelerateRunnable(Ano activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The flag is set before Anor.start runs and before this activity finishes.
        CleanManager.getInstance().setAccelerating(true);
        Anor.start((Context) activity);
        activity.finish();
    }
}
