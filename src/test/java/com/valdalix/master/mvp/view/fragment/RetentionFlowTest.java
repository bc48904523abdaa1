package com.valdalix.master.mvp.view.fragment;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.zennora.allround.state.AppStateHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.util.ArrayList;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The exit retention prompt, shown on MainActivity the way J's back handler shows it. */
@RunWith(RobolectricTestRunner.class)
public class RetentionFlowTest {
    private MainActivity main;

    @Before
    public void setUp() {
        AppStateHelper.markFirstLaunchDone();
        AppStateHelper.setAgreeState("Agree");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Shows the prompt over the Wi-Fi home; taking its offer jumps from there. */
    private RetentionDialog show() {
        BaseMvpFragment home = null;
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WifiHomeFragment) {
                home = (BaseMvpFragment) fragment;
            }
        }
        final BaseMvpFragment visible = home;
        RetentionFlow.instance.showDialog(main.getSupportFragmentManager(), new RetentionDialog.ActionListener() {
            public void cancel() {
            }

            public void onConfirm() {
            }

            public void onDisplay(RetentionFlow.PromptEntry entry) {
                RetentionDialog.jumpToFunction(visible, main, entry);
            }
        });
        shadowOf(Looper.getMainLooper()).idle();
        return (RetentionDialog) main.getSupportFragmentManager().findFragmentByTag("RetentionFlow");
    }

    private String text(RetentionDialog dialog) {
        return ((TextView) dialog.getView().findViewById(R.id.x0)).getText().toString();
    }

    @Test
    public void offerOnWifiOpensNetworkAcceleration() {
        RetentionDialog dialog = show();
        assertTrue(text(dialog).contains("WIFI"));
        dialog.getView().findViewById(R.id.vp).performClick();
        assertTrue(main.currentFragment instanceof NetAccelerateFragment);
    }

    @Test
    public void offerShownTodayGivesWayToTheNextFunction() {
        RetentionFlow.instance.markShown(RetentionFlow.RFEnum.wifi_accelerate);
        AppStateHelper.setSpeedupValue(83);
        RetentionDialog dialog = show();
        assertEquals(RetentionFlow.RFEnum.phone_accelerate, dialog.entry.type);
        assertTrue(text(dialog).contains("83%"));
    }
}
