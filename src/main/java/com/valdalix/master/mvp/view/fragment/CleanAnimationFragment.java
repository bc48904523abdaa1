/*
 * Shows a looping cleaning animation while a clean runs, then hands over to a result page.
 * initData reads the entrance and size arguments, starts the presenter's cleanCache or
 * cleanDeepCache (or completes at once for video) and preloads result ads. onCleanComplete, from
 * CleanContract, keeps the animation up until at least three seconds have passed since startTime.
 * The finished flag stops showResultPage once the user has backed out or the fragment is
 * destroyed. Back presses are always consumed and leave only when the animation is not running.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.SizeFormatter;
import com.zentetec.common.utils.thread.ThreadPool;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.CleanContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.CleanPresenter;
import com.zennora.allround.util.DensityUtils;

import java.util.List;

public class CleanAnimationFragment extends BaseMvpFragment implements
        IFullscreenAdProviderContract.AdCallback, CleanContract {

    @BindView(R.id.layout_clean_animation)
    ConstraintLayout mBgLayout;

    @BindView(R.id.lottie_collect_garbage)
    LottieAnimationView mLottieAnimationView;

    @BindView(R.id.tv_cleaning_tips)
    TextView mTvCleaning;

    /**
     * Kept in step by the Lottie listener's start, end and cancel callbacks; while true, back
     * presses do nothing.
     */
    private boolean animating;
    private CleanPresenter cleanPresenter;
    private String entrance;
    /**
     * Set in initData; onCleanComplete measures the minimum display time from it.
     */
    private long startTime;
    /**
     * From the "size" argument; a value of zero or less selects the nothing-to-clean result.
     */
    private double cleanedSize;
    /**
     * Once true, showResultPage returns early, so a delayed result task cannot switch fragments
     * after the user has left.
     */
    private boolean finished = false;

    public static CleanAnimationFragment newInstance(String entrance, double size) {
        CleanAnimationFragment fragment = new CleanAnimationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("entrance", entrance);
        bundle.putDouble("size", size);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {
        // initData calls this presenter, so it has to be created before initData runs.
        cleanPresenter = new CleanPresenter(getContext());
        presenters.add(cleanPresenter);
    }

    @Override
    protected void initViews(View view) {

    }

    @Override
    protected void initData() {

        mLottieAnimationView.setImageAssetsFolder("main_junk_lottie");
        mLottieAnimationView.setAnimation("garbage_collect.json");
        // -1 repeats without end, so the animation stops only through cancelAnimation.
        mLottieAnimationView.setRepeatCount(-1);
        mLottieAnimationView.setRepeatMode(ValueAnimator.RESTART);
        mLottieAnimationView.playAnimation();

        mLottieAnimationView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                animating = false;
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                super.onAnimationCancel(animation);
                animating = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                animating = true;
            }
        });

        startTime = System.currentTimeMillis();

        // Without arguments entrance stays null, no clean starts, and the ad branch below takes
        // the wxClean path.
        Bundle args = getArguments();

        if (args != null) {
            entrance = args.getString("entrance");
            cleanedSize = args.getDouble("size");
            mTvCleaning.setText(
                    String.format(
                            getString(R.string.is_cleaning_xxx_size),
                            SizeFormatter.format(cleanedSize)
                    )
            );

            // An entrance other than the three listed starts nothing.
            if (!TextUtils.isEmpty(entrance)) {
                switch (entrance) {
                    case "entrance_wx_clean":
                        cleanPresenter.cleanCache();
                        break;
                    case "entrance_wx_images_clean":
                        cleanPresenter.cleanDeepCache();
                        break;
                    case "entrance_video_clean":
                        // Video has no clean step here, so completion is reported right away;
                        // onCleanComplete still delays the result page to the three-second mark.
                        onCleanComplete();
                        break;

                }

            }
        }

        // The result ad is as wide as the screen minus 24 and 12 less in height; a 1080 wide
        // screen gives 1056 by 1044.
        int w = DensityUtils.getScreenWidth() - 24;

        if (TextUtils.equals(entrance, "entrance_video_clean")) {
            AdPresenterFactory.getCleanResultPresenter("videoClean")
                    .loadAd(getActivity(), w, w - 12);
            // The fullscreen ad is requested only for the video entrance.
            AdPresenterFactory.getFullscreenPresenter("videoClean")
                    .requestLoad(getActivity());
        } else {
            AdPresenterFactory.getCleanResultPresenter("wxClean")
                    .loadAd(getActivity(), w, w - 12);
        }

    }

    /**
     * Does nothing unless the host is a BaseMvpActivity.
     */
    public void switchTo(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_clean_animation;
    }

    @Override
    protected void initListeners(View view) {

    }


    @Override
    public void onCleanComplete() {
        // the animation runs for at least 3 seconds before the result page is shown
        long duration = System.currentTimeMillis() - startTime;
        // Completion at 1200 ms schedules the result page 1800 ms later; completion at 3500 ms
        // shows it at once.
        if (duration <= 3000L) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    // This delayed run can fire after the user has left, which is why
                    // showResultPage checks finished first.
                    showResultPage();
                }
            }, 3000L - duration);
        } else {
            showResultPage();
        }
    }

    @Override
    public void showLoading() {

    }

    private void showResultPage() {
        if (finished) {
            return;
        }
        // The animation is cancelled before the context check, so it stops even when the fragment
        // is no longer attached.
        if (mLottieAnimationView != null) {
            mLottieAnimationView.cancelAnimation();
        }

        if (getContext() == null) {
            return;
        }

        String suffix;
        boolean noData = false;
        if (cleanedSize > 0) {
            suffix = SizeFormatter.format(
                    cleanedSize
            );
        } else {
            suffix = getString(R.string.unnecessary_to_clean_wx);
            noData = true;
        }

        // Only the three known entrances lead to a result page; the chat image clean and the chat
        // clean share the wxClean result.
        switch (entrance) {
            case "entrance_video_clean":
                // When nothing was cleaned, newInstance gets the no-clean text and true; otherwise
                // the formatted size goes out with false and the "HomePageBtn" entrance.
                switchTo(noData ?
                        FinishCleanFragment2.newInstance(suffix, "videoClean",
                                true
                        ) :
                        FinishCleanFragment2.newInstanceWithEntrance(
                                suffix,
                                "videoClean", false, "HomePageBtn"));

                break;
            case "entrance_wx_images_clean":
            case "entrance_wx_clean":
                switchTo(noData ?
                        FinishCleanFragment2.newInstance(suffix, "wxClean", true) :
                        FinishCleanFragment2.newInstanceWithEntrance(
                                suffix,
                                "wxClean", false,
                                "HomePageBtn"
                        ));

                break;
        }
    }

    @OnClick({R.id.iv_back})
    public void onBackClicked(View view) {
        // While the animation runs, the back button does nothing.
        if (!animating) {
            finishAnimation();
        }
    }

    @Override
    public boolean isInterceptBack() {
        // Returns true in every case and applies the same animating check as the back button.
        if (!animating) {
            finishAnimation();
        }
        return true;
    }

    private void finishAnimation() {
        // Set before popping so a pending delayed showResultPage cannot switch fragments
        // afterwards.
        finished = true;
        popToRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Also set here so a delayed result task does nothing once the fragment is gone.
        finished = true;
        if (mLottieAnimationView != null && mLottieAnimationView.isAnimating()) {
            mLottieAnimationView.cancelAnimation();
        }
    }
}
