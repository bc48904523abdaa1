package com.valdalix.master.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher;
import com.zennora.allround.adintent.AdViewHolder;
import com.zennora.allround.gj.AdLoader;

/**
 * A banner ad inside a page: loaded for one source/scene/position and put into the page's
 * container once the network has one.
 */
public class AdProviderPresenter extends BasePresenter<IAdProviderContract.AdView> {

    private final AdLoader adLoader;
    private String adKey;
    private AdViewHolder adViewHolder;

    public AdProviderPresenter(Context context, int type, long source, String scene, String position, String extra) {
        super(context);
        adLoader = new AdLoader(type, source, scene, position, extra);
        adLoader.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onLoadResult(boolean success) {
                IAdProviderContract.AdView view = getView();
                if (!success && view != null) {
                    view.onAdStatus(false, false);
                }
            }

            @Override
            public void onAdLoaded(String key) {
                super.onAdLoaded(key);
                adKey = key;
                putAdIntoPage();
            }

            @Override
            public void onAdClosed(String key) {
                super.onAdClosed(key);
                IAdProviderContract.AdView view = getView();
                if (view != null) {
                    view.getAdContainer().removeAllViews();
                    view.onAdClose();
                }
            }
        });
    }

    /** Shows an ad that is already there, otherwise loads one for the given width. */
    public void loadAd(Activity activity, int width, int height) {
        if (!adLoader.showAd(activity, width)) {
            adLoader.load();
        }
    }

    private void putAdIntoPage() {
        IAdProviderContract.AdView view = getView();
        Object ad = TextUtils.isEmpty(adKey) ? null : AdCache.getInstance().getCachedAd(adKey);
        if (view == null || ad == null) {
            return;
        }
        ViewGroup container = view.getAdContainer();
        Intent intent = AdLauncher.createIntent(adKey, ad);
        intent.putExtra(AdLauncher.EXTRA_STATISTIC, adLoader.getStatistic());
        intent.putExtra(AdLauncher.EXTRA_CLOSE_BUTTON_PARAMS, view.getAdMargins());
        adViewHolder = AdViewHolder.create(view.getAdLayoutId(), null);
        adViewHolder.bind(intent);
        container.removeAllViews();
        container.addView(adViewHolder.getView(true, true));
        view.onAdStatus(true, true);
    }

    @Override
    public void onResume() {
        if (adViewHolder != null) {
            adViewHolder.onResume();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (adViewHolder != null) {
            adViewHolder.destroy();
        }
        adLoader.release();
    }
}
