/*
 * Worker-thread job behind SplashAd.loadConfig. It fetches the splash config into the shared
 * static cache, then runs the caller's callback on this same thread.
 */
package com.zennora.allround.splash;

import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.util.DelayedTask;
import com.zennora.allround.adconfig.AdConfig;
import com.zennora.allround.config.AdConfigManager2;

final class ConfigFetchTask implements Runnable {
    final DelayedTask callback;

    ConfigFetchTask(DelayedTask callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        AdConfigManager2 manager = AdConfigManager2.getInstance();
        SplashAd.cachedConfig = AdConfigManager2.selectConfig(manager.getConfigList(
                CommonSdk.getInstance().getConfig().getSplashConfigId(), AdConfig.class));
        // Only a non-null result stamps the load time, so a failed fetch leaves the cache stale
        // and the next loadConfig fetches again.
        if (SplashAd.cachedConfig != null) {
            SplashAd.configLoadTime = System.currentTimeMillis();
        }
        callback.run();
    }
}
