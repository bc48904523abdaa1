package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowContentViewRunnable implements Runnable {

    final Aua host;

    ShowContentViewRunnable(Aua host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Does nothing when contentView is null; otherwise it shows the view and reports the
        // change to GrowingIO.
        if (host.contentView != null) {
            View contentView = host.contentView;
            contentView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(contentView, View.VISIBLE);
        }
    }
}
