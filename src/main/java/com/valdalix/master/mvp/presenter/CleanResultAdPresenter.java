/*
 * Loads native ads through an AdLoader and shows them in the container that the bound AdCallback
 * view supplies. loadAd starts a load and keeps the activity weakly. When the load reports back
 * with a true result while a show is pending, the listener's onLoadResult calls loadAd again.
 * onAdLoaded stores the first ad key and, if the page is visible, passes it to loadAdInto.
 * loadAdInto builds an AdViewHolder from the cached ad, puts it in the container and records it in
 * adViews, while the loading, pendingShow and cached flags stop repeated calls from starting a
 * second load or filling slot 0 twice.
 */
package com.valdalix.master.mvp.presenter;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.ICleanResultAdContract;
import com.valdalix.master.mvp.contract.ICleanResultAdContract.AdCallback;
import com.zentetec.common.util.SceneStatistics;
import com.ui.Bas;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher;
import com.zennora.allround.adintent.AdViewHolder;
import com.zennora.allround.gj.AdLoader;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * The constructor registers this presenter as an observer of the host's lifecycle, so onResume and
 * onDestroy can follow the host's lifecycle.
 */
public class CleanResultAdPresenter extends BasePresenter<AdCallback> implements ICleanResultAdContract.Presenter {

    public AdLoader adManager;

    /**
     * Key of the first ad reported by onAdLoaded. Later keys are ignored while it is set, and the
     * listener maps a placeId equal to it to slot 0 and any other to slot 1.
     */
    public String adKey;

    /**
     * True once loadAdInto has filled slot 0. It blocks refilling slot 0 until loadAd or onDestroy
     * clears it.
     */
    public boolean cached;

    /**
     * Every holder that loadAdInto has created, in order; showResult treats a size of two as
     * everything already shown.
     */
    public List<AdViewHolder> adViews;

    /**
     * Held weakly so a pending load cannot keep the activity alive; onLoadResult needs it to call
     * loadAd again.
     */
    public WeakReference<Activity> activityRef;

    /**
     * 广告类型
     */
    public int adType;

    /**
     * Set by loadAdInto's caller loadAd when adManager had no loaded ad and a load was started;
     * onLoadResult uses it to decide between retrying and giving up.
     */
    public boolean pendingShow;

    /**
     * 广告适配宽度
     */
    public int adWidth;

    /**
     * Kept only so onDestroy can remove the observer it added.
     */
    public LifecycleOwner lifecycleOwner;

    /**
     * 判断是否正在加载广告
     */
    public boolean loading;

