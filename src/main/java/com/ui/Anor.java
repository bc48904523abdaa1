package com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.sdk.R;
import com.zentetec.common.util.ActivityLauncher;
import com.zentetec.common.util.EventTracker;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.express.ExpressAd;
import com.zennora.allround.manager.CleanManager;
import com.zennora.allround.model.AdInfo;
import com.zennora.allround.template.TemplateAd;
import com.zennora.allround.thirdparty.AbstractThirdParty;

public class Anor extends Ada implements CleanManager.Listener {


    public static void start(Context context) {
        Intent intent = new Intent(context, Anor.class);
        ActivityLauncher.launch(context, intent, 37, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        CleanManager.getInstance().attachActivity((Activity)this);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setupViews() {
        super.setupViews();
        if (CommonSdk.getInstance().isDisabled()) {
            finish();
            return;
        }
        CleanManager.getInstance().addListener((CleanManager.Listener) this);
        if (isFinishing()) return;

        TextView tvContent = (TextView) findViewById(R.id.tv_content);
        tvContent.setText(getString(R.string.unlock_network_speed_up, EventTracker.getInstance().getString("SPEED_UP_STR", "20%")));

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

        if (ad instanceof AbstractThirdParty) { // 第三方广告
            if (((AbstractThirdParty) ad).getSdkName().contains("tt_")) {
                adContainer.setBackgroundResource(android.R.color.white);
            }
        }

        if (!super.prepareContent(data)) return false;
        adContainer.setVisibility(View.VISIBLE);
        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_dialog_netword_optimize_result;
    }

    @Override
    protected int getLayoutIdFromIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        return layoutId == 0 ? R.layout.commercialize_ad_unlock_clean_result : layoutId;
    }

    @Override
    protected void onDestroy() {
        CleanManager.getInstance().removeListener((CleanManager.Listener) this);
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
