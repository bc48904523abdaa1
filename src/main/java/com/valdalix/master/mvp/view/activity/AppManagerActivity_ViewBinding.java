package com.jalvenex.master.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvenex.master.widget.SlideTapTopLayout;
import com.jalvenex.master.widget.ViewPagerSlideForbid;
import com.zennora.allround.R;

/**
 * Wires the activity's views and click handlers to the layout ids. unbind() undoes this once.
 */
public class AppManagerActivity_ViewBinding implements Unbinder {
    public AppManagerActivity target;

    /**
     * Kept only so unbind() can detach the click listeners.
     */
    public View uninstallView;
    public View closeView;
    public View grantPermissionView;

    @UiThread
    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
        this.target = target;

        View view;
        // R.id.yw is bound both as the tvUninstall field and as a click source.
        view = b.a(source, R.id.yw, "field 'tvUninstall' and method 'click'");
        target.tvUninstall = b.a(view, R.id.yw, "field 'tvUninstall'", TextView.class);
        uninstallView = view;
        // Every click goes to target.click(), which switches on the view id. These ids must stay
        // in sync with its cases.
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.click(p0);
            }
        });
        target.viewPager = b.b(source, R.id.a05, "field 'viewPager'", ViewPagerSlideForbid.class);
        target.slideTapTopLayout = b.b(source, R.id.s2, "field 'slideTapTopLayout'", SlideTapTopLayout.class);
        target.rlPermissionLayout = b.b(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.loadingView = b.a(source, R.id.ok, "field 'loadingView'");
        view = b.a(source, R.id.ib, "method 'click'");
        closeView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.click(p0);
            }
        });
        view = b.a(source, R.id.op, "method 'click'");
        grantPermissionView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppManagerActivity target = this.target;
        // A second unbind() throws, because target is already null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUninstall = null;
        target.viewPager = null;
        target.slideTapTopLayout = null;
        target.rlPermissionLayout = null;
        target.loadingView = null;

        // Removing the listeners stops the views from keeping the activity reachable after
        // unbinding.
        uninstallView.setOnClickListener(null);
        uninstallView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        grantPermissionView.setOnClickListener(null);
        grantPermissionView = null;
    }
}
