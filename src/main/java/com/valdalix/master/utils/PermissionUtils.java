package com.valdalix.master.utils;

import android.Manifest;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Process;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * Runtime permission checks.
 */
public class PermissionUtils {

    // MIUI's own app-ops for "start in background" and "show on lock screen".
    private static final int OP_BACKGROUND_START_ACTIVITY = 10021;
    private static final int OP_SHOW_WHEN_LOCKED = 10020;

    public static boolean hasPermission(String permission, Context context) {
        return ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasStoragePermission(Context context) {
        return hasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, context);
    }

    /** The permission the dashboard's write toggle follows: storage. */
    public static boolean hasPermission(Context context) {
        return hasStoragePermission(context);
    }

    public static boolean hasFloatWindowPermission(Context context) {
        return android.provider.Settings.canDrawOverlays(context);
    }

    /** Wi-Fi scan results also need the location service switched on. */
    public static boolean isLocationServiceEnabled(Context context) {
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        return manager != null && (manager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                || manager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
    }

    /** Opens the system page where the user allows this app to draw over other apps. */
    public static void requestFloatWindowPermission(Context context) {
        Intent intent = new Intent(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Remembers that the permissions have been asked for once. */
    public static void markRequested(String[] permissions, Activity activity) {
        for (String permission : permissions) {
            AppPreferences.getInstance().putBoolean("requested_" + permission, true);
        }
    }

    public static boolean hasBackgroundPopupPermission(Context context) {
        return checkOp(context, OP_BACKGROUND_START_ACTIVITY);
    }

    public static boolean hasLockScreenPermission(Context context) {
        return checkOp(context, OP_SHOW_WHEN_LOCKED);
    }

    private static boolean checkOp(Context context, int op) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            Method checkOp = AppOpsManager.class.getMethod("checkOpNoThrow", int.class, int.class, String.class);
            return (int) checkOp.invoke(ops, op, Process.myUid(), context.getPackageName()) == AppOpsManager.MODE_ALLOWED;
        } catch (Exception e) {
            return false;
        }
    }
}
