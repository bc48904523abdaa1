package com.valdalix.master.bean.request;

import com.valdalix.master.base.BaseRequest;

/**
 * Body of the activation and next-day requests; sent as its JSON form.
 */
public class ActiveUserRequest extends BaseRequest {

    private String appname;
    private String version;
    private String imei;
    private String androidId;
    private String oaid;
    private String ua;

    public void setAppname(String appname) {
        this.appname = appname;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public void setAndroidId(String androidId) {
        this.androidId = androidId;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }

    public void setUa(String ua) {
        this.ua = ua;
    }
}
