/*
 * Captures UploadBatch<AdSceneRequest> as a Gson TypeToken, so ReportStore.load can rebuild stored
 * batches of that kind.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdSceneRequest;
import com.zennora.allround.upload2.UploadBatch;

class LogicRequestTypeToken extends TypeToken<UploadBatch<AdSceneRequest>> {
    final ReportStore owner;
    LogicRequestTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
