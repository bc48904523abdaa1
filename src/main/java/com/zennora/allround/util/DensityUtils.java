package com.zennora.allround.util;

import android.content.Context;
import android.util.DisplayMetrics;

import com.zentetec.common.AppContextHolder;

/**
 * Unit conversions and screen size from the application's display metrics.
 */
public class DensityUtils {
    private static DisplayMetrics metrics() {
        return AppContextHolder.getContext().getResources().getDisplayMetrics();
    }

    public static float getDensity(Context context) {
        return context.getResources().getDisplayMetrics().density;
    }

    public static int dpToPx(float dp) {
        return (int) (dp * metrics().density + 0.5f);
    }

    public static int toDp(int px) {
        return (int) (px / metrics().density + 0.5f);
    }

    public static int spToPx(float sp) {
        return (int) (sp * metrics().scaledDensity + 0.5f);
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenWidthDp() {
        return toDp(getScreenWidth());
    }
}
