package com.valdalix.master.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wangnan.library.GestureLockView;
import com.wangnan.library.listener.OnGestureLockListener;
import com.zennora.allround.R;
import com.zennora.allround.lock.AppLockHelper;

/**
 * Asks for the saved app-lock pattern: a matching pattern reports success, a wrong one shows the
 * error and lets the user try again; the close button gives up.
 */
public class AppLockPasswordView extends LinearLayout {

    public interface OnAppLockListener {
        void onClose();

        void onSuccess();
    }

    private OnAppLockListener appLockListener;

    public AppLockPasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER_HORIZONTAL);
        LayoutInflater.from(context).inflate(R.layout.app_lock_password_view, this);
        final TextView hint = (TextView) findViewById(R.id.tv_lock_hint);
        final GestureLockView lockView = (GestureLockView) findViewById(R.id.glv_lock);
        findViewById(R.id.tv_lock_close).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (appLockListener != null) {
                    appLockListener.onClose();
                }
            }
        });
        lockView.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(String progress) {
            }

            @Override
            public void onComplete(String result) {
                if (TextUtils.equals(result, AppLockHelper.getInstance().getPassword())) {
                    lockView.clearView();
                    if (appLockListener != null) {
                        appLockListener.onSuccess();
                    }
                } else {
                    hint.setText(R.string.app_lock_check_wrong);
                    lockView.showErrorStatus(600L);
                }
            }
        });
    }

    public void setAppLockListener(OnAppLockListener listener) {
        appLockListener = listener;
    }
}
