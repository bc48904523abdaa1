package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class RetentionDialog_ViewBinding implements Unbinder {
  public RetentionDialog target;

  public View commitView;

  public View cancelView;

  @UiThread
  public RetentionDialog_ViewBinding(RetentionDialog target, View source) {
    this.target = target;

    target.tv_msg = b.b(source, R.id.x0, "field 'tv_msg'", TextView.class);
    View view = b.a(source, R.id.vp, "field 'tv_commit' and method 'onClick'");
    target.tv_commit = b.a(view, R.id.vp, "field 'tv_commit'", TextView.class);
    commitView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
        target.onClick(v);
      }
    });
    view = b.a(source, R.id.vb, "method 'onClick'");
    cancelView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View v) {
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
