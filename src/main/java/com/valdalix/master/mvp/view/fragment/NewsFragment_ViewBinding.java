/*
 * Finds NewsFragment's channel RecyclerView and news RelativeLayout in the inflated root and
 * stores them in the fragment's public fields, which initViews and loadAd then read.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;

import com.zennora.allround.R;

/**
 * Binds the channel list and the news container by id. unbind clears both fields and throws if
 * called a second time.
 */
public class NewsFragment_ViewBinding implements Unbinder {
  public NewsFragment target;

  @UiThread
  public NewsFragment_ViewBinding(NewsFragment target, View source) {
    this.target = target;

    target.rvType = Utils.findRequiredViewAsType(source, R.id.r0, "field 'rvType'", RecyclerView.class);
    // loadAd removes and adds CpuAdView children in this layout, so it must be set before loadAd
    // first runs.
    target.containerNews = Utils.findRequiredViewAsType(source, R.id.dq, "field 'containerNews'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NewsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these lines, fragment code that reads these views, such as initViews or loadAd, would
    // throw NullPointerException.
    target.rvType = null;
    target.containerNews = null;
  }
}
