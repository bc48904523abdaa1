/*
 * Binds CleanAnimationFragment's background layout, animation view and cleaning label, and routes
 * the back button's clicks to onBackClicked. The button is kept in backView so unbind can remove
 * its listener. unbind can run only once, because it nulls target before clearing the fragment's
 * fields.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class CleanAnimationFragment_ViewBinding implements Unbinder {
  public CleanAnimationFragment target;

  public View backView;

  @UiThread
  public CleanAnimationFragment_ViewBinding(final CleanAnimationFragment target, View source) {
    this.target = target;

    View view;
    target.mBgLayout = b.b(source, R.id.kv, "field 'mBgLayout'", ConstraintLayout.class);
    target.mLottieAnimationView = b.b(source, R.id.m3, "field 'mLottieAnimationView'", LottieAnimationView.class);
    target.mTvCleaning = b.b(source, R.id.vo, "field 'mTvCleaning'", TextView.class);
    view = b.a(source, R.id.ib, "method 'onBackClicked'");
    backView = view;
    // The listener's a(View) forwards the clicked view to the fragment.
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CleanAnimationFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mBgLayout = null;
    target.mLottieAnimationView = null;
    target.mTvCleaning = null;

    // Removing the listener releases the fragment, which the anonymous listener holds.
    backView.setOnClickListener(null);
    backView = null;
  }
}
