package com.zennora.allround.usage;

import android.content.Context;
import android.content.Intent;

import com.valdalix.master.service.AppLockService;

/**
 * Called when the user has just granted usage access: (re)starts the app-lock watcher, which
 * needs that access to see the foreground app.
 */
public final class UsageAccessHelper {

    private UsageAccessHelper() {
    }

    public static void onAccessGranted(Context context) {
        context.startService(new Intent(context, AppLockService.class));
    }
}
