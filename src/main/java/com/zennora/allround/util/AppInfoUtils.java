package com.zennora.allround.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Facts about installed packages.
 */
public class AppInfoUtils {

    /** Labels by package name, kept after an app is removed so its uninstall can still name it. */
    private static final Map<String, String> appNames = new ConcurrentHashMap<>();

    public static void loadInstalledApps(Context context) {
        PackageManager packageManager = context.getPackageManager();
        for (PackageInfo info : packageManager.getInstalledPackages(0)) {
            appNames.put(info.packageName, info.applicationInfo.loadLabel(packageManager).toString());
        }
    }

    public static String getAppName(String packageName) {
        return appNames.get(packageName);
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
