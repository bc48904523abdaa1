package com.valdalix.master;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.valdalix.master.bean.event.PushMessageEvent;
import com.valdalix.master.dm.AService;
import com.valdalix.master.dm.PService;
import com.valdalix.master.mvp.view.activity.PermissionGuideActivity;
import com.valdalix.master.mvp.view.activity.UserPrivacyActivity;
import com.valdalix.master.update.AppUpdateDialog;
import com.valdalix.master.utils.NotificationUtils;
import com.zentetec.common.util.EventTracker;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class KeepAliveUpdateGuideTest {

    @After
    public void tearDown() {
        EventBus.getDefault().removeAllStickyEvents();
    }

    @Test
    public void appStartStartsTheKeepAliveServicesAndAServiceRunsInForegroundWhenBlockFlagIsSet() {
        Set<String> started = new HashSet<>();
        for (Intent intent : shadowOf(RuntimeEnvironment.getApplication()).getAllStartedServices()) {
            started.add(intent.getComponent().getClassName());
        }
        assertTrue(started.containsAll(Arrays.asList(PService.class.getName(), AService.class.getName())));

        assertNull(shadowOf(Robolectric.buildService(AService.class).create().get()).getLastForegroundNotification());
        EventTracker.getInstance().put("block_se", true);
        AService service = Robolectric.buildService(AService.class).create().get();
        assertNotNull(shadowOf(service).getLastForegroundNotification());
        // the shortcut notification stays
        assertNotEquals(NotificationUtils.NOTIFICATION_ID, shadowOf(service).getLastForegroundNotificationId());
    }

    @Test
    public void forcedPushMessageShowsDialogWhoseConfirmClosesTheApp() {
        UserPrivacyActivity activity = Robolectric.buildActivity(UserPrivacyActivity.class).setup().get();
        EventBus.getDefault().post(new PushMessageEvent("服务升级中", true));
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("stop_service_dialogpush").getView();
        assertEquals("服务升级中", ((TextView) dialog.findViewById(R.id.yt)).getText().toString());
        assertFalse(activity.isFinishing());
        dialog.findViewById(R.id.cf).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void forcedUpgradeHidesCloseAndShowsDownloadProgress() throws Exception {
        File apk = File.createTempFile("app", ".apk");
        try (FileOutputStream out = new FileOutputStream(apk)) {
            out.write(new byte[10240]);
        }
        UpgradeInfo info = new UpgradeInfo();
        info.title = "2.0";
        info.upgradeType = 2;
        info.apkUrl = apk.getPath();
        Beta.setUpgradeInfo(info);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        new AppUpdateDialog().show(activity.getSupportFragmentManager(), "update");
        shadowOf(Looper.getMainLooper()).idle();
        View dialog = activity.getSupportFragmentManager().findFragmentByTag("update").getView();
        assertEquals(View.GONE, dialog.findViewById(R.id.iv_close).getVisibility());

        dialog.findViewById(R.id.tv_update).performClick();
        shadowOf(Looper.getMainLooper()).runOneTask();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.rl_progress).getVisibility());
        assertEquals("40%", ((TextView) dialog.findViewById(R.id.tv_progress)).getText().toString());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, dialog.findViewById(R.id.rl_progress).getVisibility());
    }

    @Test
    public void permissionGuideShowsXiaomiHint() {
        ShadowBuild.setManufacturer("Xiaomi");
        PermissionGuideActivity activity = Robolectric.buildActivity(PermissionGuideActivity.class).setup().get();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_two_permission).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.rl_oppo_permission).getVisibility());
    }
}
