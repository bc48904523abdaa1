package com.zennora.allround.device;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import com.zentetec.common.AppContextHolder;

import java.util.List;

/**
 * The device states in which a speed-up counts: hot, short of memory, or running many apps.
 */
public class SpeedUpConditions {

    /** Battery temperature in tenths of a degree: 40 °C. */
    private static final int HOT_TEMPERATURE = 400;
    private static final int MANY_PROCESSES = 10;

    public static boolean isDeviceHot() {
        Intent battery = AppContextHolder.getContext().registerReceiver(null,
                new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        return battery != null && battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) >= HOT_TEMPERATURE;
    }

    public static boolean isMemoryLow() {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        activityManager().getMemoryInfo(info);
        return info.lowMemory;
    }

    public static boolean isRunningAppsMany() {
        List<ActivityManager.RunningAppProcessInfo> processes = activityManager().getRunningAppProcesses();
        return processes != null && processes.size() >= MANY_PROCESSES;
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
    }
}
