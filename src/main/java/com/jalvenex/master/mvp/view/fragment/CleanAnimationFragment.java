/*
 * Plays a looping cleaning animation, starts the cleanup chosen by the entrance argument, and then
 * switches to FinishCleanFragment2 no sooner than three seconds after startTime. collectObservers
 * creates the cleaner that initData calls for the two wx entrances, so it has to run first. The
 * video entrance calls k() directly, and k() delays showResultPage until the three seconds have
 * passed. finished, set by cancelClean or onDestroy, stops a delayed showResultPage from switching
 * pages. Back presses are always consumed, and they leave only while animating is false.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarDrawerToggle.d6.a;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.p1.s;
import android.support.v7.app.ActionBarDrawerToggle.p1.x;
import android.support.v7.app.ActionBarDrawerToggle.r1.i;
import android.support.v7.app.ActionBarDrawerToggle.r1.l;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;

public class CleanAnimationFragment extends BaseMvpFragment implements s, x {

  public long startTime;
  /**
   * True from the Lottie start callback until its end or cancel callback.
   */
  public boolean animating;
  public boolean finished = false;
  public LottieAnimationView mLottieAnimationView;
  public l cleaner;
  public String entrance;
  public double cleanSize;
  public TextView mTvCleaning;
  public ConstraintLayout mBgLayout;

  public static CleanAnimationFragment newInstance(String entrance, double size) {
    CleanAnimationFragment fragment = new CleanAnimationFragment();
    Bundle bundle = new Bundle();
    bundle.putString("entrance", entrance);
    bundle.putDouble("size", size);
    fragment.setArguments(bundle);
    return fragment;
  }

  @Override
  public int getLayoutId() {
    return R.layout.c6;
  }

  @Override
  public void initData() {
    mLottieAnimationView.setImageAssetsFolder("main_junk_lottie");
    mLottieAnimationView.setAnimation("garbage_collect.json");
    // A repeat count of -1 loops forever, so the end callback comes only after a cancel.
    mLottieAnimationView.setRepeatCount(-1);
    mLottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
    mLottieAnimationView.playAnimation();
    mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
      @Override
      public void onAnimationCancel(Animator animation) {
        super.onAnimationCancel(animation);
        animating = false;
      }

      @Override
      public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        animating = false;
      }

      @Override
      public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
        animating = true;
      }
    });
    // Taken after the animation starts; k() measures the minimum display time from here.
    startTime = System.currentTimeMillis();
    Bundle bundle = getArguments();
    if (bundle != null) {
      entrance = bundle.getString("entrance");
      cleanSize = bundle.getDouble("size");
      mTvCleaning.setText(String.format(getString(R.string.et), a.a(cleanSize)));
      // An empty or unlisted entrance starts no cleanup.
      if (!TextUtils.isEmpty(entrance)) {
        switch (entrance) {
          case "entrance_wx_clean":
            cleaner.f();
            break;
          case "entrance_wx_images_clean":
            cleaner.e();
            break;
          case "entrance_video_clean":
            k();
            break;
        }
      }
    }
    int height = d.d();
    int mEndHeight = height - 24;
    // The video entrance uses the "videoClean" key and also calls i.f; every other entrance,
    // including null, uses "wxClean".
    if (TextUtils.equals(entrance, "entrance_video_clean")) {
      i.d("videoClean").a(getActivity(), mEndHeight,mEndHeight - 12);
      i.f("videoClean").a(getActivity());
    } else {
      i.d("wxClean").a(getActivity(), mEndHeight,mEndHeight - 12);
    }
  }

  @Override
  public void initListeners(View view) {

  }

  @Override
  public void initViews(View view) {

  }

  @Override
  public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> list) {
    // Creates the cleaner and registers it in the observer list; initData relies on this field
    // being set.
    list.add(cleaner = new l(getContext()));
  }

  // Keeps the animation on screen for at least 3 seconds before showing the result
  @Override
  public void k() {
    // Example: a call 1200 ms after startTime schedules showResultPage 1800 ms later on the UI
    // thread; a call after 3000 ms shows it at once.
    if ((System.currentTimeMillis() - startTime) <= 3000) {
      ThreadPool.runUITask(() -> CleanAnimationFragment.this.showResultPage(),
          3000 - (System.currentTimeMillis() - startTime));
    } else {
      showResultPage();
    }
  }

  @Override
  public void e() {}

  /**
   * Bound to the back button by the view binding; ignored while animating.
   */
  public void onBackClicked(View view) {
    if (!animating) {
      cancelClean();
    }
  }

  @Override
  public boolean isInterceptBack() {
    if (!animating) {
      cancelClean();
    }
    return true;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Makes any showResultPage still scheduled by k() return without switching.
    finished = true;
    if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
      mLottieAnimationView.cancelAnimation();
    }
  }

  public final void cancelClean() {
    finished = true;
    popToRoot();
  }

  /**
   * Shows the formatted size when cleanSize is above zero, otherwise string jd with empty set to
   * true; only non-empty results pass "HomePageBtn". Entrances other than the three listed switch
   * to nothing.
   */
  public final void showResultPage() {
    if (finished) return;
    if (mLottieAnimationView != null) {
      mLottieAnimationView.cancelAnimation();
    }
    if (getContext() != null) {
      String content;
      boolean empty;
      if (cleanSize > 0) {
        content = a.a(cleanSize);
        empty = false;
      } else {
        content = getString(R.string.jd);
        empty = true;
      }
      switch (entrance) {
        case "entrance_wx_images_clean":
        case "entrance_wx_clean":
          if (empty) {
            showFragment(FinishCleanFragment2.newInstance(content, "wxClean", empty));
          } else {
            showFragment(FinishCleanFragment2.newInstance(content, "wxClean", empty, "HomePageBtn"));
          }
          break;
        case "entrance_video_clean":
          if (empty) {
            showFragment(FinishCleanFragment2.newInstance(content, "videoClean", empty));
          } else {
            showFragment(
                FinishCleanFragment2.newInstance(content, "videoClean", empty, "HomePageBtn"));
          }
          break;
      }
    }
  }

  /**
   * Switches only when the host is a BaseMvpActivity.
   */
  public void showFragment(BaseMvpFragment fragment) {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseMvpActivity) {
      ((BaseMvpActivity) activity).switchFragment(this, fragment);
    }
  }
}
