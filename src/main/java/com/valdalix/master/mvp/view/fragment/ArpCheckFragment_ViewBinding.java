/*
 * Butter Knife binding for ArpCheckFragment. The constructor looks up the five annotated views in
 * the inflated layout and writes them into the fragment's fields, and unbind nulls them again.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.R;

public class ArpCheckFragment_ViewBinding implements Unbinder {
    private ArpCheckFragment target;

    @UiThread
    public ArpCheckFragment_ViewBinding(ArpCheckFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or the view has another type; the
        // quoted text names the field in that error.
        target.tvDevNumber = Utils.findRequiredViewAsType(source, R.id.tv_dev_number, "field 'tvDevNumber'", TextView.class);
        target.rvDev = Utils.findRequiredViewAsType(source, R.id.rv_dev, "field 'rvDev'", RecyclerView.class);
        target.mLottie = Utils.findRequiredViewAsType(source, R.id.lottie, "field 'mLottie'", LottieAnimationView.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        // Bound as a plain View, so no type check is made.
        target.mIncludeWifiCloseView = Utils.findRequiredView(source, R.id.include_wifi_close_view, "field 'mIncludeWifiCloseView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ArpCheckFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvDevNumber = null;
        target.rvDev = null;
        target.mLottie = null;
        target.mTvTitle = null;
        target.mIncludeWifiCloseView = null;
    }
}
