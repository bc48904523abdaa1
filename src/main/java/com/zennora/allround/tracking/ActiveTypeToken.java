/*
 * Captures UploadBatch<DeviceInfoItem> as a Gson TypeToken, so ReportStore.load can rebuild stored
 * batches of that kind.
 */
package com.zennora.allround.tracking;

import com.google.gson.reflect.TypeToken;
import com.zennora.allround.upload2.DeviceInfoItem;
import com.zennora.allround.upload2.UploadBatch;

class ActiveTypeToken extends TypeToken<UploadBatch<DeviceInfoItem>> {
    final ReportStore owner;
    ActiveTypeToken(ReportStore reportStore) {
        owner=reportStore;
    }
}
