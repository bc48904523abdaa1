package com.valdalix.master.mvp.view.floatmenu;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Build;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.ImageView;

import com.valdalix.master.utils.PermissionUtils;
import com.zennora.allround.R;
import com.zentetec.common.AppContextHolder;

/**
 * The app lock's floating lock icon, shown over a locked app in the foreground. Needs the overlay
 * permission; a change of foreground app takes the icon down.
 */
public class FloatMenuManager {

    private static FloatMenuManager instance;

    private final Context context;
    private final WindowManager windowManager;
    private ImageView lockIcon;
    private String packageName;
    private boolean ownJump;

    private FloatMenuManager(Context context) {
        this.context = context;
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
    }

    public static synchronized FloatMenuManager getInstance() {
        if (instance == null) {
            instance = new FloatMenuManager(AppContextHolder.getContext());
        }
        return instance;
    }

    public void setPackage(String packageName) {
        if (!TextUtils.equals(this.packageName, packageName)) {
            hide();
        }
        this.packageName = packageName;
        if (TextUtils.equals(packageName, context.getPackageName())) {
            ownJump = false;
        }
    }

    /** The app itself opened a system page: no lock icon until the app is in front again. */
    public void setOwnJump(boolean ownJump) {
        this.ownJump = ownJump;
    }

    public void showLockIcon(String packageName) {
        if (lockIcon != null || ownJump || !PermissionUtils.hasFloatWindowPermission(context)) {
            return;
        }
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        lockIcon = new ImageView(context);
        lockIcon.setImageResource(R.drawable.ic_app_lock_float);
        lockIcon.setContentDescription(packageName);
        windowManager.addView(lockIcon, params);
    }

    public void hide() {
        if (lockIcon != null) {
            windowManager.removeView(lockIcon);
            lockIcon = null;
        }
    }
}
