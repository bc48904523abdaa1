package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class AntivirusFragment_ViewBinding implements Unbinder {
  public AntivirusFragment target;

  @UiThread
  public AntivirusFragment_ViewBinding(AntivirusFragment target, View source) {
    this.target = target;

    target.tvVirusNum = b.b(source, R.id.uw, "field 'tvVirusNum'", TextView.class);
    target.tvProgress = b.b(source, R.id.ut, "field 'tvProgress'", TextView.class);
    target.tvScanningTips = b.b(source, R.id.uv, "field 'tvScanningTips'", TextView.class);
    target.tvScanResult = b.b(source, R.id.uu, "field 'tvScanResult'", TextView.class);
    target.ivVirusAlert = b.b(source, R.id.i1, "field 'ivVirusAlert'", ImageView.class);
    target.ctlContainer = b.b(source, R.id.e4, "field 'ctlContainer'", ViewGroup.class);
    target.lavAnim = b.b(source, R.id.kt, "field 'lavAnim'", LottieAnimationView.class);
    target.ivAntivirusBack = b.a(source, R.id.hy, "field 'ivAntivirusBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AntivirusFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvVirusNum = null;
    target.tvProgress = null;
    target.tvScanningTips = null;
    target.tvScanResult = null;
    target.ivVirusAlert = null;
    target.ctlContainer = null;
    target.lavAnim = null;
    target.ivAntivirusBack = null;
  }
}
