package com.jalvenex.master.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.a2.r;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.l8.a;
import android.support.v7.app.ActionBarDrawerToggle.l8.b;
import android.support.v7.app.ActionBarDrawerToggle.od.c;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.zennora.allround.R;

/**
 * Fragment base with status-bar handling and first-time tracking. Init order here is initViews,
 * initData, initListeners, which differs from BaseDialogFragment.
 */
public abstract class BaseFragment extends SimpleImmersionFragment implements b {

    public Unbinder unbinder;
    public View statusView;
    public a lifecycleHelper;
    /**
     * Null until checkFirstTime first reads the stored flag; the value is then cached for this
     * instance.
     */
    public Boolean firstTime;


    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    public void n() {
        g statusBar = g.a(this);
        statusBar.d(true);
        statusBar.w();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        refreshStatusBar();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, contentView);
        // statusView stays null if the layout has no R.id.st view; refreshStatusBar then does
        // nothing.
        statusView = contentView.findViewById(R.id.st);
        initViews(contentView);
        initData();
        initListeners(contentView);
        // Runs after statusView is looked up, since it reads that field.
        refreshStatusBar();
        // The check keeps d(this) from running twice when the view is recreated.
        if (!c.d().a(this)) {
            c.d().d(this);
        }
        return contentView;
    }


    @Override
    public void onDestroyView() {
        // Mirrors the guarded d(this) in onCreateView.
        if (c.d().a(this)) {
            c.d().f(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        if (lifecycleHelper != null) {
            lifecycleHelper.b();
        }
        super.onDestroyView();
    }


    public abstract void initViews(View contentView);

    public abstract void initListeners(View contentView);

    public abstract int getLayoutId();

    public abstract void initData();


    @Override
    public void onPause() {
        super.onPause();
        // Only a visible page calls c(); hidden pages are driven by setUserVisibleHint instead.
        if (lifecycleHelper != null && getUserVisibleHint()) {
            lifecycleHelper.c();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null && getUserVisibleHint()) {
            lifecycleHelper.a();
        }
    }

    public final void refreshStatusBar() {
        if (statusView != null) {
            g.a(this, new View[]{statusView});
        }
    }

    /**
     * The simple class name is the stored key, so all instances of a class share one first-time
     * flag.
     */
    public final String getTagName() {
        return getClass().getSimpleName();
    }

    /**
     * Visibility changes drive the same a()/c() calls as resume and pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lifecycleHelper != null) {
            if (isVisibleToUser) {
                lifecycleHelper.a();
            } else {
                lifecycleHelper.c();
            }
        }
        if (isVisibleToUser) {
            android.support.v7.app.ActionBarDrawerToggle.x7.c.d().c();
        }
    }


    // Returns true only the first time it is asked for this fragment class; the stored flag is cleared afterwards.
    public boolean checkFirstTime() {
        // Example: the first call reads true, clears the stored flag and returns true. Later calls
        // on this instance still return true, while a new instance reads false.
        if (firstTime == null) {
            firstTime = r.b().a(getTagName(), true);
            if (firstTime) {
                clearFirstTime();
            }
        }
        return firstTime;
    }

    public final void clearFirstTime() {
        r.b().b(getTagName(), false);
    }



}
