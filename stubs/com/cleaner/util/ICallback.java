// Stand-in for the native junk scanner's callback interface (com.cleaner.util, a JNI library not in the repo).
package com.cleaner.util;

import java.util.List;

/**
 * Receives what a {@link NativeUtil} scan finds. All calls come synchronously on the thread that
 * started the scan (the callers start scans on worker threads).
 */
public interface ICallback {

    /** Before a scan: how many folders it will walk. */
    void onInit(int count);

    /** One found file or folder: its path, its size in bytes and the scan progress in percent (0-100). */
    void scan(String path, double size, float progress);

    /** End of a size rescan ({@link NativeUtil#nativeScanFileSize}): the new total in bytes. */
    void result(double total);

    /** Junk grouped by package, then by category. */
    void result(List<AppJunkPackageSets> list);

    /** Single files: APK and big files of the junk scan, or the two file lists of the short-video scan. */
    void result2(List<AppFileItem> list);
}
