package com.valdalix.master.wifi;

import android.content.Intent;
import android.net.wifi.WifiManager;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.fragment.WifiConnectDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

/** The Wi-Fi home tab of MainActivity and the detail page of a network. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1000dp")
public class WifiHomeTest extends WifiTestBase {

    private List<View> rows() {
        RecyclerView list = home().findViewById(R.id.rv_wifi);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            rows.add(list.getChildAt(i));
        }
        return rows;
    }

    private List<String> names() {
        List<String> names = new ArrayList<>();
        for (View row : rows()) {
            TextView name = row.findViewById(R.id.tv_name);
            if (name != null) {
                names.add(name.getText().toString());
            }
        }
        return names;
    }

    @Test
    public void listsTheScannedNetworksUnderTheConnectedOne() throws Exception {
        start();
        await(() -> names().size() == 2);
        assertEquals(Arrays.asList("Cafe", "Office"), names());
        assertEquals("Home", ((TextView) home().findViewById(R.id.tv_wifi_name)).getText().toString());
    }

    @Test
    public void wifiOffShowsTheStatusRowThatTurnsItOn() throws Exception {
        wifi.setWifiEnabled(false);
        app.sendStickyBroadcast(new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION).putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED));
        main = Robolectric.buildActivity(com.valdalix.master.mvp.view.activity.MainActivity.class).setup().get();
        idle(100);
        await(() -> rows().size() == 2);
        TextView status = rows().get(1).findViewById(R.id.tv_msg);
        assertEquals("连接免费WiFi，请先打开WLAN", status.getText().toString());
        rows().get(1).performClick();
        assertTrue(wifi.isWifiEnabled());
    }

    private View connect(String network) throws Exception {
        start();
        await(() -> names().size() == 2);
        rows().get(names().indexOf(network) + 1).performClick();
        View detail = page();
        detail.findViewById(R.id.tv_button).performClick();
        idle(100);
        return detail;
    }

    @Test
    public void securedNetworkWantsAPasswordOfEightCharacters() throws Exception {
        View detail = connect("Office");
        View dialog = ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName())).getView();
        ((TextView) dialog.findViewById(R.id.fn)).setText("123456");
        dialog.findViewById(R.id.vq).performClick();
        assertEquals("请输入大于8位的密码", ShadowToast.getTextOfLatestToast());
        assertTrue(wifi.getConfiguredNetworks().isEmpty());

        idle(100);
        ((TextView) dialog.findViewById(R.id.fn)).setText("12345678");
        dialog.findViewById(R.id.vq).performClick();
        assertEquals("\"Office\"", wifi.getConfiguredNetworks().get(0).SSID);
        assertEquals("正在连接...", ((TextView) detail.findViewById(R.id.tv_button)).getText().toString());
    }

    @Test
    public void cancellingThePasswordKeepsTheCurrentNetwork() throws Exception {
        int home = wifi.getConnectionInfo().getNetworkId();
        wifi.enableNetwork(home, false);
        connect("Office");
        ((DialogFragment) main.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName())).getView().findViewById(R.id.vb).performClick();
        assertTrue(shadowOf(wifi).isNetworkEnabled(home));
    }

    @Test
    public void openNetworkConnectsWithoutAPassword() throws Exception {
        connect("Cafe");
        assertNull(main.getSupportFragmentManager().findFragmentByTag(WifiConnectDialog.class.getName()));
        assertEquals("\"Cafe\"", wifi.getConfiguredNetworks().get(0).SSID);
    }
}
