/*
 * Row shown when Wi-Fi is off: one button turns Wi-Fi on and an icon opens the settings screen.
 * The click method is attached to both views by its binding class when the base constructor binds
 * this holder.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.view.View;

import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.view.fragment.SettingsPageFragment;
import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;

public class WifiDisConnectViewHolder extends BaseViewHolder<WifiBean> {
    @Override
    public void bind(WifiBean bean) {
        this.bean = bean;
    }

    /**
     * One method serves both ids, so adding a clickable view means listing its id here and adding
     * a case below.
     */
    @OnClick({R.id.tv_open_wifi, R.id.iv_setting})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.tv_open_wifi:
                WifiSupportManager.openWifi(fragment.getContext());
                break;
            case R.id.iv_setting:
                // Unlike the other holders, this guards against a null activity, which the base
                // leaves unset when the fragment is null.
                if (activity != null) {
                    activity.switchFragment(fragment, SettingsPageFragment.newInstance(true));
                }
                break;
        }
    }

    public WifiDisConnectViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
    }
}
