package com.zennora.allround.adintent;

import android.app.Activity;
import android.content.Intent;

import com.zentetec.common.util.SceneStatistics;

/**
 * Opens an ad page for a cached ad; the page finds the ad by its key.
 */
public class AdLauncher {
    public static final String EXTRA_AD_KEY = "ad_key";
    public static final String EXTRA_LAYOUT_ID = "layout_id";
    public static final String EXTRA_STATISTIC = "statistic";
    public static final String EXTRA_TOUCH_TYPE = "touch_type";
    public static final String EXTRA_LIMIT_AD_HEIGHT = "limit_ad_height";
    public static final String EXTRA_AD_COVER_MAX_HEIGHT = "ad_cover_max_height";
    public static final String EXTRA_FAKE_AD_OWNER = "fale_ad_owner";
    public static final String EXTRA_CLOSE_BUTTON_PARAMS = "close_button_params";

    /**
     * The extras of an ad shown inside a page (see AdViewHolder); the ad is kept under its key.
     */
    public static Intent createIntent(String adKey, Object ad) {
        AdCache.getInstance().put(adKey, ad);
        return new Intent().putExtra(EXTRA_AD_KEY, adKey);
    }

    public static class AdIntentBuilder {
        private final Activity activity;
        private final Intent intent;
        private String adKey;

        public AdIntentBuilder(Activity activity, Class<? extends Activity> pageClass) {
            this.activity = activity;
            this.intent = new Intent(activity, pageClass);
        }

        public AdIntentBuilder setAdKey(String adKey) {
            this.adKey = adKey;
            intent.putExtra(EXTRA_AD_KEY, adKey);
            return this;
        }

        public AdIntentBuilder setLayoutId(int layoutId) {
            intent.putExtra(EXTRA_LAYOUT_ID, layoutId);
            return this;
        }

        public AdIntentBuilder setTouchType(int touchType) {
            intent.putExtra(EXTRA_TOUCH_TYPE, touchType);
            return this;
        }

        public AdIntentBuilder setAdCoverMaxHeight(int height) {
            intent.putExtra(EXTRA_AD_COVER_MAX_HEIGHT, height);
            return this;
        }

        public AdIntentBuilder setLimitAdHeight(boolean limit) {
            intent.putExtra(EXTRA_LIMIT_AD_HEIGHT, limit);
            return this;
        }

        public AdIntentBuilder setStatisticBuilder(SceneStatistics.AdStatisticBuilder statistic) {
            intent.putExtra(EXTRA_STATISTIC, statistic);
            return this;
        }

        public AdIntentBuilder setFakeAdOwner(boolean fakeAdOwner) {
            intent.putExtra(EXTRA_FAKE_AD_OWNER, fakeAdOwner);
            return this;
        }

        /**
         * Keeps the ad under the key and starts the page; false when there is nothing to show.
         */
        public boolean show(Object ad) {
            if (ad == null || adKey == null || activity == null || activity.isFinishing()) {
                return false;
            }
            AdCache.getInstance().put(adKey, ad);
            activity.startActivity(intent);
            return true;
        }
    }
}
