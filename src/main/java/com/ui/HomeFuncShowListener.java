package com.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zentetec.statistics.StatisticsLogger;

class HomeFuncShowListener extends AnimatorListenerAdapter {

    final Ah host;

    HomeFuncShowListener(Ah host) {
        this.host = host;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        // Logs once per animation start, with host.homeFuncName as the value of the homeFuncName
        // key.
        StatisticsLogger.record("homeFuncResultShow", new String[]{"homeFuncName", host.homeFuncName});
    }
}
