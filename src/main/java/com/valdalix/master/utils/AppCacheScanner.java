package com.valdalix.master.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Environment;

import com.cleaner.util.SizeFormatter;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Measures the cache folder each installed app keeps on external storage (Android/data/&lt;package&gt;/cache).
 */
public class AppCacheScanner {

    public interface Callback {

        /** After each app: the apps measured so far and how many that is. */
        void onProgress(List<AppCache> apps, int count);

        void onComplete(List<AppCache> apps);
    }

    public static class AppCache {
        public String packageName;
        public String label;
        public long size;
        public Drawable icon;
    }

    public static String formatSize(long size) {
        return SizeFormatter.formatSize(size);
    }

    /** Runs on the calling thread. */
    public static void scan(Context context, Callback callback) {
        PackageManager pm = context.getPackageManager();
        File data = new File(Environment.getExternalStorageDirectory(), "Android/data");
        List<AppCache> apps = new ArrayList<>();
        for (ApplicationInfo info : pm.getInstalledApplications(0)) {
            AppCache app = new AppCache();
            app.packageName = info.packageName;
            app.label = String.valueOf(info.loadLabel(pm));
            app.size = sizeOf(new File(data, info.packageName + "/cache"));
            app.icon = info.loadIcon(pm);
            apps.add(app);
            callback.onProgress(apps, apps.size());
        }
        callback.onComplete(apps);
    }

    private static long sizeOf(File file) {
        File[] children = file.listFiles();
        if (children == null) {
            return file.isFile() ? file.length() : 0;
        }
        long size = 0;
        for (File child : children) {
            size += sizeOf(child);
        }
        return size;
    }
}
