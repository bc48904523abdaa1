/*
 * Runs the antivirus page as a timed scan display. initViews picks a virus count at random and
 * starts three animations: a five-second ValueAnimator that drives the percentage and a rising
 * count, a repeating scale pulse on the result text, and a looping Lottie animation. When the scan
 * animator ends, the progress views give way to the alert icon and result text, and the Lottie
 * loop stops. Tapping the result records the scan time, updates the first-click flags and moves on
 * to FinishCleanFragment2 with the final count. The entrance taken from the arguments tags the
 * statistics events, and onDestroyView cancels all three animations.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import com.valdalix.master.utils.AppPreferences;
import com.zentetec.common.AppContextHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.state.AppStateHelper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.R;

import java.util.List;

/**
 * The class for antivirus page
 */
public class AntivirusFragment extends BaseMvpFragment {

  public TextView tvVirusNum;          // The number of virus scanned
  public TextView tvProgress;          // The percentage of progress
  public TextView tvScanningTips;      // The tips for the scanning progress
  public TextView tvScanResult;        // The result of the scanning
  public ImageView ivVirusAlert;       // The icon that shows the alert
  public ViewGroup ctlContainer;
  public LottieAnimationView lavAnim;
  public View ivAntivirusBack;        // The back button

  public ValueAnimator scanAnimator = null;
  public AnimatorSet resultPulseAnimator = null;

  /**
   * Kept when the fragment has no arguments; newInstance always stores the entrance under
   * "functionEntrance".
   */
  public String entrance = "HomePageBtn";

  public static AntivirusFragment newInstance(String entrance) {

    Bundle args = new Bundle();

    AntivirusFragment fragment = new AntivirusFragment();
    args.putString("functionEntrance", entrance);
    fragment.setArguments(args);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.c1;
  }

  @Override
  public void addPresenters(List<BasePresenter> observers) {

  }

