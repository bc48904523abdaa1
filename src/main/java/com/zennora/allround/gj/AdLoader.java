package com.zennora.allround.gj;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.ui.Asa;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.SceneStatistics;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.ad.AdListener;
import com.zennora.allround.ad.ThirdPartyAd;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.gm.AdConfigData;
import com.zennora.allround.thirdparty.AbstractThirdParty;
import com.zennora.allround.thirdparty.AdWaterfall;
import com.zennora.allround.thirdparty.NetworkAdProvider;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Loads the ads of one scene through its priority list, keeps the fill in {@link AdCache} and
 * tells its listener. The config of the loader type (config id) comes first: without it nothing
 * loads, and load() waits for it.
 */
public class AdLoader implements AdListener {
    private static int runningLoads;

    private final int type;
    private final String scene;
    private final SceneStatistics.AdStatisticBuilder statistic;
    private AdLoadListener listener;
    private AdConfigData.AdConfig adConfig;
    private AdWaterfall waterfall;
    private BroadcastReceiver configReceiver;
    private final Runnable configTimeout = new Runnable() {
        @Override
        public void run() {
            stopWaitingForConfig();
            if (listener != null) {
                listener.onLoadResult(false);
            }
        }
    };
    private String adKey;
    private boolean loading;
    private int loadCount;
    private long lastShowTime;

    public AdLoader(int type, long source, String scene, String position, Object extra) {
        this.type = type;
        this.scene = scene;
        statistic = SceneStatistics.AdStatisticBuilder.newInstance(null, scene, position, String.valueOf(source));
        statistic.serviceAdScene = scene;
        statistic.serviceFunEntry = position;
    }

    /**
     * True while any loader is walking its priority list.
     */
    public static boolean isBusy() {
        return runningLoads > 0;
    }

    public void setListener(AdLoadListener listener) {
        this.listener = listener;
    }

    public AdConfigData.AdConfig getAdConfig() {
        if (adConfig == null) {
            adConfig = AdConfigManager2.selectConfig(AdConfigManager2.getInstance().getConfigList(type, AdConfigData.class));
        }
        return adConfig;
    }

    public SceneStatistics.AdStatisticBuilder getStatistic() {
        return statistic;
    }

    public String getUnitId() {
        return AdCache.getInstance().getUnitId(AdCache.getInstance().getCachedAd(adKey));
    }

    public int getLoadCount() {
        return loadCount;
    }

    public long getLastShowTime() {
        return lastShowTime;
    }

    /**
     * Names the cached ad the next show uses.
     */
    public void prepare(String adKey) {
        this.adKey = adKey;
    }

    /**
     * Shows the prepared ad at once on a full-screen page if it is loaded and not shown yet.
     */
    public boolean showAd(Activity activity, int width) {
        if (!AdCache.getInstance().hasLoadedAd(adKey)) {
            return false;
        }
        return new AdLauncher.AdIntentBuilder(activity, Asa.class)
                .setAdKey(adKey)
                .setStatisticBuilder(statistic)
                .show(AdCache.getInstance().getCachedAd(adKey));
    }

    /**
     * For ads shown inside a page: the prepared ad is loaded and not shown yet.
     */
    public boolean hasLoadedAd() {
        return AdCache.getInstance().hasLoadedAd(adKey);
    }

    /**
     * Shows the prepared ad inside a page: the network puts its view into mainView and counts
     * taps on clickView.
     */
    public void registerView(View mainView, View clickView) {
        Object ad = AdCache.getInstance().getCachedAd(adKey);
        if (ad instanceof AbstractThirdParty) {
            ((AbstractThirdParty) ad).registerView(mainView, clickView, null);
        }
    }

