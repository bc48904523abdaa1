/*
 * Posted by SplashAd.scheduleRetry to end the session through notifyFinish after 2 s.
 */
package com.zennora.allround.splash;

class FinishTask implements Runnable {
    final SplashAd splashAd;

    FinishTask(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        splashAd.notifyFinish();
    }
}
