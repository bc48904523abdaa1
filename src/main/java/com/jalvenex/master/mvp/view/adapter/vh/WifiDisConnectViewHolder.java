/*
 * Reacts to two button clicks on a Wi-Fi list row: one asks the holder's fragment to switch to a
 * SettingsPageFragment, and the other passes a context to WifiSupportManager.openWifiSettings.
 * Binding an item puts nothing on screen. The listeners are attached by
 * WifiDisConnectViewHolder_ViewBinding, which forwards both buttons to onClick, and onClick tells
 * them apart by view id.
 */
package com.jalvenex.master.mvp.view.adapter.vh;

import android.support.v7.app.ActionBarDrawerToggle.u1.h;
import android.view.View;

import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.mvp.view.fragment.SettingsPageFragment;
import com.jalvenex.master.wifi.WifiBean;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

public class WifiDisConnectViewHolder extends h<WifiBean> {
    public WifiDisConnectViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    public void a(WifiBean item) {
        this.b = item;
    }

    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.jx:
                // When d is null the tap is ignored instead of throwing.
                if (null != d) {
                    d.switchFragment(c_3, SettingsPageFragment.newInstance(true));
                }
                break;
            case R.id.x_:
                WifiSupportManager.openWifiSettings(c_3.getContext());
                break;
        }
    }
}
