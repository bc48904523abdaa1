package com.zentetec.common.service;

import com.zennora.allround.tracking.EventTracker;

/**
 * Sends every record still waiting in a batch, so they leave together with a show, click,
 * download or install.
 */
public class EventFlusher {
    private static final EventFlusher instance = new EventFlusher();

    public static EventFlusher getInstance() {
        return instance;
    }

    public void flush() {
        EventTracker.getInstance().flushAll();
    }
}
