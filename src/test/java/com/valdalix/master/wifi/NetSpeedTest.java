package com.valdalix.master.wifi;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.valdalix.master.R;
import com.valdalix.master.mvp.view.fragment.FinishCleanFragment2;
import com.valdalix.master.mvp.view.fragment.NetSpeedTestFragment;
import com.zentetec.stub.LocalServer;
import com.zentetec.stub.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The speed-test tile of the Wi-Fi home, downloading from the local stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class NetSpeedTest extends WifiTestBase {
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // frames follow the paced reports at once: the page's animations end
        ShadowChoreographer.setPaused(false);
        server = SdkTestSupport.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private View open() throws Exception {
        start();
        home().findViewById(R.id.ctl_net_speed_test).performClick();
        return page();
    }

    /**
     * Taps the speed-test tile and runs the looper one task at a time until the result page opens;
     * returns the test page.
     */
    private View runToResult() throws Exception {
        home().findViewById(R.id.ctl_net_speed_test).performClick();
        Fragment test = main.currentFragment;
        pace(() -> test.getView() != null && status(test.getView()).equals("正在测试上传速度..."), 150);
        await(() -> main.currentFragment instanceof FinishCleanFragment2);
        return test.getView();
    }

    /** Runs the looper one task every pauseMs until the condition holds, like reports over a slow link. */
    private static void pace(java.util.concurrent.Callable<Boolean> until, long pauseMs) throws Exception {
        // progress reaches the page one report at a time; a window lasts 1.1 s
        for (int i = 0; i < 600 && !until.call(); i++) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(pauseMs);
        }
    }

    private static String status(View page) {
        return ((TextView) page.findViewById(R.id.yj)).getText().toString();
    }

    @Test
    public void downloadSpeedComesFromTheBytesReceivedAndEndsOnTheResult() throws Exception {
        start();
        View page = runToResult();
        long speed = main.currentFragment.getArguments().getLong("ex_download_length");
        assertTrue(speed > 0 && speed <= 4 << 20);
        assertEquals(SizeFormatter.format(speed) + "/S", ((TextView) page.findViewById(R.id.w_)).getText().toString());
        assertTrue(((TextView) page.findViewById(R.id.x5)).getText().toString().matches("\\d+ms"));
    }

    @Test
    public void aSecondRunInTheSessionAlsoShowsItsResult() throws Exception {
        start();
        for (int run = 1; run <= 2; run++) {
            runToResult();
            View result = main.currentFragment.getView();
            // the result-page interstitial hands the finish animation on (no ad config: after 15 s)
            await(() -> result.findViewById(R.id.rl_result_small).getVisibility() == View.VISIBLE);
            assertEquals(View.VISIBLE, result.findViewById(R.id.rl_title_top).getVisibility());
            main.onBackPressed();
            idle(100);
        }
    }

    @Test
    public void leavingDuringTheDownloadStopsIt() throws Exception {
        View page = open();
        Fragment test = main.currentFragment;
        await(() -> ((TextView) page.findViewById(R.id.yj)).getText().toString().equals("正在测试下载速度..."));
        page.findViewById(R.id.iv_back).performClick();
        // the reports still on their way reach no unbound view
        idle(3000);
        assertNull(test.getView());
    }

    @Test
    public void aRunStartedAgainOnThePageReportsItsOwnPeak() throws Exception {
        View page = open();
        // what the system's sticky connectivity broadcast tells the page on a device
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        pace(() -> status(page).equals("正在测试上传速度..."), 150);
        String first = ((TextView) page.findViewById(R.id.w_)).getText().toString();
        page.findViewById(R.id.yr).performClick();
        assertEquals("重新测速", ((TextView) page.findViewById(R.id.yr)).getText().toString());
        // the stopped download's reports still queued are dropped
        shadowOf(Looper.getMainLooper()).idle();
        Thread.sleep(1100);
        page.findViewById(R.id.yr).performClick();
        // a third of the first run's pace: a lower peak
        pace(() -> status(page).equals("正在测试上传速度..."), 450);
        assertEquals("正在测试上传速度...", status(page));
        assertNotEquals(first, ((TextView) page.findViewById(R.id.w_)).getText().toString());
    }

    @Test
    public void backJustAfterTheTestEndsOpensNoResult() throws Exception {
        View page = open();
        pace(() -> status(page).equals("正在测试上传速度..."), 150);
        // frames take their time again, so the 800 ms to the result page are left for the back press
        ShadowChoreographer.setPaused(true);
        for (int i = 0; i < 400 && !((TextView) page.findViewById(R.id.yr)).getText().toString().equals("测速完成"); i++) {
            idle(50);
            Thread.sleep(20);
        }
        page.findViewById(R.id.iv_back).performClick();
        idle(1000);
        assertFalse(main.currentFragment instanceof FinishCleanFragment2);
    }

    @Test
    public void aConnectivityChangeStopsTheTest() throws Exception {
        View page = open();
        await(() -> ((TextView) page.findViewById(R.id.yj)).getText().toString().equals("正在测试下载速度..."));
        shadowOf((ConnectivityManager) app.getSystemService(android.content.Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        idle(2000);
        assertEquals("已停止测速", ((TextView) page.findViewById(R.id.yj)).getText().toString());
        assertEquals("--/S", ((TextView) page.findViewById(R.id.w_)).getText().toString());
        assertTrue(main.currentFragment instanceof NetSpeedTestFragment);
    }
}
