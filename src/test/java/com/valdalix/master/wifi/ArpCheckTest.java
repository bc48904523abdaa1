package com.valdalix.master.wifi;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.mvp.view.fragment.ConnectedDeviceFragment;
import com.valdalix.master.mvp.view.fragment.FinishCleanFragment2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.*;

/** The device-scan tile of the Wi-Fi home, the result page and the connected-devices list. */
@RunWith(RobolectricTestRunner.class)
public class ArpCheckTest extends WifiTestBase {

    @Test
    public void scanReportsTheThreeDevicesOfTheNeighbourTable() throws Exception {
        File table = File.createTempFile("arp", null);
        Files.write(table.toPath(), ("IP address       HW type     Flags       HW address            Mask     Device\n"
                + "127.0.0.1        0x1         0x2         a4:5e:60:00:00:01     *        wlan0\n"
                + "127.0.0.2        0x1         0x2         a4:5e:60:00:00:02     *        wlan0\n"
                + "127.0.0.3        0x1         0x0         00:00:00:00:00:00     *        wlan0\n"
                + "127.0.0.4        0x1         0x2         a4:5e:60:00:00:04     *        wlan0\n").getBytes());
        WifiArpScanTask.arpTablePath = table.getPath();
        start();
        home().findViewById(R.id.ctl_anti_rubbing_net).performClick();
        await(() -> main.currentFragment instanceof FinishCleanFragment2);
        assertEquals(3, main.currentFragment.getArguments().getInt("ex_dev_count"));
        try (SQLiteDatabase db = SQLiteDatabase.openDatabase(app.getDatabasePath("mac.db").getPath(), null, 0);
             Cursor saved = db.rawQuery("SELECT ip FROM device ORDER BY ip", null)) {
            assertEquals(3, saved.getCount());
        }

        page().findViewById(R.id.tv_finish_desc_small).performClick();
        View devices = page();
        assertTrue(main.currentFragment instanceof ConnectedDeviceFragment);
        assertEquals("连接的设备(3)", ((TextView) devices.findViewById(R.id.tv_title)).getText().toString());
        RecyclerView list = devices.findViewById(R.id.rv_device);
        await(() -> list.getChildCount() == 3);
        assertEquals("127.0.0.4", ((TextView) list.getChildAt(2).findViewById(R.id.tv_ip)).getText().toString());
    }

    @Test
    public void wifiOffShowsTheOpenWifiView() throws Exception {
        wifi.setWifiEnabled(false);
        start();
        home().findViewById(R.id.ctl_anti_rubbing_net).performClick();
        assertEquals(View.VISIBLE, page().findViewById(R.id.include_wifi_close_view).getVisibility());
    }
}
