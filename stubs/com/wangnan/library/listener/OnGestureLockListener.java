/*
 * Stand-in for GestureLockView's listener (com.wangnan.library), which no registry serves: reports
 * a pattern being drawn, as the string of the touched point indices (0-8, row by row).
 */
package com.wangnan.library.listener;

public interface OnGestureLockListener {

    void onStarted();

    void onProgress(String progress);

    void onComplete(String result);
}
