package com.zennora.allround.appstate;

/**
 * Knows when the app last went to the background.
 */
public class AppStateMonitor {
    private static final AppStateMonitor instance = new AppStateMonitor();
    private long backgroundTime;

    public static AppStateMonitor getInstance() {
        return instance;
    }

    public void onEnterBackground() {
        backgroundTime = System.currentTimeMillis();
    }
}
