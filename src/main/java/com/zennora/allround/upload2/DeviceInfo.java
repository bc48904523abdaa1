package com.zennora.allround.upload2;

import com.zennora.allround.json.JsonKey;

/**
 * <p>device info</p>
 */
public class DeviceInfo {

    @JsonKey(name = "packet")
    public String packet;

    @JsonKey(name = "imei")
    public String imei;

    @JsonKey(name = "installDate")
    public Long installDate;

    @JsonKey(name = "app_version")
    public String appVersion;

    @JsonKey(name = "device_version")
    public String deviceVersion;

    @JsonKey(name = "phone_brand")
    public String phoneBrand;

    @JsonKey(name = "channel")
    public String channel;

    @JsonKey(name = "device_code")
    public String deviceCode;

    @JsonKey(name = "sys_version")
    public String sysVersion;

    @JsonKey(name = "ab")
    public String abTest;
}
