package com.valdalix.master.http.broacastReceiver;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.activity.InstallResultActivity;
import com.valdalix.master.mvp.view.activity.InstallSoftwareDialogActivity;
import com.valdalix.master.mvp.view.activity.UnInstall4OuterActivity;
import com.zentetec.common.sdk.SdkManager;
import com.zentetec.stub.LocalServer;
import com.zentetec.stub.SdkTestSupport;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InstallPopupTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private LocalServer server;

    @Before
    public void setUp() throws Exception {
        // config 127 holds no items, so both pop-up switches are on
        server = SdkTestSupport.start();
        SdkManager.getInstance().init(app, "test", 100);
        shadowOf(app).clearNextStartedActivities();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private void install(String packageName, String label, long ageMillis) {
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        info.firstInstallTime = System.currentTimeMillis() - ageMillis;
        shadowOf(app.getPackageManager()).installPackage(info);
        send(Intent.ACTION_PACKAGE_ADDED, packageName, false);
    }

    /** Delivers to the manifest's receivers for the action (Robolectric matches them by action only). */
    private void send(String action, String packageName, boolean replacing) {
        Intent intent = new Intent(action, Uri.parse("package:" + packageName)).putExtra(Intent.EXTRA_REPLACING, replacing);
        for (BroadcastReceiver receiver : shadowOf(app).getReceiversForIntent(intent)) {
            receiver.onReceive(app, intent);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private Intent started() throws Exception {
        SdkTestSupport.await(() -> shadowOf(app).peekNextStartedActivity() != null);
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    public void freshInstallShowsTheDialogWithTheLabel() throws Exception {
        install("com.example.game", "小游戏", 10_000);
        Intent intent = started();
        assertEquals(InstallSoftwareDialogActivity.class.getName(), intent.getComponent().getClassName());

        InstallSoftwareDialogActivity dialog = Robolectric.buildActivity(InstallSoftwareDialogActivity.class, intent).setup().get();
        assertTrue(((TextView) dialog.findViewById(R.id.content)).getText().toString().startsWith("检测到您已安装小游戏，建议清理残留垃圾文件"));

        dialog.findViewById(R.id.clean_up).performClick();
        for (int i = 0; i < 100 && shadowOf(app).peekNextStartedActivity() == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        InstallResultActivity result = Robolectric.buildActivity(InstallResultActivity.class, shadowOf(app).getNextStartedActivity()).setup().get();
        assertEquals(app.getString(R.string.install_result_content), ((TextView) result.findViewById(R.id.tv_desc)).getText().toString());
    }

    @Test
    public void installTwoMinutesOldStartsNothing() throws Exception {
        install("com.example.old", "旧应用", 120_000);
        Thread.sleep(500);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void uninstallShowsTheDialogAndUpdateStartsNothing() throws Exception {
        install("com.example.notes", "笔记", 600_000);
        install("com.example.mail", "邮箱", 600_000);
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.mail", true);
        assertNull(shadowOf(app).getNextStartedActivity());

        shadowOf(app.getPackageManager()).deletePackage("com.example.notes");
        send(Intent.ACTION_PACKAGE_REMOVED, "com.example.notes", false);
        Intent intent = started();
        assertEquals(UnInstall4OuterActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("笔记", intent.getStringExtra("applicationUninstallName"));
    }
}
