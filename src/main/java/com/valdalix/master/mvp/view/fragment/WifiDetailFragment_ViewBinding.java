/*
 * Butter Knife binding for WifiDetailFragment. The constructor looks up each required view in the
 * inflated layout, assigns it to the matching fragment field, and routes taps on the action button
 * and the back icon to onClick. unbind reverses all of this.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdalix.master.R;

public class WifiDetailFragment_ViewBinding implements Unbinder {
  private WifiDetailFragment target;

  /**
   * Kept so that unbind can remove the click listener.
   */
  private View viewTvButton;

  private View viewIvBack;

  @UiThread
  public WifiDetailFragment_ViewBinding(final WifiDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    // findRequiredView fails, naming the given field and method, when the id is missing from the
    // layout.
    view = Utils.findRequiredView(source, R.id.tv_button, "field 'mTvButton' and method 'onClick'");
    target.mTvButton = Utils.castView(view, R.id.tv_button, "field 'mTvButton'", TextView.class);
    viewTvButton = view;
    // DebouncingOnClickListener drops a tap that arrives while the previous one is still being
    // handled, which limits double taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onClick'");
    viewIvBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiDetailFragment target = this.target;
    // A second call to unbind throws instead of clearing the bindings twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mLlContainer = null;
    target.mTvButton = null;
    target.mRlTitleTop = null;
    target.mStatusBarView = null;
    target.mTvTitle = null;

    // Removing the listeners stops the views from keeping the fragment reachable through target.
    viewTvButton.setOnClickListener(null);
    viewTvButton = null;
    viewIvBack.setOnClickListener(null);
    viewIvBack = null;
  }
}
