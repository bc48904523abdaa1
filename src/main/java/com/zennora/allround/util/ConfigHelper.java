package com.zennora.allround.util;

import com.zentetec.common.sdk.SdkManager;

public class ConfigHelper {
    public static boolean isDebugEnabled() {
        return SdkManager.DebugFlags.isDebug();
    }
}
