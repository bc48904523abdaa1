/*
 * Shows the screen right after a clean finishes: it reads the clean type, result text and clean
 * flag from the fragment arguments, picks an ad presenter and result page name for that type, sets
 * the headline, and loops background and star animations. addPresenters has to run before
 * initViews and initData, since both use the type and presenter it sets. The presenter loads ads
 * sized from the screen width and reports back through onAdShown, which fades in one of two ad
 * containers. A back press or a call to onViewClicked replaces this fragment with
 * FinishCleanFragment2, built from the same three argument values.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.os.Bundle;
import com.zennora.allround.util.DensityUtils;
import com.valdalix.master.mvp.contract.ICleanResultAdContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.base.BasePresenter;
import com.zennora.allround.log.LogUtil;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.presenter.CleanResultAdPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.R;

import java.util.List;

/**
 * 清理完成页面
 */

public class FinishCleanFragment extends BaseMvpFragment implements ICleanResultAdContract.AdCallback {

    /**
     * The view fields are public and assigned outside this class; initViews and
     * startIconAnimations use them without null checks, so they must be set before initViews runs.
     */
    public ImageView       ivClose;
    public TextView        tvFinishCleanDesc;
    public FrameLayout     mAdContainerView1;
    public FrameLayout     mAdContainerView2;
    public ImageView       ivStar1;
    public ImageView       ivStar2;
    public ImageView       ivStar3;
    public ImageView       ivBg3;
    public ImageView       ivBg2;
    public ImageView       ivBg1;
    /**
     * Set only in addPresenters; initData calls it without a null check, while onResume checks
     * first.
     */
    public CleanResultAdPresenter adPresenter;
    /**
     * Both animator fields exist so onDestroyView can cancel the endlessly repeating animations
     * that startIconAnimations leaves running.
     */
    private AnimatorSet mBgAnimatorSet;
    private ObjectAnimator[] mStarAnimators;
    /**
     * cleanType, resultText and isClean come from the arguments and are passed on unchanged to
     * FinishCleanFragment2; resultPage is the page name handed to the ad presenter.
     */
    public String  cleanType;
    public String  resultText;
    public boolean isClean;
    public String  resultPage;

    @Override
    public boolean isInterceptBack() {
        // A back press goes to the follow-up result page instead of closing, and returning true
        // tells the caller the press was intercepted.
        navigateToResult();
        return true;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c_;
    }

    @Override
    public void addPresenters(List<BasePresenter> observers) {
        // Missing arguments leave resultText null and isClean false; a missing or empty type falls
        // back to garbageClean below, so cleanType is never null or empty once this method ends.
        Bundle arguments = getArguments();
        if (arguments != null) {
            cleanType = getArguments().getString("ex_type");
            resultText = getArguments().getString("ex_text");
            isClean = getArguments().getBoolean("ex_is_clean", false);
        }
        if (TextUtils.isEmpty(cleanType)) {
            cleanType = "garbageClean";
        }
        // Each known type maps to a numeric code and a page name, e.g. speedup gives 32 and
        // speedingResultPage. A type outside the five cases keeps code 0 and an empty page name.
        long reference_code = 0;
        resultPage = "";
        switch (cleanType) {
            case "garbageClean":
                reference_code = 16L;
                resultPage = "cleaningResultPage";
                break;
            case "wxClean":
                reference_code = 64L;
                resultPage = "wechatCleaningResultPage";
                break;
            case "speedup":
                reference_code = 32L;
                resultPage = "speedingResultPage";
                break;
            case "coolDown":
                reference_code = 128L;
                resultPage = "coolDownResultPage";
                break;
            case "videoClean":
                reference_code = 4096L;
                resultPage = "videoCleanResultPage";
                break;
        }
        // The factory builds the presenter from the code and page name, and it joins the other
        // presenters in the supplied observers list.
        adPresenter = AdPresenterFactory.getInstance().getCleanResultPresenter(reference_code, resultPage);
        observers.add(adPresenter);
    }

    @Override
    public void initViews(View mContentView) {
        // A switch on a String throws on null, so this depends on addPresenters having set
        // cleanType. The three cleaning types share one message, speedup and coolDown each get
        // their own, and any other type keeps whatever text the layout holds.
        switch (cleanType) {
            case "wxClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "garbageClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
            case "speedup":
                tvFinishCleanDesc.setText("加速完成");
                break;
            case "coolDown":
                tvFinishCleanDesc.setText("降温完成");
                break;
            case "videoClean":
                tvFinishCleanDesc.setText("清理完成");
                break;
        }
        startIconAnimations();
    }

    @Override
    public void initData() {
        // Both arguments come from one value. If the screen is 360 wide, loadAd gets 336 and 324.
        int type = DensityUtils.getScreenWidth() - 24;
        // Requests ads with the two widths, then asks the presenter to show the result; both calls
        // need adPresenter from addPresenters.
        adPresenter.loadAd(getActivity(), type, type - 12);
        adPresenter.showResult();
    }

    @Override
    public void initListeners(View view) {
    }

    @Override
    public void onDestroyView() {
        // Cancelling before super stops the infinite animators from updating views that are being
        // torn down, and nulling the fields makes a repeated call do nothing.
        if (mBgAnimatorSet != null) {
            mBgAnimatorSet.cancel();
            mBgAnimatorSet = null;
        }
        if (mStarAnimators != null) {
            for (ObjectAnimator animator : mStarAnimators) {
                animator.cancel();
            }
            mStarAnimators = null;
        }
        super.onDestroyView();
    }

