/*
 * Unbound service that, when the "block_se" boolean from EventTracker is true at creation, hands
 * itself and the nested InnerService2 class to XYZYX.setForgroundService. Start commands are only
 * reported to VdsAgent and return START_NOT_STICKY, so the system does not recreate the service
 * after killing it.
 */
package com.valdalix.master.dm;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.util.EventTracker;
import com.xxxxx.yyyyy.NotificationAssistService;
import com.xxxxx.yyyyy.XYZYX;

public class AService extends Service {

  @Override
  public IBinder onBind(Intent intent) {
    return null;
  }

  @Override
  public void onCreate() {
    super.onCreate();
    if (EventTracker.getInstance().getBoolean("block_se", false)) {
      XYZYX.getInstance().setForgroundService(this, InnerService2.class);
    }
  }

  @Override
  public int onStartCommand(Intent intent, int flags, int startId) {
    VdsAgent.onServiceStartCommand(this, intent, flags, startId);
    return START_NOT_STICKY;
  }

  public static class InnerService2 extends NotificationAssistService {

  }
}
