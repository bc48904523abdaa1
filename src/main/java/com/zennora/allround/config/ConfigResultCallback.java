/*
 * Receives the result of one config request for a fixed set of ids. On success it has the manager
 * parse the response into per-id enabled flags, clears the manager's syncing flag and records one
 * statistic per requested id with its flag. On failure it clears the flag and records a failure
 * per id carrying the error message. Clearing syncing here is what lets the next non-forced sync
 * start.
 */
package com.zennora.allround.config;

import android.util.SparseBooleanArray;

import com.zentetec.common.sdk.SdkSettings;
import com.zentetec.common.sdk.StringDecoder;
import com.zentetec.common.util.SceneStatistics;
import com.zennora.allround.log.AdLogger;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.request.RequestError;
import com.zennora.allround.request.ResponseCallback;
import com.zennora.allround.util.ConfigHelper;

import org.json.JSONObject;

class ConfigResultCallback implements ResponseCallback {
    final AdConfigManager2 manager;
    final int[] ids;

    ConfigResultCallback(AdConfigManager2 manager, int[] ids) {
        this.manager = manager;
        this.ids = ids;
    }

    @Override
    public void onSuccess(JSONObject json) {
        LogUtil.d(StringDecoder.decode(""), StringDecoder.decode(""));
        if(SdkSettings.DebugFlags.isDebug() || ConfigHelper.isDebugEnabled()) {
            AdLogger.log(StringDecoder.decode(""), StringDecoder.decode("") + (json != null ? json.toString() : StringDecoder.decode("")));
        }
        SparseBooleanArray results = new SparseBooleanArray(ids.length);
        // A null body skips parsing, but the flag is still cleared and every id reports false.
        if(null != json) {
            manager.parseResponse(json, results);
        }
        manager.syncing = false;
        for (int id : ids) {
            // SparseBooleanArray.get gives false for ids absent from the response, so requested
            // ids the server omitted are reported as disabled.
            Boolean isEnable = results.get(id);
            new SceneStatistics.AdStatisticBuilder()
                    .addKeyValue(StringDecoder.decode(""), id + StringDecoder.decode("") + isEnable)
                    .statistic(StringDecoder.decode(""));
        }
    }

    @Override
    public void onFailure(RequestError error) {
        LogUtil.d(StringDecoder.decode(""), error.getMessage());
        manager.syncing = false;
        for (int id : ids) {
            new SceneStatistics.AdStatisticBuilder()
                    .addKeyValue(StringDecoder.decode(""), id + StringDecoder.decode(""))
                    .addFail(error.getMessage())
                    .statistic(StringDecoder.decode(""));
        }
    }
}
