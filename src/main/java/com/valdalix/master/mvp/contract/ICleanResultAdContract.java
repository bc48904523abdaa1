package com.valdalix.master.mvp.contract;

import android.view.ViewGroup;

import com.valdalix.master.base.BaseView;

/**
 * The result-card ad of a result page.
 */
public interface ICleanResultAdContract {

    interface Presenter {
    }

    interface AdCallback extends BaseView {

        /** Ads are put in only while the page is shown. */
        boolean isPageVisible();

        /** The ad was dismissed: the page gives back the space the ad took. */
        void resetContentLayout();

        ViewGroup getAdContainer();

        /** slot 0 is the container of getAdContainer, 1 any other. */
        void onAdShown(boolean show, int slot);

        void onResultCardClick(int slot);

        void hideAdContainer();
    }
}
