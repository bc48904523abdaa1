package com.valdalix.master.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.NotificationManagerCompat;
import android.widget.RemoteViews;

import com.valdalix.master.R;

/**
 * The notification-bar shortcuts: an ongoing notification whose six items each send one of the
 * actions NotificationService listens for.
 */
public class NotificationUtils {

    public static final int NOTIFICATION_ID = 1001;
    private static final String CHANNEL_ID = "shortcuts";
    private static final int[] ITEM_IDS = {R.id.noti_home, R.id.noti_clean, R.id.noti_speed,
            R.id.noti_wechat, R.id.noti_apps, R.id.noti_flash};
    private static final String[] ACTIONS = {"com.zennora.allround.ACTION_HOME",
            "com.zennora.allround.ACTION_GARBAGE_CLEAN", "com.zennora.allround.ACTION_ACCELERATE",
            "com.zennora.allround.ACTION_WX_CLEAN", "com.zennora.allround.ACTION_SOFTWARE",
            "com.zennora.allround.ACTION_FLASH"};

    public static boolean isEnabled(Context context) {
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    public static void show(Context context) {
        RemoteViews views = new RemoteViews(context.getPackageName(), R.layout.notification_shortcuts);
        for (int i = 0; i < ACTIONS.length; i++) {
            Intent intent = new Intent(ACTIONS[i]).setPackage(context.getPackageName());
            views.setOnClickPendingIntent(ITEM_IDS[i],
                    PendingIntent.getBroadcast(context, i, intent, PendingIntent.FLAG_UPDATE_CURRENT));
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_LOW));
        }
        Notification notification = new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.noti_small)
                .setCustomContentView(views)
                .setOngoing(true)
                .build();
        manager.notify(NOTIFICATION_ID, notification);
    }
}
