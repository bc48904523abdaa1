package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

/**
 * Full-screen (interstitial) ads of a page.
 */
public interface IFullscreenAdProviderContract {

    interface Presenter {
    }

    interface AdCallback extends BaseView {

        /** An ad of the given scene is ready; pages that do not wait for one ignore it. */
        default void onAdLoaded(String scene) {
        }
    }
}
