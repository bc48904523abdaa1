package com.valdalix.master.bean.event;

/**
 * A pushed message to show; a forced one can only close the app.
 */
public class PushMessageEvent {

    private String message;
    private boolean force;

    public PushMessageEvent(String message, boolean force) {
        this.message = message;
        this.force = force;
    }

    public String getMessage() {
        return message;
    }

    public boolean isForce() {
        return force;
    }
}
