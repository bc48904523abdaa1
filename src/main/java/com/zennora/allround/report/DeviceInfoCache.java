/*
 * Holds app and device attributes in static fields and copies them into DeviceInfo objects for
 * upload; UploadPayload calls fillDeviceInfo from its constructor. appVersion and packet live only
 * in memory, while imei, ab and installDate are also written to EventTracker storage under keys
 * decoded by StringCodec, and ab and installDate are read back lazily when their field is empty or
 * zero. The same storage holds a first-run flag, the last launch time and a separator-joined list
 * of cache keys. The setters must run before any payload is built, or the copied fields stay null.
 */
package com.zennora.allround.report;

import android.os.Build;
import android.text.TextUtils;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.SdkConfig;
import com.zentetec.common.sdk.StringCodec;
import com.zentetec.common.util.EventTracker;
import com.zennora.allround.config.DeviceCodeConfig;
import com.zennora.allround.device.DeviceCodeUtil;
import com.zennora.allround.upload2.DeviceInfo;

/**
 * <p>deviceInfo cache</p>
 */
public class DeviceInfoCache {

    private static String appVersion;

    private static String packet;

    private static String imei;

    private static long installDate;

    private static String ab;

    /**
     * Mixes cached values with live Build values. The install date goes through getInstallDate, so
     * it may be loaded from storage, and -1 is mapped to null so Gson leaves the field out: a
     * stored 5000 is sent as 5000, while -1 is sent as nothing.
     */
    public static void fillDeviceInfo(DeviceInfo deviceInfo){
        deviceInfo.appVersion = appVersion;
        deviceInfo.packet = packet;
        deviceInfo.imei = imei;
        long tempInstallDate = getInstallDate();
        deviceInfo.installDate = tempInstallDate == -1 ? null : tempInstallDate;
        deviceInfo.deviceVersion = Build.ID;
        deviceInfo.phoneBrand = Build.BRAND;
        // The device code is computed again on every fill from the application context, not cached
        // here.
        deviceInfo.deviceCode = DeviceCodeUtil.getDeviceCode(AppContextHolder.getContext(), DeviceCodeConfig.get());
        deviceInfo.channel = SdkConfig.getInstance().getChannel();
        deviceInfo.sysVersion = String.valueOf(Build.VERSION.SDK_INT);
        deviceInfo.abTest = getAb();
    }

    public static void setAppVersion(String appVersion){
        DeviceInfoCache.appVersion = appVersion;
    }

    public static String getPacket() {
        return packet;
    }

    public static void setPacket(String packet) {
        DeviceInfoCache.packet = packet;
    }

    /**
     * A null or empty imei replaces the field but is not persisted, so the stored value stays as
     * it was.
     */
    public static void setImei(String imei){
        DeviceInfoCache.imei = imei;
        if(!TextUtils.isEmpty(imei))
            EventTracker.getInstance().put(StringCodec.decode(""), imei);
    }

    /**
     * Storage is read only while the field is null or empty; if storage also yields an empty
     * value, each call reads it again.
     */
    public static String getAb(){
        if(TextUtils.isEmpty(ab))
            ab = EventTracker.getInstance().getString(StringCodec.decode(""));
        return ab;
    }

    /**
     * Unlike setImei, this persists the value even when it is null or empty.
     */
    public static void setAb(String ab){
        DeviceInfoCache.ab = ab;
        EventTracker.getInstance().put(StringCodec.decode(""), ab);
    }

    /**
     * Reports false until markFirstRun has written true, because false is the default when the
     * flag was never stored.
     */
    public static boolean isFirstRun(){
        return EventTracker.getInstance().getBoolean(StringCodec.decode(""), false);
    }

    public static void markFirstRun(){
        EventTracker.getInstance().put(StringCodec.decode(""), true);
    }

    /**
     * Zero marks "not loaded yet", so storage is read only then; if storage also returns 0, each
     * call reads it again.
     */
    public static long getInstallDate() {
        if(installDate == 0){
            installDate = EventTracker.getInstance().getLong(StringCodec.decode(""));
        }
        return installDate;
    }

    /**
     * A zero date is not persisted, so the next getInstallDate call goes back to storage.
     */
    public static void setInstallDate(long installDate) {
        DeviceInfoCache.installDate = installDate;
        if(installDate != 0)
            EventTracker.getInstance().put(StringCodec.decode(""), installDate);
    }

    /**
     * Bypasses the static field and always reads storage.
     */
    public static long readInstallDate(){
        return EventTracker.getInstance().getLong(StringCodec.decode(""));
    }

    /**
     * Stores the current wall-clock time in milliseconds.
     */
    public static void saveLaunchTime(){
        long now = System.currentTimeMillis();
        EventTracker.getInstance().put(StringCodec.decode(""), now);
    }

    /**
     * 缓存key列表，以分隔符拼接后存储
     */
    private static final String cacheKeysKey = StringCodec.decode("");
    /**
     * Synchronized on the class, so the read-append-write of the joined string cannot interleave
     * with getCacheKeys or removeCacheKey. Example: with "a" stored, adding "b" stores "a", then
     * the separator, then "b".
     */
    public static synchronized void addCacheKey(String cacheKey){
        String cacheKeys = EventTracker.getInstance().getString(cacheKeysKey);
        if(TextUtils.isEmpty(cacheKeys)){
            EventTracker.getInstance().put(cacheKeysKey, cacheKey);
        }else{
            EventTracker.getInstance().put(cacheKeysKey, cacheKeys + StringCodec.decode("") + cacheKey);
        }
    }

    /**
     * Returns null, not an empty array, when nothing is stored. String.split treats the separator
     * as a regular expression.
     */
    public static synchronized String[] getCacheKeys(){
        String cacheKeys = EventTracker.getInstance().getString(cacheKeysKey);
        if(TextUtils.isEmpty(cacheKeys)){
            return null;
        }else{
            return cacheKeys.split(StringCodec.decode(""));
        }
    }

    /**
     * Replaces every occurrence of cacheKey in the joined string with nothing and writes the
     * result back; separators are left untouched.
     */
    public static synchronized void removeCacheKey(String cacheKey){
        String cacheKeys = EventTracker.getInstance().getString(cacheKeysKey).replace(cacheKey, "");
        EventTracker.getInstance().put(cacheKeysKey, cacheKeys);
    }
}
