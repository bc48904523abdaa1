package com.zennora.allround.manager;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages that show a clean result and want to hear of its ad events.
 */
public class CleanResultManager {
    private static final CleanResultManager instance = new CleanResultManager();
    private final List<CleanManager.Listener> listeners = new ArrayList<>();

    public static CleanResultManager getInstance() {
        return instance;
    }

    public void addListener(CleanManager.Listener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(CleanManager.Listener listener) {
        listeners.remove(listener);
    }
}
