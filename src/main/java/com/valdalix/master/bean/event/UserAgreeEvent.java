package com.valdalix.master.bean.event;

/**
 * Posted by the agreement dialog: agreed or declined.
 */
public class UserAgreeEvent {

    private final boolean agreed;

    public UserAgreeEvent(boolean agreed) {
        this.agreed = agreed;
    }

    public boolean isAgreed() {
        return agreed;
    }
}
