/*
 * Captures UploadBatch<AdClickRecord> as a Gson TypeToken, so ReportStore.load can rebuild stored
 * click batches.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdClickRecord;
import com.zennora.allround.upload2.UploadBatch;

class ClickTypeToken extends TypeToken<UploadBatch<AdClickRecord>> {
    final ReportStore owner;
    ClickTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
