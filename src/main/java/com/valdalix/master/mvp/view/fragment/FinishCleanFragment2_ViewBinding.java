/*
 * Connects the views of FinishCleanFragment2's layout to its fields with ButterKnife and routes
 * taps on three of them to its onBackClicked handler. The constructor must run on the UI thread
 * with the inflated layout as source, and unbind undoes every field assignment and listener and
 * may be called only once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class FinishCleanFragment2_ViewBinding implements Unbinder {
  /**
   * Held until unbind, which uses its nullness to detect a second call.
   */
  public FinishCleanFragment2 target;

  /**
   * The three views that carry click listeners are kept so unbind can detach them.
   */
  public View deepCleanView;

  public View finishDescSmallView;

  public View backView;

  @UiThread
  public FinishCleanFragment2_ViewBinding(final FinishCleanFragment2 target, View source) {
    this.target = target;

    View view;
    // Each lookup finds the view by id in source, checks it is of the named type and fails with
    // the quoted description if the id is absent.
    target.svContent = Utils.findRequiredViewAsType(source, R.id.sv_content, "field 'svContent'", NestedScrollView.class);
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.ad_container_view1, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.ad_container_view2, "field 'mAdContainerView2'", FrameLayout.class);
    target.rvNews = Utils.findRequiredViewAsType(source, R.id.rv_news, "field 'rvNews'", RecyclerView.class);
    target.ivCleanDone = Utils.findRequiredViewAsType(source, R.id.iv_clean_done, "field 'ivCleanDone'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.rlBanner = Utils.findRequiredViewAsType(source, R.id.rl_banner, "field 'rlBanner'", RelativeLayout.class);
    target.deepCleanLayout = Utils.findRequiredViewAsType(source, R.id.deep_clean_layout, "field 'deepCleanLayout'", RelativeLayout.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    // This view is looked up once and then cast, so the same instance becomes tvDeepClean and also
    // gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_deep_clean, "field 'tvDeepClean' and method 'onBackClicked'");
    target.tvDeepClean = Utils.castView(view, R.id.tv_deep_clean, "field 'tvDeepClean'", TextView.class);
    deepCleanView = view;
    // The debouncing listener drops further clicks until the current one has been handled, so a
    // quick double tap calls onBackClicked once. The anonymous listener keeps the fragment
    // referenced through target.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    target.ivBgAnim = Utils.findRequiredViewAsType(source, R.id.iv_bg_anim, "field 'ivBgAnim'", ImageView.class);
    target.mRlTitleTop = Utils.findRequiredViewAsType(source, R.id.rl_title_top, "field 'mRlTitleTop'", RelativeLayout.class);
    target.mLottieFinishClean = Utils.findRequiredViewAsType(source, R.id.lottie_finish_clean, "field 'mLottieFinishClean'", LottieAnimationView.class);
    target.mRlResult = Utils.findRequiredViewAsType(source, R.id.rl_result, "field 'mRlResult'", RelativeLayout.class);
    target.mRlResultSmall = Utils.findRequiredViewAsType(source, R.id.rl_result_small, "field 'mRlResultSmall'", RelativeLayout.class);
    target.mTvFinishTitle = Utils.findRequiredViewAsType(source, R.id.tv_finish_title, "field 'mTvFinishTitle'", TextView.class);
    target.mTvFinishDesc = Utils.findRequiredViewAsType(source, R.id.tv_finish_desc, "field 'mTvFinishDesc'", TextView.class);
    target.mTvFinishTitleSmall = Utils.findRequiredViewAsType(source, R.id.tv_finish_title_small, "field 'mTvFinishTitleSmall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_finish_desc_small, "field 'mTvFinishDescSmall' and method 'onBackClicked'");
    target.mTvFinishDescSmall = Utils.castView(view, R.id.tv_finish_desc_small, "field 'mTvFinishDescSmall'", TextView.class);
    finishDescSmallView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
    target.viewBg2 = Utils.findRequiredView(source, R.id.view_bg2, "field 'viewBg2'");
    // iv_back has no field in the fragment; it is looked up only to attach the listener and is
    // stored here so unbind can remove it.
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBackClicked(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment2 target = this.target;
    // Clearing this.target first makes any second call fail here instead of touching the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

    // Removing the listeners drops the references they hold to the fragment, so the views no
    // longer keep it reachable.
    deepCleanView.setOnClickListener(null);
    deepCleanView = null;
    finishDescSmallView.setOnClickListener(null);
    finishDescSmallView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