    public CleanResultAdPresenter(Context context, long position, String scene1, String scene2) {
        super(context);
        if (context instanceof LifecycleOwner) {
            lifecycleOwner = (LifecycleOwner) context;
            lifecycleOwner.getLifecycle().addObserver(this);
        }
        adManager = new AdLoader(127, position, scene1, scene2, null);
        adManager.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onLoadResult(boolean isClient) {
                // Loading is cleared before the retry because loadAd otherwise returns at its
                // loading check; the saved type and width are reused.
                if (isClient && pendingShow && activityRef != null && activityRef.get() != null) {
                    loading = false;
                    loadAd(activityRef.get(), adType, adWidth);
                } else {
                    pendingShow = false;
                }
            }

            @Override
            public void onAdLoaded(String adKey) {
                super.onAdLoaded(adKey);
                // Only the first key is taken; once adKey is set, further loaded ads do not change
                // it or trigger a show here.
                if (TextUtils.isEmpty(CleanResultAdPresenter.this.adKey)) {
                    CleanResultAdPresenter.this.adKey = adKey;
                    // Loading is cleared only if the cache already holds the ad for this key.
                    if (AdCache.getInstance().hasLoadedAd(CleanResultAdPresenter.this.adKey)) {
                        loading = false;
                    }
                    AdCallback view = CleanResultAdPresenter.this.getView();
                    if (view != null && view.isPageVisible()) {
                        loadAdInto(CleanResultAdPresenter.this.adKey, 0, view.getAdContainer());
                    }
                }
            }

            @Override
            public void onAdShown(String placeId) {
                AdCallback view = CleanResultAdPresenter.this.getView();
                if (view == null) {
                    return;
                }
                // Slot 0 means the primary ad under adKey; any other placement is reported as slot
                // 1.
                view.onAdShown(true, TextUtils.equals(placeId, adKey) ? 0 : 1);
            }

            @Override
            public void onAdClick(String placeId) {
                super.onAdClick(placeId);
                AdCallback view = CleanResultAdPresenter.this.getView();
                if (view == null) {
                    return;
                }
                view.onResultCardClick(TextUtils.equals(placeId, adKey) ? 0 : 1);
            }

            @Override
            public void onAdHidden(String placeId) {
                super.onAdHidden(placeId);
                AdCallback view = CleanResultAdPresenter.this.getView();
                if (view == null) {
                    return;
                }
                view.resetContentLayout();
            }

            @Override
            public void onAdClosed(String adkey) {
                super.onAdClosed(adkey);
                AdCallback view = CleanResultAdPresenter.this.getView();
                if (view == null) {
                    return;
                }
                view.hideAdContainer();
            }

            @Override
            public void onAdDismiss(String placeId) {
                super.onAdDismiss(placeId);
                // A placeId containing "no register" leaves loading set; an empty placeId or any
                // other one resets it.
                if (TextUtils.isEmpty(placeId) || !placeId.contains("no register")) {
                    loading = false;
                }
            }

        });
    }

    @Override public void onDestroy() {
        // The flag resets below run only when views were created, so a presenter that never showed
        // an ad keeps its loading and cached values.
        if (adViews != null && !adViews.isEmpty()) {
            for (AdViewHolder adView : adViews) {
                adView.destroy();
            }
            adViews.clear();
            if (cached) {
                // The shown key is passed to adManager.prepare before being forgotten, and
                // clearing cached lets a later loadAdInto fill slot 0 again.
                adManager.prepare(adKey);
                adKey = null;
                cached = false;
            }
            loading = false;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().removeObserver(this);
        }
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override public void onResume() {
        if (adViews != null) {
            for (AdViewHolder adView : adViews) {
                adView.onResume();
            }
        }
    }

    public void showResult() {
        // The load statistic is recorded on every call, even when no view is bound or both ads are
        // already shown.
        adManager.getStatistic().statistic(SceneStatistics.AD_LOAD);
        AdCallback view = getView();
        if (view == null) {
            return;
        }
        if (adViews != null && adViews.size() == 2) {
            return;
        }
        loadAdInto(adKey, 0, view.getAdContainer());
    }

    public void loadAd(Activity activity, int type, int adWidth) {
        // The guards run in order: a busy loader, an ad the cache can already show, and a load
        // still in progress each end the call.
        if (AdLoader.isBusy()) {
            return;
        }
        // This is reset before the early returns, so even a call that returns at the next checks
        // re-enables slot 0 in loadAdInto.
        cached = false;
        if (AdCache.getInstance().canShow(adKey)) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        this.adWidth = adWidth;
        adType = type;
        // A load starts only when adManager has no loaded ad. Otherwise nothing is displayed here,
        // and display is left to onAdLoaded or showResult.
        pendingShow = !adManager.hasLoadedAd();
        if (pendingShow) {
            activityRef = new WeakReference<>(activity);
            adManager.load();
        } else if (activityRef != null) {
            activityRef.clear();
        }
    }

    public final void loadAdInto(String adKey, int adPos, ViewGroup adContainer) {
        // Slot 0 is filled at most once while cached is true; other slots are not limited by this
        // check.
        if (adPos == 0 && cached) {
            return;
        }
        if (TextUtils.isEmpty(adKey)) {
            return;
        }
        // A cache miss ends the call quietly, leaving the container unchanged.
        final Object ad = AdCache.getInstance().getCachedAd(adKey);
        if (ad == null) {
            return;
        }
        AdCallback view = getView();
        if (view == null) {
            return;
        }
        Intent intent = AdLauncher.createIntent(adKey, ad);
        intent.putExtra(AdLauncher.EXTRA_STATISTIC, adManager.getStatistic());
        intent.putExtra(AdLauncher.EXTRA_TOUCH_TYPE, 2);
        intent.putExtra(AdLauncher.EXTRA_LIMIT_AD_HEIGHT, true);
        // Cover height is capped at 0.5625 of the width after DensityUtils.toDp, so a converted
        // width of 360 gives 202, truncated by the int cast.
        if (adWidth > 0) {
            intent.putExtra(AdLauncher.EXTRA_AD_COVER_MAX_HEIGHT,
                    (int) (DensityUtils.toDp(adWidth) * 0.5625));
        }
        intent.putExtra(AdLauncher.EXTRA_CLOSE_BUTTON_PARAMS, new int[] {
                Gravity.END | Gravity.TOP,
                10,
                0,
                0,
                6
        });
        AdViewHolder theAdView =
                AdViewHolder.create(R.layout.ah, null);
        theAdView.bind(intent);
        Bas adView = theAdView.getAdView();
        // Only layouts that are not fixed size are adjusted. With a 720 dp screen the ratio is
        // 1.125, so a top margin of 16 becomes 18; margins are truncated to int.
        if (!adView.isFixedSize()) {
            // Scale the vertical margins to the screen height (640 as reference)
            final float ratio = DensityUtils.toDp(DensityUtils.getScreenHeight()) * 1.0f / 640;
            View closeButton = adView.findViewById(R.id.aq);
            if (closeButton != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                closeButton.requestLayout();
            }
            View iconView = adView.findViewById(R.id.b1);
            if (iconView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                iconView.requestLayout();
            }
            View titleView = adView.findViewById(R.id.b0);
            if (titleView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                titleView.requestLayout();
            }
            View button = adView.findViewById(R.id.ai);
            if (button != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
                // The button's bottom margin is scaled too, unlike the three views above.
                lp.topMargin = (int) (ratio * lp.topMargin);
                lp.bottomMargin = (int) (ratio * lp.bottomMargin);
                button.requestLayout();
            }
        }
        // The container is emptied first, so it shows one ad view at a time, while adViews still
        // keeps every earlier holder for resume and destroy.
        adContainer.removeAllViews();
        adContainer.addView(theAdView.getView());
        // The view is told the slot and whether the ad view is visible, before adManager registers
        // it for interaction.
        view.onAdShown(!adView.isHidden(), adPos);
        adManager.registerView(theAdView.getContentView(), theAdView.getView());
        if (adViews == null) {
            adViews = new ArrayList<>();
        }
        adViews.add(theAdView);
        // Only slot 0 sets cached; other slots can be filled repeatedly.
        if (adPos == 0) {
            cached = true;
        }
    }
}
