package com.valdalix.master.bean.softwaremanagement;

import android.graphics.drawable.Drawable;

/**
 * One installed user app in the app manager: install time, size in bytes, foreground time and
 * whether it is picked for uninstall.
 */
public class SoftInfo {

    private final String packageName;
    private final String appName;
    private final Drawable icon;
    private final long installTime;
    private final long size;
    private final long usedTime;
    private boolean selected;

    public SoftInfo(String packageName, String appName, Drawable icon, long installTime, long size, long usedTime) {
        this.packageName = packageName;
        this.appName = appName;
        this.icon = icon;
        this.installTime = installTime;
        this.size = size;
        this.usedTime = usedTime;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getAppName() {
        return appName;
    }

    public Drawable getIcon() {
        return icon;
    }

    public long getInstallTime() {
        return installTime;
    }

    public long getSize() {
        return size;
    }

    public long getUsedTime() {
        return usedTime;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
