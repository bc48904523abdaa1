/*
 * Binds the main page fragment's layout to its view fields and click handlers, and undoes both.
 * The constructor looks up each view by id in the given root and casts it where the field has a
 * narrower type. It wires four clickable views to target.click and the top menu to
 * target.jumpToSettingsPage. The views with listeners are kept in this object so that unbind can
 * detach them and clear every field it set on the fragment, and unbind may run only once.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.R;

public class MainPageFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound; it is set to null by unbind, which is how a second unbind is
   * detected.
   */
  private MainPageFragment target;

  /**
   * Views that received click listeners, held only so unbind can remove those listeners; the top
   * menu view is not stored anywhere on the fragment.
   */
  private View tvCleanView;
  private View giftBoxView;
  private View ivCleanView;
  private View ivAutoPermissionView;
  private View rlTopMenuView;

  @UiThread
  public MainPageFragment_ViewBinding(final MainPageFragment target, View source) {
    this.target = target;

    // Lookup throws an exception naming the quoted field if the id is absent from source, so every
    // id bound here must exist in the layout.
    target.statusBarView = Utils.findRequiredView(source, R.id.status_bar_view, "field 'statusBarView'");
    target.recyclerFunction = Utils.findRequiredViewAsType(source, R.id.recycler_function, "field 'recyclerFunction'", RecyclerView.class);
    View view;
    // A clickable view is looked up once as a plain View and then cast for the field, so the same
    // instance serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.tv_clean, "field 'tvClean' and method 'click'");
    target.tvClean = Utils.castView(view, R.id.tv_clean, "field 'tvClean'", TextView.class);
    tvCleanView = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // double tap reaches click once. It passes the tapped view, so one handler serves several
    // views.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // No cast is needed because the gift box field is a plain View.
    view = Utils.findRequiredView(source, R.id.iv_ad_gift_box, "field 'mGiftBoxView' and method 'click'");
    target.mGiftBoxView = view;
    giftBoxView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.tvCleanDesc = Utils.findRequiredViewAsType(source, R.id.tv_clean_desc, "field 'tvCleanDesc'", TextView.class);
    target.lottieGuide = Utils.findRequiredViewAsType(source, R.id.lottie_guide, "field 'lottieGuide'", LottieAnimationView.class);
    target.lottieFinishClean = Utils.findRequiredViewAsType(source, R.id.lottie_finish_clean, "field 'lottieFinishClean'", LottieAnimationView.class);
    view = Utils.findRequiredView(source, R.id.iv_clean, "field 'ivClean' and method 'click'");
    target.ivClean = Utils.castView(view, R.id.iv_clean, "field 'ivClean'", ImageView.class);
    ivCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    target.ivRedDot = Utils.findRequiredViewAsType(source, R.id.iv_red_dot, "field 'ivRedDot'", ImageView.class);
    target.rlTop = Utils.findRequiredViewAsType(source, R.id.rl_top, "field 'rlTop'", RelativeLayout.class);
    target.rlContainer = Utils.findRequiredViewAsType(source, R.id.rl_container, "field 'rlContainer'", ScrollView.class);
    view = Utils.findRequiredView(source, R.id.iv_auto_permission, "field 'ivAutoPermission' and method 'click'");
    target.ivAutoPermission = Utils.castView(view, R.id.iv_auto_permission, "field 'ivAutoPermission'", ImageView.class);
    ivAutoPermissionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.click(clickedView);
      }
    });
    // The top menu has no field on the fragment; only its listener is bound, and its handler takes
    // no view argument.
    view = Utils.findRequiredView(source, R.id.rl_top_menu, "method 'jumpToSettingsPage'");
    rlTopMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.jumpToSettingsPage();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment target = this.target;
    // The target is cleared before the fields are, so a repeated unbind always throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.statusBarView = null;
    target.recyclerFunction = null;
    target.tvClean = null;
    target.mGiftBoxView = null;
    target.tvCleanDesc = null;
    target.lottieGuide = null;
    target.lottieFinishClean = null;
    target.ivClean = null;
    target.ivRedDot = null;
    target.rlTop = null;
    target.rlContainer = null;
    target.ivAutoPermission = null;

    // Each anonymous listener captures the fragment, so removing it keeps a view that outlives
    // unbind from holding the fragment reachable.
    tvCleanView.setOnClickListener(null);
    tvCleanView = null;
    giftBoxView.setOnClickListener(null);
    giftBoxView = null;
    ivCleanView.setOnClickListener(null);
    ivCleanView = null;
    ivAutoPermissionView.setOnClickListener(null);
    ivAutoPermissionView = null;
    rlTopMenuView.setOnClickListener(null);
    rlTopMenuView = null;
  }
}
