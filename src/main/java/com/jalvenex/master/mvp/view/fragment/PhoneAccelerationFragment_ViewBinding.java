/*
 * Binds the fragment's twelve view fields to views found by id under the given root, and unbind
 * sets them all back to null. Calls from the fragment must fall between construction and unbind.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class PhoneAccelerationFragment_ViewBinding implements Unbinder {
    /**
     * Held until unbind; null afterwards marks the binding as released.
     */
    public PhoneAccelerationFragment fragment;

    /**
     * Assigns each field by id from source. statusBarView uses b.a with no type, and the rest use
     * b.b with the expected class and a field description.
     */
    @UiThread
    public PhoneAccelerationFragment_ViewBinding(PhoneAccelerationFragment fragment, View source) {
        this.fragment = fragment;
        fragment.statusBarView = b.a(source, R.id.st, "field 'statusBarView'");
        fragment.tvTitle = b.b(source, R.id.yt, "field 'tvTitle'", TextView.class);
        fragment.tvUsePercent = b.b(source, R.id.z1, "field 'tvUsePercent'", TextView.class);
        fragment.lottieRocket = b.b(source, R.id.me, "field 'lottieRocket'", LottieAnimationView.class);
        fragment.lottieHelp = b.b(source, R.id.m9, "field 'lottieHelp'", LottieAnimationView.class);
        fragment.rlBanner = b.b(source, R.id.p5, "field 'rlBanner'", RelativeLayout.class);
        fragment.rlContainer = b.b(source, R.id.pg, "field 'rlContainer'", RelativeLayout.class);
        fragment.tvPhoneCooling = b.b(source, R.id.xl, "field 'tvPhoneCooling'", TextView.class);
        fragment.rlBottom = b.b(source, R.id.p_, "field 'rlBottom'", RelativeLayout.class);
        fragment.rlMemoryInfo = b.b(source, R.id.py, "field 'rlMemoryInfo'", RelativeLayout.class);
        fragment.mCleanProgress = b.b(source, R.id.d7, "field 'mCleanProgress'", ProgressBar.class);
        fragment.mTvScanTips = b.b(source, R.id.y8, "field 'mTvScanTips'", TextView.class);
    }

    /**
     * Throws on a second call, because the first call cleared the fragment reference before
     * nulling the fields. Afterwards the fragment's view fields are null, which is what its null
     * checks on rlBanner and lottieRocket guard against.
     */
    @CallSuper
    @Override
    public void unbind() {
        PhoneAccelerationFragment fragment = this.fragment;
        if (fragment == null) throw new IllegalStateException("Bindings already cleared.");

        this.fragment = null;

        fragment.statusBarView = null;
        fragment.tvTitle = null;
        fragment.tvUsePercent = null;
        fragment.lottieRocket = null;
        fragment.lottieHelp = null;
        fragment.rlBanner = null;
        fragment.rlContainer = null;
        fragment.tvPhoneCooling = null;
        fragment.rlBottom = null;
        fragment.rlMemoryInfo = null;
        fragment.mCleanProgress = null;
        fragment.mTvScanTips = null;
    }
}
