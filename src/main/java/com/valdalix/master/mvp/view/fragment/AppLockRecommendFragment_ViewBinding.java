/*
 * Connects AppLockRecommendFragment to its inflated layout: the constructor looks up each required
 * view by id, stores it in the fragment's fields and attaches debounced click listeners that call
 * the fragment's handlers. Two separate views both route to onBackClick. unbind reverses this by
 * nulling the fragment's view fields and detaching every listener, and may be called only once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.zennora.allround.R;

public class AppLockRecommendFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind, which is how a second call is detected.
     */
    public AppLockRecommendFragment target;

    /**
     * Views holding click listeners are kept here so unbind can detach them; the two back views
     * have no matching fragment field.
     */
    public View lockUpBtnView;
    public View firstPermissionView;
    public View secondPermissionView;
    public View backView;
    public View secondBackView;

    @UiThread
    public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with an exception naming the field when the id is missing from
        // the layout, and castView fails when the view has another type.
        target.tvRecommendTitle = Utils.findRequiredViewAsType(source, R.id.xt, "field 'tvRecommendTitle'", TextView.class);
        target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.qv, "field 'mRvAppList'", RecyclerView.class);
        target.mLoadingView = Utils.findRequiredView(source, R.id.ok, "field 'mLoadingView'");
        view = Utils.findRequiredView(source, R.id.ci, "field 'mBtnView' and method 'onLockUpBtnClick'");
        target.mBtnView = Utils.castView(view, R.id.ci, "field 'mBtnView'", RippleTextView.class);
        lockUpBtnView = view;
        // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so a
        // double tap does not run onLockUpBtnClick twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onLockUpBtnClick();
            }
        });
        target.mScrollView = Utils.findRequiredView(source, R.id.sz, "field 'mScrollView'");
        target.mLayoutPermission = Utils.findRequiredView(source, R.id.q3, "field 'mLayoutPermission'");
        view = Utils.findRequiredView(source, R.id.ck, "field 'mTvPermission1' and method 'onRequestFirstPermissionClick'");
        target.mTvPermission1 = Utils.castView(view, R.id.ck, "field 'mTvPermission1'", TextView.class);
        firstPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRequestFirstPermissionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.cl, "field 'mTvPermission2' and method 'onRequestSecondPermissionClick'");
        target.mTvPermission2 = Utils.castView(view, R.id.cl, "field 'mTvPermission2'", TextView.class);
        secondPermissionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onRequestSecondPermissionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.ib, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.iu, "method 'onBackClick'");
        secondBackView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBackClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AppLockRecommendFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the rest so any further unbind call hits the exception above.
        this.target = null;

        // With these fields null, the fragment's updatePermissionViews returns early if a delayed
        // refresh arrives after unbinding.
        target.tvRecommendTitle = null;
        target.mRvAppList = null;
        target.mLoadingView = null;
        target.mBtnView = null;
        target.mScrollView = null;
        target.mLayoutPermission = null;
        target.mTvPermission1 = null;
        target.mTvPermission2 = null;

        // Removing each listener drops its reference to the fragment, which it reached through
        // target.
        lockUpBtnView.setOnClickListener(null);
        lockUpBtnView = null;
        firstPermissionView.setOnClickListener(null);
        firstPermissionView = null;
        secondPermissionView.setOnClickListener(null);
        secondPermissionView = null;
        backView.setOnClickListener(null);
        backView = null;
        secondBackView.setOnClickListener(null);
        secondBackView = null;
    }
}
