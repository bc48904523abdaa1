package com.zentetec.common.sdk;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.zentetec.common.AppContextHolder;
import com.zennora.allround.adconfig.AdConfig;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.report.DeviceInfoCache;

/**
 * The SDK's settings, one object that callers also reach as CommonSdk, SdkConfig and SdkSettings.
 */
public class SdkManager {
    private static final int REQUEST_ID = 1;
    private static SdkManager instance;

    private String tag;
    private String channel;
    private String mediaSource;
    private int splashConfigId;
    private boolean wallpaperEnabled;
    private boolean skipWallpaper;

    SdkManager() {
    }

    public static synchronized SdkManager getInstance() {
        if (instance == null) {
            instance = new SdkManager();
        }
        return instance;
    }

    /**
     * Called once at application start: remembers the settings and starts the config sync for the
     * config ids the app reads.
     */
    public void init(Context context, String channel, int splashConfigId) {
        this.tag = context.getPackageName();
        this.channel = channel;
        this.splashConfigId = splashConfigId;
        DeviceInfoCache.setPacket(tag);
        try {
            DeviceInfoCache.setAppVersion(context.getPackageManager().getPackageInfo(tag, 0).versionName);
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        AdConfigManager2.getInstance().start(tag, REQUEST_ID, 126, 127, 139, 163, splashConfigId);
    }

    public SdkManager getConfig() {
        return this;
    }

    public int getSplashConfigId() {
        return splashConfigId;
    }

    public String getTag() {
        return tag;
    }

    /**
     * The SDK's ads are off when its main (splash) config turns the ad switch off.
     */
    public boolean isDisabled() {
        AdConfig.AdConfigItem config = AdConfigManager2.getInstance().getConfig(splashConfigId, AdConfig.class);
        return config != null && !config.isAdSwitch();
    }

    public static boolean isAdDisabled() {
        return getInstance().isDisabled();
    }

    public void setWallpaperEnabled(boolean enabled) {
        wallpaperEnabled = enabled;
    }

    public void setSkipWallpaper(boolean skip) {
        skipWallpaper = skip;
    }

    /**
     * A new media source is sent with the config requests, so the configs are fetched again.
     */
    public void setMediaSource(String mediaSource) {
        this.mediaSource = mediaSource;
        AdConfigManager2.getInstance().syncIds(true);
    }

    public String getMediaSource() {
        return mediaSource;
    }

    public void setReportChannel(String channel) {
        this.channel = channel;
    }

    public String getChannel() {
        return channel;
    }

    public static class DebugFlags {
        public static boolean isDebug() {
            Context context = AppContextHolder.getContext();
            return context != null && (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        }
    }
}
