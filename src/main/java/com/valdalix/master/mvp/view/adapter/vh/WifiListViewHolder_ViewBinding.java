/*
 * Assigns the list row's name and icon fields from the row layout and clears them again on unbind.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdalix.master.R;

public class WifiListViewHolder_ViewBinding implements Unbinder {
  private WifiListViewHolder target;

  @UiThread
  public WifiListViewHolder_ViewBinding(WifiListViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is not the given type, so a layout
    // mismatch fails when the holder is created.
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mIvIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'mIvIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WifiListViewHolder target = this.target;
    // Reads target into a local before clearing the field, so the views can still be nulled after
    // the binding is marked cleared; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvName = null;
    target.mIvIcon = null;
  }
}
