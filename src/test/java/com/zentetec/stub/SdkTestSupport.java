package com.zentetec.stub;

import android.os.Looper;

import com.zentetec.strategy.http.HttpUtil;

import java.util.concurrent.Callable;

import static org.robolectric.Shadows.shadowOf;

/** Starts the stand-in server for a test and clears the SDK singletons a previous test left. */
public class SdkTestSupport {
    public static LocalServer start() throws Exception {
        reset("com.zennora.allround.config.AdConfigManager2", "instance");
        reset("com.zennora.allround.request.RequestManager", "instance");
        reset("com.zennora.allround.report.DeviceInfoCache", "installDate");
        LocalServer server = new LocalServer(0);
        HttpUtil.setBaseUrl(server.getBaseUrl());
        return server;
    }

    public static void reset(String className, String field) throws Exception {
        java.lang.reflect.Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, f.getType() == long.class ? (Object) 0L : null);
    }

    /** Runs the main looper until the condition holds (at most 10 s). */
    public static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 1000 && !condition.call(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
