package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.zennora.allround.R;

/**
 * Binds only the RecyclerView. a() may run only once.
 */
public class SoftwareManagementDateFragment_ViewBinding implements Unbinder {
  public SoftwareManagementDateFragment target;

  @UiThread
  public SoftwareManagementDateFragment_ViewBinding(SoftwareManagementDateFragment target,
      View source) {
    this.target = target;

    target.softwareManageRecycler = b.b(source, R.id.s9, "field 'softwareManageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void a() {
    SoftwareManagementDateFragment target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.softwareManageRecycler = null;
  }
}
