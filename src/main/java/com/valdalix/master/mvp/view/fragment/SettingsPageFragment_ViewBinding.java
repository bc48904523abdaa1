/*
 * Connects the settings fragment's view fields to views in its inflated layout and sends each
 * row's taps to a fragment method. The constructor looks up each view by id, stores it in the
 * fragment, and keeps its own reference to every view that gets a listener. unbind() later uses
 * those references to remove the listeners and clears the fragment's fields. A row tap passes
 * through a debouncing listener, then reaches either onClick, a jump method, or
 * handleSwitchStateChanged.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

/**
 * The constructor binds views and listeners. unbind() releases them and may run only once.
 */
public class SettingsPageFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment while bindings are live. unbind() sets it to null at once, and that null is
   * what marks the bindings as cleared.
   */
  public SettingsPageFragment target;

  /**
   * These fields exist only so unbind() can detach each listener. memoryAnalyzeView and mailView
   * have no matching fragment field.
   */
  public View ivBackView;
  public View quickCleanView;
  public View userContractView;
  public View privatePolicyView;
  public View aboutView;
  public View switchView;
  public View memoryAnalyzeView;
  public View mailView;

  @UiThread
  public SettingsPageFragment_ViewBinding(final SettingsPageFragment target, View source) {
    this.target = target;

    // Reused for each lookup that also gets a listener, then copied into the matching stored field
    // before the next lookup.
    View view;
    // The description string appears only in the exception thrown when the id is missing or the
    // view has another type.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.yt, "field 'tvTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ib, "field 'ivBack' and method 'onClick'");
    target.ivBack = Utils.castView(view, R.id.ib, "field 'ivBack'", ImageView.class);
    ivBackView = view;
    // ivBack and layoutQuickClean both forward to target.onClick, which tells them apart by id.
    // Ids ib and rs must match its cases.
    view.setOnClickListener(new DebouncingOnClickListener() {
      // Butter Knife's debouncing listener drops a click that arrives before the previous one has
      // been re-enabled, so a quick double tap runs the target once.
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rs, "field 'layoutQuickClean' and method 'onClick'");
    target.layoutQuickClean = Utils.castView(view, R.id.rs, "field 'layoutQuickClean'", RelativeLayout.class);
    quickCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The next three rows call their jump methods directly instead of going through onClick, so
    // adding ids to onClick's switch does not affect them.
    view = Utils.findRequiredView(source, R.id.ru, "field 'layoutUserContract' and method 'jumpUserContractPage'");
    target.layoutUserContract = Utils.castView(view, R.id.ru, "field 'layoutUserContract'", RelativeLayout.class);
    userContractView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpUserContractPage();
      }
    });
    view = Utils.findRequiredView(source, R.id.rr, "field 'layoutPrivatePolicy' and method 'jumpPrivatePolicyPage'");
    target.layoutPrivatePolicy = Utils.castView(view, R.id.rr, "field 'layoutPrivatePolicy'", RelativeLayout.class);
    privatePolicyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpPrivatePolicyPage();
      }
    });
    // jumpAboutPage casts the host activity to BaseMvpActivity, so this row works only inside such
    // an activity.
    view = Utils.findRequiredView(source, R.id.rp, "field 'layoutAbout' and method 'jumpAboutPage'");
    target.layoutAbout = Utils.castView(view, R.id.rp, "field 'layoutAbout'", RelativeLayout.class);
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpAboutPage();
      }
    });
    // The switch uses a checked-change listener, not a click listener, so setChecked from code
    // also reaches handleSwitchStateChanged.
    view = Utils.findRequiredView(source, R.id.rt, "field 'switchQuickClean' and method 'handleSwitchStateChanged'");
    target.switchQuickClean = Utils.castView(view, R.id.rt, "field 'switchQuickClean'", Switch.class);
    switchView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      @Instrumented
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
		VdsAgent.onCheckedChanged(this,p0,p1);
        // p1 is the new checked state.
        target.handleSwitchStateChanged(p1);
      }
    });
    // These two are looked up only. No listener is set, so unbind() only clears the fields.
    target.mAdContainerView = Utils.findRequiredViewAsType(source, R.id.g0, "field 'mAdContainerView'", ViewGroup.class);
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.jq, "field 'ivRedDot'", ImageView.class);
    // Bound for its click only: there is no fragment field and no stored view beyond
    // memoryAnalyzeView.
    view = Utils.findRequiredView(source, R.id.rq, "method 'onAppMemorySpaceAnalyzeClick'");
    memoryAnalyzeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppMemorySpaceAnalyzeClick();
      }
    });
    // sendMail opens a mail chooser, so this row needs no fragment field.
    view = Utils.findRequiredView(source, R.id.fs, "method 'sendMail'");
    mailView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendMail();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // The local copy keeps the fragment reachable for clearing its fields after this.target has
    // been nulled.
    SettingsPageFragment target = this.target;
    // A second call throws here, before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, fragment code that reads these fields sees null. setRedDotVisible checks
    // ivRedDot for that reason.
    target.tvTitle = null;
    target.ivBack = null;
    target.layoutQuickClean = null;
    target.layoutUserContract = null;
    target.layoutPrivatePolicy = null;
    target.layoutAbout = null;
    target.switchQuickClean = null;
    target.mAdContainerView = null;
    target.ivRedDot = null;

    // Removing the listeners drops the views' references to the anonymous classes that capture
    // target.
    ivBackView.setOnClickListener(null);
    ivBackView = null;
    quickCleanView.setOnClickListener(null);
    quickCleanView = null;
    userContractView.setOnClickListener(null);
    userContractView = null;
    privatePolicyView.setOnClickListener(null);
    privatePolicyView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    ((CompoundButton) switchView).setOnCheckedChangeListener(null);
    switchView = null;
    memoryAnalyzeView.setOnClickListener(null);
    memoryAnalyzeView = null;
    mailView.setOnClickListener(null);
    mailView = null;
  }
}
