/*
 * Connects DeepCleanFragment's fields to the views of an inflated layout, and later undoes that
 * link. The constructor looks up each view by resource id in source, casts it to the field's type
 * and stores it on the target. It also wires debounced click listeners that forward to the
 * fragment. unbind reverses every assignment and detaches those listeners, so the fragment holds
 * no views after its layout is gone.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

/**
 * Binds DeepCleanFragment's views. Only the back view and the permission-open view get click
 * handlers, and both call onClick.
 */
public class DeepCleanFragment_ViewBinding implements Unbinder {
    /**
     * Set in the constructor and cleared by unbind, which reads it through a local copy.
     */
    private DeepCleanFragment target;

    private View backView;

    private View permissionOpenView;

    /**
     * Runs on the main thread because it reads and changes views. source must be a root that
     * contains every id below. The first missing or mistyped view throws and leaves the fields
     * assigned so far in place.
     */
    @UiThread
    public DeepCleanFragment_ViewBinding(final DeepCleanFragment target, View source) {
        this.target = target;

        View view;
        target.statusBarView = Utils.findRequiredView(source, R.id.st, "field 'statusBarView'");
        // The R.id.ib view is stored in ivBack and also kept as backView, so unbind can clear its
        // listener.
        view = Utils.findRequiredView(source, R.id.ib, "field 'ivBack' and method 'onClick'");
        // castView throws IllegalStateException if this view is not an ImageView. The quoted field
        // name only feeds that error message.
        target.ivBack = Utils.castView(view, R.id.ib, "field 'ivBack'", ImageView.class);
        backView = view;
        // Butterknife's debouncing listener drops further clicks until the main thread has handled
        // the first. That gate is shared by all such listeners, so a tap on the other clickable
        // view right afterwards is dropped too.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                // v is the tapped view, so the fragment's onClick can branch on its id, R.id.ib
                // here and R.id.op below.
                target.onClick(v);
            }
        });
        // Plain field lookups with no listener: each view only has to exist and have the named
        // type.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.yt, "field 'tvTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.dj, "field 'container'", RelativeLayout.class);
        target.tvScan = Utils.findRequiredViewAsType(source, R.id.y7, "field 'tvScan'", TextView.class);
        target.tvClean = Utils.findRequiredViewAsType(source, R.id.vi, "field 'tvClean'", TextView.class);
        target.tvGarbageSize = Utils.findRequiredViewAsType(source, R.id.wk, "field 'tvGarbageSize'", TextView.class);
        target.tvSizeUnit = Utils.findRequiredViewAsType(source, R.id.ye, "field 'tvSizeUnit'", TextView.class);
        // Typed lookups use the class given here. Changing a widget in the layout, for example
        // this LottieAnimationView, needs the matching class changed here and in the fragment's
        // field.
        target.lottieCollectGarbage = Utils.findRequiredViewAsType(source, R.id.m3, "field 'lottieCollectGarbage'", LottieAnimationView.class);
        target.rlBanner = Utils.findRequiredViewAsType(source, R.id.p5, "field 'rlBanner'", RelativeLayout.class);
        target.rlBottom = Utils.findRequiredViewAsType(source, R.id.p_, "field 'rlBottom'", RelativeLayout.class);
        target.ivBin = Utils.findRequiredViewAsType(source, R.id.ik, "field 'ivBin'", ImageView.class);
        target.rlHelp = Utils.findRequiredViewAsType(source, R.id.pp, "field 'rlHelp'", RelativeLayout.class);
        target.tvCleanTips = Utils.findRequiredViewAsType(source, R.id.vo, "field 'tvCleanTips'", TextView.class);
        target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
        target.imgClose2 = Utils.findRequiredViewAsType(source, R.id.hf, "field 'imgClose2'", ImageView.class);
        // Same pattern as the back view. The field names, including promissionOpen, must match the
        // fields in DeepCleanFragment exactly.
        view = Utils.findRequiredView(source, R.id.op, "field 'promissionOpen' and method 'onClick'");
        // Cast to TextView, unlike the back view's ImageView, so the layout must declare R.id.op
        // as a TextView or a subclass.
        target.promissionOpen = Utils.castView(view, R.id.op, "field 'promissionOpen'", TextView.class);
        permissionOpenView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.rlTitleTop = Utils.findRequiredViewAsType(source, R.id.qk, "field 'rlTitleTop'", RelativeLayout.class);
        target.tvReadAndWrite = Utils.findRequiredViewAsType(source, R.id.xq, "field 'tvReadAndWrite'", TextView.class);
        target.tvUseSituation = Utils.findRequiredViewAsType(source, R.id.z2, "field 'tvUseSituation'", TextView.class);
        target.ivCleanDone = Utils.findRequiredViewAsType(source, R.id.iq, "field 'ivCleanDone'", ImageView.class);
        target.tvCleanA = Utils.findRequiredViewAsType(source, R.id.vj, "field 'tvCleanA'", TextView.class);
        target.tvCleanB = Utils.findRequiredViewAsType(source, R.id.vk, "field 'tvCleanB'", TextView.class);
        target.tvCleanedTips = Utils.findRequiredViewAsType(source, R.id.vn, "field 'tvCleanedTips'", TextView.class);
        target.flAdContainer = Utils.findRequiredViewAsType(source, R.id.g0, "field 'flAdContainer'", FrameLayout.class);
        target.imgKey = Utils.findRequiredViewAsType(source, R.id.hg, "field 'imgKey'", ImageView.class);
        target.tvNeedPromission = Utils.findRequiredViewAsType(source, R.id.x4, "field 'tvNeedPromission'", TextView.class);
        target.linearMore = Utils.findRequiredViewAsType(source, R.id.l_, "field 'linearMore'", LinearLayout.class);
        target.turnDownTemperature = Utils.findRequiredViewAsType(source, R.id.uo, "field 'turnDownTemperature'", TextView.class);
        target.phoneAccelerate = Utils.findRequiredViewAsType(source, R.id.o_, "field 'phoneAccelerate'", TextView.class);
        target.phoneSoftware = Utils.findRequiredViewAsType(source, R.id.oa, "field 'phoneSoftware'", TextView.class);
        target.cleanProgress = Utils.findRequiredViewAsType(source, R.id.d7, "field 'cleanProgress'", ProgressBar.class);
        target.mTvRecommendClean = Utils.findRequiredViewAsType(source, R.id.xr, "field 'mTvRecommendClean'", TextView.class);
    }

    /**
     * Called when the fragment's view is torn down. After it returns, every bound field on the
     * fragment is null, so fragment code that runs later must not touch them.
     */
    @Override
    @CallSuper
    public void unbind() {
        // The local copy lets the fields be cleared through it after this.target is already null.
        DeepCleanFragment target = this.target;
        // A second unbind throws. target is cleared first so later calls see null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here. A field added above needs a
        // matching line here, or the fragment keeps a reference to that view.
        target.statusBarView = null;
        target.ivBack = null;
        target.tvTitle = null;
        target.container = null;
        target.tvScan = null;
        target.tvClean = null;
        target.tvGarbageSize = null;
        target.tvSizeUnit = null;
        target.lottieCollectGarbage = null;
        target.rlBanner = null;
        target.rlBottom = null;
        target.ivBin = null;
        target.rlHelp = null;
        target.tvCleanTips = null;
        target.rlPermissionLayout = null;
        target.imgClose2 = null;
        target.promissionOpen = null;
        target.rlTitleTop = null;
        target.tvReadAndWrite = null;
        target.tvUseSituation = null;
        target.ivCleanDone = null;
        target.tvCleanA = null;
        target.tvCleanB = null;
        target.tvCleanedTips = null;
        target.flAdContainer = null;
        target.imgKey = null;
        target.tvNeedPromission = null;
        target.linearMore = null;
        target.turnDownTemperature = null;
        target.phoneAccelerate = null;
        target.phoneSoftware = null;
        target.cleanProgress = null;
        target.mTvRecommendClean = null;

        // Only the two clickable views are kept. Clearing their listeners stops them from calling
        // onClick on the fragment after unbind.
        backView.setOnClickListener(null);
        // Dropping the views here lets the layout be collected even while this binder object is
        // still referenced.
        backView = null;
        permissionOpenView.setOnClickListener(null);
        permissionOpenView = null;
    }
}
