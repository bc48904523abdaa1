/*
 * Captures UploadBatch<AdShowRecord> as a Gson TypeToken, so ReportStore.load can rebuild stored
 * show batches.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdShowRecord;
import com.zennora.allround.upload2.UploadBatch;

class ShowTypeToken extends TypeToken<UploadBatch<AdShowRecord>> {
    final ReportStore owner;
    ShowTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
