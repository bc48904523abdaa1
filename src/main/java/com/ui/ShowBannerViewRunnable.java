package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowBannerViewRunnable implements Runnable {

    final Awb host;

    ShowBannerViewRunnable(Awb host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Does nothing when bannerView is null; otherwise it shows the view and reports the change
        // to GrowingIO.
        if (host.bannerView != null) {
            View bannerView = host.bannerView;
            bannerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bannerView, View.VISIBLE);
        }
    }
}
