/*
 * Gson-mapped device and app attributes, filled by DeviceInfoCache.fillDeviceInfo and extended by
 * DeviceInfoItem and UploadPayload.
 */
package com.zennora.allround.upload2;

import com.google.gson.annotations.SerializedName;

/**
 * <p>device info</p>
 */
public class DeviceInfo {

    @SerializedName("packet")
    public String packet;

    @SerializedName("imei")
    public String imei;

    /**
     * Boxed so that fillDeviceInfo can set it to null for a -1 date, and Gson then omits the field
     * by default.
     */
    @SerializedName("installDate")
    public Long installDate;

    @SerializedName("app_version")
    public String appVersion;

    @SerializedName("device_version")
    public String deviceVersion;

    @SerializedName("phone_brand")
    public String phoneBrand;

    @SerializedName("channel")
    public String channel;

    @SerializedName("device_code")
    public String deviceCode;

    @SerializedName("sys_version")
    public String sysVersion;

    @SerializedName("ab")
    public String abTest;
}
