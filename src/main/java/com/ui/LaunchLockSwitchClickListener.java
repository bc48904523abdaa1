package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class LaunchLockSwitchClickListener implements View.OnClickListener {

    final Aso host;

    LaunchLockSwitchClickListener(Aso host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        // The click is reported to GrowingIO before Ass is started; host is not finished.
        VdsAgent.onClick(this, v);
        Ass.start(host);
    }
}
