package com.jalvenex.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.app.ActionBarDrawerToggle.a0.a;
import android.support.v7.app.ActionBarDrawerToggle.a0.b;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zennora.allround.R;

/**
 * Binds AppLockFragment's views and click handlers from the root view; unbind() releases both.
 */
public class AppLockFragment_ViewBinding implements Unbinder {
  public AppLockFragment target;

  /**
   * Clicked views are kept so unbind() can remove their listeners, which hold the fragment.
   */
  public View viewBack;

  public View viewCheckAll;

  public View viewSetting;

  public View viewCloseAppLock;

  @UiThread
  public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
    this.target = target;

    View view;
    target.mRvAppList = b.b(source, R.id.qv, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = b.a(source, R.id.ok, "field 'mLoadingView'");
    target.mScrollView = b.a(source, R.id.sz, "field 'mScrollView'");
    // One view, R.id.jw, serves as both mIvCheckAll and the check-all button.
    view = b.a(source, R.id.jw, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = b.a(view, R.id.jw, "field 'mIvCheckAll'", ImageView.class);
    viewCheckAll = view;
    view.setOnClickListener(new a() {
      @Override public void a(View clicked) {
        target.onCheckAllClick();
      }
    });
    view = b.a(source, R.id.cg, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    viewCloseAppLock = view;
    view.setOnClickListener(new a() {
      @Override public void a(View clicked) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = b.a(source, R.id.px, "field 'mMaskView'");
    // The back and settings views are bound only for clicks and get no fragment field.
    view = b.a(source, R.id.ib, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new a() {
      @Override public void a(View clicked) {
        target.onBackClick();
      }
    });
    view = b.a(source, R.id.jx, "method 'onSettingClick'");
    viewSetting = view;
    view.setOnClickListener(new a() {
      @Override public void a(View clicked) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a second unbind() throws instead of running twice.
    this.target = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    // Removing the listeners drops their references to the fragment.
    viewCheckAll.setOnClickListener(null);
    viewCheckAll = null;
    viewCloseAppLock.setOnClickListener(null);
    viewCloseAppLock = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
  }
}
