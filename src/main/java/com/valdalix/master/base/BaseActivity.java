/*
 * Base activity that inflates the subclass layout from getLayoutId, binds its views with
 * ButterKnife and feeds resume, pause and destroy to an optional PageVisibilityHelper. Every
 * getResources call rebuilds a default Configuration, so text keeps the default font scale
 * whatever the system setting. On resume it also reports to MobclickAgent and asks
 * AdConfigManager2 to sync. Every startActivity call routes the intent through ActivityTracker
 * first.
 */
package com.valdalix.master.base;

import android.app.Application;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.annotation.Nullable;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdalix.master.MyApplication;
import com.zennora.allround.adscene.ActivityTracker;
import com.zennora.allround.config.AdConfigManager2;
import com.zentetec.common.crash.CrashReportHook;
import com.umeng.analytics.MobclickAgent;

public abstract class BaseActivity extends com.zentetec.common.app.BaseActivity implements PageVisibilityOwner {

    /**
     * Stays null unless a subclass assigns it; each lifecycle use checks for null first.
     */
    public PageVisibilityHelper lifecycleHelper;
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
        // A scale of 1 is the default; any other value triggers getResources, which writes the
        // defaults back before super handles the change.
        if (newConfig.fontScale != 1) {//非默认值
            getResources();
        }
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Binding must follow setContentView because ButterKnife looks up the views in the
        // inflated content.
        unbinder = ButterKnife.bind(this);
        Application application = getApplication();
        boolean isInit = false;
        // Another Application type leaves isInit false, so the crash hook is skipped.
        if (application instanceof MyApplication) {
            isInit = ((MyApplication) application).isCrashReportInitialized();
        }
        if (isInit) {
            CrashReportHook.onActivityCreated(this);
        }
    }


    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (lifecycleHelper != null) {
            lifecycleHelper.onInvisible();
        }
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (lifecycleHelper != null) {
            lifecycleHelper.onVisible();
        }
        MobclickAgent.onResume(this);
        AdConfigManager2.getInstance().syncNow();
    }

    @Override
    public void startActivity(Intent intent, @Nullable Bundle options) {
        ActivityTracker.getInstance().clearNewTaskFlag(intent);
        super.startActivity(intent, options);
    }

    public abstract int getLayoutId();

    /**
     * Not called here; BaseMvpActivity calls it after super.onCreate.
     */
    public abstract void initView();
}
