package com.xxxxx.yyyyy;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.util.Log;

// Stand-in for the keep-alive (daemon) library: no daemon processes; it only puts a service in
// the foreground with a plain notification and logs the wake-ups it is told about.
public class XYZYX {

    private static final XYZYX instance = new XYZYX();
    private static final int NOTIFICATION_ID = 1002;
    private static final String CHANNEL_ID = "keep_alive";

    public static XYZYX getInstance() {
        return instance;
    }

    public void setForgroundService(Service service, Class<? extends Service> assistService) {
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, CHANNEL_ID, NotificationManager.IMPORTANCE_MIN));
            builder = new Notification.Builder(service, CHANNEL_ID);
        } else {
            builder = new Notification.Builder(service);
        }
        builder.setSmallIcon(android.R.drawable.ic_dialog_info);
        service.startForeground(NOTIFICATION_ID, builder.build());
        service.startService(new Intent(service, assistService));
    }

    public void statisticsDaemonEffect(Object component, Intent intent) {
        Log.d("XYZYX", component.getClass().getSimpleName() + " woken by " + intent);
    }
}
