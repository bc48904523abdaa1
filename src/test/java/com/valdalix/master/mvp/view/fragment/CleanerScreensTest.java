package com.valdalix.master.mvp.view.fragment;

import android.Manifest;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.CleanActionEvent;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.valdalix.master.utils.AppPreferences;
import com.zennora.allround.junk.JunkDataManager;
import com.zennora.allround.state.AppStateHelper;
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
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.RandomAccessFile;
import java.text.DecimalFormat;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** WeChat, short-video, junk and deep clean, the cleaner dashboard and cooling, run in MainActivity. */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.Config(qualifiers = "w400dp-h2000dp")
public class CleanerScreensTest {
    private LocalServer server;
    private org.robolectric.android.controller.ActivityController<MainActivity> controller;
    private MainActivity main;
    private final File root = Environment.getExternalStorageDirectory();

    @Before
    public void setUp() throws Exception {
        server = SdkTestSupport.start();
        JunkDataManager.getInstance().clear();
        // Frames only when the looper runs: the pages' endlessly restarting animations would
        // otherwise keep the clock running.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
        org.robolectric.shadows.ShadowChoreographer.setFrameDelay(Duration.ofMillis(100));
    }

    @After
    public void tearDown() {
        // Ends the activity, so a later test's events do not reach its pages.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
        server.stop();
    }

    private File file(String path, long size) throws Exception {
        File f = new File(root, path);
        f.getParentFile().mkdirs();
        try (RandomAccessFile out = new RandomAccessFile(f, "rw")) {
            out.setLength(size);
        }
        return f;
    }

    private void start(boolean storage) {
        if (storage) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        android.net.wifi.WifiManager wifi = (android.net.wifi.WifiManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.WIFI_SERVICE);
        shadowOf(wifi).setScanResults(new java.util.ArrayList<android.net.wifi.ScanResult>());
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        main = controller.get();
        idle(100);
    }

