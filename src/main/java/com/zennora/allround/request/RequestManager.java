package com.zennora.allround.request;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.zentetec.common.sdk.SdkManager;
import com.zentetec.strategy.http.HttpUtil;
import com.zennora.allround.device.DeviceCodeUtil;
import com.zennora.allround.config.DeviceCodeConfig;
import com.zennora.allround.report.DeviceInfoCache;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Sends config requests to the config server ("config" under the base URL) and answers on the
 * main thread; keeps the install date and the time of this launch.
 */
public class RequestManager {
    private static RequestManager instance;
    private final Context context;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final long launchTime;

    private RequestManager(Context context) {
        this.context = context.getApplicationContext();
        launchTime = System.currentTimeMillis();
        DeviceInfoCache.saveLaunchTime();
    }

    public static synchronized RequestManager getInstance(Context context) {
        if (instance == null) {
            instance = new RequestManager(context);
        }
        return instance;
    }

    public long getInstallDate() {
        return DeviceInfoCache.getInstallDate();
    }

    public void setInstallDate(long installDate) {
        DeviceInfoCache.setInstallDate(installDate);
    }

    public long getLaunchTime() {
        return launchTime;
    }

    public void sendRequest(final RequestBuilder builder) {
        JSONObject body = new JSONObject();
        try {
            JSONArray ids = new JSONArray();
            for (int id : builder.ids) {
                ids.put(id);
            }
            body.put("scene", builder.scene).put("requestId", builder.requestId).put("ids", ids)
                    .put("force", builder.forceRefresh)
                    .put("channel", SdkManager.getInstance().getChannel())
                    .put("mediaSource", SdkManager.getInstance().getMediaSource())
                    .put("deviceCode", DeviceCodeUtil.getDeviceCode(context, DeviceCodeConfig.get()));
        } catch (Exception e) {
            deliver(builder, null, e.toString());
            return;
        }
        new HttpUtil("config", HttpUtil.RequestMethod.POST).setBody(body.toString()).setCallback(new HttpUtil.Callback() {
            @Override
            public void onResponse(int code, String response) {
                try {
                    deliver(builder, code / 100 == 2 ? new JSONObject(response) : null, "http " + code);
                } catch (Exception e) {
                    deliver(builder, null, e.toString());
                }
            }

            @Override
            public void onError(int code, Throwable e) {
                deliver(builder, null, String.valueOf(e));
            }
        }).execute(true);
    }

    private void deliver(final RequestBuilder builder, final JSONObject json, final String error) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (json != null) {
                    builder.callback.onSuccess(json);
                } else {
                    builder.callback.onFailure(new RequestError(error));
                }
            }
        });
    }
}
