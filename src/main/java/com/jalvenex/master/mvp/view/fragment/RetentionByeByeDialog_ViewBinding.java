package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class RetentionByeByeDialog_ViewBinding implements Unbinder {
  public RetentionByeByeDialog target;

  @UiThread
  public RetentionByeByeDialog_ViewBinding(RetentionByeByeDialog target, View source) {
    this.target = target;

    target.lavAnim = b.b(source, R.id.kt, "field 'lavAnim'", LottieAnimationView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RetentionByeByeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.lavAnim = null;
  }
}
