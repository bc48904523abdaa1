/*
 * Injects the name TextView and icon ImageView into a WifiListViewHolder by looking them up by id
 * in the source view and casting them to the expected types. unbind nulls both fields and can run
 * only once.
 */
package com.jalvenex.master.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class WifiListViewHolder_ViewBinding implements Unbinder {
    public WifiListViewHolder target;

    @UiThread
    public WifiListViewHolder_ViewBinding(WifiListViewHolder target, View source) {
        this.target = target;

        target.mTvName = b.b(source, R.id.x2, "field 'mTvName'", TextView.class);
        target.mIvIcon = b.b(source, R.id.j_, "field 'mIvIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WifiListViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // This is cleared before the fields are nulled, so a repeated call throws instead of
        // unbinding twice.
        this.target = null;

        target.mTvName = null;
        target.mIvIcon = null;
    }
}
