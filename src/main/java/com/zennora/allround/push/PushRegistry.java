package com.zennora.allround.push;

import com.umeng.message.PushAgent;
import com.umeng.message.UmengMessageHandler;
import com.zentetec.common.AppContextHolder;

/**
 * Hands the SDK's push message handler to the push service.
 */
public class PushRegistry {
    public static void register(UmengMessageHandler handler) {
        PushAgent.getInstance(AppContextHolder.getContext()).setMessageHandler(handler);
    }
}
