package com.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.manager.CleanManager;

class AccelerateClickListener implements View.OnClickListener {

    final Ano host;

    AccelerateClickListener(Ano host) {
        this.host = host;
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // adLoaded is set on every click, before the ad id is checked.
        host.adLoaded = true;
        // With an ad id, the host is bound and a toast shown instead of the animation; refresh
        // runs in both branches.
        if (!TextUtils.isEmpty(CleanManager.getInstance().getAdId())) {
            CleanManager.getInstance().bindActivity(host);
            Toast toast = Toast.makeText(host, "加速中，广告结束前请勿退出", Toast.LENGTH_SHORT);
            toast.show();
            VdsAgent.showToast(toast);
        } else {
            host.playSpeedUpAnimation();
        }
        CleanManager.getInstance().refresh();
    }
}
