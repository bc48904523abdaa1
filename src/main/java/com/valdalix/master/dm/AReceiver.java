/*
 * Broadcast receiver whose only work on each broadcast is to pass the receiver, context and intent
 * to the VdsAgent hook.
 */
package com.valdalix.master.dm;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.growingio.android.sdk.autoburry.VdsAgent;

public class AReceiver extends BroadcastReceiver {
  @Override
  public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);
  }
}
