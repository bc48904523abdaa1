/*
 * Captures UploadBatch<AdDownloadRecord> as a Gson TypeToken, so ReportStore.load can rebuild
 * stored batches of that kind.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdDownloadRecord;
import com.zennora.allround.upload2.UploadBatch;

class DownloadTypeToken extends TypeToken<UploadBatch<AdDownloadRecord>> {
    final ReportStore owner;
    DownloadTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
