/*
 * Forwards taps on both buttons of a WifiDisConnectViewHolder row to its single onClick method.
 * The constructor looks each view up by id in the source view and keeps it, so that unbind can
 * later detach its listener. The bindings are cleared only once: a second unbind throws
 * IllegalStateException.
 */
package com.jalvenex.master.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class WifiDisConnectViewHolder_ViewBinding implements Unbinder {
    public WifiDisConnectViewHolder target;

    public View wifiSettingsView;

    public View settingsPageView;

    @UiThread
    public WifiDisConnectViewHolder_ViewBinding(final WifiDisConnectViewHolder holder, View source) {
        target = holder;

        wifiSettingsView = b.a(source, R.id.x_, "method 'onClick'");
        wifiSettingsView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                holder.onClick(view);
            }
        });
        settingsPageView = b.a(source, R.id.jx, "method 'onClick'");
        settingsPageView.setOnClickListener(new a() {
            @Override
            public void a(View view) {
                holder.onClick(view);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // target also marks whether the bindings are live, so it is cleared first and a repeated
        // call fails before touching the already nulled view fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;

        wifiSettingsView.setOnClickListener(null);
        wifiSettingsView = null;
        settingsPageView.setOnClickListener(null);
        settingsPageView = null;
    }
}
