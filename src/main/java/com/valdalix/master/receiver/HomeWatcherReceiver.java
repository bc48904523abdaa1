package com.valdalix.master.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdalix.master.bean.event.HomePressedEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS; the Home key arrives with the reason "homekey".
 * The pages record where the user is, for the back and home statistics.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    public static String pageEntrance = "";
    public static String currentPage = "";

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())
                && "homekey".equals(intent.getStringExtra("reason"))) {
            EventBus.getDefault().post(new HomePressedEvent());
        }
    }
}
