package com.valdalix.master.mvp.view.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.WindowManager;
import android.widget.Switch;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.activity.FloatPermissionDialogActivity;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.valdalix.master.mvp.view.floatmenu.FloatScreen;
import com.valdalix.master.mvp.view.floatmenu.WaveView;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.stub.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Settings page, About and the float ball, opened from the Wi-Fi home's settings icon. */
@RunWith(RobolectricTestRunner.class)
public class SettingsFloatBallTest {
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset("com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2", "instance");
        SdkTestSupport.reset("com.zennora.allround.model.ToggleModel", "instance");
        AppStateHelper.markFirstLaunchDone();
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(new ArrayList<>());
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private View openSettings() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WifiHomeFragment) {
                fragment.getView().findViewById(R.id.ivSetting).performClick();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return main.currentFragment.getView();
    }

    @SuppressWarnings("unchecked")
    private static <T extends View> T window(Class<T> type) {
        WindowManager manager = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        for (View view : ((ShadowWindowManagerImpl) shadowOf(manager)).getViews()) {
            if (type.isInstance(view)) {
                return (T) view;
            }
        }
        return null;
    }

    @Test
    public void switchShowsAndRemovesTheFloatBall() {
        ShadowSettings.setCanDrawOverlays(true);
        Switch quickClean = openSettings().findViewById(R.id.rt);
        quickClean.performClick();
        assertNotNull(window(WaveView.class));

        quickClean.performClick();
        assertNull(window(WaveView.class));
    }

    @Test
    public void switchWithoutPermissionOpensThePermissionDialog() {
        ShadowSettings.setCanDrawOverlays(false);
        Switch quickClean = openSettings().findViewById(R.id.rt);
        quickClean.performClick();
        assertFalse(quickClean.isChecked());
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(FloatPermissionDialogActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void aboutShowsTheVersionName() {
        openSettings().findViewById(R.id.rp).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(main.currentFragment instanceof AboutUsFragment);
        assertEquals("1.0.0", ((TextView) main.currentFragment.getView().findViewById(R.id.d)).getText().toString());
    }

    @Test
    public void floatCoolButtonInTheForegroundOpensCooling() {
        ShadowSettings.setCanDrawOverlays(true);
        openSettings().findViewById(R.id.rt).performClick();
        window(WaveView.class).performClick();
        // the cooling page's scan animation never ends: frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        window(FloatScreen.class).findViewById(R.id.n1).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(main.currentFragment instanceof PhoneCoolingFragment);
    }
}
