package com.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zentetec.common.sdk.R;
import com.zentetec.common.sdk.SdkManager;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.StringCipher;
import com.zentetec.stub.SdkTestSupport;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.time.Duration;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScenePopupTest {
    private final Context app = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() throws Exception {
        SdkTestSupport.reset("com.zennora.allround.config.AdConfigManager2", "instance");
    }

    private <T extends Activity> T open(Class<T> cls, Runnable start) {
        start.run();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    private void wifi() {
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(
                ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    @Test
    public void anoOnWifiShowsFigureAndClickOpensAnor() throws Exception {
        wifi();
        Ano ano = open(Ano.class, () -> Ano.start(app));
        String text = ((TextView) ano.findViewById(R.id.tv_content)).getText().toString();
        assertTrue(text, text.matches("(?s)网络一键优化，可提速[2-5]\\d%.*"));
        assertEquals(text.substring(10, 13), EventTracker.getInstance().getString("SPEED_UP_STR"));

        ano.findViewById(R.id.tv_optimize).performClick();
        Intent next = null;
        for (int i = 0; i < 100 && next == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
            next = shadowOf(ano).getNextStartedActivity();
        }
        assertEquals(Anor.class.getName(), next.getComponent().getClassName());
        assertTrue(ano.isFinishing());
        Anor anor = Robolectric.buildActivity(Anor.class, next).setup().get();
        assertTrue(((TextView) anor.findViewById(R.id.tv_content)).getText().toString().contains(text.substring(10, 13)));
    }

    @Test
    public void anoFinishesAtOnceWhenSdkDisabled() throws Exception {
        wifi();
        app.getSharedPreferences("", 0).edit().putString("125", StringCipher.encrypt("{\"\":[{\"ad_switch\":0}]}")).commit();
        SdkManager.getInstance().init(app, "test", 125);
        assertTrue(open(Ano.class, () -> Ano.start(app)).isFinishing());
    }

    @Test
    public void lockSwitchToggleSurvivesRestart() {
        Aso settings = Robolectric.buildActivity(Aso.class).setup().get();
        Ass ass = open(Ass.class, () -> settings.findViewById(R.id.view_bg).performClick());
        ImageView toggle = ass.findViewById(R.id.iv_lock_setting);
        assertEquals(R.drawable.ad_ic_lock_button_on, shadowOf(toggle.getDrawable()).getCreatedFromResId());
        toggle.performClick();

        Ass restarted = Robolectric.buildActivity(Ass.class).setup().get();
        ImageView after = restarted.findViewById(R.id.iv_lock_setting);
        assertEquals(R.drawable.ad_ic_lock_button_off, shadowOf(after.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void cleanResultCountsDownThenCloses() {
        EventTracker.getInstance().putString("t_f_c_r", "已清理 120MB");
        Aucr aucr = open(Aucr.class, () -> Aucr.start(app));
        TextView countdown = aucr.findViewById(R.id.tv_countdown);
        assertEquals("3s", countdown.getText().toString());
        assertEquals("已清理 120MB", ((TextView) aucr.findViewById(R.id.tv_desc)).getText().toString());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        assertEquals("1s", countdown.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        View skip = aucr.findViewById(R.id.ad_skip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        assertEquals(View.GONE, countdown.getVisibility());
        skip.performClick();
        assertTrue(aucr.isFinishing());
    }
}
