/*
 * Shows a full-screen ad for the "switch" slot. The presenter from AdPresenterFactory loads an ad
 * sized to the screen into interstitialContainer. A 3-second CountDownTimer then closes the
 * activity unless the presenter has reported the ad finished through onAdStatus. onDestroy cancels
 * the timer.
 */
package com.valdalix.master.mvp.view.activity;

import android.os.CountDownTimer;
import android.view.Gravity;
import android.view.ViewGroup;

import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.AdProviderPresenter;
import com.zennora.allround.util.DensityUtils;

import java.util.List;

/**
 * Full-screen splash ad activity for the "switch" ad slot.
 */
public class SplashSwitchAdActivity extends BaseMvpActivity implements IAdProviderContract.AdView {
    private AdProviderPresenter adProvider;
    /**
     * Set from onAdStatus; once true, the timer is cancelled and never closes the screen.
     */
    private boolean finished;

    private CountDownTimer countDownTimer;

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {
        adProvider = AdPresenterFactory.getInstance().getFrontSwitchAdProvider("switch");
        presenters.add(adProvider);
    }

    @Override
    public void initView() {
        int width = DensityUtils.getScreenWidth();
        adProvider.loadAd(this, width, DensityUtils.getScreenHeight());
        // 3 seconds timeout
        countDownTimer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Skips finish if the activity is already gone or the ad has reported finishing.
                if (!isDestroyed() && !finished) {
                    finish();
                }
            }
        };
        countDownTimer.start();
    }

    @Override
    public int[] getAdMargins() {
        return new int[]{Gravity.BOTTOM | Gravity.END, 0, 120, 0, 16};
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_switch_splash;
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.commercialize_ad_full_screen;
    }

    public void initEvent() {

    }

    @Override
    public ViewGroup getAdContainer() {
        return findViewById(R.id.interstitialContainer);
    }

    @Override
    public void onAdStatus(boolean lowPrice, boolean adFinished) {
        finished = adFinished;
        // The timer reference is kept after cancel; onDestroy cancels it again and clears it.
        if (finished && countDownTimer != null) {
            countDownTimer.cancel();
        }
    }
}
