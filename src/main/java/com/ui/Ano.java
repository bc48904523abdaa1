package com.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.sdk.R;
import com.zentetec.common.util.ActivityLauncher;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.NetworkUtil;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.express.ExpressAd;
import com.zennora.allround.manager.CleanManager;
import com.zennora.allround.model.AdInfo;
import com.zennora.allround.template.TemplateAd;
import com.zennora.allround.thirdparty.AbstractThirdParty;

import java.util.Random;

public class Ano extends Ada implements CleanManager.Listener {
    private LottieAnimationView speedUpAnimation;
    private LinearLayout contentLayout;
    boolean adLoaded;

    public static void start(Context context) {
        Intent intent = new Intent(context, Ano.class);
        ActivityLauncher.launch(context, intent, 36);
        EventTracker.getInstance().putLong(CleanManager.getInstance().getShowTimeKey(), System.currentTimeMillis());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        boolean hasAd = CleanManager.getInstance().prepareAd(this);
        super.onCreate(savedInstanceState);
        if (!hasAd) {
            findViewById(R.id.ad_loading).setVisibility(View.GONE);
        }
    }

    @Override
    protected int getLayoutIdFromIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        return layoutId == 0 ? R.layout.commercialize_ad_unlock_ad_view_2 : layoutId;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_network_optimize;
    }

    @Override
    protected void setupViews() {
        if (!NetworkUtil.isWifiConnected(this) && !NetworkUtil.isMobileConnected(this)) {
            finish();
            return;
        }

        if (CommonSdk.getInstance().isDisabled()) {
            finish();
            return;
        }

        CleanManager.getInstance().addListener((CleanManager.Listener) this);
        if (isFinishing()) return;
        super.setupViews();
        speedUpAnimation = (LottieAnimationView) findViewById(R.id.lottie_speedup);
        contentLayout = (LinearLayout) findViewById(R.id.rl_content);

        findViewById(R.id.tv_optimize).setOnClickListener(new AccelerateClickListener(this));

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        String speedUpNum = new Random().nextInt(40) + 20 + "%";
        String text = "网络一键优化，可提速"+speedUpNum+"\n当前网络可优化";
        // Highlight the percentage that follows the 10-character prefix
        SpannableString ss = new SpannableString(text);
        ss.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 10, 10+speedUpNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(16, true), 0, 10+speedUpNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        ss.setSpan(new AbsoluteSizeSpan(14, true), 10+speedUpNum.length(), 17+speedUpNum.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvContent.setText(ss);
        EventTracker.getInstance().putString("SPEED_UP_STR", speedUpNum);
        CleanManager.getInstance().onSpeedUpShown();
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

        if (ad instanceof AbstractThirdParty) { // 第三方广告
            if (((AbstractThirdParty) ad).getSdkName().contains("tt_")) {
                adContainer.setBackgroundResource(android.R.color.white);
            }
        }

        if (!super.prepareContent(data)) return false;
        adContainer.setVisibility(View.VISIBLE);
        return true;
    }

    final void playSpeedUpAnimation() {
        contentLayout.setVisibility(View.GONE);
        rootLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
        speedUpAnimation.setVisibility(View.VISIBLE);
        speedUpAnimation.bringToFront();
        speedUpAnimation.setImageAssetsFolder("unlock_network_speedup");
        speedUpAnimation.setAnimation("unlock_network_speedup.json");
        speedUpAnimation.playAnimation();

        speedUpAnimation.addAnimatorListener(new NetworkSpeedUpEndListener(this));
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
    public void onBackPressed() {
        // Back press is ignored
    }

    @Override
    protected void onDestroy() {
        CleanManager.getInstance().removeListener((CleanManager.Listener) this);
        super.onDestroy();
    }

    @Override
    public void onRewardEvent(String slotId, AdInfo ad) {
        if (ad.getType().contains("video") || ad.getType().contains("reward")) {
            if (adLoaded) {
                ThreadPool.runUITask(new ExitAccelerateRunnable(this), 500);
            }
        }
    }
}
