package com.zennora.allround.junk;

import java.io.FileFilter;

/** Settings of the file scans. */
public class ScanConfig {
    private static final ScanConfig INSTANCE = new ScanConfig();

    /** Hidden files and folders (names starting with a dot, such as .nomedia) are not counted. */
    private final FileFilter filter = file -> !file.isHidden();

    public static ScanConfig getInstance() {
        return INSTANCE;
    }

    public FileFilter getFilter() {
        return filter;
    }
}
