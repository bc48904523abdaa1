package com.valdalix.master.mvp.view.fragment;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.stub.SdkTestSupport;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** Network and phone acceleration, opened from the Wi-Fi home of MainActivity. */
@RunWith(RobolectricTestRunner.class)
public class AccelerationTest {
    private final TestScheduler clock = new TestScheduler();
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        SdkTestSupport.reset("com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2", "instance");
        SdkTestSupport.reset("com.zennora.allround.model.ToggleModel", "instance");
        RxJavaPlugins.setComputationSchedulerHandler(scheduler -> clock);
        ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
        AppStateHelper.markFirstLaunchDone();
        AppStateHelper.setAgreeState("Agree");
        Context app = RuntimeEnvironment.getApplication();
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI,
                        0, true, NetworkInfo.State.CONNECTED));
        shadowOf((WifiManager) app.getSystemService(Context.WIFI_SERVICE)).setScanResults(new ArrayList<>());
        for (String[] app2 : new String[][]{{"com.example.alpha", "Alpha"}, {"com.example.beta", "Beta"}, {"com.example.sys", "System"}}) {
            PackageInfo info = new PackageInfo();
            info.packageName = app2[0];
            info.applicationInfo = new ApplicationInfo();
            info.applicationInfo.packageName = app2[0];
            info.applicationInfo.nonLocalizedLabel = app2[1];
            info.applicationInfo.flags = app2[1].equals("System") ? ApplicationInfo.FLAG_SYSTEM : 0;
            shadowOf(app.getPackageManager()).installPackage(info);
        }
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(100);
    }

    @After
    public void tearDown() {
        // Ends the activity, so a later test's events do not reach its pages.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        RxJavaPlugins.reset();
    }

    private View home() {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof WifiHomeFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Wi-Fi home");
    }

    /**
     * Runs the main looper's tasks one by one up to the given time. Unlike idleFor, it ends even
     * while an endless animation keeps posting frames (each frame moves the clock on).
     */
    private void idle(long millis) {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long end = SystemClock.uptimeMillis() + millis;
        for (int i = 0; i < 20000; i++) {
            Duration next = looper.getNextScheduledTaskTime();
            if (next.isZero() || next.toMillis() > end) {
                break;
            }
            looper.runOneTask();
        }
        if (SystemClock.uptimeMillis() < end) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(end - SystemClock.uptimeMillis()));
        }
    }

    /** Lets the main looper and the animations run until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 100 && !condition.call(); i++) {
            idle(100);
            Thread.sleep(20);
        }
        assertTrue(condition.call());
    }

    private View page() {
        idle(100);
        return main.currentFragment.getView();
    }

    @Test
    public void wifiAccelerationTicksFourStepsAndShowsTheResult() {
        home().findViewById(R.id.btn_one_key_speed).performClick();
        ViewGroup steps = page().findViewById(R.id.ll_item_container);
        assertEquals(4, steps.getChildCount());

        clock.advanceTimeBy(6, TimeUnit.SECONDS);
        idle(100);
        assertEquals(View.VISIBLE, steps.getChildAt(2).findViewById(R.id.iv_step_done).getVisibility());
        assertEquals(View.VISIBLE, steps.getChildAt(3).findViewById(R.id.pb_step).getVisibility());
        assertTrue(main.currentFragment instanceof NetAccelerateFragment);

        clock.advanceTimeBy(2, TimeUnit.SECONDS);
        idle(100);
        assertTrue(main.currentFragment instanceof FinishCleanFragment2);
        assertEquals("网络加速", ((TextView) page().findViewById(R.id.tv_title)).getText().toString());
    }

    @Test
    public void secondRunWithinTwentyMinutesShowsTheResultWithTheFeed() throws Exception {
        AppStateHelper.saveSpeedUpTime();
        home().findViewById(R.id.btn_one_key_speed).performClick();
        idle(100);
        assertTrue(main.currentFragment instanceof FinishCleanFragment2);

        RecyclerView news = page().findViewById(R.id.rv_news);
        await(() -> news.getVisibility() == View.VISIBLE && news.getChildCount() > 1);
        TextView first = news.getChildAt(0).findViewById(R.id.tv_news_title);
        assertEquals("资讯 1022-1", first.getText().toString());
    }

    private List<String> appRows() {
        RecyclerView tree = (RecyclerView) ((ViewGroup) page().findViewById(R.id.rl_container)).getChildAt(0);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView name = tree.getChildAt(i).findViewById(R.id.tv_app_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void phoneAccelerationListsUserAppsAndEndsOnTheResult() throws Exception {
        home().findViewById(R.id.ctl_phone_accelerate).performClick();
        idle(4100);
        List<String> rows = appRows();
        assertEquals(2, rows.size());
        assertTrue(rows.contains("Alpha") && rows.contains("Beta"));

        page().findViewById(R.id.rl_bottom).performClick();
        await(() -> main.currentFragment instanceof FinishCleanFragment2);
        assertTrue(System.currentTimeMillis() - AppStateHelper.getSpeedupCheckTime() < 60_000);
    }

    @Test
    public void phoneAccelerationWithinTwentyMinutesGoesStraightToTheResult() {
        AppStateHelper.setLastSpeedUpTime(System.currentTimeMillis());
        home().findViewById(R.id.ctl_phone_accelerate).performClick();
        idle(100);
        assertTrue(main.currentFragment instanceof FinishCleanFragment2);
    }
}
