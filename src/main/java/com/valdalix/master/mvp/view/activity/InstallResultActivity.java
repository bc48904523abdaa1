package com.valdalix.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ui.AdLoadingLayout;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.AdProviderPresenter;
import com.zennora.allround.util.DensityUtils;
import com.zentetec.common.utils.thread.ThreadPool;

import java.util.List;

/**
 * The result the install and uninstall pop-ups end with: what was cleaned and an ad, in the
 * middle or in a bottom sheet as the pop-up was. The close button shows after a countdown.
 */
public class InstallResultActivity extends BaseMvpActivity implements IAdProviderContract.AdView {

    private static final int COUNTDOWN_SECONDS = 3;

    TextView mTvTitle;
    TextView mTvDesc;
    View mHelpViewLeft;
    View mHelpViewRight;
    View mCancelView;
    TextView mTvCountDown;
    TextView mTvBottomTitle;
    TextView mTvBottomContent;
    ImageView mIvCloseBottom;
    TextView mTvCountDownBottom;
    RelativeLayout mRlContent;
    ConstraintLayout mBottomLayout;
    AdLoadingLayout mAdLoadingCenter;
    AdLoadingLayout mAdLoadingBottom;
    RelativeLayout mRlContentParent;

    private AdProviderPresenter adPresenter;
    private boolean bottomPopup;
    private int secondsLeft = COUNTDOWN_SECONDS;
    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            TextView countDown = bottomPopup ? mTvCountDownBottom : mTvCountDown;
            if (secondsLeft > 0) {
                countDown.setText(secondsLeft + "s");
                secondsLeft--;
                ThreadPool.runUITask(this, 1000);
            } else {
                countDown.setVisibility(View.GONE);
                (bottomPopup ? mIvCloseBottom : mCancelView).setVisibility(View.VISIBLE);
            }
        }
    };

    public static void start(Context context, String content, boolean bottomPopup, boolean selfCheck) {
        Intent intent = new Intent(context, InstallResultActivity.class);
        intent.putExtra("content", content);
        intent.putExtra("bottomPopup", bottomPopup);
        intent.putExtra("selfCheck", selfCheck);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_install_result;
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {
        // The uninstall pop-ups preload the uninstall result ad; the install pop-up ends on its own text.
        adPresenter = TextUtils.equals(getString(R.string.install_result_content), getIntent().getStringExtra("content"))
                ? AdPresenterFactory.getInstance().getInstallResultAdPresenter()
                : AdPresenterFactory.getInstance().getUninstallResultAdPresenter();
        presenters.add(adPresenter);
    }

    @Override
    public void initView() {
        bottomPopup = getIntent().getBooleanExtra("bottomPopup", false);
        String content = getIntent().getStringExtra("content");
        adPresenter.setFuncType(getIntent().getBooleanExtra("selfCheck", false) ? "selfCheck" : "othersCheck");
        adPresenter.setAdFormat(bottomPopup ? "bottomPopup" : "middlePopup");
        mRlContent.setVisibility(bottomPopup ? View.GONE : View.VISIBLE);
        mBottomLayout.setVisibility(bottomPopup ? View.VISIBLE : View.GONE);
        (bottomPopup ? mTvBottomContent : mTvDesc).setText(content);
        mCancelView.setVisibility(View.GONE);
        mIvCloseBottom.setVisibility(View.GONE);
        countdown.run();
        adPresenter.loadAd(this, DensityUtils.getScreenWidthDp() - (bottomPopup ? 40 : 48), 0);
    }

    void onCloseClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        ThreadPool.removeUITaskCallbacks(countdown);
        super.onDestroy();
    }

    @Override
    public ViewGroup getAdContainer() {
        return findViewById(bottomPopup ? R.id.fl_ad_container_bottom : R.id.fl_ad_container_center);
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.ad_layout_install;
    }

    @Override
    public void onAdStatus(boolean success, boolean adLoadSuccess) {
        mAdLoadingCenter.setVisibility(View.GONE);
        mAdLoadingBottom.setVisibility(View.GONE);
    }
}
