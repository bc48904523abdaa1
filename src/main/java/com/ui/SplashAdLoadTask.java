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
        activity.splashAd = new SplashAd(activity, activity.getAdTimeout(),
                SplashAd.resolveDuration(activity.splashTimeout), 0, activity.getSceneIndex(), activity.container,
                activity.listener, activity.getPosition(), BaseSplashAdActivity.sceneKey, activity.getAdIds());
        // resume is called only if shouldResume is already true when this runs.
        if (activity.shouldResume) {
            activity.splashAd.resume();
        }
    }
}
