// Stand-in for the native junk scanner's per-package junk (com.cleaner.util, a JNI library not in the repo).
package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

/**
 * The junk of one package folder (Android/data/&lt;pkg&gt;, Android/obb/&lt;pkg&gt;) or of one
 * other top-level storage folder, whose name then stands as the package name.
 */
public class AppJunkPackageSets {
    private final String packageName;
    private final int installedStatus;
    private final List<AppJunkCategorySets> items = new ArrayList<>();

    AppJunkPackageSets(String packageName, int installedStatus) {
        this.packageName = packageName;
        this.installedStatus = installedStatus;
    }

    public String getPackageName() {
        return packageName;
    }

    /** 1 installed, 2 not installed (the folder is left over), 0 not an app's folder. */
    public int getInstalledStatus() {
        return installedStatus;
    }

    public List<AppJunkCategorySets> getItems() {
        return items;
    }

    void add(String junkType, AppJunkItem item) {
        for (AppJunkCategorySets category : items) {
            if (category.getJunkType().equals(junkType)) {
                category.getItems().add(item);
                return;
            }
        }
        AppJunkCategorySets category = new AppJunkCategorySets(junkType);
        category.getItems().add(item);
        items.add(category);
    }
}
