package com.valdalix.master.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.valdalix.master.bean.event.HomePressedEvent;

import org.greenrobot.eventbus.EventBus;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registered for ACTION_CLOSE_SYSTEM_DIALOGS; the Home key arrives with the reason "homekey".
 * The pages record where the user is, for the back and home statistics.
 */
public class HomeWatcherReceiver extends BroadcastReceiver {

    public static String pageEntrance = "";
    public static String currentPage = "";

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    public interface OnRecentPressedListener {
        void onRecentPressed();
    }

    private static final List<OnHomePressedListener> homeListeners = new CopyOnWriteArrayList<>();
    private static final List<OnRecentPressedListener> recentListeners = new CopyOnWriteArrayList<>();

    public static void addListener(OnHomePressedListener listener) {
        homeListeners.add(listener);
    }

    public static void addListener(OnRecentPressedListener listener) {
        recentListeners.add(listener);
    }

    public static void removeListener(OnHomePressedListener listener) {
        homeListeners.remove(listener);
    }

    public static void removeListener(OnRecentPressedListener listener) {
        recentListeners.remove(listener);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(intent.getAction())) {
            return;
        }
        String reason = intent.getStringExtra("reason");
        if ("homekey".equals(reason)) {
            EventBus.getDefault().post(new HomePressedEvent());
            for (OnHomePressedListener listener : homeListeners) {
                listener.onHomePressed();
            }
        } else if ("recentapps".equals(reason)) {
            for (OnRecentPressedListener listener : recentListeners) {
                listener.onRecentPressed();
            }
        }
    }
}
