/*
 * Wires the disconnected-row holder's two views to its onClick method and can undo that wiring.
 * The constructor looks up each required view and attaches a listener. unbind clears them and may
 * run only once.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdalix.master.R;

public class WifiDisConnectViewHolder_ViewBinding implements Unbinder {
  private WifiDisConnectViewHolder target;

  private View openWifiView;

  private View settingView;

  @UiThread
  public WifiDisConnectViewHolder_ViewBinding(final WifiDisConnectViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the row layout; the text names the bound
    // method, so the error points at onClick.
    view = Utils.findRequiredView(source, R.id.tv_open_wifi, "method 'onClick'");
    openWifiView = view;
    // DebouncingOnClickListener drops a second click that arrives before the first has been
    // handled, so a double tap does not open Wi-Fi or settings twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_setting, "method 'onClick'");
    settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // A second unbind finds target already null and throws, so callers must unbind at most once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    openWifiView.setOnClickListener(null);
    openWifiView = null;
    settingView.setOnClickListener(null);
    settingView = null;
  }
}
