package com.zennora.allround.model;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;
import com.valdalix.master.utils.PermissionUtils;
import com.zentetec.common.AppContextHolder;

/**
 * The quick-clean float-ball switch. Active: the user turned it on (kept across launches).
 * Enabled: active and allowed to draw over other apps. State: what a page last applied.
 */
public class ToggleModel {

    private static ToggleModel instance;
    private final SharedPreferences prefs;

    private ToggleModel() {
        prefs = AppContextHolder.getContext().getSharedPreferences("toggle_model", Context.MODE_PRIVATE);
    }

    public static synchronized ToggleModel getInstance() {
        if (instance == null) {
            instance = new ToggleModel();
        }
        return instance;
    }

    public boolean isActive() {
        return prefs.getBoolean("float_ball_on", false);
    }

    /** The ball follows the switch at once. */
    public void setActive(boolean active) {
        prefs.edit().putBoolean("float_ball_on", active).apply();
        FloatMenuManager2.getInstance().setShowing(active);
    }

    public boolean isEnabled() {
        return isActive() && PermissionUtils.hasFloatWindowPermission(AppContextHolder.getContext());
    }

    public void setState(boolean state) {
        prefs.edit().putBoolean("float_ball_state", state).apply();
    }

    /** A page asks for the ball to be shown or hidden while it is in front. */
    public void onStateChanged(boolean shown) {
        FloatMenuManager2.getInstance().setShowing(shown);
    }
}