    private void open(Fragment target) {
        BaseMvpFragment current = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof BaseMvpFragment && f.isVisible()) {
                current = (BaseMvpFragment) f;
            }
        }
        main.switchFragment(current, target);
        idle(100);
    }

    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /** Runs the main looper in 100 ms steps, letting background work go on, until the condition holds. */
    private void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 300 && !condition.call(); i++) {
            idle(100);
            Thread.sleep(5);
        }
        assertTrue(condition.call());
    }

    private boolean on(Class<?> page) {
        return page.isInstance(main.currentFragment);
    }

    /** The tree row whose title view shows title, within the fragment's view. */
    private View row(Fragment page, int titleId, String title) {
        idle(100);
        RecyclerView tree = find(page.getView(), RecyclerView.class);
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView text = tree.getChildAt(i).findViewById(titleId);
            if (text != null && title.equals(text.getText().toString())) {
                return tree.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + title + " in " + titles(page, titleId));
    }

    private java.util.Set<String> titles(Fragment page, int titleId) {
        RecyclerView tree = find(page.getView(), RecyclerView.class);
        java.util.Set<String> titles = new java.util.TreeSet<>();
        for (int i = 0; i < tree.getChildCount(); i++) {
            TextView text = tree.getChildAt(i).findViewById(titleId);
            if (text != null) {
                titles.add(text.getText().toString());
            }
        }
        return titles;
    }

    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private void installApp(String packageName, String label, boolean system) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = system ? ApplicationInfo.FLAG_SYSTEM : 0;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
    }

    @Test
    public void weChatCleanShowsRealTotalDeletesChosenJunkAndSkipsWithin20Minutes() throws Exception {
        File log = file("tencent/MicroMsg/acc/log/a.log", 300_000);
        File tmp = file("tencent/MicroMsg/acc/b.tmp", 200_000);
        File cache = file("Android/data/com.tencent.mm/cache/c.dat", 400_000);
        File image1 = file("tencent/MicroMsg/acc/image2/ab/1.jpg", 250_000);
        File image2 = file("tencent/MicroMsg/acc/image2/cd/2.jpg", 350_000);
        start(true);
        main.findViewById(R.id.ctl_wx_clean).performClick();
        WXCleanerFragment page = (WXCleanerFragment) main.currentFragment;
        await(() -> page.scanFinished);
        double total = 1_500_000 + AppStateHelper.getWxSize() * 1000 * 1000;
        assertEquals(SizeFormatter.formatValue(total), page.mTvAllTotalSize.getText().toString());
        assertEquals("400.0KB", text(page.mViewUselessCache, R.id.tv_spread_size));
        assertEquals("600.0KB", text(page.mViewChatImages, R.id.tv_spread_size));

        page.mViewUselessCache.findViewById(R.id.iv_spread_check).performClick();
        page.cleanProgress.performClick();
        assertTrue(on(CleanAnimationFragment.class));
        await(() -> on(FinishCleanFragment2.class));
        assertFalse(log.exists() || tmp.exists());
        assertTrue(cache.exists() && image1.exists() && image2.exists());

        Fragment result = main.currentFragment;
        open(WXCleanerFragment.newInstance());
        assertTrue(on(FinishCleanFragment2.class) && main.currentFragment != result);
    }

    @Test
    public void weChatImagesSelectedInTheGridAreDeleted() throws Exception {
        File image1 = file("tencent/MicroMsg/acc/image2/ab/1.jpg", 250_000);
        File image2 = file("tencent/MicroMsg/acc/image2/cd/2.jpg", 350_000);
        start(true);
        main.findViewById(R.id.ctl_wx_clean).performClick();
        WXCleanerFragment page = (WXCleanerFragment) main.currentFragment;
        await(() -> page.scanFinished);
        page.mViewChatImages.performClick();
        WXImagesFragment grid = (WXImagesFragment) main.currentFragment;
        idle(100);
        grid.mRvImages.getChildAt(1).performClick();
        grid.mBtnClear.performClick();
        await(() -> on(FinishCleanFragment2.class));
        assertTrue(image1.exists() != image2.exists());
    }

    @Test
    public void videoCleanShowsGroupSizesAndDeletesTheSelectedGroup() throws Exception {
        File junk = file("Android/data/com.ss.android.ugc.aweme/log/x.log", 200_000);
        File video1 = file("Android/data/com.ss.android.ugc.aweme/cache/v1.mp4", 500_000);
        File video2 = file("Android/data/com.smile.gifmaker/cache/v2.mp4", 300_000);
        start(true);
        main.findViewById(R.id.ctl_video_clean).performClick();
        VideoCleanFragment page = (VideoCleanFragment) main.currentFragment;
        await(() -> page.scanComplete);
        row(page, R.id.tv_first_title, "短视频垃圾").performClick();
        idle(100);
        assertEquals("200.0KB", text(row(page, R.id.tv_title, "垃圾文件"), R.id.tv_size_count));
        assertEquals(SizeFormatter.formatSize(800_000 + AppStateHelper.getVideoSize() * 1000 * 1000),
                text(row(page, R.id.tv_title, "浏览的短视频缓存"), R.id.tv_size_count));

        row(page, R.id.tv_title, "浏览的短视频缓存").findViewById(R.id.checkBox).performClick();
        page.cleanProgress.performClick();
        await(() -> on(FinishCleanFragment2.class) && !junk.exists());
        assertTrue(video1.exists() && video2.exists());
    }

    @Test
    public void junkCleanFindsRealJunkAndDeletesTheSelectedFiles() throws Exception {
        File ad = file("GDTDOWNLOAD/ad.dat", 300_000);
        File left = file("Android/data/com.gone.app/files/left.dat", 400_000);
        file("Android/data/com.example.user/cache/c.dat", 500_000);
        installApp("com.example.user", "User", false);
        start(true);
        open(GarbageCleaningFragment.newInstance("HomePageBtn"));
        GarbageCleaningFragment page = (GarbageCleaningFragment) main.currentFragment;
        await(() -> page.scanComplete);
        assertEquals("300.0KB", text(row(page, R.id.tv_first_title, "残留垃圾"), R.id.tv_size_count));
        assertEquals("400.0KB", text(row(page, R.id.tv_first_title, "缓存垃圾"), R.id.tv_size_count));
        assertEquals("500.0KB", text(row(page, R.id.tv_first_title, "应用缓存"), R.id.tv_size_count));

        row(page, R.id.tv_first_title, "残留垃圾").findViewById(R.id.checkBox).performClick();
        page.rlBottom.performClick();
        await(() -> on(FinishCleanFragment2.class));
        assertFalse(left.exists());
        assertTrue(ad.exists());
    }

    @Test
    public void deepCleanListsBigFileAndApkAndDeletesTheSelectedOne() throws Exception {
        File apk = file("Download/app.apk", 100_000);
        File big = file("Movies/big.mp4", 12_000_000);
        start(true);
        open(DeepCleanFragment.newInstance(false, "HomePageBtn"));
        DeepCleanFragment page = (DeepCleanFragment) main.currentFragment;
        await(() -> page.cleanProgress.getProgress() == 100);
        assertEquals("100.0KB", text(row(page, R.id.tv_app_name, "app.apk"), R.id.tv_size_count));
        assertEquals("12.0MB", text(row(page, R.id.tv_app_name, "big.mp4"), R.id.tv_size_count));

        row(page, R.id.tv_first_title, "残留垃圾").findViewById(R.id.checkBox).performClick();
        page.rlBottom.performClick();
        await(() -> on(FinishCleanFragment2.class));
        assertFalse(apk.exists());
        assertTrue(big.exists());
    }

    @Test
    public void refusingStorageKeepsThePermissionPanel() throws Exception {
        start(false);
        open(GarbageCleaningFragment.newInstance("HomePageBtn"));
        GarbageCleaningFragment page = (GarbageCleaningFragment) main.currentFragment;
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
        page.promissionOpen.performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[]{PackageManager.PERMISSION_DENIED});
        idle(500);
        assertTrue(on(GarbageCleaningFragment.class));
        assertEquals(View.VISIBLE, page.rlPermissionLayout.getVisibility());
    }

    @Test
    public void weChatScanFinishesOnceStorageIsGrantedOnItsPanel() throws Exception {
        start(false);
        open(WXCleanerFragment.newInstance());
        WXCleanerFragment page = (WXCleanerFragment) main.currentFragment;
        page.getView().findViewById(R.id.op).performClick();
        org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(main).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions,
                new int[request.requestedPermissions.length]);
        await(() -> page.scanFinished);
    }

    @Test
    // a phone's height, so the page scrolls
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp")
    public void resultPageScrollsWithTheNewsSwitchOff() throws Exception {
        com.zentetec.common.util.EventTracker.getInstance().put("news_enabled", false);
        AppStateHelper.setLastScanTime(System.currentTimeMillis());
        start(true);
        open(GarbageCleaningFragment.newInstance("HomePageBtn"));
        assertTrue(on(FinishCleanFragment2.class));
        android.support.v4.widget.NestedScrollView content = ((FinishCleanFragment2) main.currentFragment).svContent;
        await(() -> content.getHeight() > 0);
        content.scrollTo(0, 200);
        assertTrue(content.getScrollY() > 0);
        idle(100);
    }

    @Test
    public void dashboardShowsStorageAndOpensJunkCleanOnCleanAction() throws Exception {
        ShadowStatFs.registerStats(root, 2_000_000, 500_000, 400_000);
        AppStateHelper.setLastScanTime(System.currentTimeMillis());
        AppPreferences.getInstance().putBoolean("MainPageFragment2", false);
        start(true);
        open(new MainPageFragment2());
        View blue = main.currentFragment.getView().findViewById(R.id.mInBlueView);
        DecimalFormat gb = new DecimalFormat("#.#");
        String expected = main.getString(R.string.storage_desc, gb.format(2_000_000 * 4096f / 1024 / 1024 / 1024),
                gb.format(400_000 * 4096f / 1024 / 1024 / 1024));
        assertEquals(expected, text(blue, R.id.tv_bottom_tips));

        // Junk clean opens and, cleaned less than 20 minutes ago, goes on to the result page.
        EventBus.getDefault().post(new CleanActionEvent(1));
        idle(100);
        assertTrue(main.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof GarbageCleaningFragment));
        assertTrue(on(FinishCleanFragment2.class));
    }

    @Test
    public void coolingListsUserAppsAndEndsOnTheResultPage() throws Exception {
        installApp("com.example.one", "One", false);
        installApp("com.example.two", "Two", false);
        installApp("com.example.sys", "Sys", true);
        start(true);
        open(PhoneCoolingFragment.newInstance());
        PhoneCoolingFragment page = (PhoneCoolingFragment) main.currentFragment;
        await(() -> !page.scanLineAnimator.isRunning());
        assertEquals(new java.util.TreeSet<>(java.util.Arrays.asList("One", "Two")), titles(page, R.id.tv_app_name));
        page.rlPhoneCooling.performClick();
        await(() -> on(FinishCleanFragment2.class));
    }
}
