package com.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class NetworkSpeedUpEndListener extends AnimatorListenerAdapter {

    final Ano host;

    NetworkSpeedUpEndListener(Ano host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        new ExitAccelerateRunnable(host).run();
    }
}
