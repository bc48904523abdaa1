// Stand-in for the native junk scanner com.cleaner.util.NativeUtil (a JNI library whose .so is not in the repo):
// walks external storage with java.io.File and reports through ICallback.
package com.cleaner.util;

import android.app.ActivityThread;
import android.content.pm.PackageManager;
import android.os.Environment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * Storage scans. Each one runs on the calling thread and calls the callback there before it
 * returns: onInit, then scan for every file or folder found, then its results.
 */
public class NativeUtil {
    private static final long BIG_FILE_SIZE = 10L * 1024 * 1024;
    /** Download and cache folders of ad SDKs. */
    private static final List<String> AD_DIRS = Arrays.asList("GDTDOWNLOAD", "ByteDownload", "TTDownload", ".vungle");
    /** Folders whose files are logs or temporary files. */
    private static final List<String> LOG_DIRS = Arrays.asList("log", "logs", "xlog", "crash", "temp", "tmp", ".tmp");
    /** Douyin and Kuaishou. */
    private static final String[] VIDEO_APPS = {"com.ss.android.ugc.aweme", "com.smile.gifmaker"};
    private static final String WECHAT = "com.tencent.mm";

    /**
     * The junk scan. Package sets: every Android/data/&lt;pkg&gt; and Android/obb/&lt;pkg&gt; folder
     * (a folder of an uninstalled package is one "Residual" item; of an installed one, its cache
     * folder is a "Cache" item) and every other top-level folder; in them, ad SDK folders are "Ad"
     * items (isAd 1) and logs and temporary files "Log" items. result2 gets every APK file (type 2)
     * and every other file of 10 MB or more (type 1) outside those items.
     */
    public static void nativeGetJunkInfo(ICallback callback, long startTime) {
        File root = Environment.getExternalStorageDirectory();
        List<File> folders = new ArrayList<>();
        addFolders(folders, new File(root, "Android/data"));
        addFolders(folders, new File(root, "Android/obb"));
        List<File> topFiles = new ArrayList<>();
        File[] top = root.listFiles();
        if (top != null) {
            for (File file : top) {
                if (!file.isDirectory()) {
                    topFiles.add(file);
                } else if (!file.getName().equals("Android")) {
                    folders.add(file);
                }
            }
        }
        callback.onInit(folders.size());
        PackageManager pm = ActivityThread.currentApplication().getPackageManager();
        List<AppJunkPackageSets> sets = new ArrayList<>();
        List<AppFileItem> files = new ArrayList<>();
        for (File file : topFiles) {
            addFile(files, file, callback, 0);
        }
        for (int i = 0; i < folders.size(); i++) {
            File folder = folders.get(i);
            float progress = 100f * (i + 1) / folders.size();
            boolean app = !folder.getParentFile().equals(root);
            String label = label(pm, folder.getName());
            AppJunkPackageSets set = new AppJunkPackageSets(folder.getName(), !app ? 0 : label != null ? 1 : 2);
            String appName = label != null ? label : "None";
            if (set.getInstalledStatus() == 2) {
                report(set, "Residual", appName, folder, 0, callback, progress);
            } else if (AD_DIRS.contains(folder.getName())) {
                report(set, "Ad", appName, folder, 1, callback, progress);
            } else {
                walk(folder, app, false, set, appName, files, callback, progress);
            }
            if (!set.getItems().isEmpty()) {
                sets.add(set);
            }
        }
        callback.result(sets);
        callback.result2(files);
    }

    /**
     * Measures again the items of an earlier junk scan (sets may be null) and reports the new
     * total through result(double). Items whose files are gone get size 0.
     */
    public static void nativeScanFileSize(List<AppJunkPackageSets> sets, ICallback callback, long startTime) {
        double total = 0;
        callback.onInit(sets == null ? 0 : sets.size());
        if (sets != null) {
            for (int i = 0; i < sets.size(); i++) {
                for (AppJunkCategorySets category : sets.get(i).getItems()) {
                    for (AppJunkItem item : category.getItems()) {
                        item.size = sizeOf(new File(item.getPath()));
                        total += item.size;
                        callback.scan(item.getPath(), item.size, 100f * (i + 1) / sets.size());
                    }
                }
            }
        }
        callback.result(total);
    }

    /**
     * The WeChat scan. result gets one package set for com.tencent.mm with a "Junk" category (logs
     * and temporary files under tencent/MicroMsg) and a "Cache" category (the files in
     * Android/data/com.tencent.mm/cache and in tencent/MicroMsg/&lt;account&gt;/sns and /avatar), one
     * item per file.
     */
    public static void nativeGetWXInfo(ICallback callback) {
        File root = Environment.getExternalStorageDirectory();
        File msg = new File(root, "tencent/MicroMsg");
        List<File> cacheDirs = new ArrayList<>();
        cacheDirs.add(new File(root, "Android/data/" + WECHAT + "/cache"));
        File[] accounts = msg.listFiles();
        if (accounts != null) {
            for (File account : accounts) {
                cacheDirs.add(new File(account, "sns"));
                cacheDirs.add(new File(account, "avatar"));
            }
        }
        callback.onInit(cacheDirs.size() + 1);
        String label = label(ActivityThread.currentApplication().getPackageManager(), WECHAT);
        AppJunkPackageSets set = new AppJunkPackageSets(WECHAT, label != null ? 1 : 2);
        String appName = label != null ? label : "None";
        List<File> junk = new ArrayList<>();
        for (File file : listFiles(msg, new ArrayList<File>())) {
            if (isLog(msg, file)) {
                junk.add(file);
                report(set, "Junk", appName, file, 0, callback, 100f / (cacheDirs.size() + 1));
            }
        }
        for (int i = 0; i < cacheDirs.size(); i++) {
            for (File file : listFiles(cacheDirs.get(i), new ArrayList<File>())) {
                if (!junk.contains(file)) {
                    report(set, "Cache", appName, file, 0, callback, 100f * (i + 2) / (cacheDirs.size() + 1));
                }
            }
        }
        callback.result(new ArrayList<>(Arrays.asList(set)));
    }

