package com.zentetec.statistics;

import android.util.Log;

import java.util.Arrays;

// Stand-in for the analytics backend: logs to logcat (minimal version for the sdkcfg branch; the stubs branch replaces it).
public class StatisticsLogger {
    public static void log(String event, String... values) {
        onEvent(event, values);
    }

    public static void onEvent(String event, String[] values) {
        Log.d("StatisticsLogger", event + " " + Arrays.toString(values));
    }
}
