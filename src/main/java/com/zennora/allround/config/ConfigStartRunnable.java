/*
 * Run off the UI thread by start: launches the endless periodic sync task on the shared AsyncTask
 * pool, then makes the first non-forced sync of the queued ids.
 */
package com.zennora.allround.config;

import android.os.AsyncTask;

class ConfigStartRunnable implements Runnable {
    final AdConfigManager2 manager;

    ConfigStartRunnable(AdConfigManager2 manager) {
        this.manager = manager;
    }

    @Override
   public void run() {
        new AdConfigManager2.PeriodicSyncTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        manager.syncNow();
    }
}
