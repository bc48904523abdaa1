// Stand-in for the native junk scanner's file record (com.cleaner.util, a JNI library not in the repo).
package com.cleaner.util;

import java.io.File;

/**
 * One file a scan found. Types: 1 big file, 2 APK file (junk scan); 3 cache file, 4 junk file
 * (short-video scan).
 */
public class AppFileItem {
    private final String path;
    private final String fileName;
    private final double size;
    private final int type;

    AppFileItem(File file, int type) {
        this.path = file.getAbsolutePath();
        this.fileName = file.getName();
        this.size = file.length();
        this.type = type;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public double getSize() {
        return size;
    }

    public int getType() {
        return type;
    }
}
