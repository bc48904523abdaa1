package com.valdalix.master.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.valdalix.master.wifi.WifiDeviceInfo;
import com.zennora.allround.log.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The device database shipped in assets: init copies it to the app's databases once; saveDevices
 * records the devices of a network scan in its table device(mac, ip).
 */
public class DatabaseInitializer {

    private static String dbName;
    private final Context context;

    public DatabaseInitializer(Context context) {
        this.context = context;
    }

    public static void init(Context context, String name) {
        dbName = name;
        File file = context.getDatabasePath(name);
        if (file.exists()) {
            return;
        }
        file.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(name); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
        } catch (IOException e) {
            LogUtil.e("DatabaseInitializer", "copy " + name + " failed: " + e);
            file.delete();
        }
    }

    public void saveDevices(List<WifiDeviceInfo> devices) {
        SQLiteDatabase db = SQLiteDatabase.openDatabase(context.getDatabasePath(dbName).getPath(), null, SQLiteDatabase.OPEN_READWRITE);
        try {
            for (WifiDeviceInfo device : devices) {
                db.execSQL("INSERT OR REPLACE INTO device (mac, ip) VALUES (?, ?)", new Object[]{device.getMac(), device.getIp()});
            }
        } finally {
            db.close();
        }
    }
}
