package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.util.SceneStatistics;

class OpenLockSettingsClickListener implements View.OnClickListener {

    final Slv view;

    OpenLockSettingsClickListener(Slv view) {
        this.view = view;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Aso is started from the view's context before the click statistic is sent.
        Aso.start(view.getContext());
        new SceneStatistics.AdStatisticBuilder()
                .statistic("lockscreenSetButtonClick");
    }
}
