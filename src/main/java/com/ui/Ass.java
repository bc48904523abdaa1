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
import android.widget.ImageView;

import com.zentetec.common.sdk.R;
import com.zentetec.common.util.SceneStatistics;
import com.zentetec.common.util.StatusBarUtil;
import com.zennora.allround.lockscreen.LockScreenManager;

public class Ass extends AppCompatActivity {
    ImageView toggleView;
    boolean lockEnabled;
    int lockIconRes;

    public static void start(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, Ass.class);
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

        lockIconRes = LockScreenManager.getInstance().getIconResId();

        setContentView(R.layout.commercialize_ad_activity_lock_setting);

        toggleView = (ImageView) findViewById(R.id.iv_lock_setting);
        lockEnabled = LockScreenManager.isSettingSwitchOn();
        toggleView.setImageResource(lockEnabled ? lockIconRes
                : R.drawable.ad_ic_lock_button_off);
        toggleView.setOnClickListener(new LockSwitchToggleListener(this));

        findViewById(R.id.iv_loc_setting_back).setOnClickListener(new CloseLockSwitchClickListener(this));

        new SceneStatistics.AdStatisticBuilder().statistic("lockscreenSetPageShow");
    }

    private void applyWindowFlags(Window window) {
        StatusBarUtil.setColor(this, Color.WHITE);
        StatusBarUtil.setLightMode(this, true);
        window.addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        window.addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
    }
}
