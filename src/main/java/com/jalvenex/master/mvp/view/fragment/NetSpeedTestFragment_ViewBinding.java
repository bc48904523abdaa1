package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

/**
 * Fills NetSpeedTestFragment's views by id. No click listeners are set here, so unbind only has to
 * null the fields.
 */
public class NetSpeedTestFragment_ViewBinding implements Unbinder {
  public NetSpeedTestFragment target;

  /**
   * Runs on the UI thread with the inflated root as source. Each field below is matched to exactly
   * one view id.
   */
  @UiThread
  public NetSpeedTestFragment_ViewBinding(NetSpeedTestFragment target, View source) {
    this.target = target;

    target.mTvTitle = b.b(source, R.id.yt, "field 'mTvTitle'", TextView.class);
    target.mTvNetDelay = b.b(source, R.id.x5, "field 'mTvNetDelay'", TextView.class);
    target.mTvDownLoadSpeed = b.b(source, R.id.w_, "field 'mTvDownLoadSpeed'", TextView.class);
    target.mTvUploadSpeed = b.b(source, R.id.z0, "field 'mTvUploadSpeed'", TextView.class);
    target.mTvTestSpeed = b.b(source, R.id.yr, "field 'mTvTestSpeed'", TextView.class);
    target.mIvBgNeedle = b.b(source, R.id.ij, "field 'mIvBgNeedle'", ImageView.class);
    target.mTvSpeedShow1 = b.b(source, R.id.yf, "field 'mTvSpeedShow1'", TextView.class);
    target.mTvSpeedShow2 = b.b(source, R.id.yg, "field 'mTvSpeedShow2'", TextView.class);
    target.mTvStatusProgress = b.b(source, R.id.yj, "field 'mTvStatusProgress'", TextView.class);
    target.mSpeedProgressBar = b.b(source, R.id.o9, "field 'mSpeedProgressBar'", ProgressBar.class);
    target.mLottieNetDelay = b.b(source, R.id.ma, "field 'mLottieNetDelay'", LottieAnimationView.class);
    target.mLottieDownloadSpeed = b.b(source, R.id.m6, "field 'mLottieDownloadSpeed'", LottieAnimationView.class);
    target.mLottieUploadSpeed = b.b(source, R.id.mq, "field 'mLottieUploadSpeed'", LottieAnimationView.class);
  }

  /**
   * target is cleared first, so a second unbind throws IllegalStateException instead of running
   * again. Every field set in the constructor is nulled here, so keep the two lists in step when
   * adding a view.
   */
  @Override
  @CallSuper
  public void unbind() {
    NetSpeedTestFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvNetDelay = null;
    target.mTvDownLoadSpeed = null;
    target.mTvUploadSpeed = null;
    target.mTvTestSpeed = null;
    target.mIvBgNeedle = null;
    target.mTvSpeedShow1 = null;
    target.mTvSpeedShow2 = null;
    target.mTvStatusProgress = null;
    target.mSpeedProgressBar = null;
    target.mLottieNetDelay = null;
    target.mLottieDownloadSpeed = null;
    target.mLottieUploadSpeed = null;
  }
}
