/*
 * Binds AppManagerActivity's view fields from the layout and routes clicks on three views to the
 * activity's click(View). unbind() reverses this: it nulls the fields, removes the listeners, and
 * may be called only once.
 */
package com.valdalix.master.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valdalix.master.widget.SlideTapTopLayout;
import com.valdalix.master.widget.ViewPagerSlideForbid;
import com.zennora.allround.R;

public class AppManagerActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind(), which is how a second unbind() call is detected.
     */
    public AppManagerActivity target;

    /**
     * The three clickable views are kept only so unbind() can remove their listeners.
     */
    public View uninstallView;
    public View closeView;
    public View grantPermissionView;

    @UiThread
    public AppManagerActivity_ViewBinding(final AppManagerActivity target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted field and method description if the id is
        // missing, so a layout without this view cannot bind at all.
        view = Utils.findRequiredView(source, R.id.yw, "field 'tvUninstall' and method 'click'");
        target.tvUninstall = Utils.castView(view, R.id.yw, "field 'tvUninstall'", TextView.class);
        uninstallView = view;
        // DebouncingOnClickListener drops quick repeat clicks. This stops a double tap from
        // opening two rounds of uninstall prompts or two settings screens.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.a05, "field 'viewPager'", ViewPagerSlideForbid.class);
        target.slideTapTopLayout = Utils.findRequiredViewAsType(source, R.id.s2, "field 'slideTapTopLayout'", SlideTapTopLayout.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.loadingView = Utils.findRequiredView(source, R.id.ok, "field 'loadingView'");
        view = Utils.findRequiredView(source, R.id.ib, "method 'click'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.op, "method 'click'");
        grantPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.click(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AppManagerActivity target = this.target;
        // A second unbind() throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvUninstall = null;
        target.viewPager = null;
        target.slideTapTopLayout = null;
        target.rlPermissionLayout = null;
        target.loadingView = null;

        // Removing the listeners drops the anonymous classes' references to the activity, so the
        // views no longer keep it reachable.
        uninstallView.setOnClickListener(null);
        uninstallView = null;
        closeView.setOnClickListener(null);
        closeView = null;
        grantPermissionView.setOnClickListener(null);
        grantPermissionView = null;
    }
}
