/*
 * Shows a full-screen ad from the switch ad provider and closes as soon as it can. It finishes
 * right away if no ad is loaded after loadAd, and otherwise when the ad closes. Back presses are
 * ignored.
 */
package com.valdalix.master.mvp.view.fragment;

import android.view.ViewGroup;
import android.widget.Toast;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.AdProviderPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.R;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.util.DensityUtils;

import java.util.List;

public class RetentionAdActivity extends BaseMvpActivity implements IAdProviderContract.AdView {
    public AdProviderPresenter adPresenter;

    @Override
    public void onAdStatus(boolean canExit, boolean showToast) {
        // Only showToast is read; canExit has no effect here.
        if (showToast) {
            Toast mToast = Toast.makeText(this, "正在退出....", 1);
            mToast.show();
            VdsAgent.showToast(mToast);
        }
    }

    @Override
    protected void initPresenters(List<BasePresenter> list) {
        adPresenter = AdPresenterFactory.getInstance().getFrontSwitchAdProvider("switch");
        list.add(adPresenter);
    }

    @Override
    public ViewGroup getAdContainer() {
        return (ViewGroup) findViewById(R.id.hr);
    }

    @Override
    public int[] getAdMargins() {
        return new int[]{8388693, 0, 120, 0, 16};
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.at;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    public void initView() {
        LogUtil.d("onActivityResult", "onCreate");
        int defalutWidth = DensityUtils.getScreenWidth();
        adPresenter.loadAd(this, defalutWidth, DensityUtils.getScreenHeight());
        // Checked right after loadAd, so an ad not ready at once ends the activity without
        // waiting.
        if (!adPresenter.hasLoadedAd()) {
            finishWithResult();
        }
    }

    @Override
    public void onAdClose() {
        finishWithResult();
    }

    public final void finishWithResult() {
        // -1 is RESULT_OK, so both exit paths report success to the caller.
        setResult(-1);
        finish();
    }

    @Override
    public void onBackPressed() {
    }
}