    @Override
    public boolean isPageVisible() {
        // Delegates to Fragment.isVisible, which is true only while the fragment is added, not
        // hidden and its view is shown.
        return isVisible();
    }

    @Override
    public void hideAdContainer() {
    }

    @Override
    public void onAdShown(boolean isShow, int what) {
        // An ad that was not shown leaves both containers as they are.
        if (!isShow) {
            return;
        }
        // what picks the slot: 0 is the first container, 1 the second, and any other value is
        // ignored. The container is made visible at zero alpha and then animated to full alpha so
        // the ad fades in, and VdsAgent is told of the visibility change.
        if (what == 0) {
            if (mAdContainerView1 != null) {
                mAdContainerView1.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mAdContainerView1, View.VISIBLE);
                mAdContainerView1.setAlpha(0f);
                mAdContainerView1.animate().alpha(1f).start();
            }
        } else if (what == 1) {
            if (mAdContainerView2 != null) {
                mAdContainerView2.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mAdContainerView2, View.VISIBLE);
                mAdContainerView2.setAlpha(0f);
                mAdContainerView2.animate().alpha(1f).start();
            }
        }
    }

    @Override
    public void onResultCardClick(int position) {
    }

    public void a(View viewById) {
    }

    @Override
    public void onResume() {
        super.onResume();
        // adPresenter is null until addPresenters has run, hence the check.
        if (adPresenter != null) {
            adPresenter.onResume();
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        // Only the first container is returned here; the second appears only through onAdShown
        // with what equal to 1.
        return mAdContainerView1;
    }

    /**
     * 图标动画
     */
    public final void startIconAnimations() {
        // Both animators last 1150 ms and run together, so fade and growth stay in step. Each
        // cycle takes the background images from opaque at scale 1.0 to transparent at 1.5, then
        // restarts. They repeat until onDestroyView cancels them.
        ValueAnimator kenBurns = ValueAnimator.ofFloat(1.0f, 0.0F);
        ValueAnimator scaleAnimators = ValueAnimator.ofFloat(1.0f, 1.5F);
        kenBurns.setDuration(1150);
        kenBurns.setRepeatCount(ValueAnimator.INFINITE);
        kenBurns.setRepeatMode(ValueAnimator.RESTART);
        scaleAnimators.setDuration(1150);
        scaleAnimators.setRepeatCount(ValueAnimator.INFINITE);
        scaleAnimators.setRepeatMode(ValueAnimator.RESTART);
        kenBurns.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // All three backgrounds read the same animated value, so they share one alpha on
                // every frame.
                ivBg1.setAlpha((Float) animation.getAnimatedValue());
                ivBg2.setAlpha((Float) animation.getAnimatedValue());
                ivBg3.setAlpha((Float) animation.getAnimatedValue());
            }
        });
        scaleAnimators.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                ivBg1.setScaleX((Float) animation.getAnimatedValue());
                ivBg2.setScaleX((Float) animation.getAnimatedValue());
                ivBg3.setScaleX((Float) animation.getAnimatedValue());
                ivBg1.setScaleY((Float) animation.getAnimatedValue());
                ivBg2.setScaleY((Float) animation.getAnimatedValue());
                ivBg3.setScaleY((Float) animation.getAnimatedValue());
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(kenBurns, scaleAnimators);
        animatorSet.start();
        mBgAnimatorSet = animatorSet;

        // Each star fades from fully visible to invisible over 600 ms and restarts. A start delay
        // holds back only the first cycle, so star 2 runs half a cycle (300 ms) behind star 1, and
        // star 3, delayed a full cycle, blinks in step with star 1.
        ObjectAnimator iconShine1 = ObjectAnimator.ofFloat(ivStar1, "alpha", 1f, 0f);
        ObjectAnimator iconShine2 = ObjectAnimator.ofFloat(ivStar2, "alpha", 1f, 0f);
        ObjectAnimator iconShine3 = ObjectAnimator.ofFloat(ivStar3, "alpha", 1f, 0f);

        iconShine1.setDuration(600);
        iconShine1.setRepeatCount(ValueAnimator.INFINITE);
        iconShine1.setRepeatMode(ValueAnimator.RESTART);
        iconShine1.start();

        iconShine2.setDuration(600);
        iconShine2.setRepeatCount(ValueAnimator.INFINITE);
        iconShine2.setRepeatMode(ValueAnimator.RESTART);
        iconShine2.setStartDelay(300);

        iconShine3.setDuration(600);
        iconShine3.setRepeatCount(ValueAnimator.INFINITE);
        iconShine3.setRepeatMode(ValueAnimator.RESTART);
        iconShine3.setStartDelay(600);

        iconShine1.start();
        iconShine2.start();
        iconShine3.start();
        // Kept so onDestroyView can cancel all three.
        mStarAnimators = new ObjectAnimator[]{iconShine1, iconShine2, iconShine3};
    }

    /**
     * Same exit as a back press.
     */
    public void onViewClicked() {
        navigateToResult();
    }

    public final void navigateToResult() {
        FinishCleanFragment2.newInstance(resultText, cleanType, isClean);
        // Only a BaseMvpActivity host can switch fragments; under any other activity nothing
        // changes and this page stays on screen.
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).switchFragment(this, FinishCleanFragment2.newInstance(resultText, cleanType, isClean));
        }
    }

    @Override
    public void resetContentLayout() {
        // Only logs; the layout is not changed.
        LogUtil.e("DislikeSelect", "onDislikeSelect ");
    }
}
