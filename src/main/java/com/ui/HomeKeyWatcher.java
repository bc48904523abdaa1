package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.zentetec.common.AppContextHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * Tells its listeners when Home or Recents is pressed (the system-dialog close broadcast and its
 * reason); listens only while it has listeners.
 */
public class HomeKeyWatcher extends BroadcastReceiver {
    private static final String EXTRA_REASON = "reason";
    private static final String REASON_HOME = "homekey";
    private static final String REASON_RECENTS = "recentapps";
    private static final List<Object> listeners = new ArrayList<>();
    private static HomeKeyWatcher receiver;

    public static void addListener(OnHomePressedListener listener) {
        add(listener);
    }

    public static void addListener(OnRecentPressedListener listener) {
        add(listener);
    }

    public static void removeListener(OnHomePressedListener listener) {
        remove(listener);
    }

    public static void removeListener(OnRecentPressedListener listener) {
        remove(listener);
    }

    private static synchronized void add(Object listener) {
        listeners.add(listener);
        if (receiver == null) {
            receiver = new HomeKeyWatcher();
            AppContextHolder.getContext().registerReceiver(receiver, new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        }
    }

    private static synchronized void remove(Object listener) {
        listeners.remove(listener);
        if (listeners.isEmpty() && receiver != null) {
            AppContextHolder.getContext().unregisterReceiver(receiver);
            receiver = null;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String reason = intent.getStringExtra(EXTRA_REASON);
        List<Object> current;
        synchronized (HomeKeyWatcher.class) {
            current = new ArrayList<>(listeners);
        }
        for (Object listener : current) {
            if (REASON_HOME.equals(reason) && listener instanceof OnHomePressedListener) {
                ((OnHomePressedListener) listener).onHomePressed();
            } else if (REASON_RECENTS.equals(reason) && listener instanceof OnRecentPressedListener) {
                ((OnRecentPressedListener) listener).onRecentPressed();
            }
        }
    }

    public interface OnHomePressedListener {
        void onHomePressed();
    }

    public interface OnRecentPressedListener {
        void onRecentPressed();
    }
}
