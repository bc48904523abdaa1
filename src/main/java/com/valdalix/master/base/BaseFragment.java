/*
 * Base fragment that inflates getLayoutId, binds views with ButterKnife and picks up an optional
 * status-bar placeholder view. It then runs initViews, initData and initListeners in that order,
 * applies the status bar padding and registers with EventBus. Page visibility goes to an optional
 * PageVisibilityHelper from two sources: resume and pause, only while the user-visible hint is
 * set, and setUserVisibleHint itself. A one-time flag per fragment class is kept in AppPreferences
 * under the class's simple name.
 */
package com.valdalix.master.base;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

import com.gyf.immersionbar.ImmersionBar;
import com.gyf.immersionbar.components.SimpleImmersionFragment;
import com.valdalix.master.utils.AppPreferences;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.R;

public abstract class BaseFragment extends SimpleImmersionFragment implements PageVisibilityOwner {

    public Unbinder unbinder;
    public View statusView;
    /**
     * Null unless a subclass assigns it; every call through it is null-checked.
     */
    public PageVisibilityHelper lifecycleHelper;
    /**
     * Null until checkFirstTime first loads it; afterwards it caches the value read for this
     * instance.
     */
    public Boolean firstTime;


    /**
     * 初始化沉浸式
     * Init immersion bar.
     */
    @Override
    public void initImmersionBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.fitsSystemWindows(true);
        statusBar.init();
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
        // May be null when the layout has no view with this id; refreshStatusBar then does
        // nothing.
        statusView = contentView.findViewById(R.id.st);
        initViews(contentView);
        initData();
        initListeners(contentView);
        // Runs after initViews so statusView is already set.
        refreshStatusBar();
        // The check keeps register(this) from running twice when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }


    @Override
    public void onDestroyView() {
        // Mirrors the guarded register(this) in onCreateView.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        // Called from onDestroyView, so the helper ends with the view, not with the fragment.
        if (lifecycleHelper != null) {
            lifecycleHelper.onDestroy();
        }
        super.onDestroyView();
    }


    protected abstract void initViews(View contentView);

    protected abstract void initListeners(View contentView);

    protected abstract int getLayoutId();

    protected abstract void initData();


    @Override
    public void onPause() {
        super.onPause();
        // Only a visible page calls onInvisible(); hidden pages are driven by setUserVisibleHint instead.
        if (lifecycleHelper != null && getUserVisibleHint()) {
            lifecycleHelper.onInvisible();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (lifecycleHelper != null && getUserVisibleHint()) {
            lifecycleHelper.onVisible();
        }
    }

    public final void refreshStatusBar() {
        if (statusView != null) {
            ImmersionBar.setTitleBar(this, new View[]{statusView});
        }
    }

    public final String getTagName() {
        // Used as the preferences key, so fragment classes sharing a simple name share one
        // first-time flag.
        return getClass().getSimpleName();
    }

    /**
     * Visibility changes drive the same onVisible()/onInvisible() calls as resume and pause.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (lifecycleHelper != null) {
            if (isVisibleToUser) {
                lifecycleHelper.onVisible();
            } else {
                lifecycleHelper.onInvisible();
            }
        }
        // The ad config sync happens on becoming visible even when no helper is set.
        if (isVisibleToUser) {
            AdConfigManager2.getInstance().syncNow();
        }
    }


    // Returns true only the first time it is asked for this fragment class; the stored flag is cleared afterwards.
    public boolean checkFirstTime() {
        // Example: on the first read the key is absent, so the default true is returned, false is
        // stored and true is cached. Later calls on this instance keep returning the cached true,
        // while a new instance reads false.
        if (firstTime == null) {
            firstTime = AppPreferences.getInstance().getBoolean(getTagName(), true);
            if (firstTime) {
                clearFirstTime();
            }
        }
        return firstTime;
    }

    public final void clearFirstTime() {
        AppPreferences.getInstance().putBoolean(getTagName(), false);
    }



}
