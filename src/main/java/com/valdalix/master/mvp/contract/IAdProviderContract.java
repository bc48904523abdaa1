package com.valdalix.master.mvp.contract;

import android.view.ViewGroup;

import com.valdalix.master.base.BaseView;

/**
 * A banner ad placed inside a page.
 */
public interface IAdProviderContract {

    interface AdView extends BaseView {

        ViewGroup getAdContainer();

        /** The layout the ad is drawn with; 0 for the SDK's own. */
        default int getAdLayoutId() {
            return 0;
        }

        /** Close button placement: gravity, then left, top, right margins and size in dp. */
        default int[] getAdMargins() {
            return null;
        }

        /** success: an ad was put in; adLoadSuccess: the network had one. */
        default void onAdStatus(boolean success, boolean adLoadSuccess) {
        }

        default void onAdClose() {
        }
    }
}
