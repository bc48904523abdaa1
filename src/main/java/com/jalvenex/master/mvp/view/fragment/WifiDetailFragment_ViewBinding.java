/*
 * Wires WifiDetailFragment's views from its inflated layout: the constructor looks each view up in
 * source by id, stores it in the matching public field and sends clicks on the main button and on
 * the back view to target.onClick. unbind clears those fields and listeners; it works once, and a
 * second call throws IllegalStateException because target is already null.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class WifiDetailFragment_ViewBinding implements Unbinder {
  public WifiDetailFragment target;

  /**
   * The clicked views are kept so unbind can remove their listeners.
   */
  public View buttonView;

  public View backView;

  @UiThread
  public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = b.b(source, R.id.lk, "field \'mLlContainer\'", LinearLayout.class);
    // The same id is fetched twice: once from source for the listener, and once from that view
    // with TextView.class for the mTvButton field.
    view = b.a(source, R.id.va, "field \'mTvButton\' and method \'onClick\'");
    target.mTvButton = b.a(view, R.id.va, "field \'mTvButton\'", TextView.class);
    buttonView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    target.mRlTitleTop = b.b(source, R.id.qk, "field \'mRlTitleTop\'", RelativeLayout.class);
    target.mStatusBarView = b.a(source, R.id.st, "field \'mStatusBarView\'");
    target.mTvTitle = b.b(source, R.id.yt, "field \'mTvTitle\'", TextView.class);
    view = b.a(source, R.id.ib, "method \'onClick\'");
    backView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any further unbind call fail on the check above instead of
    // nulling the fields again.
    this.target = null;

    target.mLlContainer = null;
    target.mTvButton = null;
    target.mRlTitleTop = null;
    target.mStatusBarView = null;
    target.mTvTitle = null;

    buttonView.setOnClickListener(null);
    buttonView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
