package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.zennora.allround.R;

/**
 * Looks up the fragment's views by id and routes their clicks to the fragment. Two separate views,
 * ib and iu, both call onBackClick.
 */
public class AppLockRecommendFragment_ViewBinding implements Unbinder {
    public AppLockRecommendFragment target;

    public View lockUpBtnView;
    public View firstPermissionView;
    public View secondPermissionView;
    public View backView;
    public View secondBackView;

    @UiThread
    public AppLockRecommendFragment_ViewBinding(final AppLockRecommendFragment target, View source) {
        this.target = target;

        View view;
        target.tvRecommendTitle = b.b(source, R.id.xt, "field 'tvRecommendTitle'", TextView.class);
        target.mRvAppList = b.b(source, R.id.qv, "field 'mRvAppList'", RecyclerView.class);
        target.mLoadingView = b.a(source, R.id.ok, "field 'mLoadingView'");
        // This one view is both the mBtnView field and the source of the lock-button click, and it
        // is kept so unbind can detach its listener.
        view = b.a(source, R.id.ci, "field 'mBtnView' and method 'onLockUpBtnClick'");
        target.mBtnView = b.a(view, R.id.ci, "field 'mBtnView'", RippleTextView.class);
        lockUpBtnView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.onLockUpBtnClick();
            }
        });
        target.mScrollView = b.a(source, R.id.sz, "field 'mScrollView'");
        target.mLayoutPermission = b.a(source, R.id.q3, "field 'mLayoutPermission'");
        view = b.a(source, R.id.ck, "field 'mTvPermission1' and method 'onRequestFirstPermissionClick'");
        target.mTvPermission1 = b.a(view, R.id.ck, "field 'mTvPermission1'", TextView.class);
        firstPermissionView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.onRequestFirstPermissionClick();
            }
        });
        view = b.a(source, R.id.cl, "field 'mTvPermission2' and method 'onRequestSecondPermissionClick'");
        target.mTvPermission2 = b.a(view, R.id.cl, "field 'mTvPermission2'", TextView.class);
        secondPermissionView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.onRequestSecondPermissionClick();
            }
        });
        // Both this view and the one bound next call the same onBackClick.
        view = b.a(source, R.id.ib, "method 'onBackClick'");
        backView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.onBackClick();
            }
        });
        view = b.a(source, R.id.iu, "method 'onBackClick'");
        secondBackView = view;
        view.setOnClickListener(new a() {
            @Override
            public void a(View p0) {
                target.onBackClick();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        AppLockRecommendFragment target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so the binding no longer refers to the fragment.
        this.target = null;

        // Nulling the fields makes later calls to updatePermissionViews stop at their null check.
        // setPermissionLayoutVisible and d() do not check, so they must not run after this.
        target.tvRecommendTitle = null;
        target.mRvAppList = null;
        target.mLoadingView = null;
        target.mBtnView = null;
        target.mScrollView = null;
        target.mLayoutPermission = null;
        target.mTvPermission1 = null;
        target.mTvPermission2 = null;

        // Listeners are removed so the views no longer call into the fragment.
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
