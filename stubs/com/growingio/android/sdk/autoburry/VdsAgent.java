/*
 * Plain stand-in for the GrowingIO analytics agent (com.growingio.android.sdk), an outside
 * analytics service: the instrumentation hooks the app calls only log the event to logcat.
 */
package com.growingio.android.sdk.autoburry;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Toast;

public final class VdsAgent {

    private static final String TAG = "VdsAgent";

    private VdsAgent() {
    }

    private static void log(String event, Object target) {
        Log.v(TAG, event + " " + target);
    }

    public static void onClick(Object listener, View view) {
        log("click", view);
    }

    public static void lambdaOnClick(View view) {
        log("click", view);
    }

    public static void onCheckedChanged(Object listener, CompoundButton button, boolean isChecked) {
        log("checked " + isChecked, button);
    }

    public static void onSetViewVisibility(View view, int visibility) {
        log("visibility " + visibility, view);
    }

    public static void onBroadcastReceiver(Object receiver, Context context, Intent intent) {
        log("broadcast", intent);
    }

    public static void onNewIntent(Object activity, Intent intent) {
        log("newIntent", intent);
    }

    public static void onServiceStartCommand(Object service, Intent intent, int flags, int startId) {
        log("startCommand", intent);
    }

    public static void onFragmentTransactionAdd(Object transaction, Object fragment, String tag, Object result) {
        log("fragmentAdd", fragment);
    }

    public static void onFragmentTransactionReplace(Object transaction, int containerId, Object fragment, Object result) {
        log("fragmentReplace", fragment);
    }

    public static void showDialogFragment(Object dialog, Object fragmentManager, String tag) {
        log("dialogShow", dialog);
    }

    public static void showToast(Toast toast) {
        log("toastShow", toast);
    }
}
