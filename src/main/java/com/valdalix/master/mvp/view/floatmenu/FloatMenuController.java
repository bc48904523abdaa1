package com.valdalix.master.mvp.view.floatmenu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;

import com.valdalix.master.R;
import com.zentetec.common.AppContextHolder;

/**
 * The hint shown over a full-screen video ad while it plays.
 */
public class FloatMenuController {

    private static FloatMenuController instance;

    private final WindowManager windowManager;
    private View hintView;
    private boolean shown;

    private FloatMenuController(Context context) {
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatMenuController getInstance() {
        if (instance == null) {
            instance = new FloatMenuController(AppContextHolder.getContext());
        }
        return instance;
    }

    public void show() {
        if (shown) {
            return;
        }
        Context context = AppContextHolder.getContext();
        if (hintView == null) {
            hintView = LayoutInflater.from(context).inflate(R.layout.float_video_ad_hint, null);
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        params.type = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY : WindowManager.LayoutParams.TYPE_PHONE;
        params.format = PixelFormat.RGBA_8888;
        params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.gravity = Gravity.TOP | Gravity.CENTER_HORIZONTAL;
        params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        windowManager.addView(hintView, params);
        shown = true;
    }

    public void hide() {
        if (shown) {
            windowManager.removeView(hintView);
            shown = false;
        }
    }
}
