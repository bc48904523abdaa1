/*
 * Broadcast receiver that reports each broadcast to VdsAgent first and then passes the same
 * receiver and intent to XYZYX.statisticsDaemonEffect.
 */
package com.valdalix.master.dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.xxxxx.yyyyy.XYZYX;

public class PReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);
    XYZYX.getInstance().statisticsDaemonEffect(this, intent);
  }
}
