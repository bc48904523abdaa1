package com.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;

import com.zentetec.common.sdk.R;
import com.zentetec.common.util.StatusBarUtil;

public class Aso extends AppCompatActivity {

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Aso.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
        intent.addFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O){
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }

        applyWindowFlags(getWindow());

        setContentView(R.layout.commercialize_ad_activity_lock_setting);
        findViewById(R.id.view_bg).setOnClickListener(new LaunchLockSwitchClickListener(this));
        findViewById(R.id.iv_loc_setting_back).setOnClickListener(new CloseClickListener(this));
    }

    private void applyWindowFlags(Window window) {
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this, true);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
