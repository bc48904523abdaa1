/*
 * Wires RetentionDialog to its layout. It finds the message text view, the commit view (which
 * serves both as tv_commit and as a click target) and a separate cancel view, and routes both
 * clicks to RetentionDialog.onClick. The two clickable views are also kept here so unbind can
 * detach their click listeners. unbind clears the dialog's fields and this binding's target, and
 * throws IllegalStateException if called twice.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zennora.allround.R;

public class RetentionDialog_ViewBinding implements Unbinder {
  public RetentionDialog target;

  public View commitView;

  public View cancelView;

  @UiThread
  public RetentionDialog_ViewBinding(RetentionDialog target, View source) {
    this.target = target;

    target.tv_msg = Utils.findRequiredViewAsType(source, R.id.x0, "field 'tv_msg'", TextView.class);
    View view = Utils.findRequiredView(source, R.id.vp, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = Utils.castView(view, R.id.vp, "field 'tv_commit'", TextView.class);
    commitView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a double tap
    // cannot run onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.vb, "method 'onClick'");
    cancelView = view;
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
    RetentionDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_msg = null;
    target.tv_commit = null;

    commitView.setOnClickListener(null);
    commitView = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
  }
}
