/*
 * Binds views from the fragment's inflated layout onto fields of the WifiHomeFragment target and
 * wires one button's click to target.oneKeySpeed(). The constructor looks up each view by id, and
 * ButterKnife's required lookups throw if an id is absent. unbind() drops those references and the
 * listener, and a second call throws.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdalix.master.R;

public class WifiHomeFragment_ViewBinding implements Unbinder {
  private WifiHomeFragment target;

  /**
   * Kept only so unbind() can detach the click listener, since the target has no field for this
   * button.
   */
  private View oneKeySpeedView;

  @UiThread
  public WifiHomeFragment_ViewBinding(final WifiHomeFragment target, View source) {
    this.target = target;

    View view;
    target.mRvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'mRvWifi'", RecyclerView.class);
    target.mRlBottom = Utils.findRequiredViewAsType(source, R.id.rl_bottom, "field 'mRlBottom'", RelativeLayout.class);
    target.tvStatus = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tvStatus'", TextView.class);
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.llTopContainer = Utils.findRequiredViewAsType(source, R.id.llTopContainer, "field 'llTopContainer'", ViewGroup.class);
    target.ivSetting = Utils.findRequiredView(source, R.id.ivSetting, "field 'ivSetting'");
    view = Utils.findRequiredView(source, R.id.btn_one_key_speed, "method 'oneKeySpeed'");
    oneKeySpeedView = view;
    // The debouncing listener drops taps that arrive before the previous click has been handled,
    // so rapid taps trigger oneKeySpeed() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.oneKeySpeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHomeFragment target = this.target;
    // Clearing target before the fields makes any second unbind() fail here instead of running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvWifi = null;
    target.mRlBottom = null;
    target.tvStatus = null;
    target.tvWifiName = null;
    target.llTopContainer = null;
    target.ivSetting = null;

    // The listener holds the target, so removing it lets the fragment be released.
    oneKeySpeedView.setOnClickListener(null);
    oneKeySpeedView = null;
  }
}
