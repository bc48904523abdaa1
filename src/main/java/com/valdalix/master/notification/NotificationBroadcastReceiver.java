/*
 * Handles clicks on the notification bar's actions. For every action except the flashlight one, it
 * collapses the status bar, opens MainActivity in a new task and posts a
 * NotificationOperationEvent carrying the action string to EventBus. It then logs a notiBarCLick
 * statistics event naming the clicked item. The flashlight action instead toggles the light in
 * place through a lazily created FlashlightManager, without leaving the current screen.
 */
package com.valdalix.master.notification;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.bean.event.NotificationOperationEvent;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.valdalix.master.utils.FlashlightManager;

import java.lang.reflect.Method;

import org.greenrobot.eventbus.EventBus;

/**
 * 描述:通知栏广播接收器
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    /**
     * Created on the first flashlight click and reused for later toggles handled by this receiver
     * instance.
     */
    private FlashlightManager flashlightManager;

    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        String action = intent.getAction();
        // Flashlight clicks stay on the current screen, and every other action brings the app to
        // the front.
        if (!"com.zennora.allround.ACTION_FLASH".equals(action)) {
            collapseStatusBar(context);
            Intent intentActivity = new Intent(context, MainActivity.class);
            // A receiver's Context is not an Activity, so the activity must be started in a new
            // task.
            intentActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intentActivity);
            EventBus.getDefault().post(new NotificationOperationEvent(action));
        }

        // Actions missing from this switch, such as the bare package action the service registers,
        // open the app but log nothing.
        switch (action) {
            case "com.zennora.allround.ACTION_HOME":
                StatisticsLogger.logEvent("notiBarCLick", new String[]{"notiItem", "homePage"});
                break;
            case "com.zennora.allround.ACTION_GARBAGE_CLEAN":
                StatisticsLogger.logEvent("notiBarCLick", new String[]{"notiItem", "junkCleaning"});
                break;
            case "com.zennora.allround.ACTION_ACCELERATE":
                StatisticsLogger.logEvent("notiBarCLick", new String[]{"notiItem", "myPhoneSpeeding"});
                break;
            case "com.zennora.allround.ACTION_WX_CLEAN":
                StatisticsLogger.logEvent("notiBarCLick", new String[]{"notiItem", "wechatCleaning"});
                break;
            case "com.zennora.allround.ACTION_SOFTWARE":
                StatisticsLogger.logEvent("notiBarCLick", new String[]{"notiItem", "appsManage"});
                break;
            case "com.zennora.allround.ACTION_FLASH":
                if (flashlightManager == null) {
                    flashlightManager = new FlashlightManager(context);
                }
                flashlightManager.toggle();
                StatisticsLogger.logEvent("notiBarCLick", new String[]{"notiItem", "flashlight"});
                break;
        }
    }

    /**
     * 收起通知栏
     */
    public static void collapseStatusBar(Context context) {
        // StatusBarManager is not in the public SDK, so collapsePanels is reached by reflection.
        // Any lookup or invocation error is printed and ignored, leaving the panel as it was.
        Object service = context.getSystemService("statusbar");
        // With no statusbar service there is nothing to collapse.
        if (service == null) return;
        try {
            Class<?> clazz = Class.forName("android.app.StatusBarManager");
            Method collapse = clazz.getMethod("collapsePanels");
            collapse.setAccessible(true);
            collapse.invoke(service);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
