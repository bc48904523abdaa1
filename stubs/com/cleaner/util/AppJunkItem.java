// Stand-in for the native junk scanner's junk entry (com.cleaner.util, a JNI library not in the repo).
package com.cleaner.util;

/** One junk file or folder, with the package it belongs to. */
public class AppJunkItem {
    private final String packageName;
    private final String appName;
    private final String path;
    private final int isAd;
    double size;

    AppJunkItem(String packageName, String appName, String path, double size, int isAd) {
        this.packageName = packageName;
        this.appName = appName;
        this.path = path;
        this.size = size;
        this.isAd = isAd;
    }

    public String getPackageName() {
        return packageName;
    }

    /** The app's label, or "None" when the package is not installed or the folder is no app's. */
    public String getAppName() {
        return appName;
    }

    public String getPath() {
        return path;
    }

    /** 1 for a folder of an ad SDK's downloads and caches, else 0. */
    public int getIsAd() {
        return isAd;
    }

    public double getSize() {
        return size;
    }
}
