/*
 * Butter Knife binding for WXImagesFragment. It stores the image RecyclerView and the clear button
 * on the fragment and sends clear and back taps to onClearClicked and onBackClicked through
 * debounced listeners. unbind nulls the fragment's fields and detaches both listeners. A second
 * unbind throws IllegalStateException.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class WXImagesFragment_ViewBinding implements Unbinder {
  public WXImagesFragment target;

  public View clearView;

  public View backView;

  @UiThread
  public WXImagesFragment_ViewBinding(final WXImagesFragment target, View source) {
    this.target = target;

    View view;
    target.mRvImages = Utils.findRequiredViewAsType(source, R.id.qy, "field 'mRvImages'", RecyclerView.class);
    // The clear button is both a field and a click target, so it is found once and then cast, and
    // that same View gets the listener.
    view = Utils.findRequiredView(source, R.id.ce, "field 'mBtnClear' and method 'onClearClicked'");
    target.mBtnClear = Utils.castView(view, R.id.ce, "field 'mBtnClear'", Button.class);
    clearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked(p0);
      }
    });
    // The back view is not stored on the fragment; it is kept here only so unbind can remove its
    // listener.
    view = Utils.findRequiredView(source, R.id.ib, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WXImagesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target before the cleanup makes any later unbind fail at the check above.
    this.target = null;

    target.mRvImages = null;
    target.mBtnClear = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
