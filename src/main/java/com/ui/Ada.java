package com.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zentetec.common.sdk.R;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher;
import com.zennora.allround.thirdparty.AbstractThirdParty;

/**
 * Base of the SDK's ad pages. The page layout (getLayoutId) holds the ad container; the ad's own
 * layout (getLayoutIdFromIntent) is inflated into it and given to the cached ad named by the
 * intent's ad key. Close and skip end the ad and the page.
 */
public abstract class Ada extends AppCompatActivity implements View.OnClickListener {
    protected String adKey;
    protected ViewGroup adContainer;
    protected View closeView;
    protected View rootLayout;
    protected View contentView;
    View skipView;
    View expandedView;
    protected AdConfig adConfig;
    protected int delaySeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        adKey = getIntent().getStringExtra(AdLauncher.EXTRA_AD_KEY);
        adConfig = new AdConfig();
        setContentView(getLayoutId());
        setupViews();
        prepareContent(getIntent());
    }

    protected abstract int getLayoutId();

    protected abstract int getLayoutIdFromIntent(Intent intent);

    protected void setupViews() {
        rootLayout = findViewById(R.id.ad_root);
        adContainer = (ViewGroup) findViewById(R.id.ad_container);
        closeView = findViewById(R.id.ad_close);
        skipView = findViewById(R.id.ad_skip);
        if (closeView != null) {
            closeView.setOnClickListener(this);
        }
        if (skipView != null) {
            skipView.setOnClickListener(this);
        }
    }

    /**
     * Binds the cached ad into the container; false when there is no valid ad to show.
     */
    protected boolean prepareContent(Intent data) {
        Object ad = AdCache.getInstance().getCachedAd(adKey);
        if (adContainer == null || !(ad instanceof AbstractThirdParty) || !((AbstractThirdParty) ad).isValid()) {
            return false;
        }
        contentView = LayoutInflater.from(this).inflate(getLayoutIdFromIntent(data), adContainer, false);
        adContainer.removeAllViews();
        adContainer.addView(contentView);
        ((AbstractThirdParty) ad).registerView(contentView, contentView, null);
        View loading = findViewById(R.id.ad_loading);
        if (loading != null) {
            loading.setVisibility(View.GONE);
        }
        return true;
    }

    protected void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    /**
     * Closes the shown ad, then the page.
     */
    protected void dismiss() {
        Object ad = AdCache.getInstance().getCachedAd(adKey);
        if (contentView != null && ad instanceof AbstractThirdParty) {
            ((AbstractThirdParty) ad).close();
        }
        finish();
    }

    @Override
    public void onClick(View v) {
        if (v == closeView || v == skipView) {
            dismiss();
        }
    }

    @Override
    public void onBackPressed() {
        dismiss();
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * How the page dresses the ad.
     */
    protected class AdConfig {
        public Style getStyle() {
            return new Style();
        }
    }

    protected class Style {
        /**
         * Light unless the system runs in night mode.
         */
        public boolean isLightTheme() {
            int mode = getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
            return mode != Configuration.UI_MODE_NIGHT_YES;
        }
    }
}
