package com.zentetec.common.util;

import android.content.Context;
import android.content.Intent;

import com.zentetec.common.AppContextHolder;

/**
 * Tells the app that apps were installed or removed, with a broadcast kept inside the app.
 */
public class AppChangeNotifier {

    public static final String ACTION_APPS_CHANGED = "com.zennora.allround.APPS_CHANGED";

    public static void notifyChanged() {
        Context context = AppContextHolder.getContext();
        context.sendBroadcast(new Intent(ACTION_APPS_CHANGED).setPackage(context.getPackageName()));
    }
}
