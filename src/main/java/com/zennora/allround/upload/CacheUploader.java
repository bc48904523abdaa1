/*
 * Retries ad tracking batches that earlier uploads saved to disk. It reads the key index from
 * DeviceInfoCache and loads each batch through ReportStore. Keys whose batch is missing,
 * unreadable or older than the age limit are discarded, and the rest are merged into at most one
 * UploadBatch per event type. Each merged batch goes to an UploadTask whose success callback
 * deletes every key it carries. A batch whose type matches none of the eight names stays stored
 * and is skipped.
 */
package com.zennora.allround.upload;

import android.text.TextUtils;

import com.zentetec.common.service.Logger;
import com.zennora.allround.report.DeviceInfoCache;
import com.zennora.allround.tracking.ReportStore;
import com.zennora.allround.upload2.AdClickRecord;
import com.zennora.allround.upload2.AdDownloadRecord;
import com.zennora.allround.upload2.AdFillRecord;
import com.zennora.allround.upload2.AdInstallRecord;
import com.zennora.allround.upload2.AdRequestRecord;
import com.zennora.allround.upload2.AdSceneRequest;
import com.zennora.allround.upload2.AdShowRecord;
import com.zennora.allround.upload2.DeviceInfoItem;
import com.zennora.allround.upload2.UploadBatch;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds no state; each upload call reads the current disk index afresh.
 */
public class CacheUploader {

