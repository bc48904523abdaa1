package com.valdalix.master.wifi;

import android.content.Context;
import android.os.AsyncTask;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;

/**
 * Finds the devices of the Wi-Fi network: sends one UDP packet to every other address of the /24
 * subnet so that the system resolves their MAC addresses, then reads the neighbour (ARP) table.
 * Progress runs over the 254 probes plus the table read; each device is reported before the last
 * step.
 */
public class WifiArpScanTask extends AsyncTask<Void, Object, Void> {

    private static final int ERROR_NOT_CONNECTED = 1;
    private static final int ERROR_READ_TABLE = 2;
    private static final int TOTAL = 255;

    /** The neighbour table that is read. */
    static String arpTablePath = "/proc/net/arp";

    private final Context context;
    private final WifiScanListener listener;

    public WifiArpScanTask(Context context, WifiScanListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    @Override
    protected Void doInBackground(Void... voids) {
        int ip = WifiSupportManager.getConnectionInfo(context).getIpAddress();
        if (ip == 0) {
            publishProgress(ERROR_NOT_CONNECTED, "wifi not connected");
            return null;
        }
        byte[] address = {(byte) ip, (byte) (ip >> 8), (byte) (ip >> 16), 0};
        try (DatagramSocket socket = new DatagramSocket()) {
            for (int host = 1; host < 255 && !isCancelled(); host++) {
                address[3] = (byte) host;
                try {
                    socket.send(new DatagramPacket(new byte[1], 1, InetAddress.getByAddress(address), 137));
                } catch (IOException ignored) {
                    // unreachable hosts simply stay out of the table
                }
                publishProgress(host, TOTAL);
            }
        } catch (IOException ignored) {
            // without probes the table still lists the devices the system knows
        }
        try {
            Thread.sleep(1000);
        } catch (InterruptedException e) {
            return null;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(arpTablePath))) {
            reader.readLine();
            for (String line; (line = reader.readLine()) != null; ) {
                String[] fields = line.trim().split("\\s+");
                if (fields.length >= 4 && !"0x0".equals(fields[2]) && !"00:00:00:00:00:00".equals(fields[3])) {
                    publishProgress(new WifiDeviceInfo(fields[0], fields[3]));
                }
            }
        } catch (IOException e) {
            publishProgress(ERROR_READ_TABLE, String.valueOf(e));
            return null;
        }
        publishProgress(TOTAL, TOTAL);
        return null;
    }

    @Override
    protected void onProgressUpdate(Object... values) {
        if (values[0] instanceof WifiDeviceInfo) {
            listener.onDeviceFound((WifiDeviceInfo) values[0]);
        } else if (values[1] instanceof String) {
            listener.onScanError((Integer) values[0], (String) values[1]);
        } else {
            listener.onScanProgress((Integer) values[0], (Integer) values[1]);
        }
    }
}
