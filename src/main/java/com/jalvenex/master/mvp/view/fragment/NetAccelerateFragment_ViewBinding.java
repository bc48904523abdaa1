/*
 * Binds the accelerate fragment's views by id into its public fields. Clicks on the continue text
 * (vs) and the back view (ib) are routed to target.onClick. Those two views are also kept in
 * continueView and backView, so unbind can detach their listeners after the target's fields are
 * cleared.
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

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class NetAccelerateFragment_ViewBinding implements Unbinder {
  public NetAccelerateFragment target;

  public View continueView;

  public View backView;

  @UiThread
  public NetAccelerateFragment_ViewBinding(final NetAccelerateFragment target, View source) {
    this.target = target;

    View view;
    target.mRlTitleTop = b.b(source, R.id.qk, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mStatusBarView = b.a(source, R.id.st, "field 'mStatusBarView'");
    target.mLottieSpeed = b.b(source, R.id.ks, "field 'mLottieSpeed'", LottieAnimationView.class);
    target.mTvWifiName = b.b(source, R.id.z9, "field 'mTvWifiName'", TextView.class);
    target.mItemContainer = b.b(source, R.id.lp, "field 'mItemContainer'", LinearLayout.class);
    target.mTvTitle = b.b(source, R.id.yt, "field 'mTvTitle'", TextView.class);
    target.mTvResult = b.b(source, R.id.y0, "field 'mTvResult'", TextView.class);
    // The same vs view becomes both mTvContinue and a click source, and its lookup description
    // names both uses.
    view = b.a(source, R.id.vs, "field 'mTvContinue' and method 'onClick'");
    target.mTvContinue = b.a(view, R.id.vs, "field 'mTvContinue'", TextView.class);
    continueView = view;
    // An anonymous subclass of a whose a(View) forwards the clicked view, so onClick can switch on
    // its id.
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
    // The back view is stored as a plain View in ivBack, with no cast, because only its click and
    // id are used.
    view = b.a(source, R.id.ib, "field 'ivBack' and method 'onClick'");
    target.ivBack = view;
    backView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetAccelerateFragment target = this.target;
    // A second unbind throws here, because the first one set target to null.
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

    // Listeners are cleared last, through the saved views, because the target's view fields have
    // already been nulled.
    continueView.setOnClickListener(null);
    continueView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
