package com.zennora.allround.lockscreen;

import com.zentetec.common.sdk.R;
import com.zentetec.common.util.EventTracker;

/**
 * The user's lock-screen switch, kept in the key/value store (on until switched off).
 */
public class LockScreenManager {
    private static final LockScreenManager instance = new LockScreenManager();
    private static final String KEY_SETTING_SWITCH = "lock_screen_setting_switch";

    public static LockScreenManager getInstance() {
        return instance;
    }

    public static boolean isSettingSwitchOn() {
        return EventTracker.getInstance().getBoolean(KEY_SETTING_SWITCH, true);
    }

    public static void setSettingSwitch(boolean on) {
        EventTracker.getInstance().put(KEY_SETTING_SWITCH, on);
    }

    /**
     * The icon of the switch when on.
     */
    public int getIconResId() {
        return R.drawable.ad_ic_lock_button_on;
    }
}
