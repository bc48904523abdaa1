package com.valdalix.master.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdalix.master.R;

public class WallpaperGuideDialogActivity_ViewBinding implements Unbinder {
  private WallpaperGuideDialogActivity target;

  private View viewPositive;

  private View viewClose;

  @UiThread
  public WallpaperGuideDialogActivity_ViewBinding(WallpaperGuideDialogActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperGuideDialogActivity_ViewBinding(final WallpaperGuideDialogActivity target, View source) {
    this.target = target;

    viewPositive = Utils.findRequiredView(source, R.id.tv_positive, "method 'jumpPermissionMonitorPage'");
    viewPositive.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPermissionMonitorPage(p0);
      }
    });
    viewClose = Utils.findRequiredView(source, R.id.iv_close, "method 'jumpPermissionMonitorPage'");
    viewClose.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPermissionMonitorPage(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    viewPositive.setOnClickListener(null);
    viewPositive = null;
    viewClose.setOnClickListener(null);
    viewClose = null;
  }
}
