/*
 * Polls the foreground app once a second while the service runs and updates the floating menu. A
 * lock icon shows when another app that AppLockHelper reports as locked is in front, and the
 * floating icon hides in every other case. Each start command restarts the loop after a one-second
 * delay, the Runnable reposts itself, and onDestroy removes it.
 */
package com.valdalix.master.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager;
import com.zennora.allround.lock.AppLockHelper;

/**
 *  描述:应用锁服务
 */
public class AppLockService extends Service {

    private Handler handler;

    @Override
    public void onCreate() {
        super.onCreate();
        handler = new Handler();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        VdsAgent.onServiceStartCommand(this, intent, flags, startId);
        // Removing pending runs first keeps repeated start commands from stacking several polling
        // loops.
        handler.removeCallbacks(checkTask);
        handler.postDelayed(checkTask, 1000);
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacks(checkTask);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    private Runnable checkTask = new Runnable() {
        @Override
        public void run() {
            String curPkg = AppLockHelper.getForegroundPackage(AppLockService.this);
            // 前台为其他应用且已加锁时显示锁图标,否则隐藏悬浮图标
            if (!TextUtils.isEmpty(curPkg) && !AppLockHelper.getInstance().isBlocked() && !TextUtils.equals(curPkg, AppContextHolder.getPackageName())) {
                // The package is recorded even when it turns out not to be locked.
                FloatMenuManager.getInstance().setPackage(curPkg);
                if (AppLockHelper.getInstance().isLocked(curPkg)) {
                    FloatMenuManager.getInstance().showLockIcon(curPkg);
                } else {
                    FloatMenuManager.getInstance().hide();
                }
            } else {
                FloatMenuManager.getInstance().hide();
            }
            // Reposting from inside the task keeps the one-second cycle going until onDestroy
            // removes it.
            handler.postDelayed(checkTask, 1000);
        }
    };
}
