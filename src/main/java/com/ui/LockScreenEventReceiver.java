package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;

class LockScreenEventReceiver extends BroadcastReceiver {

    final Slv view;

    LockScreenEventReceiver(Slv view) {
        this.view = view;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Null or empty actions are ignored, and unmatched actions have no effect.
        if (!TextUtils.isEmpty(action)) {
            if (action.equals(Intent.ACTION_BATTERY_CHANGED)) {
                view.onBatteryChanged();
            } else if (action.equals(Intent.ACTION_TIME_TICK)) {
                // The system sends the time tick once a minute, and false is passed on every tick.
                view.refreshTime(false);
            } else if (action.equals(Intent.ACTION_POWER_CONNECTED)) {
                view.onPowerConnected();
            } else if (action.equals(Intent.ACTION_POWER_DISCONNECTED)) {
                view.onPowerDisconnected();
            }
        }
    }
}