    /**
     * The short-video scan over Android/data/&lt;pkg&gt; of Douyin and Kuaishou. result2 is called
     * twice: first with the files of their cache folders (type 3), then with their other logs and
     * temporary files (type 4).
     */
    public static void nativeGetShortVideoInfo(ICallback callback) {
        File root = Environment.getExternalStorageDirectory();
        List<AppFileItem> cache = new ArrayList<>();
        List<AppFileItem> junk = new ArrayList<>();
        callback.onInit(VIDEO_APPS.length);
        for (int i = 0; i < VIDEO_APPS.length; i++) {
            File dir = new File(root, "Android/data/" + VIDEO_APPS[i]);
            File cacheDir = new File(dir, "cache");
            float progress = 100f * (i + 1) / VIDEO_APPS.length;
            for (File file : listFiles(dir, new ArrayList<File>())) {
                boolean cached = file.getPath().startsWith(cacheDir.getPath() + File.separator);
                if (cached || isLog(dir, file)) {
                    (cached ? cache : junk).add(new AppFileItem(file, cached ? 3 : 4));
                    callback.scan(file.getPath(), file.length(), progress);
                }
            }
        }
        callback.result2(cache);
        callback.result2(junk);
    }

    private static void addFolders(List<File> folders, File parent) {
        File[] children = parent.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    folders.add(child);
                }
            }
        }
    }

    /** Junk of one folder: the app's cache folder, ad SDK folders, logs; APK and big files aside. */
    private static void walk(File dir, boolean appRoot, boolean logs, AppJunkPackageSets set, String appName,
                             List<AppFileItem> files, ICallback callback, float progress) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            String name = child.getName();
            if (!child.isDirectory()) {
                if (!addFile(files, child, callback, progress) && (logs || isLogName(name))) {
                    report(set, "Log", appName, child, 0, callback, progress);
                }
            } else if (appRoot && name.equals("cache")) {
                report(set, "Cache", appName, child, 0, callback, progress);
            } else if (AD_DIRS.contains(name)) {
                report(set, "Ad", appName, child, 1, callback, progress);
            } else {
                walk(child, false, logs || LOG_DIRS.contains(name.toLowerCase(Locale.ROOT)), set, appName, files, callback, progress);
            }
        }
    }

    /** Adds an APK file (type 2) or a big file (type 1); false for any other file. */
    private static boolean addFile(List<AppFileItem> files, File file, ICallback callback, float progress) {
        boolean apk = file.getName().toLowerCase(Locale.ROOT).endsWith(".apk");
        if (!apk && file.length() < BIG_FILE_SIZE) {
            return false;
        }
        files.add(new AppFileItem(file, apk ? 2 : 1));
        callback.scan(file.getPath(), file.length(), progress);
        return true;
    }

    /** Adds a file or folder that holds data as an item of the given category. */
    private static void report(AppJunkPackageSets set, String junkType, String appName, File file, int isAd,
                               ICallback callback, float progress) {
        double size = sizeOf(file);
        if (size > 0) {
            set.add(junkType, new AppJunkItem(set.getPackageName(), appName, file.getPath(), size, isAd));
            callback.scan(file.getPath(), size, progress);
        }
    }

    /** Whether a file under base is a log or temporary file, by its name or a folder on its way. */
    private static boolean isLog(File base, File file) {
        for (File dir = file.getParentFile(); dir != null && !dir.equals(base); dir = dir.getParentFile()) {
            if (LOG_DIRS.contains(dir.getName().toLowerCase(Locale.ROOT))) {
                return true;
            }
        }
        return isLogName(file.getName());
    }

    private static boolean isLogName(String name) {
        String lower = name.toLowerCase(Locale.ROOT);
        return lower.endsWith(".log") || lower.endsWith(".tmp") || lower.endsWith(".temp");
    }

    private static List<File> listFiles(File dir, List<File> out) {
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    listFiles(child, out);
                } else {
                    out.add(child);
                }
            }
        }
        return out;
    }

    private static long sizeOf(File file) {
        long size = 0;
        for (File each : file.isDirectory() ? listFiles(file, new ArrayList<File>()) : Arrays.asList(file)) {
            size += each.length();
        }
        return size;
    }

    /** The label of an installed package, or null. */
    private static String label(PackageManager pm, String packageName) {
        try {
            return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
