/*
 * Butter Knife binding for NetSpeedTestFragment. The constructor looks up twelve views in source
 * by id and assigns them to the fragment's fields, and unbind sets the same twelve fields back to
 * null. No click listeners are attached, so unbind needs nothing beyond the target reference. The
 * fragment must not touch these fields before binding or after unbinding.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class NetSpeedTestFragment_ViewBinding implements Unbinder {
  public NetSpeedTestFragment target;

  @UiThread
  public NetSpeedTestFragment_ViewBinding(NetSpeedTestFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is missing from source or the
    // view has a different type. The quoted field description goes into that message.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.yt, "field 'mTvTitle'", TextView.class);
    target.mTvNetDelay = Utils.findRequiredViewAsType(source, R.id.x5, "field 'mTvNetDelay'", TextView.class);
    target.mTvDownLoadSpeed = Utils.findRequiredViewAsType(source, R.id.w_, "field 'mTvDownLoadSpeed'", TextView.class);
    target.mTvUploadSpeed = Utils.findRequiredViewAsType(source, R.id.z0, "field 'mTvUploadSpeed'", TextView.class);
    target.mTvTestSpeed = Utils.findRequiredViewAsType(source, R.id.yr, "field 'mTvTestSpeed'", TextView.class);
    // The only ImageView; every other binding here is a TextView or a LottieAnimationView.
    target.mIvBgNeedle = Utils.findRequiredViewAsType(source, R.id.ij, "field 'mIvBgNeedle'", ImageView.class);
    target.mTvSpeedShow1 = Utils.findRequiredViewAsType(source, R.id.yf, "field 'mTvSpeedShow1'", TextView.class);
    target.mTvSpeedShow2 = Utils.findRequiredViewAsType(source, R.id.yg, "field 'mTvSpeedShow2'", TextView.class);
    target.mTvStatusProgress = Utils.findRequiredViewAsType(source, R.id.yj, "field 'mTvStatusProgress'", TextView.class);
    target.mLottieNetDelay = Utils.findRequiredViewAsType(source, R.id.ma, "field 'mLottieNetDelay'", LottieAnimationView.class);
    target.mLottieDownloadSpeed = Utils.findRequiredViewAsType(source, R.id.m6, "field 'mLottieDownloadSpeed'", LottieAnimationView.class);
    target.mLottieUploadSpeed = Utils.findRequiredViewAsType(source, R.id.mq, "field 'mLottieUploadSpeed'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NetSpeedTestFragment target = this.target;
    // this.target acts as the bound flag: it is non-null only between construction and the first
    // unbind, so a second call fails here.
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
    target.mLottieNetDelay = null;
    target.mLottieDownloadSpeed = null;
    target.mLottieUploadSpeed = null;
  }
}
