/*
 * Extends BaseActivity with presenters and fragment navigation. onCreate attaches the presenters
 * from initPresenters, then runs initView, registers with EventBus and colours the status bar, and
 * onDestroy reverses this. Fragments are added into the R.id.dj container on the back stack, and
 * currentFragment tracks the top one so it can veto back presses. A sticky CloseAppEvent finishes
 * the activity and a PushMessageEvent opens a PushDialog.
 */
package com.valdalix.master.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.gyf.immersionbar.ImmersionBar;
import com.valdalix.master.bean.event.CloseAppEvent;
import com.valdalix.master.bean.event.EmptyEvent;
import com.valdalix.master.bean.event.PushMessageEvent;
import com.valdalix.master.mvp.view.dialog.PushDialog;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public abstract class BaseMvpActivity extends BaseActivity implements BaseView {

    public List<BasePresenter> observers;
    /**
     * Set by switchFragment, onBackPressed and BaseMvpFragment's popFragment and popToRoot.
     */
    public Fragment currentFragment;


    public void switchFragment(BaseMvpFragment currentFragment, Fragment targetFragment) {
        this.currentFragment = targetFragment;
        FragmentTransaction switcher = getSupportFragmentManager().beginTransaction();
        // The parameter shadows the field, so the passed fragment is hidden while the field
        // already holds the target.
        if (currentFragment != null) switcher.hide(currentFragment);
        // add keeps the previous fragment in the container, hidden; each switch pushes one entry
        // named after the target class, so back undoes it.
        switcher.add(R.id.dj, targetFragment);
        switcher.addToBackStack(targetFragment.getClass().getName());
        switcher.commit();
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate has bound the views, and observers are attached before
        // initView runs.
        attachObservers();
        initView();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initImmersionBar();
    }

    protected void initImmersionBar() {
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarColor(R.color.ax);
        statusBar.init();
    }


    @Override
    protected void onDestroy() {
        // Presenters are torn down before unregistering and before super.onDestroy unbinds the
        // views.
        clearObservers();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * Sticky delivery means a CloseAppEvent posted earlier still reaches an activity when it
     * registers, so that activity finishes too.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onStopEvent(CloseAppEvent close) {
        finish();
    }

    @Subscribe
    public void empty(EmptyEvent empty) {

    }

    protected abstract void initPresenters(List<BasePresenter> observers);

    /**
     * Each observer gets onDestroy() then detachView() and is removed from the front, so the list ends empty and
     * can be refilled by attachObservers.
     */
    public final void clearObservers() {
        if (observers == null) {
            return;
        }
        while (!observers.isEmpty()) {
            BasePresenter observer = observers.get(0);
            observer.onDestroy();
            observer.detachView();
            observers.remove(0);
        }
    }

    /**
     * initPresenters appends to the existing list, so this must pair with clearObservers or
     * entries are added again.
     */
    public final void attachObservers() {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        initPresenters(observers);
        if (observers != null) {
            for (BasePresenter observer : observers) {
                // Every presenter in the list, including any already there, gets this activity as
                // its view.
                observer.attachView(this);
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (currentFragment instanceof BaseMvpFragment) {
            if (((BaseMvpFragment) currentFragment).isInterceptBack()) {
                return;
            }
        }
        // After super pops the stack, the last fragment in the manager becomes current. A fragment
        // that is not a BaseMvpFragment throws on the cast, which is caught and leaves
        // currentFragment unchanged.
        super.onBackPressed();
        try {
            FragmentManager fragmentManager = getSupportFragmentManager();
            List<Fragment> fragments = fragmentManager.getFragments();
            int count = fragments.size();
            if (count >= 1) {
                currentFragment = (BaseMvpFragment) fragments.get(count - 1);
            }
        } catch (Exception e) {

        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onStopEvent(PushMessageEvent event) {
        PushDialog.showDialog(this, event, "push");
    }
}
