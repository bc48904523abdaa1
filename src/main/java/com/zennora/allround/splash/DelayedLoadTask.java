/*
 * Delayed start posted by applyConfig: it loads the first ad unit and records adLoad.
 */
package com.zennora.allround.splash;

class DelayedLoadTask implements Runnable {
    final SplashAd splashAd;

    DelayedLoadTask(SplashAd splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    public void run() {
        splashAd.loadNextAd();
        splashAd.statisticBuilder.statistic("adLoad");
    }
}
