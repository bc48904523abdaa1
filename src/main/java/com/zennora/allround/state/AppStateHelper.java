package com.zennora.allround.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valdalix.master.wifi.WifiDeviceInfo;
import com.zentetec.common.AppContextHolder;

import java.util.List;

/**
 * The app's stored state: first-launch flags, the time each function last ran and the figures
 * the home cards show. Members are grouped by the screens that read them.
 */
public final class AppStateHelper {

    private AppStateHelper() {
    }

    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    // start: splash, agreement, main

    // wifi: home, detail, speed test, device scan

    /** True only the first time it is asked. */
    public static boolean isFirstIn() {
        boolean first = prefs().getBoolean("first_in", true);
        if (first) {
            prefs().edit().putBoolean("first_in", false).apply();
        }
        return first;
    }

    public static long getLastArpScanTime() {
        return prefs().getLong("arp_scan_time", 0);
    }

    /** Marks a device scan as done now, which starts its 20-minute reuse window. */
    public static void resetScanState() {
        prefs().edit().putLong("arp_scan_time", System.currentTimeMillis()).apply();
    }

    public static int getLastFoundCount() {
        return prefs().getInt("arp_found_count", 0);
    }

    public static void saveFoundCount(int count) {
        prefs().edit().putInt("arp_found_count", count).apply();
    }

    public static void saveScanResults(List<WifiDeviceInfo> devices) {
        prefs().edit().putString("arp_devices", new Gson().toJson(devices)).apply();
    }

    public static List<WifiDeviceInfo> getConnectedDevices() {
        return new Gson().fromJson(prefs().getString("arp_devices", "[]"), new TypeToken<List<WifiDeviceInfo>>() {
        }.getType());
    }

    public static long getLastAntivirusTime() {
        return prefs().getLong("antivirus_time", 0);
    }

    public static void setLastAntivirusTime(long time) {
        prefs().edit().putLong("antivirus_time", time).apply();
    }

    public static boolean isVirusGuideShown() {
        return prefs().getBoolean("virus_guide_shown", false);
    }

    public static void markVirusGuideShown() {
        prefs().edit().putBoolean("virus_guide_shown", true).apply();
    }

    // accel: network acceleration, result page, antivirus, phone acceleration

    // clean: wechat, video, junk, deep clean, dashboard, cooling

    // apps: app manager, app lock

    // settings: settings, float ball

    // notify: notification, install pop-ups

    // content: news, video tabs, push, update, guides
}
