package com.valdalix.master.wifi;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;

import com.valdalix.master.mvp.view.activity.MainActivity;
import com.valdalix.master.mvp.view.fragment.WifiHomeFragment;
import com.zennora.allround.state.AppStateHelper;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowScanResult;

import java.net.InetAddress;
import java.time.Duration;
import java.util.Arrays;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** MainActivity on a Wi-Fi network "Home" (127.0.0.9) with two more networks in range. */
abstract class WifiTestBase {
    final Application app = RuntimeEnvironment.getApplication();
    final WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
    org.robolectric.android.controller.ActivityController<MainActivity> controller;
    MainActivity main;

    @Before
    public void setUpWifi() throws Exception {
        // animations run frame by frame on the looper clock, not all at once
        ShadowChoreographer.setPaused(true);
        AppStateHelper.markFirstLaunchDone();
        AppStateHelper.setAgreeState("Agree");
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        wifi.setWifiEnabled(true);
        shadowOf(wifi).setScanResults(Arrays.asList(
                ShadowScanResult.newInstance("Home", "02:00:00:00:00:01", "[WPA2-PSK-CCMP][ESS]", -40, 2412),
                ShadowScanResult.newInstance("Cafe", "02:00:00:00:00:02", "[ESS]", -60, 2412),
                ShadowScanResult.newInstance("Office", "02:00:00:00:00:03", "[WPA2-PSK-CCMP][ESS]", -70, 2412)));
        WifiInfo info = wifi.getConnectionInfo();
        shadowOf(info).setSSID("Home");
        shadowOf(info).setInetAddress(InetAddress.getByName("127.0.0.9"));
        shadowOf(wifi).setConnectionInfo(info);
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(wifiInfo());
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE,
                wifi.isWifiEnabled() ? WifiManager.WIFI_STATE_ENABLED : WifiManager.WIFI_STATE_DISABLED));
    }

    @After
    public void settle() {
        // lets ButterKnife's click debounce re-enable itself
        idle(100);
        // Ends the activity, so a later test's events do not reach its pages.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    static NetworkInfo wifiInfo() {
        return ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
    }

    /** Starts the app; the system reports the Wi-Fi connection. */
    void start() throws Exception {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(100);
        app.sendBroadcast(new Intent(WifiManager.NETWORK_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_NETWORK_INFO, wifiInfo()));
    }

    View home() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WifiHomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Wi-Fi home");
    }

    View page() {
        idle(100);
        return main.currentFragment.getView();
    }

    /** Runs the main looper for the given time, in steps of at most 100 ms. */
    static void idle(long millis) {
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.min(millis, 100)));
            millis -= 100;
        } while (millis > 0);
    }

    /** Runs the main looper (and lets background work go on) until the condition holds. */
    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 400 && !condition.call(); i++) {
            idle(50);
            Thread.sleep(10);
        }
        assertTrue(condition.call());
    }
}
