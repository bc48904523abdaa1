/*
 * Fills the software list fragment's single RecyclerView field from the inflated layout, and
 * clears that field on unbind.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.zennora.allround.R;

/**
 * Binds only the RecyclerView. unbind() may run only once.
 */
public class SoftwareManagementDateFragment_ViewBinding implements Unbinder {
  public SoftwareManagementDateFragment target;

  @UiThread
  public SoftwareManagementDateFragment_ViewBinding(SoftwareManagementDateFragment target,
      View source) {
    this.target = target;

    // Throws if the layout has no view with id s9 or that view is not a RecyclerView. initViews
    // dereferences this field without a check.
    target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.s9, "field 'softwareManageRecycler'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SoftwareManagementDateFragment target = this.target;
    // A second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Once cleared, a refresh of the list with an adapter present would fail on this field.
    target.softwareManageRecycler = null;
  }
}
