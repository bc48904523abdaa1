package com.jalvenex.master.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.od.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.support.v7.app.ActionBarDrawerToggle.w0.b;
import android.support.v7.app.ActionBarDrawerToggle.y0.m;

import com.jalvenex.master.mvp.view.dialog.PushDialog;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Activity base that hosts BaseMvpFragments in R.id.dj and tracks which one is current.
 */
public abstract class BaseMvpActivity extends BaseActivity implements b {

    public List<a> observers;
    public Fragment currentFragment;


    /**
     * The current fragment is hidden, not removed, so its view survives. The change goes on the
     * back stack under the target's class name.
     */
    public void switchFragment(BaseMvpFragment currentFragment, Fragment targetFragment) {
        this.currentFragment = targetFragment;
        android.support.v7.app.ActionBarDrawerToggle.o1.a switcher = new android.support.v7.app.ActionBarDrawerToggle.o1.a(getSupportFragmentManager());
        switcher.hide(currentFragment);
        switcher.a(R.id.dj, targetFragment);
        switcher.addToBackStack(targetFragment.getClass().getName());
        switcher.a();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has bound the views, and observers are attached before
        // initData runs.
        attachObservers();
        initData();
        if (!c.d().a(this)) {
            c.d().d(this);
        }
        initStatusBar();
    }

    public void initStatusBar() {
        g statusBar = g.c(this);
        statusBar.c(R.color.ax);
        statusBar.w();
    }


    @Override
    public void onDestroy() {
        // Observers are cleared before super.onDestroy unbinds the views.
        clearObservers();
        if (c.d().a(this)) {
            c.d().f(this);
        }
        super.onDestroy();
    }


    @l(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopEvent(android.support.v7.app.ActionBarDrawerToggle.y0.l close) {
        finish();
    }

    @l
    public void empty(android.support.v7.app.ActionBarDrawerToggle.y0.c empty) {

    }

    public abstract void collectObservers(List<a> observers);

    /**
     * Each observer gets b() then a() and is removed from the front, so the list ends empty and
     * can be refilled by attachObservers.
     */
    public final void clearObservers() {
        if (observers == null) {
            return;
        }
        while (!observers.isEmpty()) {
            a observer = observers.get(0);
            observer.b();
            observer.a();
            observers.remove(0);
        }
    }

    /**
     * collectObservers appends to the existing list, so this must pair with clearObservers or
     * entries are added again.
     */
    public final void attachObservers() {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        collectObservers(observers);
        if (observers != null) {
            for (a observer : observers) {
                observer.a(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // A fragment whose isInterceptBack returns true consumes the press and nothing is popped.
        if (currentFragment instanceof BaseMvpFragment) {
            if (((BaseMvpFragment) currentFragment).isInterceptBack()) {
                return;
            }
        }
        super.onBackPressed();
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            int count = fragments.size();
            if (count >= 1) {
                // Becomes the topmost fragment after the pop. An empty list or a failed cast
                // leaves currentFragment unchanged.
                currentFragment = (BaseMvpFragment) fragments.get(count - 1);
            }
        } catch (Exception e) {

        }
    }


    @l(threadMode = ThreadMode.MAIN)
    public void onStopEvent(m event) {
        PushDialog.showDialog(this, event, "push");
    }
}
