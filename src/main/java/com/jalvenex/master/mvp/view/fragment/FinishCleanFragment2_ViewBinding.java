package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

/**
 * Binds FinishCleanFragment2's views from source and sends three views' clicks to onBackClicked.
 * One instance serves one target and can be unbound only once.
 */
public class FinishCleanFragment2_ViewBinding implements Unbinder {
  public FinishCleanFragment2 target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners.
   */
  public View deepCleanView;

  public View finishDescSmallView;

  public View backView;

  @UiThread
  public FinishCleanFragment2_ViewBinding(final FinishCleanFragment2 target, View source) {
    this.target = target;

    View view;
    target.svContent = b.b(source, R.id.t0, "field 'svContent'", NestedScrollView.class);
    target.mAdContainerView1 = b.b(source, R.id.g1, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = b.b(source, R.id.g2, "field 'mAdContainerView2'", FrameLayout.class);
    target.rvNews = b.b(source, R.id.qz, "field 'rvNews'", RecyclerView.class);
    target.ivCleanDone = b.b(source, R.id.iq, "field 'ivCleanDone'", ImageView.class);
    target.tvTitle = b.b(source, R.id.yt, "field 'tvTitle'", TextView.class);
    target.rlBanner = b.b(source, R.id.p5, "field 'rlBanner'", RelativeLayout.class);
    target.deepCleanLayout = b.b(source, R.id.ej, "field 'deepCleanLayout'", RelativeLayout.class);
    target.tvContent = b.b(source, R.id.vr, "field 'tvContent'", TextView.class);
    // The deep clean view is both a field on the target and a click source.
    view = b.a(source, R.id.vy, "field 'tvDeepClean' and method 'onBackClicked'");
    target.tvDeepClean = b.a(view, R.id.vy, "field 'tvDeepClean'", TextView.class);
    deepCleanView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onBackClicked(v);
      }
    });
    target.ivBgAnim = b.b(source, R.id.ih, "field 'ivBgAnim'", ImageView.class);
    target.mRlTitleTop = b.b(source, R.id.qk, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mLottieFinishClean = b.b(source, R.id.m7, "field 'mLottieFinishClean'", LottieAnimationView.class);
    target.mRlResult = b.b(source, R.id.qc, "field 'mRlResult'", RelativeLayout.class);
    target.mRlResultSmall = b.b(source, R.id.qd, "field 'mRlResultSmall'", RelativeLayout.class);
    target.mTvFinishTitle = b.b(source, R.id.we, "field 'mTvFinishTitle'", TextView.class);
    target.mTvFinishDesc = b.b(source, R.id.wc, "field 'mTvFinishDesc'", TextView.class);
    target.mTvFinishTitleSmall = b.b(source, R.id.wf, "field 'mTvFinishTitleSmall'", TextView.class);
    // The small description also routes clicks to onBackClicked.
    view = b.a(source, R.id.wd, "field 'mTvFinishDescSmall' and method 'onBackClicked'");
    target.mTvFinishDescSmall = b.a(view, R.id.wd, "field 'mTvFinishDescSmall'", TextView.class);
    finishDescSmallView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onBackClicked(v);
      }
    });
    target.viewBg2 = b.a(source, R.id.zs, "field 'viewBg2'");
    target.lottieShield = b.b(source, R.id.mh, "field 'lottieShield'", LottieAnimationView.class);
    // The back view is not stored on the target. This binding holds the only reference used for
    // unbinding.
    view = b.a(source, R.id.ib, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment2 target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so any later unbind call fails at the check above.
    this.target = null;

    target.svContent = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.rvNews = null;
    target.ivCleanDone = null;
    target.tvTitle = null;
    target.rlBanner = null;
    target.deepCleanLayout = null;
    target.tvContent = null;
    target.tvDeepClean = null;
    target.ivBgAnim = null;
    target.mRlTitleTop = null;
    target.mLottieFinishClean = null;
    target.mRlResult = null;
    target.mRlResultSmall = null;
    target.mTvFinishTitle = null;
    target.mTvFinishDesc = null;
    target.mTvFinishTitleSmall = null;
    target.mTvFinishDescSmall = null;
    target.viewBg2 = null;
    target.lottieShield = null;

    // Each listener captures the target. Removing it drops the view's reference to the fragment.
    deepCleanView.setOnClickListener(null);
    deepCleanView = null;
    finishDescSmallView.setOnClickListener(null);
    finishDescSmallView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
