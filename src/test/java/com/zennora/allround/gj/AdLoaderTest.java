package com.zennora.allround.gj;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.ui.Asa;
import com.zentetec.common.sdk.R;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.StringCipher;
import com.zennora.allround.config.AdConfigManager2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AdLoaderTest {

    @Test
    public void walksPrioritiesPastSwitchedOffNetworkAndShowsFillOnAdPage() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("", 0).edit().putString("125", StringCipher.encrypt("{\"\":[{}]}")).commit();
        EventTracker.getInstance().put("debug_test_mode", true);
        EventTracker.getInstance().putString("debug_sdk_switch_tt_feed", "false");
        AdConfigManager2.getInstance().handleResult("{\"exitappinterstitial\":["
                + "{\"name\":\"gdt_feed\",\"unit_id\":\"g1\",\"priority\":990},"
                + "{\"name\":\"tt_feed\",\"unit_id\":\"t1\",\"priority\":1000}]}", true);

        final List<String> events = new ArrayList<>();
        AdLoader loader = new AdLoader(125, 1, "exitappinterstitial", "home", null);
        loader.setListener(new AdLoader.AdLoadListener() {
            @Override
            public void onLoadResult(boolean success) {
                events.add("config " + success);
            }

            @Override
            public void onAdLoaded(String adKey) {
                events.add("loaded " + adKey);
            }

            @Override
            public void onAdShown(String adKey) {
                events.add("shown");
            }

            @Override
            public void onAdClosed(String adKey) {
                events.add("closed");
            }
        });
        loader.load();
        for (int i = 0; i < 20 && events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        assertEquals("[loaded exitappinterstitial_gdt_feed]", events.toString());
        assertEquals("g1", loader.getUnitId());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        loader.prepare("exitappinterstitial_gdt_feed");
        assertTrue(loader.showAd(host, 0));
        Intent page = shadowOf(host).getNextStartedActivity();
        Asa asa = Robolectric.buildActivity(Asa.class, page).setup().get();
        asa.findViewById(R.id.ad_close).performClick();
        assertEquals("[loaded exitappinterstitial_gdt_feed, shown, closed]", events.toString());
        assertTrue(asa.isFinishing());
    }
}
