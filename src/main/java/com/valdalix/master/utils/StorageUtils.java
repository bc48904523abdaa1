package com.valdalix.master.utils;

import android.os.Environment;
import android.os.StatFs;

/**
 * Size of the phone's shared storage.
 */
public class StorageUtils {

    public static long getTotalStorage() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getTotalBytes();
    }

    public static long getAvailableStorage() {
        return new StatFs(Environment.getExternalStorageDirectory().getPath()).getAvailableBytes();
    }
}
