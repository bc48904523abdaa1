/*
 * Fills AntivirusFragment's public view fields from the inflated layout and nulls them again on
 * unbind; the fragment's animation callbacks check these fields for null before using them.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.zennora.allround.R;

public class AntivirusFragment_ViewBinding implements Unbinder {
  public AntivirusFragment target;

  @UiThread
  public AntivirusFragment_ViewBinding(AntivirusFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has a different type,
    // and the quoted field name goes into that message.
    target.tvVirusNum = Utils.findRequiredViewAsType(source, R.id.uw, "field 'tvVirusNum'", TextView.class);
    target.tvProgress = Utils.findRequiredViewAsType(source, R.id.ut, "field 'tvProgress'", TextView.class);
    target.tvScanningTips = Utils.findRequiredViewAsType(source, R.id.uv, "field 'tvScanningTips'", TextView.class);
    target.tvScanResult = Utils.findRequiredViewAsType(source, R.id.uu, "field 'tvScanResult'", TextView.class);
    target.ivVirusAlert = Utils.findRequiredViewAsType(source, R.id.i1, "field 'ivVirusAlert'", ImageView.class);
    target.ctlContainer = Utils.findRequiredViewAsType(source, R.id.e4, "field 'ctlContainer'", ViewGroup.class);
    target.lavAnim = Utils.findRequiredViewAsType(source, R.id.kt, "field 'lavAnim'", LottieAnimationView.class);
    // The back button is fetched as a plain View, since the fragment only sets a click listener on
    // it.
    target.ivAntivirusBack = Utils.findRequiredView(source, R.id.hy, "field 'ivAntivirusBack'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AntivirusFragment target = this.target;
    // The target is cleared before the fields, so a second unbind throws here rather than running
    // twice.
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
