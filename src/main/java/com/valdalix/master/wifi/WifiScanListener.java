package com.valdalix.master.wifi;

/**
 * Callbacks of WifiArpScanTask, on the main thread. The scan is over when completed reaches total.
 */
public interface WifiScanListener {

    void onDeviceFound(WifiDeviceInfo devInfo);

    void onScanProgress(int completed, int total);

    void onScanError(int code, String errMsg);
}
