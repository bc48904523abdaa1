package com.valdalix.master.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import com.ui.Asa;

import com.valdalix.master.R;
import com.valdalix.master.bean.event.FirstFunFinishEvent;
import com.valdalix.master.mvp.view.fragment.NetAccelerateFragment;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.StringCipher;
import com.zennora.allround.config.AdConfigManager2;
import com.zentetec.stub.LocalServer;
import com.zentetec.stub.SdkTestSupport;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class StartFlowTest {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.start();
        SdkTestSupport.reset("com.valdalix.master.mvp.presenter.OaidActivePresenter", "instance");
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /** Lets the screen run until it starts the next screen and returns that screen's intent. */
    static Intent nextScreen(Activity from) {
        ShadowActivity shadow = shadowOf(from);
        Intent next = null;
        for (int i = 0; i < 120 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadow.getNextStartedActivity();
        }
        return next;
    }

    /** Lets the splash run until it starts the next screen and returns that screen, built. */
    static MainActivity runToMain(SplashActivity splash) {
        Intent next = nextScreen(splash);
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(MainActivity.class, next).setup().get();
    }

    static int tabCount(MainActivity main) {
        ViewPager pager = main.findViewById(R.id.pager);
        return pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
    }

    @Test
    public void firstRunAgreesGrantsAndLandsOnTabs() throws Exception {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2600));
        View dialog = splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment").getView();
        dialog.findViewById(R.id.es).performClick();
        assertNull(shadowOf(splash).getLastRequestedPermission());
        shadowOf(Looper.getMainLooper()).idle();
        dialog.findViewById(R.id.cu).performClick();
        dialog.findViewById(R.id.es).performClick();
        assertEquals("Agree", AppStateHelper.getAgreeState());

        String[] asked = shadowOf(splash).getLastRequestedPermission().requestedPermissions;
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked[0]);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(asked[0]);
        splash.onRequestPermissionsResult(100, asked, new int[]{PackageManager.PERMISSION_GRANTED});

        MainActivity main = runToMain(splash);
        assertEquals(3, tabCount(main));
        assertFalse(AppStateHelper.isFirstLaunch());
        SdkTestSupport.await(() -> server.received("/user/activeUser").size() == 1);
        assertTrue(server.received("/user/activeUser").get(0).contains("appname"));
    }

    @Test
    public void firstLaunchGuideComesBeforeTheTabs() {
        EventTracker.getInstance().put("guide_enabled", true);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(NetAccelerateFragment.class.getName(), main.getSupportFragmentManager().getBackStackEntryAt(0).getName());
        assertEquals(0, tabCount(main));
        EventBus.getDefault().post(new FirstFunFinishEvent());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(3, tabCount(main));
    }

    @Test
    public void firstLaunchOfflineHasNoGuideAndShowsTheTabs() {
        EventTracker.getInstance().put("guide_enabled", true);
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        org.robolectric.android.controller.ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        assertEquals(3, tabCount(main.get()));
        // leaves EventBus, which outlives the test
        main.destroy();
    }

    @Test
    public void laterRunSkipsTheAgreementAndShowsTabs() throws Exception {
        AppStateHelper.setAgreeState("Agree");
        AppStateHelper.markFirstLaunchDone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // the splash ad's config loads in the background while its 5 s countdown runs on the looper clock
        for (int i = 0; i < 100 && EventTracker.getInstance().getInt("splash_sh_ac_t", 0) == 0; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(20);
        }
        MainActivity main = runToMain(splash);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(3, tabCount(main));
        // the stand-in splash ad was shown once before the tabs
        assertEquals(1, EventTracker.getInstance().getInt("splash_sh_ac_t", 0));
    }

    @Test
    public void aRefusedActivationIsAskedAgainTenSecondsLater() throws Exception {
        server.on("/user/activeUser", body -> "{\"code\":\"400\",\"msg\":\"refused\"}");
        AppStateHelper.setAgreeState("Agree");
        AppStateHelper.markFirstLaunchDone();
        Robolectric.buildActivity(SplashActivity.class).setup();
        SdkTestSupport.await(() -> server.received("/user/activeUser").size() == 1);
        assertEquals(1, server.received("/user/activeUser").size());
        // the retry waits 10 s in real time; each await gives up after about 10 s
        SdkTestSupport.await(() -> server.received("/user/activeUser").size() == 2);
        SdkTestSupport.await(() -> server.received("/user/activeUser").size() == 2);
        assertEquals(2, server.received("/user/activeUser").size());
    }

    static MainActivity pressBackOnHome() {
        AppStateHelper.setAgreeState("Agree");
        AppStateHelper.markFirstLaunchDone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(main.isFinishing());
        return main;
    }

    @Test
    public void backWaitsForTheAdConfigAtMost15sThenFinishes() {
        MainActivity main = pressBackOnHome();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(14));
        assertFalse(main.isFinishing());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnHomeWithTheAdConfigAtHandWaitsForTheExitAdThenFinishes() throws Exception {
        AdConfigManager2.getInstance().handleResult("{\"exitappinterstitial\":[{\"name\":\"gdt_feed\",\"unit_id\":\"g1\"}]}", true);
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit()
                .putString("125", StringCipher.encrypt("{\"\":[{}]}")).commit();
        MainActivity main = pressBackOnHome();
        Asa ad = Robolectric.buildActivity(Asa.class, nextScreen(main)).setup().get();
        ad.findViewById(com.zentetec.common.sdk.R.id.ad_close).performClick();
        assertTrue(main.isFinishing());
    }

    @Test
    public void backOnHomeShowsExitAdWhenItsConfigArrivesThenFinishes() throws Exception {
        AdConfigManager2.getInstance().handleResult("{\"exitappinterstitial\":[{\"name\":\"gdt_feed\",\"unit_id\":\"g1\"}]}", true);
        MainActivity main = pressBackOnHome();
        // the stored ad config arrives (a synced one loses its items to the emptied keys)
        RuntimeEnvironment.getApplication().getSharedPreferences("", 0).edit()
                .putString("125", StringCipher.encrypt("{\"\":[{}]}")).commit();
        LocalBroadcastManager.getInstance(main).sendBroadcast(new Intent(AdConfigManager2.getKeyForId(125)));
        Asa ad = Robolectric.buildActivity(Asa.class, nextScreen(main)).setup().get();
        assertFalse(main.isFinishing());
        ad.findViewById(com.zentetec.common.sdk.R.id.ad_close).performClick();
        assertTrue(main.isFinishing());
    }
}
