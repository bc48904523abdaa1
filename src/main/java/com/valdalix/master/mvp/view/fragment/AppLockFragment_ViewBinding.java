/*
 * Binds the views of AppLockFragment from its inflated layout into the fragment's fields and
 * attaches debounced click listeners that call its handler methods. The views that take clicks are
 * also kept in this binding's own fields, so unbind() can detach their listeners and null every
 * reference afterwards.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class AppLockFragment_ViewBinding implements Unbinder {
  public AppLockFragment target;

  public View viewBack;

  public View viewCheckAll;

  public View viewSetting;

  public View viewCloseAppLock;

  @UiThread
  public AppLockFragment_ViewBinding(final AppLockFragment target, View source) {
    this.target = target;

    View view;
    // Each required-view lookup throws if its id is absent, so the layout must contain all eight
    // ids bound here.
    target.mRvAppList = Utils.findRequiredViewAsType(source, R.id.qv, "field 'mRvAppList'", RecyclerView.class);
    target.mLoadingView = Utils.findRequiredView(source, R.id.ok, "field 'mLoadingView'");
    target.mScrollView = Utils.findRequiredView(source, R.id.sz, "field 'mScrollView'");
    // The check-all view is both a field and a click target, so it is also kept in viewCheckAll
    // for unbind().
    view = Utils.findRequiredView(source, R.id.jw, "field 'mIvCheckAll' and method 'onCheckAllClick'");
    target.mIvCheckAll = Utils.castView(view, R.id.jw, "field 'mIvCheckAll'", ImageView.class);
    viewCheckAll = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a single tap runs onCheckAllClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCheckAllClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cg, "field 'mViewCloseAppLock' and method 'onCloseAppLockClick'");
    target.mViewCloseAppLock = view;
    viewCloseAppLock = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onCloseAppLockClick();
      }
    });
    target.mMaskView = Utils.findRequiredView(source, R.id.px, "field 'mMaskView'");
    // The back and settings views are bound only for clicks, and no fragment field holds them.
    view = Utils.findRequiredView(source, R.id.ib, "method 'onBackClick'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onBackClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.jx, "method 'onSettingClick'");
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View clicked) {
        target.onSettingClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockFragment target = this.target;
    // A second unbind() throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRvAppList = null;
    target.mLoadingView = null;
    target.mScrollView = null;
    target.mIvCheckAll = null;
    target.mViewCloseAppLock = null;
    target.mMaskView = null;

    // Listeners are removed because each anonymous listener captures target, so the views would
    // otherwise keep the fragment reachable.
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
