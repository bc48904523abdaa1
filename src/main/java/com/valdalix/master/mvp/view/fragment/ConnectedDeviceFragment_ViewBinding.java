/*
 * Butter Knife binding for ConnectedDeviceFragment. It fills the title and list fields and sends
 * back-button clicks to OnClick, whose switch checks for iv_back; unbind clears the fields and the
 * listener.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdalix.master.R;

public class ConnectedDeviceFragment_ViewBinding implements Unbinder {
    private ConnectedDeviceFragment target;

    private View backView;

    @UiThread
    public ConnectedDeviceFragment_ViewBinding(final ConnectedDeviceFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'",
                TextView.class
        );
        target.mRvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'mRvDevice'",
                RecyclerView.class
        );
        view = Utils.findRequiredView(source, R.id.iv_back, "method 'OnClick'");
        backView = view;
        // Debounced, so rapid repeat taps call OnClick only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.OnClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ConnectedDeviceFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTvTitle = null;
        target.mRvDevice = null;

        // Removing the listener drops its captured reference to the fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
