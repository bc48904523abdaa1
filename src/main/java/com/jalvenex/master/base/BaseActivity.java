package com.jalvenex.master.base;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.l8.a;
import android.support.v7.app.ActionBarDrawerToggle.l8.b;
import android.support.v7.app.ActionBarDrawerToggle.x7.c;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.jalvenex.master.MyApplication;
import com.umeng.analytics.MobclickAgent;

/**
 * Base activity: inflates getLayoutId(), binds views and reports pause and resume to
 * MobclickAgent. lifecycleHelper stays null unless assigned elsewhere, so every use is
 * null-checked.
 */
public abstract class BaseActivity extends com.zentetec.common.app.BaseActivity implements b {

    public a lifecycleHelper;
    public Unbinder unbinder;


    // Resets the configuration to defaults so that the system font scale is ignored.
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        Configuration configuration = new Configuration();
        configuration.setToDefaults();
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        return resources;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only a non-default font scale needs the reset; at scale 1 the configuration is left
        // alone.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up views in it.
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        Application application = getApplication();
        boolean isInit = false;
        if (application instanceof MyApplication) {
            isInit = ((MyApplication) application).isCrashReportInitialized();
        }
        // Runs only when the application is a MyApplication that reports crash reporting as
        // initialized.
        if (isInit) {
            android.support.v7.app.ActionBarDrawerToggle.p8.a.a(this);
        }
    }


    @Override
    public void onDestroy() {
        // Unbinding happens before super.onDestroy so bound views are released first.
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.b();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        // c() here pairs with a() in onResume.
        if (lifecycleHelper != null) {
            lifecycleHelper.c();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.a();
        }
        MobclickAgent.onResume(this);
        c.d().c();
    }

    /**
     * Activity.startActivity(Intent) delegates to this overload, so both launch paths pass the
     * intent here first.
     */
    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        android.support.v7.app.ActionBarDrawerToggle.h7.b.f().a(intent);
        super.startActivity(intent, options);
    }

    public abstract int getLayoutId();

    public abstract void initData();
}
