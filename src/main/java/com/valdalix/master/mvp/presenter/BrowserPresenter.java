/*
 * Keeps the browser entry's URL and enabled flag in step with the remote config stored under key
 * 126 in AdConfigManager2. The constructor reads the config once and registers a receiver that
 * reads it again on each broadcast. Each read pushes the enabled flag to the view if one is
 * attached. openBrowser launches BrowserActivity with the cached URL, and unregister detaches the
 * receiver, so each presenter should be paired with an unregister call.
 */
package com.valdalix.master.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.BrowserContract;
import com.valdalix.master.mvp.view.activity.BrowserActivity;
import com.zennora.allround.browser.BrowserConfig;
import com.zennora.allround.config.AdConfigManager2;

public class BrowserPresenter
        extends BasePresenter<BrowserContract.View> {

    /**
     * Last URL read from the config; openBrowser does nothing while it is null or empty.
     */
    private String browserUrl;
    private boolean enabled;

    public BrowserPresenter(Context context) {
        super(context);
        // The receiver field initializer has already run by this point, because field initializers
        // run after super() and before the rest of the constructor body, so a non-null receiver is
        // registered.
        AdConfigManager2.getInstance().registerReceiver(126, receiver);
        refreshState();
    }

    /**
     * When the config is null, both fields keep their previous values and the view is not
     * notified. When no view is attached, only the fields change, and isEnabled still returns the
     * new value.
     */
    private void refreshState() {
        BrowserConfig.Data config = (BrowserConfig.Data) AdConfigManager2.getInstance().getConfig(126, BrowserConfig.class);

        if (config != null) {
            browserUrl = config.getUrl();

            BrowserContract.View view = getView();
            enabled = config.isEnabled();
            if (view != null) {
                view.onEnabledChanged(enabled);
            }
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Each broadcast for the registered config key reloads the state, so a config update reaches
     * the view without polling.
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Hands the broadcast to the VdsAgent hook before any app work is done.
            VdsAgent.onBroadcastReceiver(this, context, intent);
            refreshState();
        }
    };

    public void openBrowser() {
        if (!TextUtils.isEmpty(browserUrl)) {
            // The application context is used, so the launch does not depend on an Activity being
            // alive; the last two arguments are passed as 0 and an empty string.
            BrowserActivity.start(AppContextHolder.getContext(), browserUrl, 0, "");
        }
    }

    /**
     * Must be called when the presenter is discarded, because the config manager keeps the
     * receiver until this call.
     */
    public void unregister() {
        AdConfigManager2.getInstance().unregisterReceiver2(receiver);
    }
}
