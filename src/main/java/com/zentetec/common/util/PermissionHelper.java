package com.zentetec.common.util;

import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.zentetec.common.AppContextHolder;

/**
 * Runtime permission checks in the application context.
 */
public class PermissionHelper {

    /** True while the permission is not granted, so asking for it makes sense. */
    public static boolean shouldRequest(String permission) {
        return ContextCompat.checkSelfPermission(AppContextHolder.getContext(), permission) != PackageManager.PERMISSION_GRANTED;
    }
}
