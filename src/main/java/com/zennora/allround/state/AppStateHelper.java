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

    /** When WeChat clean last ran; the dashboard card and the 20-minute skip read it. */
    public static long getWxCheckTime() {
        return prefs().getLong("wx_check_time", 0L);
    }

    public static void setWxCheckTime(long time) {
        prefs().edit().putLong("wx_check_time", time).apply();
    }

    public static void setWxCleaned(boolean cleaned) {
        prefs().edit().putBoolean("wx_cleaned", cleaned).apply();
    }

    /** The WeChat junk figure in MB shown on the card; 0 means none drawn yet. */
    public static float getWxSize() {
        return prefs().getFloat("wx_size", 0f);
    }

    public static void setWxSize(float size) {
        prefs().edit().putFloat("wx_size", size).apply();
    }

    public static long getWxStartTime() {
        return prefs().getLong("wx_start_time", 0L);
    }

    public static void setWxStartTime(long time) {
        prefs().edit().putLong("wx_start_time", time).apply();
    }

    public static long getVideoCheckTime() {
        return prefs().getLong("video_check_time", 0L);
    }

    public static void setVideoCheckTime(long time) {
        prefs().edit().putLong("video_check_time", time).apply();
    }

    public static float getVideoSize() {
        return prefs().getFloat("video_size", 0f);
    }

    public static void setVideoSize(float size) {
        prefs().edit().putFloat("video_size", size).apply();
    }

    public static long getVideoStartTime() {
        return prefs().getLong("video_start_time", 0L);
    }

    public static void setVideoStartTime(long time) {
        prefs().edit().putLong("video_start_time", time).apply();
    }

    /** Bytes of short-video junk left after the last scan or clean. */
    public static void setVideoJunkSize(long size) {
        prefs().edit().putLong("video_junk_size", size).apply();
    }

    /** When junk clean last cleaned everything; the storage card and the 20-minute skip read it. */
    public static long getLastScanTime() {
        return prefs().getLong("last_scan_time", 0L);
    }

    public static void setLastScanTime(long time) {
        prefs().edit().putLong("last_scan_time", time).apply();
    }

    public static long getLastCleanTime() {
        return prefs().getLong("last_scan_time", 0L);
    }

    public static void setLastCleanDate(String date) {
        prefs().edit().putString("last_clean_date", date).apply();
    }

    /** The storage card's junk figure in MB; 0 or less means none drawn yet. */
    public static float getScanValue() {
        return prefs().getFloat("scan_value", 0f);
    }

    public static void setScanValue(float value) {
        prefs().edit().putFloat("scan_value", value).apply();
    }

    public static long getScanStartTime() {
        return prefs().getLong("scan_start_time", 0L);
    }

    public static void setScanStartTime(long time) {
        prefs().edit().putLong("scan_start_time", time).apply();
    }

    public static boolean isFirstGarbageClean() {
        return isFirstEvent("garbage_clean");
    }

    public static long getDeepCleanCheckTime() {
        return prefs().getLong("deep_clean_check_time", 0L);
    }

    public static void setDeepCleanCheckTime(long time) {
        prefs().edit().putLong("deep_clean_check_time", time).apply();
    }

    public static float getDeepCleanSize() {
        return prefs().getFloat("deep_clean_size", 0f);
    }

    public static void setDeepCleanSize(float size) {
        prefs().edit().putFloat("deep_clean_size", size).apply();
    }

    public static long getDeepCleanStartTime() {
        return prefs().getLong("deep_clean_start_time", 0L);
    }

    public static void setDeepCleanStartTime(long time) {
        prefs().edit().putLong("deep_clean_start_time", time).apply();
    }

    public static boolean isFirstDeepClean() {
        return isFirstEvent("deep_clean");
    }

    public static long getCoolCheckTime() {
        return prefs().getLong("cool_check_time", 0L);
    }

    public static void setCoolCheckTime(long time) {
        prefs().edit().putLong("cool_check_time", time).apply();
    }

    /** The dashboard's own first-show flag, cleared once the page has been hidden. */
    public static boolean isFirstHomeShow() {
        return prefs().getBoolean("first_home_show", true);
    }

    public static void onPageHidden() {
        prefs().edit().putBoolean("first_home_show", false).apply();
    }

    public static boolean isFunctionDisabled() {
        return prefs().getBoolean("function_disabled", false);
    }

    /** When phone acceleration last ran. */
    public static long getSpeedupCheckTime() {
        return prefs().getLong("speedup_check_time", 0L);
    }

    /** The memory figure in percent shown on the acceleration card; 0 means none drawn yet. */
    public static int getSpeedupValue() {
        return prefs().getInt("speedup_value", 0);
    }

    public static void setSpeedupValue(int value) {
        prefs().edit().putInt("speedup_value", value).apply();
    }

    public static void setFirstShowPending(boolean pending) {
        prefs().edit().putBoolean("first_show_pending", pending).apply();
    }

    public static void markCleanClick() {
        prefs().edit().putBoolean("clean_clicked", true).apply();
    }

    /** When the phone temperature was last read, and that reading. */
    public static long getTemperatureTime() {
        return prefs().getLong("temperature_time", 0L);
    }

    public static int getTemperature() {
        return prefs().getInt("temperature", 0);
    }

    public static void setTemperature(int temperature) {
        prefs().edit().putInt("temperature", temperature).apply();
    }

    // apps: app manager, app lock

    // settings: settings, float ball

    // notify: notification, install pop-ups

    /** Records when a pop-up over other apps was last shown. */
    public static void onOuterPopupShow() {
        prefs().edit().putLong("outer_popup_show_time", System.currentTimeMillis()).apply();
    }

    // content: news, video tabs, push, update, guides

    public static String getCustomUserId() {
        return prefs().getString("custom_user_id", "");
    }

    public static void setCustomUserId(String userId) {
        prefs().edit().putString("custom_user_id", userId).apply();
    }
}
