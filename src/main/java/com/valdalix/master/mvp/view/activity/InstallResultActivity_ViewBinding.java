/*
 * Binds views from an inflated InstallResultActivity layout into the activity's fields and
 * connects its two close views to the activity's onCloseClick. The constructor looks up each
 * required view by id from source and assigns it to the matching field. It also keeps the two
 * clickable views so that unbind can detach their listeners later. unbind clears every field it
 * set and may run only once per binding.
 */
package com.valdalix.master.mvp.view.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdalix.master.R;
import com.ui.AdLoadingLayout;

public class InstallResultActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind; a null value marks the bindings as already cleared.
   */
  private InstallResultActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View viewIvClose;

  private View viewIvCloseBottom;

  @UiThread
  public InstallResultActivity_ViewBinding(final InstallResultActivity target, View source) {
    this.target = target;

    View view;
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mTvDesc = Utils.findRequiredViewAsType(source, R.id.tv_desc, "field 'mTvDesc'", TextView.class);
    target.mHelpViewLeft = Utils.findRequiredView(source, R.id.view_help_left, "field 'mHelpViewLeft'");
    target.mHelpViewRight = Utils.findRequiredView(source, R.id.view_help_right, "field 'mHelpViewRight'");
    // The description string names both the field and the method, so a missing view produces an
    // error that says which binding failed.
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'mCancelView' and method 'onCloseClick'");
    target.mCancelView = view;
    viewIvClose = view;
    // DebouncingOnClickListener drops repeat taps that arrive in quick succession, so one burst of
    // taps triggers onCloseClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.mTvCountDown = Utils.findRequiredViewAsType(source, R.id.tv_countdown, "field 'mTvCountDown'", TextView.class);
    target.mTvBottomTitle = Utils.findRequiredViewAsType(source, R.id.tv_bottom_title, "field 'mTvBottomTitle'", TextView.class);
    target.mTvBottomContent = Utils.findRequiredViewAsType(source, R.id.tv_bottom_content, "field 'mTvBottomContent'", TextView.class);
    // This lookup is split into a raw View and a cast. The raw reference keeps the click listener,
    // and castView checks that the field really is an ImageView.
    view = Utils.findRequiredView(source, R.id.iv_close_bottom, "field 'mIvCloseBottom' and method 'onCloseClick'");
    target.mIvCloseBottom = Utils.castView(view, R.id.iv_close_bottom, "field 'mIvCloseBottom'", ImageView.class);
    viewIvCloseBottom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onCloseClick();
      }
    });
    target.mTvCountDownBottom = Utils.findRequiredViewAsType(source, R.id.tv_countdown_bottom, "field 'mTvCountDownBottom'", TextView.class);
    target.mRlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'mRlContent'", RelativeLayout.class);
    target.mBottomLayout = Utils.findRequiredViewAsType(source, R.id.bottom_layout, "field 'mBottomLayout'", ConstraintLayout.class);
    target.mAdLoadingCenter = Utils.findRequiredViewAsType(source, R.id.ad_loading_center, "field 'mAdLoadingCenter'", AdLoadingLayout.class);
    target.mAdLoadingBottom = Utils.findRequiredViewAsType(source, R.id.ad_loading_bottom, "field 'mAdLoadingBottom'", AdLoadingLayout.class);
    target.mRlContentParent = Utils.findRequiredViewAsType(source, R.id.rl_content_parent, "field 'mRlContentParent'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before the field is nulled, so the fields below can still be
    // cleared through it.
    InstallResultActivity target = this.target;
    // A second unbind finds a null target and fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvDesc = null;
    target.mHelpViewLeft = null;
    target.mHelpViewRight = null;
    target.mCancelView = null;
    target.mTvCountDown = null;
    target.mTvBottomTitle = null;
    target.mTvBottomContent = null;
    target.mIvCloseBottom = null;
    target.mTvCountDownBottom = null;
    target.mRlContent = null;
    target.mBottomLayout = null;
    target.mAdLoadingCenter = null;
    target.mAdLoadingBottom = null;
    target.mRlContentParent = null;

    // Removing the listeners drops the anonymous classes that capture the activity, so the views
    // no longer keep it reachable.
    viewIvClose.setOnClickListener(null);
    viewIvClose = null;
    viewIvCloseBottom.setOnClickListener(null);
    viewIvCloseBottom = null;
  }
}
