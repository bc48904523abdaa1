package com.zennora.allround.state;

import android.content.Context;
import android.content.SharedPreferences;

import com.zentetec.common.AppContextHolder;

/**
 * The app's stored state: first-launch flags, the time each function last ran and the figures
 * the home cards show. Members are grouped by the screens that read them.
 */
public final class AppStateHelper {

    private AppStateHelper() {
    }

    static SharedPreferences prefs() {
        return AppContextHolder.getContext().getSharedPreferences("app_state", Context.MODE_PRIVATE);
    }

    // start: splash, agreement, main

    // wifi: home, detail, speed test, device scan

    // accel: network acceleration, result page, antivirus, phone acceleration

    // clean: wechat, video, junk, deep clean, dashboard, cooling

    // apps: app manager, app lock

    // settings: settings, float ball

    // notify: notification, install pop-ups

    // content: news, video tabs, push, update, guides
}
