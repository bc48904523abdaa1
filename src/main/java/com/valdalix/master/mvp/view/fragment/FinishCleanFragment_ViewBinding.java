/*
 * Binds FinishCleanFragment's views from a root view and clears them on unbind. The constructor
 * looks up each required view by id, casts it to the expected type and stores it on the fragment.
 * The close view also gets a debounced listener that calls onViewClicked. unbind nulls the target,
 * then each field, then detaches the listener, so it needs a prior constructor call and may run
 * once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

/**
 * Binds ten views of FinishCleanFragment. Only ivClose gets a listener, which calls onViewClicked
 * and moves on to the result fragment.
 */
public class FinishCleanFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind. Null marks the bindings as cleared.
   */
  public FinishCleanFragment target;

  /**
   * Kept so unbind can remove the close listener.
   */
  public View closeView;

  @UiThread
  public FinishCleanFragment_ViewBinding(final FinishCleanFragment target, View source) {
    this.target = target;

    View view;
    // One plain View lookup serves as both the field, after the cast, and the listener host. A
    // missing id or a wrong type throws during binding.
    view = Utils.findRequiredView(source, R.id.ir, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.ir, "field 'ivClose'", ImageView.class);
    closeView = view;
    // The debouncing listener ignores rapid repeat clicks, so one tap moves on to the result
    // fragment only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    // The remaining nine views are fields only, with no listeners, so unbind has nothing to detach
    // for them.
    target.tvFinishCleanDesc = Utils.findRequiredViewAsType(source, R.id.wb, "field 'tvFinishCleanDesc'", TextView.class);
    target.mAdContainerView1 = Utils.findRequiredViewAsType(source, R.id.g1, "field 'mAdContainerView1'", FrameLayout.class);
    target.mAdContainerView2 = Utils.findRequiredViewAsType(source, R.id.g2, "field 'mAdContainerView2'", FrameLayout.class);
    target.ivStar1 = Utils.findRequiredViewAsType(source, R.id.k2, "field 'ivStar1'", ImageView.class);
    target.ivStar2 = Utils.findRequiredViewAsType(source, R.id.k3, "field 'ivStar2'", ImageView.class);
    target.ivStar3 = Utils.findRequiredViewAsType(source, R.id.k4, "field 'ivStar3'", ImageView.class);
    target.ivBg3 = Utils.findRequiredViewAsType(source, R.id.ig, "field 'ivBg3'", ImageView.class);
    target.ivBg2 = Utils.findRequiredViewAsType(source, R.id.iv_bg2, "field 'ivBg2'", ImageView.class);
    target.ivBg1 = Utils.findRequiredViewAsType(source, R.id.ie, "field 'ivBg1'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FinishCleanFragment target = this.target;
    // Unbinding twice throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Fragment code that runs after this sees null view fields. onAdShown checks for that.
    target.ivClose = null;
    target.tvFinishCleanDesc = null;
    target.mAdContainerView1 = null;
    target.mAdContainerView2 = null;
    target.ivStar1 = null;
    target.ivStar2 = null;
    target.ivStar3 = null;
    target.ivBg3 = null;
    target.ivBg2 = null;
    target.ivBg1 = null;

    // The listener captures the fragment. Detaching it lets the view stop referencing it.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
