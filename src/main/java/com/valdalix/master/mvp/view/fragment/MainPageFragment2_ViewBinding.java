package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.R;
import com.valdalix.master.widget.HomeMarqueeView;

/**
 * Binds MainPageFragment2's views and routes the dashboard's cards and guide views to its click
 * handlers.
 */
public class MainPageFragment2_ViewBinding implements Unbinder {
  private MainPageFragment2 target;

  private View ivAutoPermissionView;
  private View rlTopMenuView;
  private View ivCloseGuideView;
  private View lottieStorageScanGuideView;
  private View lottieStorageScrollGuideView;
  private View containerSpeedupGuideView;
  private View containerDeepCleanGuideView;
  private View mBgStorageView;
  private View containerSpeedupView;
  private View containerDeepCleanView;
  private View containerWxCleanView;
  private View containerVideoCleanView;
  private View containerCoolView;
  private View containerAppView;

  @UiThread
  public MainPageFragment2_ViewBinding(final MainPageFragment2 target, View source) {
    this.target = target;

    target.rootLayout = Utils.findRequiredViewAsType(source, R.id.rootLayout, "field 'rootLayout'", ConstraintLayout.class);
    target.mScanTvValue = Utils.findRequiredViewAsType(source, R.id.mScanTvValue, "field 'mScanTvValue'", TextView.class);
    target.mScanTvUnit = Utils.findRequiredViewAsType(source, R.id.mScanTvUnit, "field 'mScanTvUnit'", TextView.class);
    target.mBgStorage = Utils.findRequiredView(source, R.id.mBgStorage, "field 'mBgStorage'");
    target.lottieStorageScan = Utils.findRequiredViewAsType(source, R.id.lottieStorageScan, "field 'lottieStorageScan'", LottieAnimationView.class);
    target.lottieStorageScroll = Utils.findRequiredViewAsType(source, R.id.lottieStorageScroll, "field 'lottieStorageScroll'", LottieAnimationView.class);
    target.ivArrowGuideStorage = Utils.findRequiredViewAsType(source, R.id.ivArrowGuideStorage, "field 'ivArrowGuideStorage'", ImageView.class);
    target.ivSpeedup = Utils.findRequiredViewAsType(source, R.id.ivSpeedup, "field 'ivSpeedup'", ImageView.class);
    target.tvDescSpeedup = Utils.findRequiredViewAsType(source, R.id.tvDescSpeedup, "field 'tvDescSpeedup'", TextView.class);
    target.lottieSpeedup = Utils.findRequiredViewAsType(source, R.id.lottieSpeedup, "field 'lottieSpeedup'", LottieAnimationView.class);
    target.ivDeepClean = Utils.findRequiredViewAsType(source, R.id.ivDeepClean, "field 'ivDeepClean'", ImageView.class);
    target.lottieDeepClean = Utils.findRequiredViewAsType(source, R.id.lottieDeepClean, "field 'lottieDeepClean'", LottieAnimationView.class);
    target.tvDescDeepClean = Utils.findRequiredViewAsType(source, R.id.tvDescDeepClean, "field 'tvDescDeepClean'", TextView.class);
    target.tvDescCool = Utils.findRequiredViewAsType(source, R.id.tvDescCool, "field 'tvDescCool'", TextView.class);
    target.mInBlueView = Utils.findRequiredView(source, R.id.mInBlueView, "field 'mInBlueView'");
    target.mInScanValueView = Utils.findRequiredView(source, R.id.mInScanValueView, "field 'mInScanValueView'");
    target.mTvBottomTips = Utils.findRequiredViewAsType(source, R.id.tv_bottom_tips, "field 'mTvBottomTips'", TextView.class);
    target.ivAutoPermission = Utils.findRequiredViewAsType(source, R.id.ivAutoPermission, "field 'ivAutoPermission'", ImageView.class);
    target.ivAutoPermissionTips = Utils.findRequiredViewAsType(source, R.id.ivAutoPermissionTips, "field 'ivAutoPermissionTips'", ImageView.class);
    target.tvDescApp = Utils.findRequiredViewAsType(source, R.id.tvDescApp, "field 'tvDescApp'", TextView.class);
    target.containerSpeedupGuide = Utils.findRequiredView(source, R.id.containerSpeedupGuide, "field 'containerSpeedupGuide'");
    target.lottieSpeedupGuide = Utils.findRequiredViewAsType(source, R.id.lottieSpeedupGuide, "field 'lottieSpeedupGuide'", LottieAnimationView.class);
    target.tvDescSpeedupGuide = Utils.findRequiredViewAsType(source, R.id.tvDescSpeedupGuide, "field 'tvDescSpeedupGuide'", TextView.class);
    target.ivArrowGuideSpeedup = Utils.findRequiredViewAsType(source, R.id.ivArrowGuideSpeedup, "field 'ivArrowGuideSpeedup'", ImageView.class);
    target.ivDescGuideSpeedup = Utils.findRequiredViewAsType(source, R.id.ivDescGuideSpeedup, "field 'ivDescGuideSpeedup'", ImageView.class);
    target.containerDeepCleanGuide = Utils.findRequiredView(source, R.id.containerDeepCleanGuide, "field 'containerDeepCleanGuide'");
    target.lottieDeepCleanGuide = Utils.findRequiredViewAsType(source, R.id.lottieDeepCleanGuide, "field 'lottieDeepCleanGuide'", LottieAnimationView.class);
    target.tvDescDeepCleanGuide = Utils.findRequiredViewAsType(source, R.id.tvDescDeepCleanGuide, "field 'tvDescDeepCleanGuide'", TextView.class);
    target.ivArrowGuideDeepClean = Utils.findRequiredViewAsType(source, R.id.ivArrowGuideDeepClean, "field 'ivArrowGuideDeepClean'", ImageView.class);
    target.ivDescGuideDeepClean = Utils.findRequiredViewAsType(source, R.id.ivDescGuideDeepClean, "field 'ivDescGuideDeepClean'", ImageView.class);
    target.lottieStorageScanGuide = Utils.findRequiredViewAsType(source, R.id.lottieStorageScanGuide, "field 'lottieStorageScanGuide'", LottieAnimationView.class);
    target.lottieStorageScrollGuide = Utils.findRequiredViewAsType(source, R.id.lottieStorageScrollGuide, "field 'lottieStorageScrollGuide'", LottieAnimationView.class);
    target.ivDescGuideStorage = Utils.findRequiredViewAsType(source, R.id.ivDescGuideStorage, "field 'ivDescGuideStorage'", ImageView.class);
    target.containerSpeedup = Utils.findRequiredViewAsType(source, R.id.containerSpeedup, "field 'containerSpeedup'", LinearLayout.class);
    target.containerDeepClean = Utils.findRequiredViewAsType(source, R.id.containerDeepClean, "field 'containerDeepClean'", LinearLayout.class);
    target.bgOverLayGuide = Utils.findRequiredView(source, R.id.bgOverLayGuide, "field 'bgOverLayGuide'");
    target.ivCloseGuide = Utils.findRequiredViewAsType(source, R.id.ivCloseGuide, "field 'ivCloseGuide'", ImageView.class);
    target.mHomeMarqueeView = Utils.findRequiredViewAsType(source, R.id.mHomeMarqueeView, "field 'mHomeMarqueeView'", HomeMarqueeView.class);
    target.lottieScanLine = Utils.findRequiredViewAsType(source, R.id.lottieScanLine, "field 'lottieScanLine'", LottieAnimationView.class);
    target.ivCool = Utils.findRequiredViewAsType(source, R.id.ivCool, "field 'ivCool'", ImageView.class);
    target.ivApp = Utils.findRequiredViewAsType(source, R.id.ivApp, "field 'ivApp'", ImageView.class);
    target.tvDescVideoClean = Utils.findRequiredViewAsType(source, R.id.tvDescVideoClean, "field 'tvDescVideoClean'", TextView.class);
    target.ivVideoClean = Utils.findRequiredViewAsType(source, R.id.ivVideoClean, "field 'ivVideoClean'", ImageView.class);
    target.tvDescWxClean = Utils.findRequiredViewAsType(source, R.id.tvDescWxClean, "field 'tvDescWxClean'", TextView.class);
    target.ivWxClean = Utils.findRequiredViewAsType(source, R.id.ivWxClean, "field 'ivWxClean'", ImageView.class);
    ivAutoPermissionView = Utils.findRequiredView(source, R.id.ivAutoPermission, "method 'onAutoPermissionClick'");
    ivAutoPermissionView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAutoPermissionClick();
      }
    });
    rlTopMenuView = Utils.findRequiredView(source, R.id.rl_top_menu, "method 'jumpToSettingsPage'");
    rlTopMenuView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.jumpToSettingsPage();
      }
    });
    ivCloseGuideView = Utils.findRequiredView(source, R.id.ivCloseGuide, "method 'onGuideCloseClick'");
    ivCloseGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideCloseClick();
      }
    });
    lottieStorageScanGuideView = Utils.findRequiredView(source, R.id.lottieStorageScanGuide, "method 'onGuideCleanClick'");
    lottieStorageScanGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideCleanClick();
      }
    });
    lottieStorageScrollGuideView = Utils.findRequiredView(source, R.id.lottieStorageScrollGuide, "method 'onGuideCleanClick'");
    lottieStorageScrollGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideCleanClick();
      }
    });
    containerSpeedupGuideView = Utils.findRequiredView(source, R.id.containerSpeedupGuide, "method 'onGuideAccelerationClick'");
    containerSpeedupGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideAccelerationClick();
      }
    });
    containerDeepCleanGuideView = Utils.findRequiredView(source, R.id.containerDeepCleanGuide, "method 'onGuideDeepCleanClick'");
    containerDeepCleanGuideView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGuideDeepCleanClick();
      }
    });
    mBgStorageView = Utils.findRequiredView(source, R.id.mBgStorage, "method 'onCleanClick'");
    mBgStorageView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCleanClick();
      }
    });
    containerSpeedupView = Utils.findRequiredView(source, R.id.containerSpeedup, "method 'onAccelerationClick'");
    containerSpeedupView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAccelerationClick();
      }
    });
    containerDeepCleanView = Utils.findRequiredView(source, R.id.containerDeepClean, "method 'onDeepCleanClick'");
    containerDeepCleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeepCleanClick();
      }
    });
    containerWxCleanView = Utils.findRequiredView(source, R.id.containerWxClean, "method 'onWXClick'");
    containerWxCleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWXClick();
      }
    });
    containerVideoCleanView = Utils.findRequiredView(source, R.id.containerVideoClean, "method 'onVideoCleanClick'");
    containerVideoCleanView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVideoCleanClick();
      }
    });
    containerCoolView = Utils.findRequiredView(source, R.id.containerCool, "method 'onCoolClick'");
    containerCoolView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCoolClick();
      }
    });
    containerAppView = Utils.findRequiredView(source, R.id.containerApp, "method 'onAppClick'");
    containerAppView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAppClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainPageFragment2 target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rootLayout = null;
    target.mScanTvValue = null;
    target.mScanTvUnit = null;
    target.mBgStorage = null;
    target.lottieStorageScan = null;
    target.lottieStorageScroll = null;
    target.ivArrowGuideStorage = null;
    target.ivSpeedup = null;
    target.tvDescSpeedup = null;
    target.lottieSpeedup = null;
    target.ivDeepClean = null;
    target.lottieDeepClean = null;
    target.tvDescDeepClean = null;
    target.tvDescCool = null;
    target.mInBlueView = null;
    target.mInScanValueView = null;
    target.mTvBottomTips = null;
    target.ivAutoPermission = null;
    target.ivAutoPermissionTips = null;
    target.tvDescApp = null;
    target.containerSpeedupGuide = null;
    target.lottieSpeedupGuide = null;
    target.tvDescSpeedupGuide = null;
    target.ivArrowGuideSpeedup = null;
    target.ivDescGuideSpeedup = null;
    target.containerDeepCleanGuide = null;
    target.lottieDeepCleanGuide = null;
    target.tvDescDeepCleanGuide = null;
    target.ivArrowGuideDeepClean = null;
    target.ivDescGuideDeepClean = null;
    target.lottieStorageScanGuide = null;
    target.lottieStorageScrollGuide = null;
    target.ivDescGuideStorage = null;
    target.containerSpeedup = null;
    target.containerDeepClean = null;
    target.bgOverLayGuide = null;
    target.ivCloseGuide = null;
    target.mHomeMarqueeView = null;
    target.lottieScanLine = null;
    target.ivCool = null;
    target.ivApp = null;
    target.tvDescVideoClean = null;
    target.ivVideoClean = null;
    target.tvDescWxClean = null;
    target.ivWxClean = null;

    ivAutoPermissionView.setOnClickListener(null);
    ivAutoPermissionView = null;
    rlTopMenuView.setOnClickListener(null);
    rlTopMenuView = null;
    ivCloseGuideView.setOnClickListener(null);
    ivCloseGuideView = null;
    lottieStorageScanGuideView.setOnClickListener(null);
    lottieStorageScanGuideView = null;
    lottieStorageScrollGuideView.setOnClickListener(null);
    lottieStorageScrollGuideView = null;
    containerSpeedupGuideView.setOnClickListener(null);
    containerSpeedupGuideView = null;
    containerDeepCleanGuideView.setOnClickListener(null);
    containerDeepCleanGuideView = null;
    mBgStorageView.setOnClickListener(null);
    mBgStorageView = null;
    containerSpeedupView.setOnClickListener(null);
    containerSpeedupView = null;
    containerDeepCleanView.setOnClickListener(null);
    containerDeepCleanView = null;
    containerWxCleanView.setOnClickListener(null);
    containerWxCleanView = null;
    containerVideoCleanView.setOnClickListener(null);
    containerVideoCleanView = null;
    containerCoolView.setOnClickListener(null);
    containerCoolView = null;
    containerAppView.setOnClickListener(null);
    containerAppView = null;
  }
}
