package com.valdalix.master;

import android.app.Application;

import com.zentetec.common.AppContextHolder;

/**
 * The application: keeps the context for the helpers and starts what runs from launch.
 */
public class MyApplication extends Application {

    private static MyApplication instance;
    private boolean crashReportInitialized;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this);
    }

    public boolean isCrashReportInitialized() {
        return crashReportInitialized;
    }
}
