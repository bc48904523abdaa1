/*
 * Captures UploadBatch<AdFillRecord> as a Gson TypeToken, so ReportStore.load can rebuild stored
 * fill batches.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdFillRecord;
import com.zennora.allround.upload2.UploadBatch;

class FillTypeToken extends TypeToken<UploadBatch<AdFillRecord>> {
    final ReportStore owner;
    FillTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
