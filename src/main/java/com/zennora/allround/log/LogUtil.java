package com.zennora.allround.log;

import android.util.Log;

// Minimal version for the sdkcfg branch; the foundation's LogUtil replaces it.
public class LogUtil {
    public static void log(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }
}
