package com.ui;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zentetec.common.app.BaseActivity;
import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.util.DateUtils;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.KeyValueStore;
import com.zennora.allround.adconfig.AdConfig;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.splash.SplashAd;

/**
 * Base of the launch screen: shows the splash ad over its layout through {@link SplashAd} and
 * reports it through the onAd* hooks; onAdClosed is the end of the splash.
 */
public abstract class BaseSplashAdActivity extends BaseActivity {
    static final String sceneKey = "openApp";

    protected long splashTimeout = 5000;
    SplashAd splashAd;
    ViewGroup container;
    boolean shouldResume;
    private final Handler handler = new Handler(Looper.getMainLooper());

    final SplashAd.SplashAdListener listener = new SplashAd.SplashAdListener() {
        @Override
        public void onFinish2() {
            onAdClosed();
        }

        @Override
        public void onTick2(long millisUntilFinished) {
        }

        @Override
        public void onFail() {
            onAdFailed();
        }

        @Override
        public void onShow() {
            onAdShown();
        }

        @Override
        public void onClick() {
            onAdClicked();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
        container = new FrameLayout(this);
        addContentView(container, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        onInit();
        initData();
    }

    public void onInit() {
    }

    protected abstract int getLayoutResId();

    protected abstract void initData();

    /**
     * Ad network name and unit id pairs used when no priority list is configured.
     */
    protected abstract String[] getAdIds();

    /**
     * Load timeout handed to each network.
     */
    protected abstract long getAdTimeout();

    /**
     * The position whose configured priority list the splash ad walks.
     */
    protected String getPosition() {
        return "openappad";
    }

    protected int getSceneIndex() {
        return 1;
    }

    /**
     * Starts the splash ad, unless today's shows have reached the splash config's daily maximum
     * (ad_max; 0 = no limit): then the splash ends at once.
     */
    protected void loadSplashAd() {
        AdConfig.AdConfigItem config = AdConfigManager2.getInstance().getConfig(
                CommonSdk.getInstance().getConfig().getSplashConfigId(), AdConfig.class);
        KeyValueStore store = EventTracker.getInstance();
        int shownToday = DateUtils.isSameDay(System.currentTimeMillis(), store.getLong("splash_sw_a_te", 0L))
                ? store.getInt("splash_sh_ac_t", 0) : 0;
        if (config != null && config.getMaxCount() > 0 && shownToday >= config.getMaxCount()) {
            onAdFailed();
            onAdClosed();
            return;
        }
        new SplashAdLoadTask(this, 0).execute();
    }

    protected void dismissSplashAd() {
        if (splashAd != null) {
            splashAd.release();
            splashAd = null;
        }
    }

    protected void runDelayed(Runnable task, long delayMillis) {
        handler.postDelayed(task, delayMillis);
    }

    public void onAdShown() {
    }

    public void onAdClicked() {
    }

    public void onAdFailed() {
    }

    public void onAdClosed() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        shouldResume = true;
        if (splashAd != null) {
            splashAd.resume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        shouldResume = false;
        if (splashAd != null) {
            splashAd.pause();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        dismissSplashAd();
        super.onDestroy();
    }
}
