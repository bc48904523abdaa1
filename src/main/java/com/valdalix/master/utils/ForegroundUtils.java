package com.valdalix.master.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.zentetec.common.AppContextHolder;

import java.util.List;

/**
 * Whether the app's own process is the one the user is looking at.
 */
public class ForegroundUtils {

    public static boolean isAppForeground() {
        ActivityManager manager = (ActivityManager) AppContextHolder.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes == null) {
            return false;
        }
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            if (process.pid == Process.myPid()) {
                return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        return false;
    }
}
