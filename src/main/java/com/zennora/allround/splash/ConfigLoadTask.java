/*
 * Worker-thread half of SplashAd's config load. It fills the static cache using the splash config
 * id held in owner.maxShowCount, then posts an ApplyConfigTask to the UI thread to carry on the
 * setup.
 */
package com.zennora.allround.splash;

import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.adconfig.AdConfig;
import com.zennora.allround.config.AdConfigManager2;

class ConfigLoadTask implements Runnable {
    final SplashAd owner;
    final long countdownMs;
    final long extraMs;

    ConfigLoadTask(SplashAd owner, long countdownMs, long extraMs) {
        this.owner = owner;
        this.countdownMs = countdownMs;
        this.extraMs = extraMs;
    }

    @Override
    public void run() {
        AdConfigManager2 manager = AdConfigManager2.getInstance();
        SplashAd.cachedConfig = AdConfigManager2.selectConfig(manager.getConfigList(owner.maxShowCount, AdConfig.class));
        SplashAd.configLoadTime = System.currentTimeMillis();
        ThreadPool.runUITask(new ApplyConfigTask(this));
    }
}
