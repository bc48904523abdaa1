package com.zentetec.common.sdk.debug;

import com.zentetec.common.util.EventTracker;

/**
 * Test-mode switches kept in the key/value store: test mode on or off, and per ad network
 * "true"/"false" to force it on or off.
 */
public class DebugConfig {
    private static final String KEY_TEST_MODE = "debug_test_mode";
    private static final String KEY_SDK_SWITCH = "debug_sdk_switch_";

    public static boolean isTestMode() {
        return EventTracker.getInstance().getBoolean(KEY_TEST_MODE, false);
    }

    public static String getSdkSwitch(String sdkName) {
        return EventTracker.getInstance().getString(KEY_SDK_SWITCH + sdkName, null);
    }
}
