/*
 * Drives one full-screen ad slot: it loads the config and ad through AdLoader, shows a cached ad
 * through AdIntentBuilder, and runs a caller's DelayedTask once the ad is closed, dismissed or
 * cannot be shown. showAd either shows a cached ad at once or calls requestLoad. If a load
 * started, it stores the activity and task and sets pendingShow, so the onAdLoaded callback can
 * show the ad later. When the config is missing, requestLoad loads it first, and onLoadResult then
 * calls requestLoad again. The flags loading, waitingForLoad, pendingShow and shownOnLoad, plus
 * the stored listener, are the state shared between these calls and the loader callbacks.
 */
package com.valdalix.master.mvp.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.DelayedTask;
import com.zentetec.common.util.RateUtils;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.MyApplication;
import com.valdalix.master.R;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuController;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;
import com.valdalix.master.mvp.view.fragment.PhoneAccelerationFragment;
import com.valdalix.master.utils.PermissionUtils;
import com.ui.Asa;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher.AdIntentBuilder;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.gj.AdLoader;
import com.zennora.allround.gm.AdConfigData.AdConfig;

import java.lang.ref.WeakReference;

public class FullscreenAdProviderPresenter extends BasePresenter<IFullscreenAdProviderContract.AdCallback> implements IFullscreenAdProviderContract.Presenter {
    private AdLoader adLoader;
    private String unitId;
    /**
     * These are defaults until a config is read: up to 99 loads, while adLoadRate and adShowRate
     * start at 0.
     */
    private int maxLoadCount = 99;
    private int adLoadRate;
    private int adShowRate;
    private boolean loading;
    /**
     * Task to run once when the ad flow ends. Each path that runs it from this field nulls the
     * field first, so one assignment runs at most once.
     */
    private DelayedTask listener;
    private String adSdkName;
    /**
     * Minimum gap between shows: with 1 second, showLoadedAd refuses if the last show was under
     * 1000 ms ago.
     */
    private int intervalSeconds = 1;
    private android.arch.lifecycle.LifecycleOwner lifecycleOwner;

    /**
     * Held weakly, so a stored activity can still be collected while an ad loads.
     */
    private WeakReference<Activity> activityRef;
    private boolean pendingShow;
    private String scene;
    private boolean fakeAdOwner = false;
    /**
     * True when requestLoad showed an ad straight away. In that case a failed load result does not
     * run the listener; the close or dismiss callback runs it instead.
     */
    private boolean shownOnLoad;
    /**
     * Set when a load began without an immediate show, or while the config itself loads;
     * onLoadResult uses it to decide whether to retry requestLoad.
     */
    private boolean waitingForLoad;
    /**
     * Remembers whether FloatMenuManager2 was showing before an ad appeared, so onAdClosed can
     * turn it back on.
     */
    private boolean floatMenuWasShown;
    private String position;

