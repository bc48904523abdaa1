package com.umeng.message;

import android.content.Context;

// Stand-in for Umeng Push's agent: keeps the registered handler; no push service runs.
public class PushAgent {
    private static final PushAgent instance = new PushAgent();
    private UmengMessageHandler handler;

    public static PushAgent getInstance(Context context) {
        return instance;
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.handler = handler;
    }
}
