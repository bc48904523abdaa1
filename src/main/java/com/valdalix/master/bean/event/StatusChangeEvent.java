package com.valdalix.master.bean.event;

/**
 * A tap on the Wi-Fi status row: 0 location permission missing, 1 location service off.
 */
public class StatusChangeEvent {

    private final int type;

    public StatusChangeEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
