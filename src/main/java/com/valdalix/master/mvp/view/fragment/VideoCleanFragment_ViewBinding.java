/*
 * Butter Knife view binding for VideoCleanFragment. The constructor looks up views in the
 * fragment's inflated layout, stores them in the fragment's fields, and sends taps on three views
 * to the fragment's click method through debounced listeners. It must run on the UI thread once
 * the layout exists. unbind undoes all of this, and the three View fields here are kept only so
 * unbind can detach their listeners. A second unbind throws IllegalStateException.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class VideoCleanFragment_ViewBinding implements Unbinder {
  public VideoCleanFragment target;

  public View backView;

  public View closeView;

  public View permissionView;

  @UiThread
  public VideoCleanFragment_ViewBinding(final VideoCleanFragment target, View source) {
    this.target = target;

    View view;
    // Butter Knife's findRequiredViewAsType throws if the id is absent from the layout or the view
    // is not of the given class, so a layout change fails here rather than later with a null
    // field.
    target.container = Utils.findRequiredViewAsType(source, R.id.dj, "field 'container'", RelativeLayout.class);
    // The back view is both a stored field and a click target, so it is found once untyped and
    // then cast, and the same View object receives the listener.
    view = Utils.findRequiredView(source, R.id.ib, "field 'ivBack' and method 'click'");
    target.ivBack = Utils.castView(view, R.id.ib, "field 'ivBack'", ImageView.class);
    backView = view;
    // The debouncing listener lets a burst of rapid taps reach click only once, not once per tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    target.tvScan = Utils.findRequiredViewAsType(source, R.id.y7, "field 'tvScan'", TextView.class);
    target.tvTotalSize = Utils.findRequiredViewAsType(source, R.id.yv, "field 'tvTotalSize'", TextView.class);
    target.tvUnit = Utils.findRequiredViewAsType(source, R.id.yx, "field 'tvUnit'", TextView.class);
    target.cleanProgress = Utils.findRequiredViewAsType(source, R.id.d8, "field 'cleanProgress'", ProgressBar.class);
    target.tvSelectedSize = Utils.findRequiredViewAsType(source, R.id.y_, "field 'tvSelectedSize'", TextView.class);
    target.tvClean = Utils.findRequiredViewAsType(source, R.id.vi, "field 'tvClean'", TextView.class);
    target.rlTopBanner = Utils.findRequiredViewAsType(source, R.id.qm, "field 'rlTopBanner'", RelativeLayout.class);
    target.rlPermissionLayout = Utils.findRequiredViewAsType(source, R.id.q8, "field 'rlPermissionLayout'", RelativeLayout.class);
    target.tvReadAndWrite = Utils.findRequiredViewAsType(source, R.id.xq, "field 'tvReadAndWrite'", TextView.class);
    target.rlBottom = Utils.findRequiredViewAsType(source, R.id.p_, "field 'rlBottom'", RelativeLayout.class);
    // The close and permission views get click handling only and are not stored on the fragment;
    // all three listeners call the same click method, which has to tell them apart by the view it
    // receives.
    view = Utils.findRequiredView(source, R.id.hf, "method 'click'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.op, "method 'click'");
    permissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoCleanFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first means a repeated unbind fails at the null check above instead of
    // running the cleanup again.
    this.target = null;

    target.container = null;
    target.ivBack = null;
    target.tvScan = null;
    target.tvTotalSize = null;
    target.tvUnit = null;
    target.cleanProgress = null;
    target.tvSelectedSize = null;
    target.tvClean = null;
    target.rlTopBanner = null;
    target.rlPermissionLayout = null;
    target.tvReadAndWrite = null;
    target.rlBottom = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // anonymous listener classes.
    backView.setOnClickListener(null);
    backView = null;
    closeView.setOnClickListener(null);
    closeView = null;
    permissionView.setOnClickListener(null);
    permissionView = null;
  }
}
