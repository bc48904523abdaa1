package com.ui;

import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

class CallStateListener extends PhoneStateListener {

    final CR monitor;

    CallStateListener(CR callMonitor) {
        this.monitor = callMonitor;
    }

    @Override
    public void onCallStateChanged(int state, String incomingNumber) {
        super.onCallStateChanged(state, incomingNumber);
        // Dashes and spaces are stripped before the state is checked.
        incomingNumber = incomingNumber.replace("-", "").replace(" ", "");
        switch (state) {
            // Ringing and off-hook both count as in a call; only idle clears the static flag, and
            // other states leave it unchanged.
            case TelephonyManager.CALL_STATE_IDLE:
                CR.inCall = false;
                break;
            case TelephonyManager.CALL_STATE_OFFHOOK:
                CR.inCall = true;
                break;
            case TelephonyManager.CALL_STATE_RINGING:
                CR.inCall = true;
                break;
            default:
                break;
        }
    }
}
