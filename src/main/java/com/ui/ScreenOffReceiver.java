package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.util.SceneStatistics;
import com.zentetec.common.utils.thread.ThreadPool;

class ScreenOffReceiver extends BroadcastReceiver {

    final SLS service;

    ScreenOffReceiver(SLS service) {
        this.service = service;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Every received action is logged, not just screen-off.
        Log.v("SmartLockerService", "onReceive: " + intent.getAction());
        // Only screen-off is handled: it is counted under adReceiver, and stopping the sound moves
        // to the ThreadPool.
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            SceneStatistics.AdStatisticBuilder builder = new SceneStatistics.AdStatisticBuilder();
            builder.addKeyValue("receiver", "screenOff");
            builder.statistic("adReceiver");
            ThreadPool.runOnNonUIThread(new ScreenOffStopRunnable(this));
        }
    }
}
