package com.valdalix.master.mvp.view.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valdalix.master.R;
import com.valdalix.master.bean.event.FirstFunFinishEvent;
import com.valdalix.master.mvp.view.fragment.NetAccelerateFragment;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.common.util.EventTracker;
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

    /** Lets the splash run until it starts the next screen and returns that screen, built. */
    static MainActivity runToMain(SplashActivity splash) {
        ShadowActivity shadow = shadowOf(splash);
        Intent next = null;
        for (int i = 0; i < 120 && (next == null || next.getComponent() == null); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            next = shadow.getNextStartedActivity();
        }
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
    public void laterRunSkipsTheAgreementAndShowsTabs() {
        AppStateHelper.setAgreeState("Agree");
        AppStateHelper.markFirstLaunchDone();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        MainActivity main = runToMain(splash);
        assertNull(splash.getSupportFragmentManager().findFragmentByTag("userAgreementPrivacyFragment"));
        assertNull(shadowOf(splash).getLastRequestedPermission());
        assertEquals(3, tabCount(main));
    }
}
