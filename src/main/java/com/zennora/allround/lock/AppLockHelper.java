package com.zennora.allround.lock;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.text.TextUtils;

import com.valdalix.master.bean.AppInfo;
import com.zennora.allround.ha.AppDataManager;
import com.zentetec.common.AppContextHolder;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * The app lock's stored state: the gesture pattern and the locked packages. The lock is on while a
 * pattern is saved; closing it clears both.
 */
public class AppLockHelper {

    private static final String KEY_PASSWORD = "password";
    private static final String KEY_LOCKED = "locked_packages";
    private static final long FOREGROUND_WINDOW = 60 * 60 * 1000;

    private static AppLockHelper instance;

    private final SharedPreferences prefs;

    private AppLockHelper(Context context) {
        prefs = context.getSharedPreferences("app_lock", Context.MODE_PRIVATE);
    }

    public static synchronized AppLockHelper getInstance() {
        if (instance == null) {
            instance = new AppLockHelper(AppContextHolder.getContext());
        }
        return instance;
    }

    /**
     * The package of the latest activity moved to the foreground in the last hour, from the usage
     * events; null without usage access or events.
     */
    public static String getForegroundPackage(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP_MR1) {
            return null;
        }
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        long now = System.currentTimeMillis();
        UsageEvents events = usm.queryEvents(now - FOREGROUND_WINDOW, now);
        UsageEvents.Event event = new UsageEvents.Event();
        String foreground = null;
        while (events != null && events.hasNextEvent()) {
            events.getNextEvent(event);
            if (event.getEventType() == UsageEvents.Event.MOVE_TO_FOREGROUND) {
                foreground = event.getPackageName();
            }
        }
        return foreground;
    }

    /**
     * True while the lock is off (no pattern saved).
     */
    public boolean isBlocked() {
        return TextUtils.isEmpty(getPassword());
    }

    public boolean isLocked(String packageName) {
        Set<String> locked = getLockedPackages();
        return locked != null && locked.contains(packageName);
    }

    /**
     * Null until a set was saved.
     */
    public Set<String> getLockedPackages() {
        return prefs.getStringSet(KEY_LOCKED, null);
    }

    public void saveLockedPackages(Set<String> packages) {
        prefs.edit().putStringSet(KEY_LOCKED, new HashSet<>(packages)).apply();
    }

    /**
     * Keeps the lock page's list with its toggles as the app list cache.
     */
    public void saveAppList(List<AppInfo> apps) {
        AppDataManager.getInstance().setCachedApps(apps);
    }

    public String getPassword() {
        return prefs.getString(KEY_PASSWORD, null);
    }

    public void savePassword(String password) {
        prefs.edit().putString(KEY_PASSWORD, password).apply();
    }

    public void closeAppLock() {
        prefs.edit().remove(KEY_PASSWORD).remove(KEY_LOCKED).apply();
    }
}
