package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

class CloseLockSwitchClickListener implements View.OnClickListener {

    final Ass host;

    CloseLockSwitchClickListener(Ass host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Closes host without touching lockEnabled; only toggle clicks call setSettingSwitch.
        host.finish();
    }
}
