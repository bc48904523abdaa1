package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;

class ShowPanelViewRunnable implements Runnable {

    final Ahf host;

    ShowPanelViewRunnable(Ahf host) {
        this.host = host;
    }

    @Override
    public void run() {
        // Does nothing when panelView is null; otherwise it shows the view and reports the change
        // to GrowingIO.
        if (host.panelView != null) {
            View panelView = host.panelView;
            panelView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(panelView, View.VISIBLE);
        }
    }
}
