package com.zentetec.common.service;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.zentetec.common.AppContextHolder;
import com.zentetec.strategy.http.HttpUtil;
import com.zennora.allround.report.DeviceInfoCache;
import com.zennora.allround.report.ReportManager;
import com.zennora.allround.tracking.EventTracker;
import com.zennora.allround.upload.CacheUploader;
import com.zennora.allround.upload.UploadTask;
import com.zennora.allround.upload2.AdClickRecord;
import com.zennora.allround.upload2.AdDownloadRecord;
import com.zennora.allround.upload2.AdFillRecord;
import com.zennora.allround.upload2.AdInstallRecord;
import com.zennora.allround.upload2.AdRequestRecord;
import com.zennora.allround.upload2.AdSceneRequest;
import com.zennora.allround.upload2.AdShowRecord;
import com.zennora.allround.upload2.DeviceInfoItem;
import com.zennora.allround.upload2.Mergeable;
import com.zennora.allround.upload2.TimeValue;
import com.zennora.allround.upload2.UploadPayload;

import java.util.List;

/**
 * Turns ad events into records for the batches of EventTracker and uploads them, with the device
 * info, to the event server ("log/&lt;type&gt;" under the base URL).
 */
public class Logger {
    private static final String TAG = "Logger";
    private static final Logger instance = new Logger();
    private final UploadService service = new HttpUploadService();

    public static Logger getInstance() {
        return instance;
    }

    public Context getContext() {
        return AppContextHolder.getContext();
    }

    /**
     * Connects the upload service and sends the batches saved by earlier failed uploads.
     */
    public void start() {
        ReportManager.getInstance().setService(service);
        new CacheUploader().upload();
    }

    public void log(String msg) {
        Log.d(TAG, msg);
    }

    public void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    /** A page view: tag, then the key and value of the page. */
    public void log(String tag, String key, String value) {
        Log.d(tag, key + "=" + value);
    }

    /**
     * Reports the device info with the config state of this tag.
     */
    public void record(String tag) {
        log("record " + tag);
        DeviceInfoItem item = new DeviceInfoItem();
        DeviceInfoCache.fillDeviceInfo(item);
        new UploadTask<>("active", item).execute();
    }

    /**
     * A content item shown in a feed counts as a show.
     */
    public void logContent(String scene, String source, String unitId, int actionType, String extra, String tag) {
        reportShow(scene, source, unitId, actionType, extra, tag);
    }

    public void reportSceneRequest(String adSceneId, String scene) {
        AdSceneRequest record = new AdSceneRequest();
        record.adScene = scene;
        record.xuniId = adSceneId;
        record.reqNum = 1;
        record.reqTime = System.currentTimeMillis();
        EventTracker.getInstance().trackLogicRequest(record);
    }

    public void reportRequest(String scene, String source, String unitId, String extra, String tag) {
        AdRequestRecord record = new AdRequestRecord();
        record.adScene = scene;
        record.adSource = source;
        record.adId = unitId;
        record.xuniId = extra;
        record.yxj = tag;
        record.reqNum = 1;
        record.reqTime = System.currentTimeMillis();
        EventTracker.getInstance().trackRequest(record);
    }

    public void reportFill(String scene, String source, String unitId, int actionType, String extra, String tag) {
        AdFillRecord record = new AdFillRecord();
        record.actionType = actionType;
        record.adScene = scene;
        record.adSource = source;
        record.adId = unitId;
        record.xuniId = extra;
        record.yxj = tag;
        record.fillNum = 1;
        record.fillTime = System.currentTimeMillis();
        EventTracker.getInstance().trackFill(record);
    }

    public void reportShow(String scene, String source, String unitId, int actionType, String extra, String tag) {
        AdShowRecord record = new AdShowRecord();
        record.actionType = actionType;
        record.adScene = scene;
        record.adSource = source;
        record.adId = unitId;
        record.xuniId = extra;
        record.yxj = tag;
        record.showNum = 1;
        record.showTime = System.currentTimeMillis();
        EventTracker.getInstance().trackShow(record);
    }

