/*
 * Binds four text views and a checkbox from a fragment's inflated layout onto the fragment's
 * fields, and sends taps on the four text views to the fragment's single onViewClicked handler
 * through debouncing listeners. The constructor looks up each view by id in the source view and
 * keeps the clickable ones so that unbind can later detach their listeners. unbind works only
 * once: it clears the fragment's fields and the listeners, and a second call throws.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class UserAgreementPrivacyFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here marks the bindings as already cleared.
   */
  public UserAgreementPrivacyFragment target;

  /**
   * Each of these four fields holds one clickable view, kept only so unbind can remove its
   * listener.
   */
  public View view2131230801;

  public View view2131230792;

  public View view2131230761;

  public View view2131230757;

  @UiThread
  public UserAgreementPrivacyFragment_ViewBinding(final UserAgreementPrivacyFragment target,
      View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.oh, "field 'tvUserAgreement' and method 'onViewClicked'");
    target.tvUserAgreement = Utils.castView(view, R.id.oh, "field 'tvUserAgreement'", TextView.class);
    view2131230801 = view;
    // All four listeners call the same onViewClicked, so the fragment must tell the taps apart by
    // the view it is given.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.og, "field 'tvPrivacy' and method 'onViewClicked'");
    target.tvPrivacy = Utils.castView(view, R.id.og, "field 'tvPrivacy'", TextView.class);
    view2131230792 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.et, "field 'tvDisAgreement' and method 'onViewClicked'");
    target.tvDisAgreement = Utils.castView(view, R.id.et, "field 'tvDisAgreement'", TextView.class);
    view2131230761 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.es, "field 'tvAgreement' and method 'onViewClicked'");
    target.tvAgreement = Utils.castView(view, R.id.es, "field 'tvAgreement'", TextView.class);
    view2131230757 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // The checkbox is bound as a field only, with no click listener, so no view field is kept for
    // it.
    target.mCbCheck = Utils.findRequiredViewAsType(source, R.id.cu, "field 'mCbCheck'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserAgreementPrivacyFragment target = this.target;
    // The fragment is read into a local before the field is nulled, so its members can still be
    // cleared below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserAgreement = null;
    target.tvPrivacy = null;
    target.tvDisAgreement = null;
    target.tvAgreement = null;
    target.mCbCheck = null;

    // Removing each listener drops the anonymous class's reference to the fragment held by that
    // view.
    view2131230801.setOnClickListener(null);
    view2131230801 = null;
    view2131230792.setOnClickListener(null);
    view2131230792 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
    view2131230757.setOnClickListener(null);
    view2131230757 = null;
  }
}
