/*
 * Captures UploadBatch<AdInstallRecord> as a Gson TypeToken, so ReportStore.load can rebuild
 * stored batches of that kind.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.AdInstallRecord;
import com.zennora.allround.upload2.UploadBatch;

class InstallTypeToken extends TypeToken<UploadBatch<AdInstallRecord>> {
    final ReportStore owner;
    InstallTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