    /**
     * Without a config, waits for it (onLoadResult); with one, walks the scene's priority list
     * (onAdLoaded or onAdDismiss with the failures).
     */
    public void load() {
        if (getAdConfig() == null) {
            waitForConfig();
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        runningLoads++;
        loadCount++;
        statistic.statistic(SceneStatistics.AD_LOAD);
        Context context = AppContextHolder.getContext();
        Map<String, ThirdPartyAd> providers = new LinkedHashMap<>();
        List<AdConfigManager2.AdConfigItem> items = AdConfigManager2.getInstance().getItems(scene);
        for (int i = 0; items != null && i < items.size(); i++) {
            String name = items.get(i).getAdName();
            if (name != null && !providers.containsKey(name)) {
                AbstractThirdParty provider = NetworkAdProvider.create(context, name);
                provider.setStatBuilder(SceneStatistics.AdStatisticBuilder.newInstance(statistic));
                provider.setSceneKey(scene);
                providers.put(name, provider);
            }
        }
        waterfall = new AdWaterfall(context, scene);
        for (ThirdPartyAd provider : providers.values()) {
            ((AbstractThirdParty) provider).setListener(waterfall);
        }
        waterfall.registerProviders(providers.values().toArray(new ThirdPartyAd[0]));
        waterfall.setListener(this);
        waterfall.loadDefault();
    }

    private void waitForConfig() {
        if (configReceiver != null) {
            return;
        }
        configReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                stopWaitingForConfig();
                if (listener != null) {
                    listener.onLoadResult(getAdConfig() != null);
                }
            }
        };
        AdConfigManager2.getInstance().registerReceiver(type, configReceiver);
        ThreadPool.runUITask(configTimeout, 15000L);
    }

    private void stopWaitingForConfig() {
        ThreadPool.removeUITaskCallbacks(configTimeout);
        if (configReceiver != null) {
            AdConfigManager2.getInstance().unregisterReceiver2(configReceiver);
            configReceiver = null;
        }
    }

    private void loadEnded() {
        if (loading) {
            loading = false;
            runningLoads--;
        }
    }

    /** Stops the work under way; the listener stays, so its owner can load and hear again. */
    public void release() {
        stopWaitingForConfig();
        loadEnded();
        if (waterfall != null) {
            waterfall.reset();
            waterfall = null;
        }
    }

    @Override
    public void onAdRequested(ThirdPartyAd ad) {
    }

    @Override
    public void onAdFilled(ThirdPartyAd ad) {
        loadEnded();
        adKey = scene + "_" + ad.getSdkName();
        AdCache.getInstance().put(adKey, ad);
        if (listener != null) {
            listener.onAdLoaded(adKey);
        }
    }

    @Override
    public void onAdFailed(ThirdPartyAd ad, String error) {
        loadEnded();
        if (listener != null) {
            listener.onAdDismiss(error);
        }
    }

    @Override
    public void onAdClicked(ThirdPartyAd ad) {
        if (listener != null) {
            listener.onAdClick(adKey);
        }
    }

    @Override
    public void onAdShown(ThirdPartyAd ad) {
        lastShowTime = System.currentTimeMillis();
        if (listener != null) {
            listener.onAdShown(adKey);
        }
    }

    @Override
    public void onAdClosed(ThirdPartyAd ad) {
        if (listener != null) {
            listener.onAdClosed(adKey);
        }
    }

    @Override
    public void onVideoComplete() {
    }

    @Override
    public void onVideoSkipped() {
    }

    @Override
    public void onDownloadStarted() {
    }

    @Override
    public void onDownloadFinished() {
    }

    @Override
    public void onAppInstalled() {
    }

    @Override
    public void onAppActive() {
    }

    @Override
    public void onRenderSuccess() {
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onAdHidden(adKey);
        }
    }

    /**
     * What a loader reports: the config load result, and per ad key the fill, show and close;
     * onAdDismiss carries the failures of a load that filled nothing.
     */
    public abstract static class AdLoadListener {
        public abstract void onLoadResult(boolean success);

        public void onAdLoaded(String adKey) {
        }

        public void onAdShown(String adKey) {
        }

        public void onAdClosed(String adKey) {
        }

        public void onAdClick(String adKey) {
        }

        /** The user asked to hide the ad shown in a page. */
        public void onAdHidden(String adKey) {
        }

        public void onAdDismiss(String reason) {
        }
    }
}
