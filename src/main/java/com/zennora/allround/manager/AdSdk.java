package com.zennora.allround.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's listeners of ad events.
 */
public class AdSdk {
    private static final AdSdk instance = new AdSdk();
    private final List<CleanManager.Listener> listeners = new ArrayList<>();

    public static AdSdk getInstance() {
        return instance;
    }

    public void removeListener(CleanManager.Listener listener) {
        listeners.remove(listener);
    }
}
