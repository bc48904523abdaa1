package com.zennora.allround.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.zentetec.common.sdk.SdkManager;
import com.zentetec.common.util.StringCipher;
import com.zentetec.stub.LocalServer;
import com.zentetec.stub.SdkTestSupport;
import com.zennora.allround.browser.BrowserConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ConfigSyncTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("", 0);
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.start();
        server.putConfig(126, "{\"name\":\"v1\"}");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void syncFromInit() throws Exception {
        SdkManager.getInstance().init(app, "test", 125);
        SdkTestSupport.await(() -> prefs.contains("126"));
    }

    @Test
    public void syncStoresEncryptedBroadcastsAndServesAfterRestart() throws Exception {
        final List<Intent> updates = new ArrayList<>();
        AdConfigManager2.getInstance().registerReceiver(126, new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updates.add(intent);
            }
        });
        syncFromInit();
        SdkTestSupport.await(() -> !updates.isEmpty());
        assertEquals("126", updates.get(0).getAction());

        String stored = prefs.getString("126", null);
        assertFalse(stored.contains("v1"));
        assertTrue(StringCipher.decrypt(stored).contains("\"name\":\"v1\""));

        int synced = server.received("/config").size();
        SdkTestSupport.reset("com.zennora.allround.config.AdConfigManager2", "instance");
        assertEquals(StringCipher.decrypt(stored), AdConfigManager2.getInstance().getConfigString(126));
        assertNotNull(AdConfigManager2.getInstance().getConfigOfClass(126, BrowserConfig.class));
        assertEquals(synced, server.received("/config").size());
    }

    @Test
    public void syncWithoutNetworkKeepsStoredConfig() throws Exception {
        syncFromInit();
        int synced = server.received("/config").size();
        server.putConfig(126, "{\"name\":\"v2\"}");
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

        AdConfigManager2.getInstance().syncIds(true);
        Thread.sleep(300);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(synced, server.received("/config").size());
        assertTrue(AdConfigManager2.getInstance().getConfigString(126).contains("v1"));

        // the next ordinary sync, back online, is sent and brings the new config
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                org.robolectric.shadows.ShadowNetworkInfo.newInstance(android.net.NetworkInfo.DetailedState.CONNECTED,
                        ConnectivityManager.TYPE_WIFI, 0, true, android.net.NetworkInfo.State.CONNECTED));
        AdConfigManager2.getInstance().syncNow();
        SdkTestSupport.await(() -> AdConfigManager2.getInstance().getConfigString(126).contains("v2"));
        assertTrue(AdConfigManager2.getInstance().getConfigString(126).contains("v2"));
    }
}
