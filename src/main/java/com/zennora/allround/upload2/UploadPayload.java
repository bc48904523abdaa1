/*
 * Upload body that adds a list of records under "data" to the device fields, which DeviceInfoCache
 * fills when the object is constructed.
 */
package com.zennora.allround.upload2;

import com.google.gson.annotations.SerializedName;
import com.zennora.allround.report.DeviceInfoCache;

import java.util.List;

/**
 * <p>上传负载</p>
 */
public class UploadPayload<T extends Mergeable> extends DeviceInfo {

    @SerializedName("data")
    public List<T> items;

    public UploadPayload() {
        DeviceInfoCache.fillDeviceInfo(this);
    }
}
