/*
 * Binds WifiHomeFragment's views from its inflated layout: the constructor fills eight public
 * fields of target by id and routes clicks on R.id.cj to target.oneKeySpeed. Each lookup passes
 * the id, a description naming the field and, for every field except ivSetting, the expected view
 * class. unbind nulls every bound field and the click listener, and throws IllegalStateException
 * if the bindings were already cleared.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class WifiHomeFragment_ViewBinding implements Unbinder {
  public WifiHomeFragment target;

  /**
   * Kept only so unbind can detach the click listener set on it.
   */
  public View speedView;

  @UiThread
  public WifiHomeFragment_ViewBinding(final WifiHomeFragment target, View source) {
    this.target = target;

    target.mRvWifi = b.b(source, R.id.r1, "field \'mRvWifi\'", RecyclerView.class);
    target.mRlBottom = b.b(source, R.id.p_, "field \'mRlBottom\'", RelativeLayout.class);
    target.tvStatus = b.b(source, R.id.yi, "field \'tvStatus\'", TextView.class);
    target.tvWifiName = b.b(source, R.id.z9, "field \'tvWifiName\'", TextView.class);
    target.llTopContainer = b.b(source, R.id.lf, "field \'llTopContainer\'", ViewGroup.class);
    target.ivSetting = b.a(source, R.id.i0, "field \'ivSetting\'");
    target.tvWifiSpeed = b.b(source, R.id.z_, "field \'tvWifiSpeed\'", TextView.class);
    target.ivRobotIcon = b.b(source, R.id.hz, "field \'ivRobotIcon\'", ImageView.class);
    // R.id.cj has no field of its own; it is looked up only to receive the oneKeySpeed click
    // listener.
    View view = b.a(source, R.id.cj, "method \'oneKeySpeed\'");
    speedView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.oneKeySpeed();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiHomeFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before its fields are cleared, so a second unbind hits the check above.
    this.target = null;

    target.mRvWifi = null;
    target.mRlBottom = null;
    target.tvStatus = null;
    target.tvWifiName = null;
    target.llTopContainer = null;
    target.ivSetting = null;
    target.tvWifiSpeed = null;
    target.ivRobotIcon = null;

    speedView.setOnClickListener(null);
    speedView = null;
  }
}
