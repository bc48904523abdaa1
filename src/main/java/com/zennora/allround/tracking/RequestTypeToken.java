/*
 * Captures UploadBatch<AdRequestRecord> as a Gson TypeToken, so ReportStore.load can rebuild
 * stored batches of that kind.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdRequestRecord;
import com.zennora.allround.upload2.UploadBatch;

class RequestTypeToken extends TypeToken<UploadBatch<AdRequestRecord>> {
    final ReportStore owner;
    RequestTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
