package com.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.sdk.R;
import com.zentetec.common.util.ActivityLauncher;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.manager.SpeedUpManager;
import com.zennora.allround.util.DensityUtils;

import java.util.Random;

public class Aua extends Ada {

    private View confirmLayout, resultLayout;
    private View leftHelpView, rightHelpView;
    private TextView  descView;
    View cancelView;
    private LottieAnimationView speedUpAnimation;

    public static void start() {
        Context context = AppContextHolder.getContext();
        Intent intent = new Intent(context, Aua.class);
        intent.putExtra("fale_ad_owner", true);
        ActivityLauncher.launch(context, intent, 28);

        StatisticsLogger.logEvent("boostPopupShow");
    }

    @Override
    protected void setupViews() {

        if (CommonSdk.getInstance().isDisabled()) {
            finish();
            return;
        }

        if (isFinishing()) return;

        super.setupViews();

        confirmLayout = findViewById(R.id.rl_speedup_confirm);
        resultLayout = findViewById(R.id.rl_content);
        leftHelpView = findViewById(R.id.view_help_left);
        rightHelpView = findViewById(R.id.view_help_right);
        descView = (TextView) findViewById(R.id.tv_desc);
        cancelView = findViewById(R.id.iv_cancel);
        speedUpAnimation = (LottieAnimationView) findViewById(R.id.lottie_speedup);
        speedUpAnimation.useHardwareAcceleration(true);
        speedUpAnimation.enableMergePathsForKitKatAndAbove(true);

        findViewById(R.id.btn_speedup).setOnClickListener(this);
        findViewById(R.id.iv_cancel).setOnClickListener(this);
    }

    @Override
    protected boolean prepareContent(Intent data) {
        if (isFinishing()) return false;

        runDelayed(new ShowContentViewRunnable(this), delaySeconds * 1000L);

        if (!super.prepareContent(data)) {
            if (!TextUtils.isEmpty(adKey)) finish();
            return false;
        }

        if (resultLayout.getVisibility() != View.VISIBLE) {
            showResult();
        }

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(36.0F);
        descView.setLayoutParams(layoutParams);

        leftHelpView.setVisibility(View.VISIBLE);
        rightHelpView.setVisibility(View.VISIBLE);


        ((CardView) adContainer).setCardBackgroundColor(adConfig.getStyle().isLightTheme() ? Color.WHITE : 0);

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_speedup;
    }

    @Override
    protected int getLayoutIdFromIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        return layoutId == 0 ? R.layout.commercialize_ad_view_speedup : layoutId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_speedup) {
            confirmLayout.setVisibility(View.GONE);

            SpeedUpManager.getInstance().bindActivity(this);

            speedUpAnimation.setImageAssetsFolder("speedup_rocket_fly");
            speedUpAnimation.setAnimation("rocket_fly_speedup.json");
            speedUpAnimation.playAnimation();

            speedUpAnimation.addAnimatorListener(new AnimationEndListener(this));

            StatisticsLogger.logEvent("boostPopupClick");
        } else if (v.getId() == R.id.iv_cancel) {
            dismiss();
        } else {
            super.onClick(v);
        }
    }

    final void showResult() {
        confirmLayout.setVisibility(View.GONE);
        speedUpAnimation.setVisibility(View.GONE);
        resultLayout.setVisibility(View.VISIBLE);

        descView.setText(getString(R.string.ad_speedup_result_desc, String.valueOf(new Random().nextInt(10))));

        StatisticsLogger.logEvent("boostResultShow");
        runDelayed(new ShowSecondaryViewRunnable(this), delaySeconds * 1000L);
    }

    @Override
    public void finish() {
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }
        super.finish();
        overridePendingTransition(R.anim.lockersdk_alpha_in, R.anim.lockersdk_alpha_out);
    }

    @Override
    protected void onDestroy() {
        if (speedUpAnimation != null) {
            speedUpAnimation.cancelAnimation();
        }
        super.onDestroy();
    }
}
