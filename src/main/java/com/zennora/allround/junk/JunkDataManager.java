package com.zennora.allround.junk;

import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkPackageSets;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the results of the last junk and WeChat scans, so that later scans only measure the kept
 * items again and the deep clean reuses the junk scan's files.
 */
public class JunkDataManager {
    private static final JunkDataManager INSTANCE = new JunkDataManager();

    private List<AppJunkPackageSets> packageSets;
    private List<AppFileItem> fileItems;
    private boolean scanned;
    private final List<AppJunkCategorySets> junk = new ArrayList<>();
    private final List<AppJunkCategorySets> cache = new ArrayList<>();

    public static JunkDataManager getInstance() {
        return INSTANCE;
    }

    /** True until markScanned: the next junk scan must be a full one. */
    public synchronized boolean isFirstScan() {
        return !scanned;
    }

    public synchronized void markScanned() {
        scanned = true;
    }

    public synchronized List<AppJunkPackageSets> getPackageSets() {
        return packageSets;
    }

    public synchronized void setPackageSets(List<AppJunkPackageSets> packageSets) {
        this.packageSets = packageSets;
    }

    /** The APK and big files of the last junk scan, or null before one. */
    public synchronized List<AppFileItem> getFileItems() {
        return fileItems;
    }

    public synchronized void setFileItems(List<AppFileItem> fileItems) {
        this.fileItems = fileItems;
    }

    /** A WeChat category of safe junk. */
    public synchronized void addJunk(AppJunkCategorySets category) {
        junk.add(category);
    }

    /** A WeChat category of cache. */
    public synchronized void addCache(AppJunkCategorySets category) {
        cache.add(category);
    }

    public synchronized List<AppJunkCategorySets> getJunk() {
        return new ArrayList<>(junk);
    }

    public synchronized List<AppJunkCategorySets> getCache() {
        return new ArrayList<>(cache);
    }

    /** Forgets everything kept; the next junk scan is a full one again. */
    public synchronized void clear() {
        packageSets = null;
        fileItems = null;
        scanned = false;
        junk.clear();
        cache.clear();
    }
}