    /**
     * Public entry point; subclasses can change the work by overriding uploadCachedEvents.
     */
    public void upload() {
        uploadCachedEvents();
    }
    protected void uploadCachedEvents() {
        String[] keys = DeviceInfoCache.getCacheKeys();
        // A null or empty index means nothing was saved, so no work is done.
        if (keys == null || keys.length == 0) {
            return;
        }
        // empty stays true only when every key is null or an empty string, and then the method
        // returns before logging.
        boolean empty = true;
        List<String> validKeys = new ArrayList<>();
        for (String key : keys) {
            boolean emptyStr = TextUtils.isEmpty(key);
            if (!emptyStr) {
                validKeys.add(key);
                empty = false;
            }
        }
        if (empty) {
            return;
        }
        Logger.getInstance().log("start upload cache");
        Iterator<String> it = validKeys.iterator();
        // One accumulator per event type. Each stays null until a batch of that type is found, and
        // a null accumulator means no UploadTask for that type.
        UploadBatch<DeviceInfoItem> uploadDeviceInfoBean = null;
        UploadBatch<AdSceneRequest> uploadSceneRequestBeans = null;
        UploadBatch<AdRequestRecord> uploadAdRequestBeans = null;
        UploadBatch<AdFillRecord> uploadAdFillBeans = null;
        UploadBatch<AdShowRecord> uploadAdShowBeans = null;
        UploadBatch<AdClickRecord> uploadAdClickBeans = null;
        UploadBatch<AdDownloadRecord> uploadAdDownloadBeans = null;
        UploadBatch<AdInstallRecord> uploadAdInstallBeans = null;
        // Taken once, so every batch's age is measured against the same instant.
        long currentTimeMillis = System.currentTimeMillis();
        while (it.hasNext()) {
            String key = it.next();
            try {
                // load picks the record type from the key, so the batch is rebuilt with its
                // concrete bean class.
                UploadBatch cach = ReportStore.getInstance().load(key);
                if (cach != null) {
                    // Example: a batch saved 80 hours ago gives 288000000 ms, above 259200000, and
                    // is removed without upload. One saved 70 hours ago gives 252000000 and is
                    // kept.
                    long time = currentTimeMillis - cach.cacheTime;
                    // cached batches older than three days are dropped
                    if (time > 259200000L) {
                        // Both the index entry and the stored JSON are removed, so the key is not
                        // visited again.
                        DeviceInfoCache.removeCacheKey(key);
                        ReportStore.getInstance().loadRaw(key);
                    }
                    else {
                        // Matching is on the type stored inside the batch, not on the key text.
                        if (TextUtils.equals(cach.type,"active")) {
                            if (uploadDeviceInfoBean == null) {
                                uploadDeviceInfoBean = new UploadBatch<>();
                            }
                            // UploadTask dispatches on type, so it must be set on the accumulator.
                            uploadDeviceInfoBean.type="active";
                            // cacheTime is overwritten by each merged batch, so the accumulator
                            // ends with the last one's time. Any positive value makes UploadTask
                            // treat the batch as already on disk, so a failed retry is not saved a
                            // second time and the original keys remain for the next run.
                            uploadDeviceInfoBean.cacheTime = cach.cacheTime;
                            // cacheKeys collects every source key, so a successful upload can
                            // delete all of them.
                            uploadDeviceInfoBean.cacheKeys.add(key);
                            // Records are appended without calling merge, so the accumulator holds
                            // the beans of all source batches in key order.
                            uploadDeviceInfoBean.uploadBeans.addAll(cach.uploadBeans);
                        }
                        else if (TextUtils.equals(cach.type,"logicRequest")) {
                            if (uploadSceneRequestBeans == null) {
                                uploadSceneRequestBeans = new UploadBatch<>();
                            }
                            uploadSceneRequestBeans.type="logicRequest";
                            uploadSceneRequestBeans.cacheTime = cach.cacheTime;
                            uploadSceneRequestBeans.cacheKeys.add(key);
                            uploadSceneRequestBeans.uploadBeans.addAll(cach.uploadBeans);

                        }
                        else if (TextUtils.equals(cach.type,"request")) {
                            if (uploadAdRequestBeans == null) {
                                uploadAdRequestBeans = new UploadBatch<>();
                            }
                            uploadAdRequestBeans.type="request";
                            uploadAdRequestBeans.cacheTime = cach.cacheTime;
                            uploadAdRequestBeans.cacheKeys.add(key);
                            uploadAdRequestBeans.uploadBeans.addAll(cach.uploadBeans);

                        }
                        else if (TextUtils.equals(cach.type,"fill")) {
                            if (uploadAdFillBeans == null) {
                                uploadAdFillBeans = new UploadBatch<>();
                            }
                            uploadAdFillBeans.type="fill";
                            uploadAdFillBeans.cacheTime = cach.cacheTime;
                            uploadAdFillBeans.cacheKeys.add(key);
                            uploadAdFillBeans.uploadBeans.addAll(cach.uploadBeans);

                        }
                        else if (TextUtils.equals(cach.type,"show")) {
                            if (uploadAdShowBeans == null) {
                                uploadAdShowBeans = new UploadBatch<>();
                            }
                            uploadAdShowBeans.type="show";
                            uploadAdShowBeans.cacheTime =cach.cacheTime;
                            uploadAdShowBeans.cacheKeys.add(key);
                            uploadAdShowBeans.uploadBeans.addAll(cach.uploadBeans);

                        }
                        else if (TextUtils.equals(cach.type,"click")) {
                            if (uploadAdClickBeans == null) {
                                uploadAdClickBeans = new UploadBatch<>();
                            }
                            uploadAdClickBeans.type="click";
                            uploadAdClickBeans.cacheTime = cach.cacheTime;
                            uploadAdClickBeans.cacheKeys.add(key);
                            uploadAdClickBeans.uploadBeans.addAll(cach.uploadBeans);

                        }
                        else if (TextUtils.equals(cach.type,"download")) {
                            if (uploadAdDownloadBeans == null) {
                                uploadAdDownloadBeans = new UploadBatch<>();
                            }
                            uploadAdDownloadBeans.type="download";
                            uploadAdDownloadBeans.cacheTime = cach.cacheTime;
                            uploadAdDownloadBeans.cacheKeys.add(key);
                            uploadAdDownloadBeans.uploadBeans.addAll(cach.uploadBeans);

                        }
                        else if (TextUtils.equals(cach.type,"install")) {
                            if (uploadAdInstallBeans == null) {
                                uploadAdInstallBeans = new UploadBatch<>();
                            }
                            uploadAdInstallBeans.type="install";
                            uploadAdInstallBeans.cacheTime = cach.cacheTime;
                            uploadAdInstallBeans.cacheKeys.add(key);
                            uploadAdInstallBeans.uploadBeans.addAll(cach.uploadBeans);

                        }

                    }
                } else {
                    // A key with no stored JSON is removed from the index.
                    DeviceInfoCache.removeCacheKey(key);
                    ReportStore.getInstance().loadRaw(key);
                }
            } catch (Exception e) {
                // Any failure while loading or merging, such as malformed JSON, removes the key
                // and its entry so it cannot fail again on later runs.
                DeviceInfoCache.removeCacheKey(key);
                ReportStore.getInstance().loadRaw(key);
                Logger.getInstance().log("upload cache\uff1a" + e.getMessage());
            }
        }
        // Uploads start only after every key is read, one task per type, in a fixed order from
        // active to install.
        if (uploadDeviceInfoBean != null) {
            // The batch constructor keeps cacheTime and cacheKeys, which the success and failure
            // paths rely on.
            UploadTask<DeviceInfoItem> uploadTask = new UploadTask<>(uploadDeviceInfoBean);
            uploadTask.execute();
        }
        if (uploadSceneRequestBeans != null) {
            UploadTask<AdSceneRequest> uploadTask = new UploadTask<>(uploadSceneRequestBeans);
            uploadTask.execute();
        }
        if (uploadAdRequestBeans != null) {
            UploadTask<AdRequestRecord> uploadTask = new UploadTask<>(uploadAdRequestBeans);
            uploadTask.execute();
        }
        if (uploadAdFillBeans != null) {
            UploadTask<AdFillRecord> uploadTask = new UploadTask<>(uploadAdFillBeans);
            uploadTask.execute();
        }
        if (uploadAdShowBeans != null) {
            UploadTask<AdShowRecord> uploadTask = new UploadTask<>(uploadAdShowBeans);
            uploadTask.execute();
        }
        if (uploadAdClickBeans != null) {
            UploadTask<AdClickRecord> uploadTask = new UploadTask<>(uploadAdClickBeans);
            uploadTask.execute();
        }
        if (uploadAdDownloadBeans != null) {
            UploadTask<AdDownloadRecord> uploadTask = new UploadTask<>(uploadAdDownloadBeans);
            uploadTask.execute();
        }
        if (uploadAdInstallBeans != null) {
            UploadTask<AdInstallRecord> uploadTask = new UploadTask<>(uploadAdInstallBeans);
            uploadTask.execute();
        }
    }

}
