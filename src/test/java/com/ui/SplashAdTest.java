package com.ui;

import android.content.Context;
import android.os.Looper;
import android.view.ViewGroup;

import com.zentetec.common.sdk.R;
import com.zentetec.common.sdk.SdkManager;
import com.zentetec.common.util.StringCipher;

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
public class SplashAdTest {

    public static class Splash extends BaseSplashAdActivity {
        final List<String> events = new ArrayList<>();

        @Override
        protected int getLayoutResId() {
            return R.layout.commercialize_ad_full_screen;
        }

        @Override
        protected void initData() {
        }

        @Override
        protected String[] getAdIds() {
            return new String[]{"tt_splash", "unit1"};
        }

        @Override
        protected long getAdTimeout() {
            return 0;
        }

        @Override
        public void onAdShown() {
            events.add("shown");
        }

        @Override
        public void onAdFailed() {
            events.add("failed");
        }

        @Override
        public void onAdClosed() {
            events.add("closed");
        }
    }

    private Splash launch() throws Exception {
        Splash splash = Robolectric.buildActivity(Splash.class).setup().get();
        splash.loadSplashAd();
        for (int i = 0; i < 100 && splash.events.isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        return splash;
    }

    @Test
    public void splashShowsStandInAdAndStopsAtDailyLimit() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("", 0).edit()
                .putString("125", StringCipher.encrypt("{\"\":[{\"ad_switch\":1,\"ad_max\":1}]}")).commit();
        SdkManager.getInstance().init(app, "test", 125);

        Splash first = launch();
        assertEquals("[shown]", first.events.toString());
        ViewGroup ad = (ViewGroup) first.container.getChildAt(0);
        ad.getChildAt(1).performClick();
        assertEquals("[shown, closed]", first.events.toString());

        Splash second = launch();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("[failed, closed]", second.events.toString());
        assertEquals(0, second.container.getChildCount());
    }
}
