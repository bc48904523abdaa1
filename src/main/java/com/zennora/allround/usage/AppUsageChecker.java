package com.zennora.allround.usage;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zentetec.common.utils.thread.ThreadPool;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Counts the installed apps (not system apps, not this one) that have not been used in the last
 * seven days, from the system's usage statistics. Needs usage access.
 */
public class AppUsageChecker {

    public interface UsageCallback {
        void onComplete();
    }

    private static final long WEEK = 7L * 24 * 60 * 60 * 1000;
    private static AppUsageChecker instance;

    private final Context context;
    private volatile int appCount;

    private AppUsageChecker(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized AppUsageChecker getInstance(Context context) {
        if (instance == null) {
            instance = new AppUsageChecker(context);
        }
        return instance;
    }

    /** Counts on a background thread, then calls back there. */
    public void check(final UsageCallback callback) {
        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                UsageStatsManager manager = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
                List<UsageStats> stats = manager.queryUsageStats(UsageStatsManager.INTERVAL_BEST, now - WEEK, now);
                Set<String> used = new HashSet<>();
                for (UsageStats stat : stats) {
                    if (stat.getTotalTimeInForeground() > 0) {
                        used.add(stat.getPackageName());
                    }
                }
                int count = 0;
                for (ApplicationInfo app : context.getPackageManager().getInstalledApplications(0)) {
                    if ((app.flags & ApplicationInfo.FLAG_SYSTEM) == 0
                            && !app.packageName.equals(context.getPackageName()) && !used.contains(app.packageName)) {
                        count++;
                    }
                }
                appCount = count;
                callback.onComplete();
            }
        });
    }

    public int getAppCount() {
        return appCount;
    }
}
