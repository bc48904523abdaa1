package com.valdalix.master.utils;

import android.widget.Toast;

import com.zentetec.common.AppContextHolder;

/**
 * Short toasts in the application context.
 */
public final class ToastUtils {

    private ToastUtils() {
    }

    public static void show(String msg) {
        Toast.makeText(AppContextHolder.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void show(int resId) {
        show(AppContextHolder.getContext().getString(resId));
    }
}
