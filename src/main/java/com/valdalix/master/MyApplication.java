package com.valdalix.master;

import android.app.Activity;
import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.SdkManager;
import com.zentetec.statistics.StatisticsLogger;

import java.util.Arrays;
import java.util.List;

/**
 * The application: keeps the context for the helpers and starts what runs from launch.
 */
public class MyApplication extends Application {

    /** The config id of the splash ad strategy, synced with the app's other configs. */
    public static final int SPLASH_CONFIG_ID = 100;
    private static final List<String> VENDOR_CHANNELS = Arrays.asList("huawei", "honor", "xiaomi", "oppo", "vivo");

    private static MyApplication instance;
    private boolean crashReportInitialized;
    private boolean adReady;
    private int startedActivities;

    public static MyApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        AppContextHolder.init(this);
        registerActivityLifecycleCallbacks(new ForegroundCounter());
        SdkManager.getInstance().init(this, readChannel(), SPLASH_CONFIG_ID);
        // notify: the notification service is started here
        startService(new android.content.Intent(this, com.valdalix.master.notification.NotificationService.class));
        // keep-alive: the services that the daemon library starts at launch
        startService(new android.content.Intent(this, com.valdalix.master.dm.PService.class));
        startService(new android.content.Intent(this, com.valdalix.master.dm.AService.class));
    }

    public boolean isCrashReportInitialized() {
        return crashReportInitialized;
    }

    /** Set while an ad or the wallpaper chooser, not the user, takes the app to the background. */
    public void setAdReady(boolean adReady) {
        this.adReady = adReady;
    }

    public boolean isAppInForeground() {
        return startedActivities > 0;
    }

    /** The app was installed from a phone maker's store. */
    public static boolean checkVendorChannel() {
        String channel = SdkManager.getInstance().getChannel();
        return channel != null && VENDOR_CHANNELS.contains(channel.toLowerCase());
    }

    public void reportUserChannel(String mediaSource) {
        StatisticsLogger.logEvent("userChannel", "mediaSource", mediaSource);
    }

    private String readChannel() {
        try {
            ApplicationInfo info = getPackageManager().getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    private class ForegroundCounter implements ActivityLifecycleCallbacks {
        @Override
        public void onActivityStarted(Activity activity) {
            startedActivities++;
        }

        @Override
        public void onActivityStopped(Activity activity) {
            startedActivities--;
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityResumed(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    }
}
