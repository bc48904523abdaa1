package com.valdalix.master.mvp.view.activity;

import android.app.Activity;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.Process;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdalix.master.bean.event.NotificationOperationEvent;
import com.zennora.allround.R;
import com.zennora.allround.state.AppStateHelper;
import com.zentetec.stub.SdkTestSupport;

import org.greenrobot.eventbus.EventBus;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppManagerTest {
    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        install("com.example.old", "Old", 1_000L, 0);
        install("com.example.newest", "Newest", 3_000L, 0);
        install("com.example.mid", "Mid", 2_000L, 0);
        install("com.example.system", "System", 4_000L, ApplicationInfo.FLAG_SYSTEM);
    }

    private void install(String packageName, String label, long installTime, int flags) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.firstInstallTime = installTime;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.applicationInfo.flags = flags;
        shadowOf(context.getPackageManager()).installPackage(info);
    }

    private void setUsageAccess(int mode) {
        AppOpsManager ops = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        shadowOf(ops).setMode(AppOpsManager.OPSTR_GET_USAGE_STATS, Process.myUid(), context.getPackageName(), mode);
    }

    /** The notification's "software" action, carried out by the main screen. */
    private AppManagerActivity open() {
        AppStateHelper.markFirstLaunchDone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EventBus.getDefault().post(new NotificationOperationEvent("com.zennora.allround.ACTION_SOFTWARE"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next;
        do {
            next = shadowOf(main).getNextStartedActivity();
        } while (!next.getComponent().getClassName().equals(AppManagerActivity.class.getName()));
        return Robolectric.buildActivity(AppManagerActivity.class, next).setup().get();
    }

    private static RecyclerView dateList(AppManagerActivity activity) throws Exception {
        RecyclerView list = activity.dateFragment.getView().findViewById(R.id.s9);
        SdkTestSupport.await(() -> list.getChildCount() >= 3);
        return list;
    }

    private static String name(RecyclerView list, int row) {
        return ((TextView) list.getChildAt(row).findViewById(R.id.tv_soft_name)).getText().toString();
    }

    @Test
    public void dateTabListsUserAppsNewestFirstUninstallsThePickedAndDropsRemoved() throws Exception {
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        AppManagerActivity activity = open();
        RecyclerView list = dateList(activity);

        assertEquals(3, list.getChildCount());
        assertEquals("Newest", name(list, 0));
        assertEquals("Mid", name(list, 1));
        assertEquals("Old", name(list, 2));

        list.getChildAt(0).findViewById(R.id.cb_soft_check).performClick();
        list.getChildAt(2).findViewById(R.id.cb_soft_check).performClick();
        activity.findViewById(R.id.yw).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Set<String> deleted = new HashSet<>();
        for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; ) {
            if (Intent.ACTION_DELETE.equals(started.getAction())) {
                deleted.add(started.getDataString());
            }
        }
        assertEquals(new HashSet<>(Arrays.asList("package:com.example.newest", "package:com.example.old")), deleted);

        context.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:com.example.old")));
        SdkTestSupport.await(() -> list.getChildCount() == 2);
        assertEquals("Mid", name(list, 1));
    }

    @Test
    public void withoutUsageAccessThePanelAsksForItAndListsTheAppsOnceGranted() throws Exception {
        setUsageAccess(AppOpsManager.MODE_IGNORED);
        AppManagerActivity activity = open();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.q8).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.o_).getVisibility());

        activity.findViewById(R.id.op).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(PermissionGuideActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.USAGE_ACCESS_SETTINGS", settings.getAction());

        // the user allows usage access in the system settings and comes back
        setUsageAccess(AppOpsManager.MODE_ALLOWED);
        shadowOf(activity).receiveResult(settings, Activity.RESULT_OK, null);
        assertEquals(View.GONE, activity.findViewById(R.id.q8).getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.o_).getVisibility());
        assertEquals(3, dateList(activity).getChildCount());
    }
}
