/*
 * Connects the cooling fragment's twelve view fields to the views of its inflated layout and later
 * releases them. The constructor fills each field from the source view by resource id. unbind sets
 * every one of those fields back to null, so any view work that needs them has to finish before it
 * is called.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

/**
 * Binds each view field by id on creation and nulls them all on unbind. After unbind the fragment
 * must not touch any of these fields.
 */
public class PhoneCoolingFragment_ViewBinding implements Unbinder {
    /**
     * Holds the bound fragment until unbind, which sets it to null to mark the binding as cleared.
     */
    public PhoneCoolingFragment fragment;

    /**
     * Runs on the UI thread. The source view must contain every id below, because
     * findRequiredViewAsType throws when a view is missing or has a different type.
     */
    @UiThread
    public PhoneCoolingFragment_ViewBinding(PhoneCoolingFragment fragment, View source) {
        this.fragment = fragment;
        // The quoted field name only appears in the error message if the lookup fails.
        fragment.rlAllLayout = Utils.findRequiredViewAsType(source, R.id.p4, "field 'rlAllLayout'", RelativeLayout.class);
        fragment.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
        fragment.initLottie = Utils.findRequiredViewAsType(source, R.id.sn, "field 'initLottie'", LottieAnimationView.class);
        fragment.rlContainer = Utils.findRequiredViewAsType(source, R.id.pg, "field 'rlContainer'", RelativeLayout.class);
        fragment.rlBg = Utils.findRequiredViewAsType(source, R.id.p8, "field 'rlBg'", RelativeLayout.class);
        fragment.ivScanPhone = Utils.findRequiredViewAsType(source, R.id.jv, "field 'ivScanPhone'", ImageView.class);
        fragment.ivScanLine = Utils.findRequiredViewAsType(source, R.id.ju, "field 'ivScanLine'", ImageView.class);
        fragment.rlPhoneCooling = Utils.findRequiredViewAsType(source, R.id.q9, "field 'rlPhoneCooling'", RelativeLayout.class);
        fragment.rlPhoneCoolingLayout = Utils.findRequiredViewAsType(source, R.id.q_, "field 'rlPhoneCoolingLayout'", RelativeLayout.class);
        fragment.tvDesc = Utils.findRequiredViewAsType(source, R.id.vz, "field 'tvDesc'", TextView.class);
        fragment.mCleanProgress = Utils.findRequiredViewAsType(source, R.id.d7, "field 'mCleanProgress'", ProgressBar.class);
        fragment.mTvPhoneCooling = Utils.findRequiredViewAsType(source, R.id.xl, "field 'mTvPhoneCooling'", TextView.class);
    }

    /**
     * Any subclass that overrides unbind must call this version so the fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        PhoneCoolingFragment phoneCoolingFragment = this.fragment;
        // unbind works only once. A second call throws because the fragment reference was already
        // cleared.
        if (phoneCoolingFragment == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Cleared first so a repeated unbind hits the check above instead of nulling fields twice.
        this.fragment = null;
        // Nulling these fields does not stop animations that still reference the views, which is
        // why the fragment's onDestroyView cancels its animators before it unbinds.
        phoneCoolingFragment.rlAllLayout = null;
        phoneCoolingFragment.rlPermissionLayout = null;
        phoneCoolingFragment.initLottie = null;
        phoneCoolingFragment.rlContainer = null;
        phoneCoolingFragment.rlBg = null;
        phoneCoolingFragment.ivScanPhone = null;
        phoneCoolingFragment.ivScanLine = null;
        phoneCoolingFragment.rlPhoneCooling = null;
        phoneCoolingFragment.rlPhoneCoolingLayout = null;
        phoneCoolingFragment.tvDesc = null;
        phoneCoolingFragment.mCleanProgress = null;
        phoneCoolingFragment.mTvPhoneCooling = null;
    }
}