    public FullscreenAdProviderPresenter(android.arch.lifecycle.LifecycleOwner lifecycleOwner, long source, String scene, String position) {
        super(AppContextHolder.getContext());
        this.lifecycleOwner = lifecycleOwner;
        if (this.lifecycleOwner != null) {
            // Registering lets lifecycle events reach this presenter; onDestroy removes the
            // observer again.
            this.lifecycleOwner.getLifecycle().addObserver(this);
        }
        this.scene = scene;
        this.position = position;
        adLoader = new AdLoader(125, source, scene, position, null);
        unitId = adLoader.getUnitId();
        adLoader.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onLoadResult(boolean success) {
                // Retries only when the load was being waited on and the stored activity is still
                // alive. Fresh config values are read first, then requestLoad runs again with that
                // activity.
                if (success && waitingForLoad && activityRef != null && activityRef.get() != null) {
                    AdConfig config = adLoader.getAdConfig();
                    if (config != null) {
                        maxLoadCount = config.getMaxLoadCount();
                        adLoadRate = config.getAdLoadRate();
                        adShowRate = config.getAdShowRate();
                    }
                    requestLoad(activityRef.get());
                } else {
                    // Otherwise the flow ends here: the flags are cleared, and the listener runs
                    // unless an ad was already shown on load.
                    loading = false;
                    waitingForLoad = false;
                    if (listener != null && !shownOnLoad) {
                        DelayedTask task = listener;
                        listener = null;
                        task.run();
                    }
                }
            }

            @Override
            public void onAdLoaded(String sdkName) {
                super.onAdLoaded(sdkName);
                // Setting adSdkName here lets later hasCachedAd and getCachedAd lookups find this
                // ad.
                loading = false;
                adSdkName = sdkName;
                IFullscreenAdProviderContract.AdCallback callback = getView();
                if (callback != null) {
                    callback.onAdLoaded(FullscreenAdProviderPresenter.this.scene);
                }
                // A show was requested while the ad was still loading
                if (pendingShow && activityRef != null) {
                    // Cleared before showing so the deferred show cannot fire twice; the stored
                    // listener is handed on to showLoadedAd.
                    pendingShow = false;
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        showLoadedAd(activity, listener);
                    }
                }

                // First-use statistics fire only for the speed-up result-page interstitial.
                if (PhoneAccelerationFragment.isFirstUse && TextUtils.equals(scene, "resultpageinterstitial") && TextUtils.equals(position, "speedingResultPage")) {
                    StatisticsLogger.logEvent("firstResultInAdFill", new String[]{"adSdkName", AdCache.getInstance().getSdkName(AdCache.getInstance().getCachedAd(sdkName))});
                }
            }

            @Override
            public void onAdClosed(String sdkName) {
                super.onAdClosed(sdkName);
                // The listener field is nulled before the task runs, so this close runs it only
                // once.
                if (FullscreenAdProviderPresenter.this.listener != null) {
                    DelayedTask task = FullscreenAdProviderPresenter.this.listener;
                    FullscreenAdProviderPresenter.this.listener = null;
                    task.run();
                }
                // The controller overlay shown in onAdShown is hidden. The other float menu is
                // turned back on only if onAdShown had hidden it.
                FloatMenuController.getInstance().hide();
                if (FullscreenAdProviderPresenter.this.floatMenuWasShown) {
                    FloatMenuManager2.getInstance().setShowing(true);
                }
                floatMenuWasShown = false;
                pendingShow = false;
                // Marks the app as having no ad ready once this one is gone.
                MyApplication.getInstance().setAdReady(false);
            }

            @Override
            public void onAdShown(String sdkName) {
                super.onAdShown(sdkName);
                // Applies only to three scenes, and only when AdCache allows this ad. The regular
                // float menu is hidden, and the controller overlay is shown if float-window
                // permission is granted; otherwise a long toast appears instead.
                if (AdCache.getInstance().canShow(sdkName) && (TextUtils.equals(FullscreenAdProviderPresenter.this.scene, "inappinterstitial") || TextUtils.equals(FullscreenAdProviderPresenter.this.scene, "resultpageinterstitial") || TextUtils.equals(FullscreenAdProviderPresenter.this.scene, "getDeepCleanad"))) {
                    floatMenuWasShown = FloatMenuManager2.getInstance().isShowing();
                    if (floatMenuWasShown) {
                        FloatMenuManager2.getInstance().setShowing(false);
                    }
                    if (PermissionUtils.hasFloatWindowPermission(AppContextHolder.getContext())) {
                        FloatMenuController.getInstance().show();
                    } else {
                        Toast toast = Toast.makeText(AppContextHolder.getContext(), R.string.toast_video_ad, Toast.LENGTH_LONG);
                        toast.show();
                        VdsAgent.showToast(toast);
                    }
                }
                if (PhoneAccelerationFragment.isFirstUse && TextUtils.equals(scene, "resultpageinterstitial") && TextUtils.equals(position, "speedingResultPage")) {
                    StatisticsLogger.logEvent("firstResultInAdShow", new String[]{"adSdkName", AdCache.getInstance().getSdkName(AdCache.getInstance().getCachedAd(sdkName))});
                }
            }

