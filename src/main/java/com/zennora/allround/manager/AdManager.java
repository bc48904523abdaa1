package com.zennora.allround.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages waiting for an ad to end.
 */
public class AdManager {
    private static final AdManager instance = new AdManager();
    private final List<Object> listeners = new ArrayList<>();

    public static AdManager getInstance() {
        return instance;
    }

    public void removeListener(Object listener) {
        listeners.remove(listener);
    }
}
