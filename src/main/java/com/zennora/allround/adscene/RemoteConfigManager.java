package com.zennora.allround.adscene;

import android.text.TextUtils;

import com.zentetec.common.util.EventTracker;
import com.zentetec.statistics.StatisticsLogger;
import com.zentetec.strategy.http.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Loads a config value over HTTP once and caches it locally.
 */

public class RemoteConfigManager implements HttpUtil.Callback {
    public static final String CONFIG_URL = com.zentetec.common.sdk.StringDecoder.decode("");
    private static RemoteConfigManager instance = null;
    private List<ConfigListener> listeners = new ArrayList<>();
    private String config;
    private boolean loading;

    public static RemoteConfigManager getInstance() {
        if (instance == null) {
            synchronized (RemoteConfigManager.class) {
                if (instance == null) {
                    instance = new RemoteConfigManager();
                }
            }
        }
        return instance;
    }

    private RemoteConfigManager() {
        config = EventTracker.getInstance().getString(com.zentetec.common.sdk.StringDecoder.decode(""), "");
    }


    public String getConfig() {
        refresh();
        return config;
    }


    public void refresh() {
        if (loading || !TextUtils.isEmpty(config)) {  // already loading or already loaded
            return;
        }
        loading = true;
        HttpUtil httpUtil = new HttpUtil(CONFIG_URL, HttpUtil.RequestMethod.GET);
        httpUtil.setCallback(this);
        httpUtil.execute(true);
    }

    @Override
    public void onResponse(int code, String response) {
        loading = false;
        if (!TextUtils.isEmpty(response)) {
            try {
                int posStart = response.indexOf(com.zentetec.common.sdk.StringDecoder.decode(""));
                int posEnd = response.lastIndexOf(com.zentetec.common.sdk.StringDecoder.decode(""));
                String strConfig = response.substring(posStart, posEnd + 1);
                JSONObject json = new JSONObject(strConfig);
                String newConfig = json.optString(com.zentetec.common.sdk.StringDecoder.decode(""));
                if (!TextUtils.isEmpty(newConfig)) {
                    config = newConfig;
                    for (ConfigListener listener : listeners) {
                        listener.onConfigUpdated();
                    }
                    EventTracker.getInstance().putString(com.zentetec.common.sdk.StringDecoder.decode(""), newConfig);
                    StatisticsLogger.logEvent(com.zentetec.common.sdk.StringDecoder.decode(""), new String[]{});
                }
            } catch (Exception e) {
                StatisticsLogger.logEvent(com.zentetec.common.sdk.StringDecoder.decode(""), new String[]{});
            }
        }
    }

    public void addListener(ConfigListener listener) {
        if (listener == null) {
            return;
        }
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onError(int code, Throwable e) {
        loading = false;
        StatisticsLogger.logEvent(com.zentetec.common.sdk.StringDecoder.decode(""), new String[]{});
    }

    public interface ConfigListener {

        void onConfigUpdated();

    }

}
