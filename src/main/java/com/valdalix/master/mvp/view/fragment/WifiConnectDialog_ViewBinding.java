/*
 * Butter Knife binding for WifiConnectDialog. It stores the password field and the network name
 * label on the dialog. Taps on the cancel and connect views both go to the dialog's single
 * onClick, which switches on the view id. unbind nulls the fields and detaches both listeners, and
 * a second call throws IllegalStateException.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.allround.R;

public class WifiConnectDialog_ViewBinding implements Unbinder {
  public WifiConnectDialog target;

  public View cancelView;

  public View connectView;

  @UiThread
  public WifiConnectDialog_ViewBinding(final WifiConnectDialog target, View source) {
    this.target = target;

    View view;
    target.mEtPwd = Utils.findRequiredViewAsType(source, R.id.fn, "field 'mEtPwd'", EditText.class);
    target.mTvWifiName = Utils.findRequiredViewAsType(source, R.id.z9, "field 'mTvWifiName'", TextView.class);
    // The ids bound here, vb and vq, must match the cases in onClick, because any other id falls
    // through its switch and the tap does nothing.
    view = Utils.findRequiredView(source, R.id.vb, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.vq, "method 'onClick'");
    connectView = view;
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
    WifiConnectDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns a repeated unbind into an exception at the check above.
    this.target = null;

    target.mEtPwd = null;
    target.mTvWifiName = null;

    // Detaching the listeners stops the views from holding the dialog through the anonymous
    // listener classes.
    cancelView.setOnClickListener(null);
    cancelView = null;
    connectView.setOnClickListener(null);
    connectView = null;
  }
}
