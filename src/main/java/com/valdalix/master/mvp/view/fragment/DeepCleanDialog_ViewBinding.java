/*
 * Connects DeepCleanDialog to its inflated layout: the constructor assigns the two view fields and
 * routes clicks on two views to target.click, and unbind undoes all of it. Each binding may be
 * unbound only once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class DeepCleanDialog_ViewBinding implements Unbinder {
    private DeepCleanDialog target;

    private View confirmView;

    private View closeView;

    @UiThread
    public DeepCleanDialog_ViewBinding(final DeepCleanDialog target, View source) {
        this.target = target;

        View view;
        // findRequiredView and findRequiredViewAsType throw if the id is missing from source or
        // has the wrong type, so the layout must contain all four ids.
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.vr, "field 'tvContent'", TextView.class);
        target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.ih, "field 'ivBgAnim'", ImageView.class);
        view = Utils.findRequiredView(source, R.id.pk, "method 'click'");
        confirmView = view;
        // The debouncing listener drops a click that arrives right after another, so a double tap
        // calls click only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.ir, "method 'click'");
        closeView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.click(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DeepCleanDialog target = this.target;
        // A second call throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvContent = null;
        target.ivBgAnim = null;

        // Clearing the listeners drops the views' references to the dialog.
        confirmView.setOnClickListener(null);
        confirmView = null;
        closeView.setOnClickListener(null);
        closeView = null;
    }
}
