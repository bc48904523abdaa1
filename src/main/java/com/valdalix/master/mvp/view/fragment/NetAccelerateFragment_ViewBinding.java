/*
 * Binds the network speed-up fragment's views and its two click targets, and releases them again.
 * The constructor looks up each id in the source view and casts it to the field's type. It routes
 * taps on the continue text and the back icon to the fragment's onClick, which tells them apart by
 * id. unbind may run only once: it clears the stored fragment, nulls all nine fields and detaches
 * both listeners.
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

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.R;

public class NetAccelerateFragment_ViewBinding implements Unbinder {
  private NetAccelerateFragment target;

  /**
   * Kept only so unbind can remove the click listeners attached here.
   */
  private View tvContinueView;
  private View ivBackView;

  @UiThread
  public NetAccelerateFragment_ViewBinding(final NetAccelerateFragment target, View source) {
    this.target = target;

    // A missing id throws at once with the quoted field name, so the layout must contain every
    // bound id.
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mStatusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'mStatusBarView'");
    target.mLottieSpeed = Utils.findRequiredViewAsType(source, R.id.lav, "field 'mLottieSpeed'", LottieAnimationView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'mTvWifiName'", TextView.class);
    target.mItemContainer = Utils.findRequiredViewAsType(source, R.id.ll_item_container, "field 'mItemContainer'", LinearLayout.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvResult = Utils.findRequiredViewAsType(source, R.id.tv_result, "field 'mTvResult'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.tv_continue, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = Utils.castView(view, R.id.tv_continue, "field 'mTvContinue'", TextView.class);
    tvContinueView = view;
    // Debounced, so a quick double tap reaches onClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    // No cast is needed because ivBack is a plain View field.
    view = Utils.findRequiredView(source, R.id.iv_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = view;
    ivBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetAccelerateFragment target = this.target;
    // Clearing target first makes any second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRlTitleTop = null;
    target.mStatusBarView = null;
    target.mLottieSpeed = null;
    target.mTvWifiName = null;
    target.mItemContainer = null;
    target.mTvTitle = null;
    target.mTvResult = null;
    target.mTvContinue = null;
    target.ivBack = null;

    // Detaching the listeners stops these views from keeping the fragment reachable through them.
    tvContinueView.setOnClickListener(null);
    tvContinueView = null;
    ivBackView.setOnClickListener(null);
    ivBackView = null;
  }
}
