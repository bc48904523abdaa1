/*
 * Binds the password view and the permission view stub of AppLockCheckPasswordFragment from its
 * inflated layout, and clears both fields again on unbind. unbind() may run only once per binding.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.view.View;
import android.view.ViewStub;

import butterknife.Unbinder;

import com.valdalix.master.widget.AppLockPasswordView;
import com.zennora.allround.R;

public class AppLockCheckPasswordFragment_ViewBinding implements Unbinder {
  public AppLockCheckPasswordFragment target;

  @UiThread
  public AppLockCheckPasswordFragment_ViewBinding(AppLockCheckPasswordFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so the
    // layout must contain both views.
    target.mAppLockPasswordView = Utils.findRequiredViewAsType(source, R.id.o1, "field 'mAppLockPasswordView'", AppLockPasswordView.class);
    target.mViewStubPermission = Utils.findRequiredViewAsType(source, R.id.a07, "field 'mViewStubPermission'", ViewStub.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockCheckPasswordFragment target = this.target;
    // A second unbind() throws because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mAppLockPasswordView = null;
    target.mViewStubPermission = null;
  }
}