    public void reportClick(String scene, String source, String unitId, int actionType, String extra, String tag) {
        AdClickRecord record = new AdClickRecord();
        record.actionType = actionType;
        record.adScene = scene;
        record.adSource = source;
        record.adId = unitId;
        record.xuniId = extra;
        record.yxj = tag;
        record.clickNum = 1;
        record.clickTime = System.currentTimeMillis();
        EventTracker.getInstance().trackClick(record);
    }

    public void reportDownload(String scene, String source, String unitId, int actionType, String extra, String tag) {
        AdDownloadRecord record = new AdDownloadRecord();
        record.actionType = actionType;
        record.adScene = scene;
        record.adSource = source;
        record.adId = unitId;
        record.xuniId = extra;
        record.yxj = tag;
        record.downloadNum = 1;
        record.downloadTime = System.currentTimeMillis();
        EventTracker.getInstance().trackDownload(record);
    }

    public void reportInstall(String scene, String source, String unitId, int actionType, String extra, String tag) {
        AdInstallRecord record = new AdInstallRecord();
        record.actionType = actionType;
        record.adScene = scene;
        record.adSource = source;
        record.adId = unitId;
        record.xuniId = extra;
        record.yxj = tag;
        record.installNum = 1;
        record.installTime = System.currentTimeMillis();
        EventTracker.getInstance().trackInstall(record);
    }

    public interface LogCallback {
        void onSuccess(Object msg);

        void onError(String error);

        default void onFailure(String error) {
            onError(error);
        }
    }

    public interface UploadService {
        void uploadDeviceInfo(DeviceInfoItem item, LogCallback callback);

        void uploadSceneRequests(List<AdSceneRequest> records, LogCallback callback);

        void uploadAdRequests(List<AdRequestRecord> records, LogCallback callback);

        void uploadAdFills(List<AdFillRecord> records, LogCallback callback);

        void uploadAdShows(List<AdShowRecord> records, LogCallback callback);

        void uploadAdClicks(List<AdClickRecord> records, LogCallback callback);

        void uploadAdDownloads(List<AdDownloadRecord> records, LogCallback callback);

        void uploadAdInstalls(List<AdInstallRecord> records, LogCallback callback);
    }

    /**
     * Posts each upload as JSON; the device info is answered with the install date.
     */
    private static class HttpUploadService implements UploadService {
        private final Gson gson = new Gson();

        private <T extends Mergeable> void post(String type, List<T> records, LogCallback callback) {
            UploadPayload<T> payload = new UploadPayload<>();
            payload.items = records;
            send(type, gson.toJson(payload), callback, null);
        }

        private void send(String type, String json, final LogCallback callback, final Class<?> replyType) {
            new HttpUtil("log/" + type, HttpUtil.RequestMethod.POST).setBody(json).setCallback(new HttpUtil.Callback() {
                @Override
                public void onResponse(int code, String response) {
                    if (code / 100 != 2) {
                        callback.onError("http " + code);
                    } else {
                        callback.onSuccess(replyType == null ? response : gson.fromJson(response, replyType));
                    }
                }

                @Override
                public void onError(int code, Throwable e) {
                    callback.onError(String.valueOf(e));
                }
            }).execute(true);
        }

        @Override
        public void uploadDeviceInfo(DeviceInfoItem item, LogCallback callback) {
            send("active", gson.toJson(item), callback, TimeValue.class);
        }

        @Override
        public void uploadSceneRequests(List<AdSceneRequest> records, LogCallback callback) {
            post("logicRequest", records, callback);
        }

        @Override
        public void uploadAdRequests(List<AdRequestRecord> records, LogCallback callback) {
            post("request", records, callback);
        }

        @Override
        public void uploadAdFills(List<AdFillRecord> records, LogCallback callback) {
            post("fill", records, callback);
        }

        @Override
        public void uploadAdShows(List<AdShowRecord> records, LogCallback callback) {
            post("show", records, callback);
        }

        @Override
        public void uploadAdClicks(List<AdClickRecord> records, LogCallback callback) {
            post("click", records, callback);
        }

        @Override
        public void uploadAdDownloads(List<AdDownloadRecord> records, LogCallback callback) {
            post("download", records, callback);
        }

        @Override
        public void uploadAdInstalls(List<AdInstallRecord> records, LogCallback callback) {
            post("install", records, callback);
        }
    }
}
