/*
 * Broadcast receiver that reads the active network from ConnectivityManager on each broadcast,
 * stores the result in the static networkAvailable flag, and shows a no-network toast when none is
 * available.
 */
package com.valdalix.master.http.broacastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.valdalix.master.utils.ToastUtils;

public class NetworkChangeReceiver extends BroadcastReceiver {
    /**
     * Starts true, so the network counts as available until the first broadcast says otherwise.
     */
    public static boolean networkAvailable = true;
    @Override
    public void onReceive(Context context, Intent intent) {
        VdsAgent.onBroadcastReceiver(this, context, intent);
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            networkAvailable = true;
        } else {
            // Shown on every broadcast without a network, not only when availability changes.
            ToastUtils.show("当前无网络连接，请检查网络设置");
            networkAvailable = false;
        }
    }
}
