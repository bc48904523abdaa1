package com.valdalix.master.bean;

import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;

/**
 * A launchable app in the app-lock lists and whether it is (to be) locked. Locked apps sort
 * first, then by name.
 */
public class AppInfo implements Comparable<AppInfo> {

    private final String packageName;
    private final String name;
    private final Drawable icon;
    private boolean locked;

    public AppInfo(String packageName, String name, Drawable icon, boolean locked) {
        this.packageName = packageName;
        this.name = name;
        this.icon = icon;
        this.locked = locked;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getPackageName() {
        return packageName;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }

    @Override
    public int compareTo(@NonNull AppInfo other) {
        if (locked != other.locked) {
            return locked ? -1 : 1;
        }
        return name.compareTo(other.name);
    }
}
