/*
 * Unbound service that, on each start command, reports to VdsAgent, runs the base Service
 * handling, then passes itself and the intent to XYZYX.statisticsDaemonEffect. START_STICKY makes
 * the system restart it after it is killed, and such a restart can deliver a null intent.
 */
package com.valdalix.master.dm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xxxxx.yyyyy.NotificationAssistService;
import com.xxxxx.yyyyy.XYZYX;

public class PService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    VdsAgent.onServiceStartCommand(this, intent, flags, startId);
    super.onStartCommand(intent, flags, startId);
    XYZYX.getInstance().statisticsDaemonEffect(this, intent);
    return START_STICKY;
  }

  /**
   * Empty subclass; all behavior comes from NotificationAssistService.
   */
  public static class InnerService1 extends NotificationAssistService {

  }
}
