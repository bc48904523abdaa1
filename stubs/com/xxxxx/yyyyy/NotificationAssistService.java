package com.xxxxx.yyyyy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

// Stand-in for the keep-alive library's helper service: it has nothing to do and stops itself.
public class NotificationAssistService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        stopSelf();
        return START_NOT_STICKY;
    }
}
