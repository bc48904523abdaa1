/*
 * Binds the password fragment's three views by id and sends the ib view's clicks to onBackClick
 * through a debouncing listener. unbind undoes both and may run only once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.wangnan.library.GestureLockView;
import com.zennora.allround.R;

/**
 * Binds the title, description and gesture view, and routes the ib view's clicks to onBackClick.
 */
public class AppLockSetPasswordFragment_ViewBinding implements Unbinder {
    /**
     * Kept only for unbind, which sets it to null; that null is how a second unbind is detected.
     */
    public AppLockSetPasswordFragment target;

    public View backView;

    @UiThread
    public AppLockSetPasswordFragment_ViewBinding(final AppLockSetPasswordFragment target, View source) {
        this.target = target;

        View view;
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.xc, "field 'mTvTitle'", TextView.class);
        target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.xb, "field 'mTvDesc'", TextView.class);
        target.mLockView = Utils.findRequiredViewAsType(source, R.id.ly, "field 'mLockView'", GestureLockView.class);
        // ib is bound only for its click, so the fragment gets no field for it.
        view = Utils.findRequiredView(source, R.id.ib, "method 'onBackClick'");
        backView = view;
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
        AppLockSetPasswordFragment target = this.target;
        // A second unbind throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Once these are nulled, the gesture listener's onComplete would reach a null mLockView,
        // so it must not fire after unbind.
        target.mTvTitle = null;
        target.mTvDesc = null;
        target.mLockView = null;

        // The listener is removed so the back view no longer calls into the fragment.
        backView.setOnClickListener(null);
        backView = null;
    }
}
