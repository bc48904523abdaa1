package com.ui;

import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.sdk.R;
import com.zentetec.common.util.SceneStatistics;
import com.zennora.allround.lockscreen.LockScreenManager;

class LockSwitchToggleListener implements View.OnClickListener {

    final Ass host;

    LockSwitchToggleListener(Ass host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Flips the flag first, so the saved switch, the icon and the statistic all follow the new
        // value.
        host.lockEnabled = !host.lockEnabled;
        LockScreenManager.setSettingSwitch(host.lockEnabled);
        host.toggleView.setImageResource(host.lockEnabled ? host.lockIconRes : R.drawable.ad_ic_lock_button_off);
        // Only switching off is logged; switching on records nothing.
        if (!host.lockEnabled) {
            new SceneStatistics.AdStatisticBuilder()
                    .statistic("lockscreenSetPageSwitchoff");
        }
    }
}
