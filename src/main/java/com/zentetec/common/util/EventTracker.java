package com.zentetec.common.util;

/**
 * The name most callers use for {@link KeyValueStore}.
 */
public class EventTracker extends KeyValueStore {
    private EventTracker() {
        super(null);
    }
}
