package com.ui;

import android.animation.ValueAnimator;
import android.view.View;

/**
 * Animates from 0 to view's measured height over 400 ms, so an unmeasured view gives a target of
 * 0.
 */
class ExpandViewRunnable implements Runnable {

    final Ada owner;
    final View view;

    ExpandViewRunnable(Ada owner, View v) {
        this.owner = owner;
        this.view = v;
    }

    @Override
    public void run() {
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(0, view.getMeasuredHeight());
        valueAnimator.setDuration(400);
        valueAnimator.addUpdateListener(new ExpandHeightUpdateListener(this));
        valueAnimator.start();
    }
}
