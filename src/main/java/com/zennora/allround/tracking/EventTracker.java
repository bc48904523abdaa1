/*
 * Routes each tracked ad event to its own EventBatch, one per event type, through a single shared
 * instance. Each batch is created on the first track call of its type. It is named with the type
 * string that EventBatch uses to pick a flush threshold and that UploadTask uses to choose the
 * upload call. flushAll forces every batch created so far to upload what it holds.
 */
package com.zennora.allround.tracking;

import com.zennora.allround.upload2.AdClickRecord;
import com.zennora.allround.upload2.AdDownloadRecord;
import com.zennora.allround.upload2.AdFillRecord;
import com.zennora.allround.upload2.AdInstallRecord;
import com.zennora.allround.upload2.AdRequestRecord;
import com.zennora.allround.upload2.AdSceneRequest;
import com.zennora.allround.upload2.AdShowRecord;

public class EventTracker {
    /**
     * Each field stays null until its track method first runs; flushAll skips null batches.
     */
    private EventBatch<AdSceneRequest> logicRequestBatch;
    private EventBatch<AdRequestRecord> requestBatch;
    private EventBatch<AdFillRecord> fillBatch;
    private EventBatch<AdShowRecord> showBatch;
    private EventBatch<AdClickRecord> clickBatch;
    private EventBatch<AdDownloadRecord> downloadBatch;
    private EventBatch<AdInstallRecord> installBatch;

    /**
     * The instance is built once, when InstanceHolder is first loaded by the first getInstance
     * call.
     */
    public static EventTracker getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        static EventTracker instance = new EventTracker();
    }

    private EventTracker() {
    }

    public void trackLogicRequest(AdSceneRequest record) {
        // The name "logicRequest" puts this batch in the group that waits for five records before
        // uploading.
        if (logicRequestBatch == null) logicRequestBatch = new EventBatch<>("logicRequest");
        logicRequestBatch.add(record);
    }
    public void trackRequest(AdRequestRecord record) {
        if (requestBatch == null) requestBatch = new EventBatch<>("request");
        requestBatch.add(record);
    }
    public void trackFill(AdFillRecord record) {
        if (fillBatch == null) fillBatch = new EventBatch<>("fill");
        fillBatch.add(record);
    }
    public void trackShow(AdShowRecord record) {
        // Show, click, download and install batches upload on every record and also trigger
        // EventFlusher's flush.
        if (showBatch == null) showBatch = new EventBatch<>("show");
        showBatch.add(record);
    }
    public void trackClick(AdClickRecord record) {
        if (clickBatch == null) clickBatch = new EventBatch<>("click");
        clickBatch.add(record);
    }

    public void trackDownload(AdDownloadRecord record) {
        if (downloadBatch == null) downloadBatch = new EventBatch<>("download");
        downloadBatch.add(record);
    }

    public void trackInstall(AdInstallRecord record) {
        if (installBatch == null) installBatch = new EventBatch<>("install");
        installBatch.add(record);
    }
    public void flushAll() {
        if (logicRequestBatch != null) logicRequestBatch.flush(true);
        if (requestBatch != null) requestBatch.flush(true);
        if (fillBatch != null) fillBatch.flush(true);
        if (showBatch != null) showBatch.flush(true);
        if (clickBatch != null) clickBatch.flush(true);
        if (downloadBatch != null) downloadBatch.flush(true);
        if (installBatch != null) installBatch.flush(true);
    }
}
