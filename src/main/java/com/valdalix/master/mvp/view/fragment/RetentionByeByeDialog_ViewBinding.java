/*
 * Connects RetentionByeByeDialog to its inflated layout. The constructor looks up the required
 * LottieAnimationView by id and stores it in lavAnim, and fails if the view is missing or has
 * another type. unbind clears that field and this binding's target, so a second unbind throws
 * IllegalStateException.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class RetentionByeByeDialog_ViewBinding implements Unbinder {
  public RetentionByeByeDialog target;

  @UiThread
  public RetentionByeByeDialog_ViewBinding(RetentionByeByeDialog target, View source) {
    this.target = target;

    target.lavAnim = Utils.findRequiredViewAsType(source, R.id.kt, "field 'lavAnim'", LottieAnimationView.class);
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
