package com.valdalix.master.mvp.view.fragment;

import android.app.usage.UsageEvents;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.valdalix.master.service.AppLockService;
import com.wangnan.library.GestureLockView;
import com.zennora.allround.R;
import com.zennora.allround.lock.AppLockHelper;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.stub.SdkTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.time.Duration;
import java.util.Collections;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppLockTest {
    private static final String CHAT = "com.example.chat";
    private Context context;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        for (String singleton : new String[]{"com.zennora.allround.lock.AppLockHelper",
                "com.zennora.allround.ha.AppDataManager", "com.valdalix.master.mvp.view.floatmenu.FloatMenuManager"}) {
            SdkTestSupport.reset(singleton, "instance");
        }
        context = RuntimeEnvironment.getApplication();
        ShadowSettings.setCanDrawOverlays(true);
        installLauncherApp(CHAT, "Chat");
        AppStateHelper.markFirstLaunchDone();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private void installLauncherApp(String packageName, String label) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).installPackage(info);
        ResolveInfo launcher = new ResolveInfo();
        launcher.activityInfo = new ActivityInfo();
        launcher.activityInfo.packageName = packageName;
        launcher.activityInfo.name = packageName + ".Main";
        launcher.activityInfo.applicationInfo = info.applicationInfo;
        launcher.nonLocalizedLabel = label;
        shadowOf(context.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), launcher);
    }

    /** Opens the page through the program's navigation; nothing in this version opens the app lock itself. */
    private <T extends Fragment> T open(T fragment) throws Exception {
        Fragment current = main.currentFragment;
        for (Fragment tab : main.getSupportFragmentManager().getFragments()) {
            current = current == null && tab.isVisible() ? tab : current;
        }
        main.switchFragment((BaseMvpFragment) current, fragment);
        idle(100);
        return fragment;
    }

    private static void idle(long millis) throws Exception {
        for (long i = 0; i < millis; i += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(5);
        }
    }

    private Fragment current() {
        return main.currentFragment;
    }

    /** Drags a finger over the given points of the 3x3 grid. */
    private static void draw(GestureLockView view, int... points) {
        float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i <= points.length; i++) {
            int p = points[Math.min(i, points.length - 1)];
            float x = (view.getWidth() - 3 * cell) / 2 + (p % 3 + 0.5f) * cell;
            float y = (view.getHeight() - 3 * cell) / 2 + (p / 3 + 0.5f) * cell;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == points.length ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
        }
    }

    private static void tapRow(Fragment fragment, int row) throws Exception {
        RecyclerView list = fragment.getView().findViewById(R.id.qv);
        SdkTestSupport.await(() -> list.getChildCount() > row);
        list.getChildAt(row).performClick();
    }

    @Test
    public void patternNeedsFourPointsEnteredTwice() throws Exception {
        final AppLockRecommendFragment recommend = open(new AppLockRecommendFragment());
        SdkTestSupport.await(() -> !recommend.items.isEmpty());
        recommend.getView().findViewById(R.id.ci).performClick();
        idle(300);
        assertEquals(Collections.singleton(CHAT), AppLockHelper.getInstance().getLockedPackages());
        GestureLockView lock = current().getView().findViewById(R.id.ly);

        draw(lock, 0, 1, 2);
        assertEquals(context.getString(R.string.b1), ShadowToast.getTextOfLatestToast());
        draw(lock, 0, 1, 2, 5);
        assertEquals(View.VISIBLE, current().getView().findViewById(R.id.xb).getVisibility());
        assertTrue(AppLockHelper.getInstance().isBlocked());
        draw(lock, 0, 1, 2, 5);
        idle(100);

        assertEquals("0125", AppLockHelper.getInstance().getPassword());
        assertTrue(current() instanceof AppLockFragment);
    }

    /** The lock icon is the one window that is a plain ImageView. */
    private boolean lockIconShown() {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        for (View window : ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews()) {
            if (window instanceof ImageView) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockedAppInForegroundShowsLockIconUntilUnlocked() throws Exception {
        AppLockHelper.getInstance().savePassword("0125");
        AppLockHelper.getInstance().saveLockedPackages(Collections.<String>emptySet());
        Intent service;
        do {
            service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        } while (!service.getComponent().getClassName().equals(AppLockService.class.getName()));
        Robolectric.buildService(AppLockService.class, service).create().startCommand(0, 1);
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        shadowOf(usm).addEvent(CHAT, System.currentTimeMillis(), UsageEvents.Event.MOVE_TO_FOREGROUND);

        AppLockFragment lockPage = open(AppLockFragment.newInstance());
        tapRow(lockPage, 0);
        lockPage.onBackClick();
        idle(1000);
        assertTrue(lockIconShown());

        lockPage = open(AppLockFragment.newInstance());
        tapRow(lockPage, 0);
        lockPage.onBackClick();
        idle(1000);
        assertFalse(lockIconShown());
    }

    @Test
    public void closingTheLockNeedsTheRightPattern() throws Exception {
        AppLockHelper.getInstance().savePassword("0125");
        AppLockHelper.getInstance().saveLockedPackages(Collections.singleton(CHAT));
        AppLockFragment lockPage = open(AppLockFragment.newInstance());
        lockPage.getView().findViewById(R.id.jx).performClick();
        idle(100);
        lockPage.getView().findViewById(R.id.cg).performClick();
        idle(100);
        GestureLockView lock = current().getView().findViewById(R.id.glv_lock);

        draw(lock, 0, 3, 6, 7);
        idle(100);
        assertFalse(AppLockHelper.getInstance().isBlocked());
        assertTrue(current() instanceof AppLockCheckPasswordFragment);

        draw(lock, 0, 1, 2, 5);
        idle(100);
        assertTrue(AppLockHelper.getInstance().isBlocked());
        assertFalse(AppLockHelper.getInstance().isLocked(CHAT));
    }
}
