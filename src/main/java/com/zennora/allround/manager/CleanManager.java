package com.zennora.allround.manager;

import android.app.Activity;
import android.content.Context;

import com.ui.Asa;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.SceneStatistics;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher;
import com.zennora.allround.gj.AdLoader;
import com.zennora.allround.model.AdInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The ad of the unlock pop-ups (network optimisation, its result, the clean result): preloads it,
 * hands it to the pop-up that opens, shows it as the reward of the optimise button and tells the
 * pop-ups when it is over.
 */
public class CleanManager extends AdLoader.AdLoadListener {
    private static final CleanManager instance = new CleanManager();
    private static final int CONFIG_ID = 127;
    static final String SCENE = "unlockpopupad";

    private final List<Listener> listeners = new ArrayList<>();
    private AdLoader loader;
    private String adKey;
    private WeakReference<Activity> activityRef;
    private boolean showing;
    private boolean accelerating;

    public static CleanManager getInstance() {
        return instance;
    }

    /**
     * Key/value store key of the time the optimisation pop-up was last shown.
     */
    public String getShowTimeKey() {
        return "unlock_speedup_show_time";
    }

    /**
     * With a loaded ad waiting, names it in the pop-up's intent.
     */
    public boolean prepareAd(Activity activity) {
        if (!AdCache.getInstance().hasLoadedAd(adKey)) {
            return false;
        }
        activity.getIntent().putExtra(AdLauncher.EXTRA_AD_KEY, adKey);
        return true;
    }

    public void preloadAd(Context context) {
        if (AdCache.getInstance().hasLoadedAd(adKey)) {
            return;
        }
        if (loader == null) {
            loader = new AdLoader(CONFIG_ID, 0, SCENE, null, null);
            loader.setListener(this);
        }
        loader.load();
    }

    public void refresh() {
        preloadAd(AppContextHolder.getContext());
    }

    /**
     * The key of a loaded ad not shown yet, or null.
     */
    public String getAdId() {
        return AdCache.getInstance().hasLoadedAd(adKey) ? adKey : null;
    }

    /**
     * Shows the waiting ad over the activity; its close is the reward.
     */
    public void bindActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        new AdLauncher.AdIntentBuilder(activity, Asa.class)
                .setAdKey(adKey)
                .show(AdCache.getInstance().getCachedAd(adKey));
    }

    public void attachActivity(Activity activity) {
        activityRef = new WeakReference<>(activity);
        showing = true;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }

    public void setAccelerating(boolean accelerating) {
        this.accelerating = accelerating;
    }

    public void onSpeedUpShown() {
        new SceneStatistics.AdStatisticBuilder().addAdScene(SCENE).statistic("unlockSpeedupShow");
    }

    public void onResultShown() {
        new SceneStatistics.AdStatisticBuilder().addAdScene(SCENE).statistic("unlockResultShow");
    }

    public void addListener(Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onLoadResult(boolean success) {
        if (success) {
            loader.load();
        }
    }

    @Override
    public void onAdLoaded(String adKey) {
        this.adKey = adKey;
    }

    @Override
    public void onAdClosed(String adKey) {
        Object ad = AdCache.getInstance().getCachedAd(adKey);
        AdInfo info = new AdInfo("reward", AdCache.getInstance().getSdkName(ad), AdCache.getInstance().getUnitId(ad));
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.onRewardEvent(adKey, info);
        }
    }

    public interface Listener {
        void onRewardEvent(String slotId, AdInfo ad);
    }
}
