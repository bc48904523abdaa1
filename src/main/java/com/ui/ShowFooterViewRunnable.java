package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowFooterViewRunnable implements Runnable {

    final Aws host;

    ShowFooterViewRunnable(Aws host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Does nothing when footerView is null; otherwise it shows the view and reports the change
        // to GrowingIO.
        if (host.footerView != null) {
            View footerView = host.footerView;
            footerView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(footerView, View.VISIBLE);
        }
    }
}
