package com.zennora.allround.ha;

import android.app.usage.StorageStats;
import android.app.usage.StorageStatsManager;
import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Process;
import android.os.storage.StorageManager;

import com.valdalix.master.bean.softwaremanagement.SoftInfo;
import com.zentetec.common.utils.thread.ThreadPool;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The installed user apps for the app manager, read once in the background: by install date
 * (newest first), by foreground time over the last 30 days (least used first) and by size
 * (largest first); plus the apps picked for uninstall. A removed package leaves the lists.
 */
public class SoftInstallManager {

    public interface Callback {
        void onChanged();
    }

    private static final long USAGE_PERIOD = 30L * 24 * 60 * 60 * 1000;

    private static SoftInstallManager instance;

    private final Context context;
    private final List<Callback> callbacks = new CopyOnWriteArrayList<>();
    private final List<SoftInfo> softList = new CopyOnWriteArrayList<>();
    private volatile List<SoftInfo> installed = new ArrayList<>();
    private volatile List<SoftInfo> uninstalled = new ArrayList<>();
    private volatile List<SoftInfo> cleanable = new ArrayList<>();
    private volatile boolean loaded;

    private final BroadcastReceiver removedReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getData() == null || intent.getBooleanExtra(Intent.EXTRA_REPLACING, false)) {
                return;
            }
            String packageName = intent.getData().getSchemeSpecificPart();
            removePackage(packageName);
            removeFromCache(packageName);
            notifyChanged();
        }
    };

    private SoftInstallManager(Context context) {
        this.context = context;
        IntentFilter filter = new IntentFilter(Intent.ACTION_PACKAGE_REMOVED);
        filter.addDataScheme("package");
        context.registerReceiver(removedReceiver, filter);
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                load();
            }
        });
    }

    public static synchronized SoftInstallManager getInstance(Context context) {
        if (instance == null) {
            instance = new SoftInstallManager(context.getApplicationContext());
        }
        return instance;
    }

    private void load() {
        PackageManager pm = context.getPackageManager();
        Map<String, UsageStats> usage = null;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
            long now = System.currentTimeMillis();
            usage = usm.queryAndAggregateUsageStats(now - USAGE_PERIOD, now);
        }
        List<SoftInfo> list = new ArrayList<>();
        for (PackageInfo info : pm.getInstalledPackages(0)) {
            ApplicationInfo app = info.applicationInfo;
            if (app == null || (app.flags & ApplicationInfo.FLAG_SYSTEM) != 0
                    || info.packageName.equals(context.getPackageName())) {
                continue;
            }
            UsageStats stats = usage == null ? null : usage.get(info.packageName);
            list.add(new SoftInfo(info.packageName, app.loadLabel(pm).toString(), app.loadIcon(pm),
                    info.firstInstallTime, sizeOf(app), stats == null ? 0 : stats.getTotalTimeInForeground()));
        }
        installed = sorted(list, new Comparator<SoftInfo>() {
            @Override
            public int compare(SoftInfo a, SoftInfo b) {
                return Long.compare(b.getInstallTime(), a.getInstallTime());
            }
        });
        uninstalled = sorted(list, new Comparator<SoftInfo>() {
            @Override
            public int compare(SoftInfo a, SoftInfo b) {
                return Long.compare(a.getUsedTime(), b.getUsedTime());
            }
        });
        cleanable = sorted(list, new Comparator<SoftInfo>() {
            @Override
            public int compare(SoftInfo a, SoftInfo b) {
                return Long.compare(b.getSize(), a.getSize());
            }
        });
        loaded = true;
        notifyChanged();
    }

    private long sizeOf(ApplicationInfo app) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return new File(app.sourceDir).length();
        }
        try {
            StorageStatsManager ssm = (StorageStatsManager) context.getSystemService(Context.STORAGE_STATS_SERVICE);
            StorageStats stats = ssm.queryStatsForPackage(StorageManager.UUID_DEFAULT, app.packageName, Process.myUserHandle());
            return stats.getAppBytes() + stats.getDataBytes() + stats.getCacheBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    private static List<SoftInfo> sorted(List<SoftInfo> list, Comparator<SoftInfo> order) {
        List<SoftInfo> copy = new CopyOnWriteArrayList<>(list);
        Collections.sort(copy, order);
        return copy;
    }

    private void notifyChanged() {
        for (Callback callback : callbacks) {
            callback.onChanged();
        }
    }

    public List<SoftInfo> getInstalled() {
        return installed;
    }

    public List<SoftInfo> getUninstalled() {
        return uninstalled;
    }

    public List<SoftInfo> getCleanable() {
        return cleanable;
    }

    /**
     * A callback added after the lists were read is called at once.
     */
    public void addCallback(Callback callback) {
        callbacks.add(callback);
        if (loaded) {
            callback.onChanged();
        }
    }

    public void addSoft(SoftInfo softInfo) {
        softInfo.setSelected(true);
        if (!softList.contains(softInfo)) {
            softList.add(softInfo);
        }
    }

    public void removeSoft(SoftInfo softInfo) {
        softInfo.setSelected(false);
        softList.remove(softInfo);
    }

    /**
     * The apps picked for uninstall.
     */
    public List<SoftInfo> getSoftList() {
        return softList;
    }

    public void removePackage(String packageName) {
        for (SoftInfo info : softList) {
            if (info.getPackageName().equals(packageName)) {
                softList.remove(info);
            }
        }
    }

    public void removeFromCache(String packageName) {
        for (List<SoftInfo> list : Arrays.asList(installed, uninstalled, cleanable)) {
            for (SoftInfo info : list) {
                if (info.getPackageName().equals(packageName)) {
                    list.remove(info);
                }
            }
        }
    }

    /**
     * Drops the lists, picks and callbacks; the next getInstance reads the apps again.
     */
    public void release() {
        synchronized (SoftInstallManager.class) {
            if (instance == this) {
                instance = null;
                context.unregisterReceiver(removedReceiver);
            }
        }
        callbacks.clear();
        softList.clear();
    }
}
