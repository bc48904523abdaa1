package com.valdalix.master.bean.event;

/**
 * Posted once the activation report has settled the channel.
 */
public class ActivatedEvent {

    private final boolean activated;

    public ActivatedEvent(boolean activated) {
        this.activated = activated;
    }
}
