/*
 * DeviceInfo keyed by packet plus imei whose merge always returns false, so items are never
 * combined.
 */
package com.zennora.allround.upload2;

public class DeviceInfoItem extends DeviceInfo implements Mergeable {

    @Override
    public String key() {
        return this.packet + this.imei;
    }

    @Override
    public boolean merge(Mergeable other) {
        return false;
    }
}
