package com.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.zennora.allround.manager.AdManager;

class AnimationEndListener extends AnimatorListenerAdapter {

    final Aua host;

    AnimationEndListener(Aua host) {
        this.host = host;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // Runs on every end, including after Animator.cancel; the result is shown before host
        // leaves AdManager.
        host.showResult();
        AdManager.getInstance().removeListener(host);
    }
}
