package com.zennora.allround.ha;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.valdalix.master.bean.AppInfo;
import com.zennora.allround.lock.AppLockHelper;
import com.zentetec.common.AppContextHolder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;

import io.reactivex.Observable;

/**
 * The launchable apps (this one left out) for the app-lock pages. An app is marked locked when it
 * is in the saved locked set; before any set was saved every app is marked, which is the
 * recommended selection. The last list read or saved is kept as the cache.
 */
public class AppDataManager {

    private static AppDataManager instance;

    private volatile List<AppInfo> cachedApps;

    public static synchronized AppDataManager getInstance() {
        if (instance == null) {
            instance = new AppDataManager();
        }
        return instance;
    }

    public Observable<List<AppInfo>> loadSortedApps() {
        return Observable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                List<AppInfo> apps = readApps();
                Collections.sort(apps);
                return apps;
            }
        });
    }

    public Observable<List<AppInfo>> loadRefreshedApps() {
        return Observable.fromCallable(new Callable<List<AppInfo>>() {
            @Override
            public List<AppInfo> call() {
                return readApps();
            }
        });
    }

    public boolean isCacheValid() {
        return cachedApps != null;
    }

    public List<AppInfo> getCachedApps() {
        return cachedApps;
    }

    public void setCachedApps(List<AppInfo> apps) {
        cachedApps = apps;
    }

    private List<AppInfo> readApps() {
        Context context = AppContextHolder.getContext();
        PackageManager pm = context.getPackageManager();
        Set<String> locked = AppLockHelper.getInstance().getLockedPackages();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Map<String, AppInfo> apps = new LinkedHashMap<>();
        for (ResolveInfo info : pm.queryIntentActivities(launcher, 0)) {
            String packageName = info.activityInfo.packageName;
            if (packageName.equals(context.getPackageName()) || apps.containsKey(packageName)) {
                continue;
            }
            apps.put(packageName, new AppInfo(packageName, info.loadLabel(pm).toString(), info.loadIcon(pm),
                    locked == null || locked.contains(packageName)));
        }
        List<AppInfo> list = new ArrayList<>(apps.values());
        cachedApps = list;
        return list;
    }
}