  @Override
  public void initViews(View view) {
    if (getArguments() != null) {
      entrance = getArguments().getString("functionEntrance");
    }

    // Top padding equal to the status bar height keeps the content below the bar, since
    // initImmersionBar here does not ask for fitsSystemWindows.
    ctlContainer.setPadding(0, getStatusBarHeight(), 0, 0);

    // Random number between 1 and 3(inclusive)
    int virusNum = (int) Math.ceil(Math.random() * 3);

    startScanProgress(virusNum);
    // The pulse starts at once, while the scan's onAnimationStart keeps tvScanResult hidden until
    // the scan ends.
    playResultPulse();
    playScanAnimation();

    ivAntivirusBack.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      BaseMvpActivity activity = (BaseMvpActivity)getActivity();
      if (null != activity) {
        activity.onBackPressed();
      }
    });

    tvScanResult.setOnClickListener(v -> {
      VdsAgent.lambdaOnClick(v);
      BaseMvpActivity activity = (BaseMvpActivity)getActivity();
      // The count passed on is whatever tvVirusNum shows, which equals virusNum once the scan has
      // ended. A tap is possible only then, because the result view stays hidden while scanning.
      final String params = tvVirusNum.getText().toString();
      Log.d("Virus", "goto params:" + params);
      long curTime = System.currentTimeMillis();
      AppStateHelper.setLastAntivirusTime(curTime);
      activity.switchFragment(this, FinishCleanFragment2.newInstanceFirst(params, "antivirus", false, entrance, checkFirstTime()));

      // The flag is read before it is cleared, so the first tap logs "firstin" and every later tap
      // logs "UnFirstin"; the key defaults to true.
      boolean firstIn = AppPreferences.getInstance().getBoolean("virusClick", true);
      if (firstIn) {
        AppPreferences.getInstance().putBoolean("virusClick", false);
      }
      if (!AppStateHelper.isVirusGuideShown()) {
        AppStateHelper.markVirusGuideShown();
      }
      StatisticsLogger.logEvent("virusClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin",
              "functionEntrance", entrance});
    });

    StatisticsLogger.logEvent("virusScanPageShow", new String[]{"ifFirst", checkFirstTime() ? "firstin" : "UnFirstin",
            "functionEntrance", entrance});
        com.zentetec.common.service.Logger.getInstance()
            .log(
                "page",
                "page",
                "page_anti_virus");

  }

  @Override
  public void initData() {

  }

  @Override
  public void initImmersionBar() {
    final ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.statusBarDarkFont(true);
    statusBar.init();
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // ValueAnimator.cancel still delivers onAnimationEnd, so the update listeners are removed
    // first, and the end listener null-checks each view before touching it.
    if (scanAnimator != null) {
      scanAnimator.removeAllUpdateListeners();
      scanAnimator.cancel();
    }
    if (null != resultPulseAnimator) {
      resultPulseAnimator.cancel();
    }
    if (lavAnim != null) {
      lavAnim.cancelAnimation();
    }
  }


  /**
   * Maps the animated value 0..100 onto the display: at 50.7 with virusNum 3 the progress reads
   * 50% and the count floor(1.52) = 1. AccelerateInterpolator makes the percentage climb slowly at
   * first.
   */
  public final void startScanProgress(int virusNum) {
    scanAnimator = ValueAnimator.ofFloat(0, 100);
    scanAnimator.setDuration(5000);
    scanAnimator.setInterpolator(new AccelerateInterpolator());
    scanAnimator.addUpdateListener(animation -> {
      float multiple = (float) animation.getAnimatedValue();
      int percentage = (int) Math.floor(multiple);
      int curVirusNum = (int) Math.floor(1.0f * multiple * virusNum / 100);

      if (null != tvVirusNum && null != tvProgress) {
        tvVirusNum.setText(String.valueOf(curVirusNum));
        tvProgress.setText(percentage + "%");
      }
    });
    scanAnimator.addListener(new Animator.AnimatorListener() {
      @Override
      public void onAnimationStart(Animator animation) {
        if (null != ivVirusAlert && null != tvProgress && null != tvScanningTips &&
            null != tvScanResult) {
          tvProgress.setVisibility(View.VISIBLE);
          VdsAgent.onSetViewVisibility(tvProgress, View.VISIBLE);
          ivVirusAlert.setVisibility(View.GONE);
          tvScanningTips.setVisibility(View.VISIBLE);
          VdsAgent.onSetViewVisibility(tvScanningTips, View.VISIBLE);
          tvScanResult.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(tvScanResult, View.GONE);
        }
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        if (null != tvVirusNum && null != tvProgress && null != ivVirusAlert &&
            null != tvScanningTips && null != tvScanResult) {
          // Sets the count to virusNum directly, so the final figure does not depend on the last
          // update frame.
          tvVirusNum.setText(String.valueOf(virusNum));
          tvProgress.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(tvProgress, View.GONE);
          ivVirusAlert.setVisibility(View.VISIBLE);
          tvScanningTips.setVisibility(View.GONE);
          VdsAgent.onSetViewVisibility(tvScanningTips, View.GONE);
          tvScanResult.setVisibility(View.VISIBLE);
          VdsAgent.onSetViewVisibility(tvScanResult, View.VISIBLE);
        }
        // Stopping Lottie here ends its infinite repeat once the scan is done.
        if (lavAnim != null) {
          lavAnim.cancelAnimation();
        }
      }

      @Override
      public void onAnimationCancel(Animator animation) {

      }

      @Override
      public void onAnimationRepeat(Animator animation) {

      }
    });
    scanAnimator.start();
  }

  /**
   * Builds the pulse set once: 300 ms scaling tvScanResult up to 1.15, then 300 ms back, 600 ms
   * per cycle. The end listener restarts the set while the fragment is visible, so it loops
   * without a repeat count. Returns early and builds nothing when tvScanResult is not bound.
   */
  public final void playResultPulse() {
    if (tvScanResult == null) {
      return;
    }
    if (null == resultPulseAnimator) {
      final PropertyValuesHolder scaleBigX = PropertyValuesHolder
          .ofFloat("scaleX", 1.0f, 1.15f);
      final PropertyValuesHolder scaleBigY = PropertyValuesHolder
          .ofFloat("scaleY", 1.0f, 1.15f);
      final ObjectAnimator scaleBig = ObjectAnimator
          .ofPropertyValuesHolder(tvScanResult, scaleBigX, scaleBigY);
      scaleBig.setDuration(300);

      final PropertyValuesHolder scaleSmallX = PropertyValuesHolder
          .ofFloat("scaleX", 1.15f, 1.0f);
      final PropertyValuesHolder scaleSmallY = PropertyValuesHolder
          .ofFloat("scaleY", 1.15f, 1.0f);
      final ObjectAnimator scaleSmall = ObjectAnimator
          .ofPropertyValuesHolder(tvScanResult, scaleSmallX, scaleSmallY);
      scaleSmall.setDuration(300);

      resultPulseAnimator = new AnimatorSet();
      resultPulseAnimator.play(scaleBig)
          .before(scaleSmall);

      // Restart the pulse while the page is visible
      resultPulseAnimator.addListener(
          new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
              super.onAnimationEnd(animation);
              if (AntivirusFragment.this.isVisible() && null != tvScanResult) {
                getResultPulseAnimator().start();
              }
            }
          });
    }
    getResultPulseAnimator().start();
  }

  /**
   * Loads the Lottie composition and its images from the "anti_virus" assets folder and replays it
   * from the start until cancelAnimation is called.
   */
  public final void playScanAnimation() {
    lavAnim.setImageAssetsFolder("anti_virus/images");
    lavAnim.setAnimation("anti_virus/data.json");
    lavAnim.enableMergePathsForKitKatAndAbove(true);
    lavAnim.useHardwareAcceleration(true);
    lavAnim.setRepeatMode(LottieDrawable.RESTART);
    lavAnim.setRepeatCount(LottieDrawable.INFINITE);
    lavAnim.playAnimation();
  }
  private AnimatorSet getResultPulseAnimator() {
    return this.resultPulseAnimator;
  }
  /**
   * Reads the system "status_bar_height" dimension through the application context. If that yields
   * 0 it falls back to ImmersionBar's measurement, and if that is also 0 it uses 25 dp converted
   * by DensityUtils.
   */
  public final int getStatusBarHeight() {
    int result = 0;
    int resourceId = AppContextHolder.getContext().getResources()
        .getIdentifier("status_bar_height", "dimen", "android");
    if (resourceId > 0) {
      result =
          AppContextHolder.getContext().getResources()
              .getDimensionPixelSize(resourceId);
    }
    if(result == 0){
      if(ImmersionBar.getStatusBarHeight(getActivity()) == 0){
        result = DensityUtils.dpToPx(25.0f);
      } else {
        result = ImmersionBar.getStatusBarHeight(getActivity());
      }
    }
    return result;
  }

  @Override
  public void initListeners(View view) {

  }


  @Override
  public void onStop() {
    super.onStop();
  }
}
