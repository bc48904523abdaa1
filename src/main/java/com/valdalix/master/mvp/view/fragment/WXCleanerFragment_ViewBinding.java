/*
 * Looks up each required view under the source root, stores it in a field of the fragment, and
 * attaches debounced click listeners that forward taps to the fragment's handlers. unbind reverses
 * this by nulling those fields and detaching the listeners. Between the two calls, the binding
 * holds the target and the four clickable views as shared state. unbind may run only once, after
 * the constructor, and each listener keeps calling the fragment until unbind removes it.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.valdalix.master.widget.SpreadItem;
import com.zennora.allround.R;

/**
 * Binds WXCleanerFragment's fields and routes four clickable views to separate handlers.
 */
public class WXCleanerFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared first by unbind, so a null value marks this binding as
   * already unbound.
   */
  public WXCleanerFragment target;

  /**
   * Kept only so unbind can detach the listener on the clickable progress view.
   */
  public View cleanView;

  public View closeView;

  public View permissionView;

  public View backView;

  /**
   * Each findRequiredView lookup throws if its id is absent under source, so a layout missing any
   * of these ids fails here rather than leaving a null field.
   */
  @UiThread
  public WXCleanerFragment_ViewBinding(final WXCleanerFragment target, View source) {
    this.target = target;

    // Reused for every id that needs a listener, so each listener is attached right after its own
    // lookup and before the next one overwrites it.
    View view;
    target.mTvAllTotalSize = Utils.findRequiredViewAsType(source, R.id.uz, "field 'mTvAllTotalSize'", TextView.class);
    target.mTvAllUnit = Utils.findRequiredViewAsType(source, R.id.v0, "field 'mTvAllUnit'", TextView.class);
    target.mTvScan = Utils.findRequiredViewAsType(source, R.id.y7, "field 'mTvScan'", TextView.class);
    target.mTvSelectedSize = Utils.findRequiredViewAsType(source, R.id.vf, "field 'mTvSelectedSize'", TextView.class);
    target.mViewSafeJunk = Utils.findRequiredViewAsType(source, R.id.a03, "field 'mViewSafeJunk'", SpreadItem.class);
    target.mViewUselessCache = Utils.findRequiredViewAsType(source, R.id.a04, "field 'mViewUselessCache'", SpreadItem.class);
    target.mViewChatImages = Utils.findRequiredViewAsType(source, R.id.zt, "field 'mViewChatImages'", SpreadItem.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.vi, "field 'tvClean'", TextView.class);
    // The progress bar view is itself clickable here: a tap on it calls onClearClicked, which
    // takes no view argument.
    view = Utils.findRequiredView(source, R.id.d7, "field 'cleanProgress' and method 'onClearClicked'");
    target.cleanProgress = Utils.castView(view, R.id.d7, "field 'cleanProgress'", ProgressBar.class);
    cleanView = view;
    // Debounced listeners ignore a tap that arrives while an earlier one is still being
    // dispatched, so a double tap calls the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The listener captures the constructor's final target parameter, not the field, so
        // clearing this.target in unbind does not stop it; only detaching it does.
        target.onClearClicked();
      }
    });
    target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.mTvRW = Utils.findRequiredViewAsType(source, R.id.xq, "field 'mTvRW'", TextView.class);
    target.mTvUserSituation = Utils.findRequiredViewAsType(source, R.id.z2, "field 'mTvUserSituation'", TextView.class);
    target.tvWxCleanTips = Utils.findRequiredViewAsType(source, R.id.za, "field 'tvWxCleanTips'", TextView.class);
    target.rlBtn = Utils.findRequiredViewAsType(source, R.id.pc, "field 'rlBtn'", RelativeLayout.class);
    // One view serves as both imgClose2 and the trigger for onPermissionCloseClicked.
    view = Utils.findRequiredView(source, R.id.hf, "field 'imgClose2' and method 'onPermissionCloseClicked'");
    // castView throws if the view found under this id is not an ImageView.
    target.imgClose2 = Utils.castView(view, R.id.hf, "field 'imgClose2'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionCloseClicked(p0);
      }
    });
    target.mTopBg = Utils.findRequiredViewAsType(source, R.id.bt, "field 'mTopBg'", ConstraintLayout.class);
    // Only a listener is attached for this id and the back id; no fragment field holds them, so
    // these binding fields are the only references kept for unbinding.
    view = Utils.findRequiredView(source, R.id.op, "method 'onPermissionRequest'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPermissionRequest(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ib, "method 'onBackClick'");
    backView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy is still usable for clearing the fragment's fields after this.target has been
    // set to null.
    WXCleanerFragment target = this.target;
    // Unbinding twice throws rather than silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment with no references into the unbound view tree.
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
