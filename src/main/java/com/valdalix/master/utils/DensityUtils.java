package com.valdalix.master.utils;

import android.content.Context;

/**
 * Unit conversion against a given context's display.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
