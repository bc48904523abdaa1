package com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.sdk.R;
import com.zentetec.common.util.ActivityLauncher;
import com.zentetec.common.util.EventTracker;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.express.ExpressAd;
import com.zennora.allround.manager.AdSdk;
import com.zennora.allround.manager.CleanManager;
import com.zennora.allround.manager.CleanResultManager;
import com.zennora.allround.model.AdInfo;
import com.zennora.allround.template.TemplateAd;
import com.zennora.allround.util.DensityUtils;

public class Aucr extends Ada implements CleanManager.Listener {

    TextView titleView, descView, countdownView;
    private CountDownTimer countDownTimer;

    public static void start(Context context) {
        Intent intent = new Intent(context, Aucr.class);
        ActivityLauncher.launch(context, intent, 25, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        StatisticsLogger.logEvent("unlockCleanPopupResultShow");
        CleanManager.getInstance().attachActivity((Activity)this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        if (CommonSdk.getInstance().isDisabled()) {
            finish();
            return;
        }
        CleanManager.getInstance().addListener((CleanManager.Listener) this);

        CleanResultManager.getInstance().addListener(this);
        if (isFinishing()) return;

        super.setupViews();

        titleView = (TextView) findViewById(R.id.tv_title);
        descView = (TextView) findViewById(R.id.tv_desc);
        countdownView = (TextView) findViewById(R.id.tv_countdown);

        titleView.setText("手机管家");
        String resultDesc = EventTracker.getInstance().getValue("t_f_c_r", "");
        descView.setText(resultDesc);

        // The countdown takes the place of the close button
        closeView.setVisibility(View.GONE);
        countdownView.setVisibility(View.VISIBLE);
        countdownView.setText(3 + "s");
        countDownTimer = new SkipCountdownTimer(this, 4000, 1000L);
        countDownTimer.start();

        CleanManager.getInstance().onResultShown();

        CleanManager.getInstance().preloadAd(AppContextHolder.getContext());
    }

    @Override
    protected boolean prepareContent(Intent data) {
        if (isFinishing()) return false;

        Object ad = AdCache.getInstance().getCachedAd(adKey);

        if (ad instanceof ExpressAd || ad instanceof TemplateAd) {
            if (adContainer != null) {
                adContainer.setPadding(0, 0, 0, 0);
            }
            closeView.setVisibility(View.GONE);
        }


        if (!super.prepareContent(data)) return false;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) descView.getLayoutParams();
        layoutParams.bottomMargin = DensityUtils.dpToPx(36.0F);
        descView.setLayoutParams(layoutParams);

        adContainer.setVisibility(View.VISIBLE);

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_activity_clean_result;
    }

    @Override
    protected int getLayoutIdFromIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        return layoutId == 0 ? R.layout.commercialize_ad_unlock_clean_result : layoutId;
    }

    @Override
    protected void onDestroy() {
        CleanManager.getInstance().removeListener((CleanManager.Listener) this);
        CleanResultManager.getInstance().removeListener((CleanManager.Listener) this);
        AdSdk.getInstance().removeListener((CleanManager.Listener) this);

        if (countDownTimer != null) countDownTimer.cancel();

        CleanManager.getInstance().setShowing(false);

        super.onDestroy();
    }

    @Override
    public void finish() {
        if (closeView != null) {
            closeView.setVisibility(View.GONE);
        }
        if (rootLayout != null) {
            rootLayout.setVisibility(View.INVISIBLE);
        }
        super.finish();
        overridePendingTransition(R.anim.lockersdk_alpha_in, R.anim.lockersdk_alpha_out);
    }

    @Override
    public void onRewardEvent(String slotId, AdInfo ad) {
        finish();
    }
}
