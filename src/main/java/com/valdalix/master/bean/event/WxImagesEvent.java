package com.valdalix.master.bean.event;

/**
 * Posted when the chat-image page closes.
 */
public class WxImagesEvent {

    private final int count;

    public WxImagesEvent(int count) {
        this.count = count;
    }

    public int getCount() {
        return count;
    }
}
