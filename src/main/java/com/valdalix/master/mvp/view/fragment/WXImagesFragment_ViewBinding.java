package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;

import com.zennora.allround.R;

/**
 * Binds the image list and clear button, and routes the clear and back views to their handlers.
 */
public class WXImagesFragment_ViewBinding implements Unbinder {
  public WXImagesFragment target;

  public View clearView;

  public View backView;

  @UiThread
  public WXImagesFragment_ViewBinding(final WXImagesFragment target, View source) {
    this.target = target;

    View view;
    target.mRvImages = b.b(source, R.id.qy, "field 'mRvImages'", RecyclerView.class);
    // The clear button is both the mBtnClear field and the onClearClicked trigger, so it is also
    // kept in clearView for unbinding.
    view = b.a(source, R.id.ce, "field 'mBtnClear' and method 'onClearClicked'");
    target.mBtnClear = b.a(view, R.id.ce, "field 'mBtnClear'", Button.class);
    clearView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClearClicked(p0);
      }
    });
    view = b.a(source, R.id.ib, "method 'onBackClicked'");
    backView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onBackClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    WXImagesFragment target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvImages = null;
    target.mBtnClear = null;

    clearView.setOnClickListener(null);
    clearView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
