/*
 * Connects a NetWorkStatusTopView to its child views: the constructor fills the view fields by id
 * and routes clicks on the settings icon and Wi-Fi area to target.onClick, and unbind reverses
 * both.
 */
package com.valdalix.master.widget;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.allround.R;

public class NetWorkStatusTopView_ViewBinding implements Unbinder {
  public NetWorkStatusTopView target;

  public View settingView;

  public View wifiView;

  @UiThread
  public NetWorkStatusTopView_ViewBinding(final NetWorkStatusTopView target, View source) {
    this.target = target;

    View view;
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.yi, "field 'mTvStatus'", TextView.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.z9, "field 'mTvWifiName'", TextView.class);
    target.mTvAppName = Utils.findRequiredViewAsType(source, R.id.v3, "field 'mTvAppName'", TextView.class);
    // One lookup serves both the mIvSetting field and its click handler; a missing view makes the
    // lookup fail with a message naming the field and method.
    view = Utils.findRequiredView(source, R.id.jx, "field 'mIvSetting' and method 'onClick'");
    target.mIvSetting = Utils.castView(view, R.id.jx, "field 'mIvSetting'", ImageView.class);
    settingView = view;
    // DebouncingOnClickListener drops rapid repeat clicks before calling doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.kc, "method 'onClick'");
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NetWorkStatusTopView target = this.target;
    // unbind works once; a second call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvStatus = null;
    target.mTvWifiName = null;
    target.mTvAppName = null;
    target.mIvSetting = null;

    // The stored views are kept only so their listeners can be removed here.
    settingView.setOnClickListener(null);
    settingView = null;
    wifiView.setOnClickListener(null);
    wifiView = null;
  }
}
