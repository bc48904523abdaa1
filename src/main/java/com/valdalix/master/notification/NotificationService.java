/*
 * Keeps the app's notification in place as a service. On creation it stores the application
 * context, registers a NotificationBroadcastReceiver for the notification's action strings and
 * shows the notification through NotificationUtils. If notifications are enabled, it then logs one
 * notiBarShow event per notification item. The receiver is held in a field so onDestroy can
 * unregister it. The service cannot be bound.
 */
package com.valdalix.master.notification;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;

import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.utils.NotificationUtils;
import com.zennora.allround.log.LogUtil;

/**
 * 描述:通知栏服务
 */
public class NotificationService extends Service {

    private NotificationBroadcastReceiver receiver;
    /**
     * Static, and set in onCreate before reportNotificationShow reads it.
     */
    private static Context appContext;

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerNotificationReceiver();
        NotificationUtils.show(this);
        reportNotificationShow();
    }

    private void reportNotificationShow() {
        // When notifications are disabled for the app, nothing is logged, so shows are counted
        // only when the bar can appear.
        if(!NotificationUtils.isEnabled(appContext)){}
        else {
            StatisticsLogger.logEvent("notiBarShow", new String[]{"notiItem", "homePage"});
            StatisticsLogger.logEvent("notiBarShow", new String[]{"notiItem", "junkCleaning"});
            StatisticsLogger.logEvent("notiBarShow", new String[]{"notiItem", "myPhoneSpeeding"});
            StatisticsLogger.logEvent("notiBarShow", new String[]{"notiItem", "wechatCleaning"});
            StatisticsLogger.logEvent("notiBarShow", new String[]{"notiItem", "appsManage"});
            StatisticsLogger.logEvent("notiBarShow", new String[]{"notiItem", "flashlight"});

            // Only one debug line is written, for the home item, although six events are logged
            // above.
            LogUtil.d("EVENT_notiBarShow", "VALUE_homePage");
        }

    }

    private void registerNotificationReceiver() {
        receiver = new NotificationBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.zennora.allround");
        filter.addAction("com.zennora.allround.ACTION_HOME");
        filter.addAction("com.zennora.allround.ACTION_ACCELERATE");
        filter.addAction("com.zennora.allround.ACTION_FLASH");
        filter.addAction("com.zennora.allround.ACTION_GARBAGE_CLEAN");
        filter.addAction("com.zennora.allround.ACTION_SOFTWARE");
        filter.addAction("com.zennora.allround.ACTION_WX_CLEAN");
        // Registered in code, so the receiver hears these broadcasts only while this service is
        // alive.
        registerReceiver(receiver, filter);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onDestroy() {
        if (receiver != null) {
            unregisterReceiver(receiver);
        }
        super.onDestroy();
    }
}
