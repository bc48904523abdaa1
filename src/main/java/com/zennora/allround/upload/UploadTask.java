/*
 * Sends one batch of ad tracking records to ReportManager and keeps it on disk for a later retry
 * when sending fails. execute rejects an empty batch. uploadByType then checks the network,
 * filters the beans to the record class named by the batch type, and calls the matching
 * ReportManager method with this task as callback. onSuccess deletes the disk copies listed in
 * cacheKeys. fail and onError write the batch through ReportStore and register its key with
 * DeviceInfoCache, which CacheUploader later reads. A positive cacheTime marks a batch that is
 * already on disk.
 */
package com.zennora.allround.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.zentetec.common.service.JsonSerializer;
import com.zentetec.common.service.Logger;
import com.zennora.allround.report.DeviceInfoCache;
import com.zennora.allround.report.ReportManager;
import com.zennora.allround.tracking.ReportStore;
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
import com.zennora.allround.upload2.UploadBatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class UploadTask<T extends Mergeable> implements Logger.LogCallback {
    /**
     * Replaced wholesale by the batch constructor; the other two constructors add to this fresh
     * instance.
     */
    private UploadBatch<T> bundle = new UploadBatch<>();
    private UploadBatch<T> backup = new UploadBatch<>();
    private Gson gson = new Gson();
    /**
     * Used by CacheUploader. It keeps the loaded batch's type, cacheTime and cacheKeys, so a retry
     * deletes its source keys on success and is not saved again on failure.
     */
    public UploadTask(UploadBatch bundle) {
        this.bundle=bundle;
    }
    public UploadTask(String type, T item) {
        bundle.uploadBeans.add(item);
        this.bundle.type=type;
    }

    /**
     * Copies the elements, so the caller may clear its own list afterward, as EventBatch does.
     */
    public UploadTask(String type, List<T> items) {
        bundle.uploadBeans.addAll(items);
        this.bundle.type=type;
    }

    public void execute() {
        // fail also returns at once for an empty batch, so an empty task is neither sent nor
        // saved.
        if (bundle.uploadBeans.isEmpty()) {
            fail("bean null");
            return;
        }
        uploadByType();
    }

    protected void uploadByType() {
        // Locking on the class lets only one task at a time, across all instances, run the check
        // and dispatch.
        synchronized (UploadTask.class) {
            // When offline, the batch is saved to disk at once rather than sent.
            if (!isNetworkAvailable()) {
                fail("net error");
                Logger.getInstance().log("upload task \uff1anet error ");
                return;
            }
            if (TextUtils.equals(bundle.type,"active")) {
                // For the active type only the first bean is sent, and only if it is a
                // DeviceInfoItem.
                if (bundle.uploadBeans.size() > 0) {
                    Mergeable mergeable = bundle.uploadBeans.get(0);
                    if (mergeable instanceof DeviceInfoItem) {
                        ReportManager.getInstance().uploadDeviceInfo((DeviceInfoItem) mergeable, this);
                    }
                }
            }

            else if (TextUtils.equals(bundle.type,"logicRequest")) {
                List<AdSceneRequest> list = new ArrayList<>();
                // Beans of any other class are left out of the call; if none match, ReportManager
                // is not called.
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdSceneRequest) {
                        list.add((AdSceneRequest) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadSceneRequests(list, this);
                }
            }
            else if (TextUtils.equals(bundle.type,"request")) {
                List<AdRequestRecord> list = new ArrayList<>();
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdRequestRecord) {
                        list.add((AdRequestRecord) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadAdRequests(list, this);
                }
            }
            else if (TextUtils.equals(bundle.type,"fill")) {
                List<AdFillRecord> list = new ArrayList<>();
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdFillRecord) {
                        list.add((AdFillRecord) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadAdFills(list, this);
                }
            }
            else if (TextUtils.equals(bundle.type,"show")) {
                List<AdShowRecord> list = new ArrayList<>();
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdShowRecord) {
                        list.add((AdShowRecord) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadAdShows(list, this);
                }
            }
            else if (TextUtils.equals(bundle.type,"click")) {
                List<AdClickRecord> list = new ArrayList<>();
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdClickRecord) {
                        list.add((AdClickRecord) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadAdClicks(list, this);
                }
            }
            else if (TextUtils.equals(bundle.type,"download")) {
                List<AdDownloadRecord> list = new ArrayList<>();
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdDownloadRecord) {
                        list.add((AdDownloadRecord) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadAdDownloads(list, this);
                }
            }
            else if (TextUtils.equals(bundle.type,"install")) {
                List<AdInstallRecord> list = new ArrayList<>();
                for (T mergeable : bundle.uploadBeans) {
                    if (mergeable instanceof AdInstallRecord) {
                        list.add((AdInstallRecord) mergeable);
                    }
                }
                if (!list.isEmpty()) {
                    ReportManager.getInstance().uploadAdInstalls(list, this);
                }
            }
            // The JSON of all beans is logged on every path that reaches here, whether or not a
            // ReportManager call was made.
            String json = gson.toJson(bundle.uploadBeans);
            Logger.getInstance().log("upload task \uff1astart "+ json);
        }
    }


    @Override
    public void onSuccess(Object msg) {
        // A TimeValue reply carries a value that is stored as the install date.
        if (msg instanceof TimeValue) {
            TimeValue timeValue = (TimeValue) msg;
            DeviceInfoCache.setInstallDate(timeValue.getValue());

        }
        // Only batches that were read from or written to disk have a positive cacheTime, so fresh
        // uploads skip the cleanup.
        if (bundle.cacheTime > 0) {
            //clear cache
            Iterator<String> keys = bundle.cacheKeys.iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                DeviceInfoCache.removeCacheKey(key);
                // loadRaw is used here to delete the stored JSON after its index entry is dropped.
                ReportStore.getInstance().loadRaw(key);
            }
        }
        Logger.getInstance().log("upload task \uff1asuccess ");
    }

    @Override
    public void onError(String error) {
        fail(error);

    }

    /**
     * Callers are execute on empty input, uploadByType when offline, and onError.
     */
    public void fail(String msg) {
        if (bundle.uploadBeans.isEmpty()) return;
        Logger.getInstance().log("upload task \uff1aerror "+ msg);
        saveToDisk();
    }

    public void saveToDisk() {
        // A batch that already has a cacheTime is on disk under its original key, so it is not
        // written again.
        if (bundle.cacheTime > 0) {
            return;
        }
        // The time is set before saving, so CacheUploader can measure the batch's age from it.
        bundle.cacheTime = System.currentTimeMillis();
        String jsonKey = JsonSerializer.serialize(bundle);
        ReportStore.getInstance().save(jsonKey, bundle);
        // Registering the key in DeviceInfoCache's index is what lets CacheUploader find the
        // batch.
        DeviceInfoCache.addCacheKey(jsonKey);
        Logger.getInstance().log("upload task \uff1adisk cache ");
    }


    /**
     * Returns true only when an active network exists and is connected; a missing
     * ConnectivityManager or any exception gives false.
     */
    public static boolean isNetworkAvailable() {
        try {
            ConnectivityManager connectivity = (ConnectivityManager) Logger.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                return (info != null && info.isConnected());
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }
}
