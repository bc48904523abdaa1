package com.valdalix.master.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;

import java.io.BufferedReader;
import java.io.FileReader;

/**
 * The phone's temperature in whole degrees Celsius, or -9999 when it cannot be read.
 */
public class TemperatureUtil {

    /** From the first thermal zone, which reports millidegrees. */
    public static int readTemperature() {
        try (BufferedReader reader = new BufferedReader(new FileReader("/sys/class/thermal/thermal_zone0/temp"))) {
            return Integer.parseInt(reader.readLine().trim()) / 1000;
        } catch (Exception e) {
            return -9999;
        }
    }

    /** From the battery, which reports tenths of a degree. */
    public static int readTemperature(Context context) {
        Intent battery = context.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery == null || !battery.hasExtra(BatteryManager.EXTRA_TEMPERATURE)) {
            return -9999;
        }
        return battery.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0) / 10;
    }
}
