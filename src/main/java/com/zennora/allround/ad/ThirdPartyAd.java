package com.zennora.allround.ad;

/**
 * One ad network's loader, as the waterfall drives it.
 */
public interface ThirdPartyAd {
    String getSdkName();

    void setTrackingTag(String trackingTag);

    void load(String unitId);

    String getUnitId();
}
