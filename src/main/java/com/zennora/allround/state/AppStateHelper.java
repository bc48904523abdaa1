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

    /** Height of the page content, measured once on the first network acceleration. */
    public static int getContentHeight() {
        return prefs().getInt("content_height", 0);
    }

    public static void setContentHeight(int height) {
        prefs().edit().putInt("content_height", height).apply();
    }

    /** When the network was last accelerated. */
    public static long getLastSpeedUpTime() {
        return prefs().getLong("net_speed_up_time", 0L);
    }

    public static void saveSpeedUpTime() {
        prefs().edit().putLong("net_speed_up_time", System.currentTimeMillis()).apply();
    }

    /** When the phone was last accelerated; read as getSpeedupCheckTime. */
    public static void setLastSpeedUpTime(long time) {
        prefs().edit().putLong("speedup_check_time", time).apply();
    }

    public static boolean isFirstSpeedScan() {
        return prefs().getBoolean("first_speed_scan", true);
    }

    public static void markSpeedScanShown() {
        prefs().edit().putBoolean("first_speed_scan", false).apply();
    }

    public static void markSpeedResultShown() {
        prefs().edit().putBoolean("first_speed_result", false).apply();
    }

    /** The first result page returns to the home on its own; later ones do not. */
    public static boolean isAutoReturnEnabled() {
        return prefs().getBoolean("auto_return", true);
    }

    public static void recordAutoReturnShown() {
        prefs().edit().putBoolean("auto_return", false).apply();
    }

    public static void recordDeepCleanShow() {
        prefs().edit().putLong("deep_clean_show_time", System.currentTimeMillis()).apply();
    }

    public static void recordAcceleration() {
        prefs().edit().putLong("acceleration_time", System.currentTimeMillis()).apply();
    }

    /** The day (yyyy-MM-dd) of the counted speed-ups and their number on that day. */
    public static String getLastSpeedUpDate() {
        return prefs().getString("speed_up_date", "");
    }

    public static void setLastSpeedUpDate(String date) {
        prefs().edit().putString("speed_up_date", date).apply();
    }

    public static int getSpeedUpCount() {
        return prefs().getInt("speed_up_count", 0);
    }

    public static void setSpeedUpCount(int count) {
        prefs().edit().putInt("speed_up_count", count).apply();
    }

    /** The network gain in percent shown by the last network acceleration result. */
    public static int getNetUpgradePercent() {
        return prefs().getInt("net_upgrade_percent", 0);
    }

    public static void setNetUpgradePercent(int percent) {
        prefs().edit().putInt("net_upgrade_percent", percent).apply();
    }

    public static void clearPermissionRecheck() {
        prefs().edit().putBoolean("permission_recheck", false).apply();
    }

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
