package com.ui;

import com.zentetec.common.util.DelayedTask;
import com.zennora.allround.splash.SplashAd;

class SplashAdLoadTask extends DelayedTask {

    final BaseSplashAdActivity activity;

    SplashAdLoadTask(BaseSplashAdActivity host, int delayDuration) {
        super(delayDuration);
        this.activity = host;
    }

    @Override
    public void run() {
        // Built only after the DelayedTask delay, from the activity's fields as they are at run
        // time.
        activity.splashAd = new SplashAd(activity, BaseSplashAdActivity.sceneKey,
                SplashAd.resolveDuration(BaseSplashAdActivity.durationKey), activity.getPosition(), activity.container,
                activity.listener, activity, activity.maxShowCount, activity.showLimit, activity.getSceneIndex());
        // resume is called only if shouldResume is already true when this runs.
        if (activity.shouldResume) {
            activity.splashAd.resume();
        }
    }
}
