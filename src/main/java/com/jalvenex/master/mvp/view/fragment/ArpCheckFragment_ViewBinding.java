/*
 * Binds ArpCheckFragment's views from the inflated layout into its public fields and clears them
 * again in unbind. The constructor fills all five fields from the source view. unbind can run only
 * once: it nulls target first, so a second call throws IllegalStateException. Afterwards rvDev is
 * null, which the fragment's posted scroll checks.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class ArpCheckFragment_ViewBinding implements Unbinder {
  public ArpCheckFragment target;

  @UiThread
  public ArpCheckFragment_ViewBinding(ArpCheckFragment target, View source) {
    this.target = target;

    target.tvDevNumber = b.b(source, R.id.w9, "field 'tvDevNumber'", TextView.class);
    target.rvDev = b.b(source, R.id.qw, "field 'rvDev'", RecyclerView.class);
    target.mLottie = b.b(source, R.id.lz, "field 'mLottie'", LottieAnimationView.class);
    target.mTvTitle = b.b(source, R.id.yt, "field 'mTvTitle'", TextView.class);
    // Bound as a plain View with no cast, since only its visibility is changed.
    target.mIncludeWifiCloseView = b.a(source, R.id.hn, "field 'mIncludeWifiCloseView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    ArpCheckFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevNumber = null;
    target.rvDev = null;
    target.mLottie = null;
    target.mTvTitle = null;
    target.mIncludeWifiCloseView = null;
  }
}
