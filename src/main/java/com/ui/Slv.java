package com.ui;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.BatteryManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The lock-screen view: time, battery level and charging state.
 */
public class Slv extends LinearLayout {
    private final TextView timeView;
    private final TextView batteryView;
    private boolean charging;
    private int batteryLevel;

    public Slv(Context context) {
        super(context);
        setOrientation(VERTICAL);
        timeView = new TextView(context);
        batteryView = new TextView(context);
        addView(timeView);
        addView(batteryView);
        refreshTime(true);
        onBatteryChanged();
    }

    void refreshTime(boolean withDate) {
        String pattern = withDate ? "HH:mm  MM-dd" : "HH:mm";
        timeView.setText(new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date()));
    }

    void onBatteryChanged() {
        Intent battery = getContext().registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
        if (battery != null) {
            int level = battery.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
            int scale = battery.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
            batteryLevel = scale > 0 ? level * 100 / scale : level;
            charging = battery.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0) != 0;
        }
        showBattery();
    }

    void onPowerConnected() {
        charging = true;
        showBattery();
    }

    void onPowerDisconnected() {
        charging = false;
        showBattery();
    }

    private void showBattery() {
        batteryView.setText(batteryLevel + "%" + (charging ? " ⚡" : ""));
    }
}
