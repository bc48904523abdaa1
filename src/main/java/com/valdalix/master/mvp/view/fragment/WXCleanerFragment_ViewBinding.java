package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.jalvenex.master.widget.SpreadItem;
import com.zennora.allround.R;

/**
 * Binds WXCleanerFragment's fields and routes four clickable views to separate handlers.
 */
public class WXCleanerFragment_ViewBinding implements Unbinder {
  public WXCleanerFragment target;

  public View cleanView;

  public View closeView;

  public View permissionView;

  public View backView;

  @UiThread
  public WXCleanerFragment_ViewBinding(final WXCleanerFragment target, View source) {
    this.target = target;

    View view;
    target.mTvAllTotalSize = b.b(source, R.id.uz, "field 'mTvAllTotalSize'", TextView.class);
    target.mTvAllUnit = b.b(source, R.id.v0, "field 'mTvAllUnit'", TextView.class);
    target.mTvScan = b.b(source, R.id.y7, "field 'mTvScan'", TextView.class);
    target.mTvSelectedSize = b.b(source, R.id.vf, "field 'mTvSelectedSize'", TextView.class);
    target.mViewSafeJunk = b.b(source, R.id.a03, "field 'mViewSafeJunk'", SpreadItem.class);
    target.mViewUselessCache = b.b(source, R.id.a04, "field 'mViewUselessCache'", SpreadItem.class);
    target.mViewChatImages = b.b(source, R.id.zt, "field 'mViewChatImages'", SpreadItem.class);
    target.tvClean = b.b(source, R.id.vi, "field 'tvClean'", TextView.class);
    // The progress bar view is itself clickable here: a tap on it calls onClearClicked, which
    // takes no view argument.
    view = b.a(source, R.id.d7, "field 'cleanProgress' and method 'onClearClicked'");
    target.cleanProgress = b.a(view, R.id.d7, "field 'cleanProgress'", ProgressBar.class);
    cleanView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onClearClicked();
      }
    });
    target.rlPermissionLayout = b.b(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.mTvRW = b.b(source, R.id.xq, "field 'mTvRW'", TextView.class);
    target.mTvUserSituation = b.b(source, R.id.z2, "field 'mTvUserSituation'", TextView.class);
    target.tvWxCleanTips = b.b(source, R.id.za, "field 'tvWxCleanTips'", TextView.class);
    target.rlBtn = b.b(source, R.id.pc, "field 'rlBtn'", RelativeLayout.class);
    // One view serves as both imgClose2 and the trigger for onPermissionCloseClicked.
    view = b.a(source, R.id.hf, "field 'imgClose2' and method 'onPermissionCloseClicked'");
    target.imgClose2 = b.a(view, R.id.hf, "field 'imgClose2'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onPermissionCloseClicked(p0);
      }
    });
    target.mTopBg = b.b(source, R.id.bt, "field 'mTopBg'", ConstraintLayout.class);
    // Only a listener is attached for this id and the back id; no fragment field holds them, so
    // these binding fields are the only references kept for unbinding.
    view = b.a(source, R.id.op, "method 'onPermissionRequest'");
    permissionView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onPermissionRequest(p0);
      }
    });
    view = b.a(source, R.id.ib, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new a() {
      @Override
      public void a(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void a() {
    WXCleanerFragment target = this.target;
    // Unbinding twice throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvAllTotalSize = null;
    target.mTvAllUnit = null;
    target.mTvScan = null;
    target.mTvSelectedSize = null;
    target.mViewSafeJunk = null;
    target.mViewUselessCache = null;
    target.mViewChatImages = null;
    target.tvClean = null;
    target.cleanProgress = null;
    target.rlPermissionLayout = null;
    target.mTvRW = null;
    target.mTvUserSituation = null;
    target.tvWxCleanTips = null;
    target.rlBtn = null;
    target.imgClose2 = null;
    target.mTopBg = null;

    // Each listener is cleared before its reference is dropped, so the views stop calling into the
    // fragment.
    cleanView.setOnClickListener(null);
    cleanView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
    backView.setOnClickListener(null);
    backView = null;
  }
}
