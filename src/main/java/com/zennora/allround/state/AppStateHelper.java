package com.zennora.allround.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentetec.common.AppContextHolder;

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

    public static boolean isFirstLaunch() {
        return prefs().getBoolean("first_launch", true);
    }

    public static void markFirstLaunchDone() {
        prefs().edit().putBoolean("first_launch", false).apply();
    }

    /** Records the time of the first launch; later launches keep it. */
    public static void setLaunched() {
        if (getFirstLaunchTime() == 0) {
            prefs().edit().putLong("first_launch_time", System.currentTimeMillis()).apply();
        }
    }

    public static long getFirstLaunchTime() {
        return prefs().getLong("first_launch_time", 0);
    }

    public static String getAgreeState() {
        return prefs().getString("agree_state", "");
    }

    public static void setAgreeState(String state) {
        prefs().edit().putString("agree_state", state).apply();
    }

    /** True the first time it is asked for this name, false afterwards. */
    public static boolean isFirstEvent(String name) {
        String key = "first_event_" + name;
        boolean first = prefs().getBoolean(key, true);
        if (first) {
            prefs().edit().putBoolean(key, false).apply();
        }
        return first;
    }

    public static boolean isFirstPermissionShow() {
        return isFirstEvent("permission_show");
    }

    public static boolean isFirstPermissionResult() {
        return isFirstEvent("permission_result");
    }

    public static boolean isFirstOpenAdShow() {
        return isFirstEvent("open_ad_show");
    }

    public static boolean isFirstOpenAdClick() {
        return isFirstEvent("open_ad_click");
    }

    public static int getWallpaperShowCount() {
        return prefs().getInt("wallpaper_show_count", 0);
    }

    public static void setWallpaperShowCount(int count) {
        prefs().edit().putInt("wallpaper_show_count", count).apply();
    }

    public static boolean needsPermissionRecheck() {
        return prefs().getBoolean("permission_recheck", false);
    }

    /** Counts the retries of an activation answered with 1400; two are allowed. */
    public static boolean isActiveRetryEnabled() {
        int count = prefs().getInt("active_retry_count", 0);
        prefs().edit().putInt("active_retry_count", count + 1).apply();
        return count < 2;
    }

    // wifi: home, detail, speed test, device scan

    // accel: network acceleration, result page, antivirus, phone acceleration

    // clean: wechat, video, junk, deep clean, dashboard, cooling

    // apps: app manager, app lock

    // settings: settings, float ball

    // notify: notification, install pop-ups

    // content: news, video tabs, push, update, guides

    public static String getCustomUserId() {
        return prefs().getString("custom_user_id", "");
    }

    public static void setCustomUserId(String userId) {
        prefs().edit().putString("custom_user_id", userId).apply();
    }
}
