package com.valdalix.master.utils;

import android.app.Activity;
import android.util.DisplayMetrics;

/**
 * Size of the screen.
 */
public class ScreenUtils {

    /** Width and height in pixels. */
    public static int[] getScreenSize(Activity activity) {
        DisplayMetrics metrics = new DisplayMetrics();
        activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        return new int[]{metrics.widthPixels, metrics.heightPixels};
    }
}