            @Override
            public void onAdDismiss(String sdkName) {
                super.onAdDismiss(sdkName);
                // Unlike onAdClosed, a dismissal also clears loading and leaves the float menus
                // untouched.
                loading = false;
                pendingShow = false;
                if (listener != null) {
                    DelayedTask task = listener;
                    listener = null;
                    task.run();
                }

                MyApplication.getInstance().setAdReady(false);
            }
        });
        AdConfig config = adLoader.getAdConfig();
        if (config != null) {
            maxLoadCount = config.getMaxLoadCount();
            adLoadRate = config.getAdLoadRate();
            adShowRate = config.getAdShowRate();
        }
    }

    public boolean isAdConfigMissing() {
        return adLoader.getAdConfig() == null;
    }

    public long getAdTimeout() {
        AdConfig config = adLoader.getAdConfig();
        // Falls back to 15000 ms when no config is loaded.
        return config != null ? config.getAdTimeout() : 15000L;
    }

    public void recordTriggerFail(String reason) {
        adLoader.getStatistic().addFail(reason)
                .statistic("triggerFail");
    }

    /**
     * Returns true only when the ad was shown straight away or a config load was started. An ad
     * load that starts without an immediate show returns false but leaves loading set, and showAd
     * relies on that.
     */
    public boolean requestLoad(Activity activity) {
        // The static busy check on AdLoader rejects the request before any state here changes.
        if (AdLoader.isBusy()) {
            return false;
        }
        shownOnLoad = false;
        AdConfig config = adLoader.getAdConfig();
        // No config yet: it loads the config first and remembers the activity, so onLoadResult can
        // call requestLoad again with it.
        if (config == null) {
            waitingForLoad = true;
            adLoader.load();
            activityRef = new WeakReference<>(activity);
            return true;
        }
        maxLoadCount = config.getMaxLoadCount();
        adLoadRate = config.getAdLoadRate();
        adShowRate = config.getAdShowRate();

        if (loading) {
            return false;
        } else if (AdCache.getInstance().hasCachedAd(adSdkName, adLoader.getStatistic())) {
            if (!AdCache.getInstance().hasLoadedAd(adSdkName)) {
                adLoader.getStatistic().addFail("has_ad_but_not_loaded")
                        .statistic("triggerFail");
            } else {
                adLoader.getStatistic().addFail("load_has_ad")
                        .statistic("triggerFail");
                return false;
            }
        }

        if (!RateUtils.checkRate(adLoadRate)) {
            adLoader.getStatistic().addFail("load_rate")
                    .statistic("triggerFail");
            return false;
        }

        adLoader.prepare(adSdkName);
        // With the default maxLoadCount of 99, requests are refused once getLoadCount reaches 99.
        if (isUnderMaxLoad()) {
            loading = true;
            // Width is the screen width minus 40; for example, 1080 gives 1040.
            int width = DensityUtils.getScreenWidth() - 40;
            // The loader may show an ad at once. If not, a load starts, and waitingForLoad stays
            // set for onLoadResult.
            shownOnLoad = adLoader.showAd(activity, width);
            waitingForLoad = !shownOnLoad;
            if (waitingForLoad) {
                adLoader.load();
            }

            if (PhoneAccelerationFragment.isFirstUse && TextUtils.equals(scene, "resultpageinterstitial") && TextUtils.equals(position, "speedingResultPage")) {
                StatisticsLogger.logEvent("firstResultInAdLoad");
            }
            return shownOnLoad;
        }
        return false;
    }

    /**
     * A cached ad is shown at once. Otherwise the outcome of requestLoad decides whether the
     * listener waits for a callback or runs now.
     */
    public boolean showAd(Activity activity, DelayedTask listener) {
        boolean result;
        if (AdCache.getInstance().hasCachedAd(adSdkName, adLoader.getStatistic())) {
            pendingShow = false;
            result = showLoadedAd(activity, listener);
        } else {
            boolean wasLoading = loading;
            result = requestLoad(activity);
            // started also covers a load that began without a show. For example, with wasLoading
            // false, loading now true and result false, started is true.
            boolean started = result || (!wasLoading && loading);
            if (started) {
                activityRef = new WeakReference<>(activity);
                pendingShow = true;
                this.listener = listener;
            }
            // Nothing started, so the caller's task runs immediately instead of waiting for a
            // callback that will not come.
            if (!started && listener != null) {
                listener.run();
            }
        }
        return result;
    }

    private boolean isUnderMaxLoad() {
        int loadCount = adLoader.getLoadCount();
        if (loadCount < maxLoadCount) {
            return true;
        } else {
            adLoader.getStatistic().addFail("load_ad_max")
                    .statistic("triggerFail");
            return false;
        }
    }

    public boolean showLoadedAd(Activity activity, DelayedTask listener) {
        // Each failed check logs its own reason. The activity and cached-ad checks are
        // independent, so both can be logged in one call.
        adLoader.getStatistic().statistic("adTrigger");
        boolean result = true;
        if (activity == null) {
            adLoader.getStatistic().addFail("activity_null")
                    .statistic("triggerFail");
            result = false;
        }
        if (!AdCache.getInstance().hasCachedAd(adSdkName, adLoader.getStatistic())) {
            adLoader.getStatistic().addFail("show_no_ad")
                    .statistic("triggerFail");
            result = false;
        }
        // Skipped once an earlier check has failed. With intervalSeconds 1, a show 800 ms after
        // the last one is refused.
        if (result && System.currentTimeMillis() - adLoader.getLastShowTime() < intervalSeconds * 1000L) {
            adLoader.getStatistic().addFail("show_interval")
                    .statistic("triggerFail");
            result = false;
        }
        Object ad = AdCache.getInstance().getCachedAd(adSdkName);
        if (result && ad == null) {
            adLoader.getStatistic().addFail("show_ad_null")
                    .statistic("triggerFail");
            result = false;
        }

        if (result) {
            // The listener is stored before showing, so the close and dismiss callbacks can run
            // it.
            this.listener = listener;
            // The cover height is capped at 0.5625 of the ad width in dp; a 400 dp width allows
            // 225.
            result = new AdIntentBuilder(activity, Asa.class)
                    .setFakeAdOwner(fakeAdOwner)
                    .setAdKey(adSdkName)
                    .setTouchType(adShowRate)
                    .setLayoutId(R.layout.commercialize_ad_full_screen)
                    .setAdCoverMaxHeight((int) (DensityUtils.toDp(DensityUtils.getScreenWidth() - 40) * 0.5625))
                    .setLimitAdHeight(true)
                    .setStatisticBuilder(adLoader.getStatistic())
                    .show(ad);
            // Logged only when show returned true.
            if (result) {
                adLoader.getStatistic()
                        .addSdkName(AdCache.getInstance().getSdkName(ad))
                        .addUnitId(AdCache.getInstance().getUnitId(ad))
                        .statistic("adShow_ad");
            }

            if (PhoneAccelerationFragment.isFirstUse && TextUtils.equals(scene, "resultpageinterstitial") && TextUtils.equals(position, "speedingResultPage")) {
                StatisticsLogger.logEvent("firstResultInAd2Show",
                        new String[]{"adSdkName", AdCache.getInstance().getSdkName(ad)});
            }
        }

        // On failure the task runs now. The field is cleared first only if it holds this same
        // task, so no callback runs it a second time.
        if (!result && listener != null) {
            if (this.listener == listener) {
                this.listener = null;
            }
            listener.run();
        }
        return result;
    }

    @Override
    public void onDestroy() {
        // Releases the loader, stops lifecycle events and drops the activity reference.
        if (adLoader != null) {
            adLoader.release();
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        if (activityRef != null) {
            activityRef.clear();
        }
    }
}
