package com.growingio.android.sdk.autoburry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

// Stand-in for GrowingIO's auto-tracking hooks (minimal version for the sdkcfg branch; the stubs branch replaces it).
public class VdsAgent {
    public static void showToast(Toast toast) {
    }

    public static void onBroadcastReceiver(BroadcastReceiver receiver, Context context, Intent intent) {
    }
}
