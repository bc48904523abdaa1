package com.zennora.allround.appstore;

import android.content.SharedPreferences;

import com.zentetec.common.AppContextHolder;

/**
 * Records the apps installed while this app is on the phone, with their install time; an
 * uninstall drops the entry.
 */
public class InstalledAppRecorder {

    private static final InstalledAppRecorder instance = new InstalledAppRecorder();

    public static InstalledAppRecorder getInstance() {
        return instance;
    }

    private SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("installed_apps", 0);
    }

    public void onPackageAdded(String packageName) {
        prefs().edit().putLong(packageName, System.currentTimeMillis()).apply();
    }

    public void onPackageRemoved(String packageName) {
        prefs().edit().remove(packageName).apply();
    }
}
