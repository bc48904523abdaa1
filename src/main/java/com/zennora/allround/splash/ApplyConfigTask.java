/*
 * Applies the config loaded by a ConfigLoadTask to its SplashAd on the UI thread, and skips it
 * when the activity is gone, destroyed or finishing.
 */
package com.zennora.allround.splash;

class ApplyConfigTask implements Runnable {
    final ConfigLoadTask loadTask;

    ApplyConfigTask(ConfigLoadTask loadTask) {
        this.loadTask = loadTask;
    }

    @Override
    public void run() {
        if (loadTask.owner.activity != null
                && !loadTask.owner.activity.isDestroyed()
                && !loadTask.owner.activity.isFinishing()) {
            loadTask.owner.applyConfig(SplashAd.cachedConfig, loadTask.countdownMs, loadTask.extraMs);
        }
    }
}
