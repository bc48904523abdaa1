/*
 * Binds ConnectedDeviceFragment's title and device list and routes the back button's clicks to
 * OnClick. backView keeps the button so unbind can detach its listener. unbind nulls target first,
 * so a second call throws IllegalStateException.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class ConnectedDeviceFragment_ViewBinding implements Unbinder {
  public ConnectedDeviceFragment target;

  public View backView;

  @UiThread
  public ConnectedDeviceFragment_ViewBinding(final ConnectedDeviceFragment target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = b.b(source, R.id.yt, "field 'mTvTitle'", TextView.class);
    target.mRvDevice = b.b(source, R.id.qx, "field 'mRvDevice'", RecyclerView.class);
    view = b.a(source, R.id.ib, "method 'OnClick'");
    backView = view;
    // The listener's a(View) passes the view on, and OnClick checks its id.
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.OnClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ConnectedDeviceFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mRvDevice = null;

    // Removing the listener frees the fragment that the anonymous listener holds.
    backView.setOnClickListener(null);
    backView = null;
  }
}
