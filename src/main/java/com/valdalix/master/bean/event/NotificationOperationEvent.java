package com.valdalix.master.bean.event;

/**
 * A notification-bar action to be carried out by the main screen.
 */
public class NotificationOperationEvent {

    private final String action;

    public NotificationOperationEvent(String action) {
        this.action = action;
    }

    public String getAction() {
        return action;
    }
}
