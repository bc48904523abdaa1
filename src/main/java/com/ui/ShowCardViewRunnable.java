package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowCardViewRunnable implements Runnable {

    final Ah host;

    ShowCardViewRunnable(Ah host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Skips silently when cardView is null; otherwise it shows the view and reports the change
        // to GrowingIO.
        if (host.cardView != null) {
            View cardView = host.cardView;
            cardView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(cardView, View.VISIBLE);
        }
    }
}
