package com.zennora.allround.model;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;

import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Turns the Wi-Fi scan results into the home list: one WifiBean per network name, strongest first.
 */
public class WifiModel {

    private static WifiModel instance;
    private final Context context;

    private WifiModel(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized WifiModel getInstance(Context context) {
        if (instance == null) {
            instance = new WifiModel(context);
        }
        return instance;
    }

    /** startScan asks for a fresh scan; its results arrive with the next call. */
    public List<WifiBean> getWifiList(boolean startScan) {
        WifiManager manager = WifiSupportManager.getWifiManager(context);
        if (startScan) {
            manager.startScan();
        }
        WifiInfo info = manager.getConnectionInfo();
        String connected = info == null || info.getSSID() == null ? "" : info.getSSID().replace("\"", "");
        Map<String, ScanResult> strongest = new LinkedHashMap<>();
        for (ScanResult result : manager.getScanResults()) {
            ScanResult known = strongest.get(result.SSID);
            if (!TextUtils.isEmpty(result.SSID) && (known == null || known.level < result.level)) {
                strongest.put(result.SSID, result);
            }
        }
        List<ScanResult> results = new ArrayList<>(strongest.values());
        Collections.sort(results, new Comparator<ScanResult>() {
            @Override
            public int compare(ScanResult a, ScanResult b) {
                return b.level - a.level;
            }
        });
        List<WifiBean> list = new ArrayList<>();
        for (ScanResult result : results) {
            WifiBean bean = new WifiBean();
            bean.setWifiName(result.SSID);
            bean.setLevelValue(result.level);
            bean.setLevel(WifiManager.calculateSignalLevel(result.level, 4) + 1);
            bean.setCapabilities(result.capabilities);
            bean.setState(result.SSID.equals(connected) ? "已连接" : "未连接");
            list.add(bean);
        }
        return list;
    }
}
