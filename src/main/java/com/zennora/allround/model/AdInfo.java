package com.zennora.allround.model;

/**
 * The ad an event is about: its type ("reward", "video", ...), network and unit.
 */
public class AdInfo {
    private final String type;
    private final String sdkName;
    private final String unitId;

    public AdInfo(String type, String sdkName, String unitId) {
        this.type = type;
        this.sdkName = sdkName;
        this.unitId = unitId;
    }

    public String getType() {
        return type;
    }

    public String getSdkName() {
        return sdkName;
    }

    public String getUnitId() {
        return unitId;
    }
}
