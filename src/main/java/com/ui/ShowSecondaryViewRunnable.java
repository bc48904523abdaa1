package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowSecondaryViewRunnable implements Runnable {

    final Aua host;

    ShowSecondaryViewRunnable(Aua host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Uses cancelView; a null view is skipped, otherwise it is shown and reported to
        // GrowingIO.
        if (host.cancelView != null) {
            View cancelView = host.cancelView;
            cancelView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cancelView, View.VISIBLE);
        }
    }
}
