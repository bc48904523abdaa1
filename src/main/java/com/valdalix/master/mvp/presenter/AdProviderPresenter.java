package com.valdalix.master.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.zennora.allround.gj.AdLoader;
import com.zennora.allround.gm.AdConfigData;

/**
 * A banner ad inside a page: loaded for one source/scene/position and put into the page's
 * container, drawn with the page's ad layout.
 */
public class AdProviderPresenter extends BasePresenter<IAdProviderContract.AdView> {

    private final AdLoader adLoader;

    public AdProviderPresenter(Context context, int type, long source, String scene, String position, Object extra) {
        super(context);
        adLoader = new AdLoader(type, source, scene, position, extra);
        adLoader.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onLoadResult(boolean success) {
                // The config has arrived: the load it waited for starts now.
                if (success) {
                    adLoader.load();
                } else {
                    reportStatus(false);
                }
            }

            @Override
            public void onAdLoaded(String adKey) {
                adLoader.prepare(adKey);
                putAdIntoPage();
            }

            @Override
            public void onAdShown(String adKey) {
                reportStatus(true);
            }

            @Override
            public void onAdClosed(String adKey) {
                IAdProviderContract.AdView view = getView();
                if (view != null) {
                    view.getAdContainer().removeAllViews();
                    view.onAdClose();
                }
            }

            @Override
            public void onAdDismiss(String reason) {
                reportStatus(false);
            }
        });
    }

    /** Shows a loaded ad at once, otherwise loads one. */
    public void loadAd(Activity activity, int width, int height) {
        if (adLoader.hasLoadedAd()) {
            putAdIntoPage();
        } else {
            adLoader.load();
        }
    }

    /** The config of this ad's loader, or null while none is stored. */
    public AdConfigData.AdConfig getAdConfig() {
        return adLoader.getAdConfig();
    }

    /** Whose install or uninstall a pop-up is about, reported with the ad's events. */
    public void setFuncType(String funcType) {
        adLoader.getStatistic().addOuterFuncType(funcType);
    }

    public void setAdFormat(String adFormat) {
        adLoader.getStatistic().addOuterAdFormat(adFormat);
    }

    public void onPause() {
    }

    /** The ad sits inside the page and has no screen of its own, so Back stays the page's. */
    public boolean onBackPressed() {
        return false;
    }

    public boolean hasLoadedAd() {
        return adLoader.hasLoadedAd();
    }

    private void putAdIntoPage() {
        IAdProviderContract.AdView view = getView();
        if (view == null || view.getAdContainer() == null) {
            return;
        }
        ViewGroup container = view.getAdContainer();
        View card = view.getAdLayoutId() == 0 ? new FrameLayout(container.getContext())
                : LayoutInflater.from(container.getContext()).inflate(view.getAdLayoutId(), container, false);
        container.removeAllViews();
        container.addView(card);
        adLoader.registerView(card, card);
    }

    private void reportStatus(boolean shown) {
        IAdProviderContract.AdView view = getView();
        if (view != null) {
            view.onAdStatus(shown, shown);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        adLoader.release();
    }
}
