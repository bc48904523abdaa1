package com.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import com.zentetec.common.AppContextHolder;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.log.LogUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens for connectivity changes; the first broadcast after registering is skipped.
 */
public class Asw extends BroadcastReceiver {

    private boolean registered = false;

    private Runnable refreshTask = new NotifyListenersRunnable(this);
    List<NetworkChangeListener> listeners;

    private Asw() {

    }

    public static Asw getInstance() {
        return InstanceHolder.instance;
    }

    public static void register() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.setPriority(Integer.MAX_VALUE);

        AppContextHolder.getContext().registerReceiver(getInstance(), filter);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
            if (registered) {
                LogUtil.d("wsLog", intent.getAction());
                ThreadPool.removeUITaskCallbacks(refreshTask);
                ThreadPool.runUITask(refreshTask, 200L);
            }

            registered = true;
        }
    }

    public void addListener(NetworkChangeListener listener) {
        if (listeners == null) {
            listeners = new ArrayList<>();
        }

        listeners.add(listener);
    }

    static class InstanceHolder {
        private static Asw instance = new Asw();
    }

    public interface NetworkChangeListener {
        void onNetworkChanged();
    }
}
