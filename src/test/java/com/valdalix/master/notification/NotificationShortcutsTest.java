package com.valdalix.master.notification;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.camera2.CameraManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.activity.AppManagerActivity;
import com.valdalix.master.mvp.view.activity.MainActivity;
import com.valdalix.master.mvp.view.fragment.GarbageCleaningFragment;
import com.valdalix.master.utils.NotificationUtils;
import com.zennora.allround.state.AppStateHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NotificationShortcutsTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /** The service the application started at launch, created. */
    private void startService() {
        Intent started = shadowOf(app).getNextStartedService();
        assertEquals(NotificationService.class.getName(), started.getComponent().getClassName());
        Robolectric.buildService(NotificationService.class, started).create();
    }

    private void send(String action) {
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void appStartPostsTheNotificationWithSixActions() {
        startService();
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification notification = shadowOf(manager).getNotification(NotificationUtils.NOTIFICATION_ID);
        assertTrue((notification.flags & Notification.FLAG_ONGOING_EVENT) != 0);

        View view = notification.contentView.apply(app, new FrameLayout(app));
        for (int id : new int[]{R.id.noti_home, R.id.noti_clean, R.id.noti_speed, R.id.noti_wechat, R.id.noti_apps, R.id.noti_flash}) {
            view.findViewById(id).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
        Set<String> actions = new HashSet<>();
        for (Intent intent : shadowOf(app).getBroadcastIntents()) {
            actions.add(intent.getAction());
        }
        assertEquals(6, actions.size());
        assertTrue(actions.contains("com.zennora.allround.ACTION_FLASH"));
    }

    @Test
    public void softwareOpensAppManagerThroughMain() {
        AppStateHelper.markFirstLaunchDone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startService();
        send("com.zennora.allround.ACTION_SOFTWARE");
        assertEquals(MainActivity.class.getName(), shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(AppManagerActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void garbageCleanOpensJunkCleanOnMain() {
        AppStateHelper.markFirstLaunchDone();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        startService();
        send("com.zennora.allround.ACTION_GARBAGE_CLEAN");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(main.currentFragment instanceof GarbageCleaningFragment);
        assertEquals(1, main.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void flashTurnsTheTorchOnThenOff() {
        CameraManager camera = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(camera).addCamera("0", ShadowCameraCharacteristics.newCameraCharacteristics());
        startService();
        send("com.zennora.allround.ACTION_FLASH");
        assertTrue(shadowOf(camera).getTorchMode("0"));
        send("com.zennora.allround.ACTION_FLASH");
        assertFalse(shadowOf(camera).getTorchMode("0"));
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void losingTheNetworkShowsTheToast() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(connectivity).setActiveNetworkInfo(null);
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("当前无网络连接"));
    }
}
