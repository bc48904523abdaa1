/*
 * Adds presenter management and back-stack navigation to BaseFragment. Presenters from
 * addPresenters are attached before the base view setup and torn down before the base view
 * teardown. popFragment, popToRoot and exitOrPop first update the host BaseMvpActivity's
 * currentFragment, then pop the back stack synchronously. isInterceptBack lets a subclass veto the
 * activity's back press, and showToast may be called from any thread.
 */
package com.valdalix.master.base;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdalix.master.bean.event.EmptyEvent;
import com.valdalix.master.utils.ToastUtils;
import com.zentetec.common.utils.thread.ThreadPool;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;

public abstract class BaseMvpFragment extends BaseFragment implements BaseView {

    public List<BasePresenter> observers;


    /**
     * addPresenters appends to the existing list, so clearObservers in onDestroyView is what stops
     * a recreated view from adding presenters again.
     */
    public final void attachObservers() {
        if (observers == null) {
            observers = new ArrayList<>();
        }
        addPresenters(observers);
        if (observers != null) {
            for (BasePresenter observer : observers) {
                observer.attachView(this);
            }
        }
    }

    protected abstract void addPresenters(List<BasePresenter> observers);

    @Subscribe
    public void empty(EmptyEvent empty) {

    }


    // Pops the top fragment and marks the one below it as the activity's current fragment.
    public void popFragment() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null)
            return;
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                List<Fragment> fragments = fragmentManager.getFragments();
                int count = fragments.size();
                // Example: fragments A, B, C give count 3, so B at index 1 becomes current before
                // C is popped. With fewer than two fragments the current one stays as it is, and a
                // failed cast is swallowed.
                if (count >= 2) {
                    ((BaseMvpActivity) activity).currentFragment = (BaseMvpFragment) fragments.get(count - 2);
                }
            }
        } catch (Exception e) {

        }
        // The immediate pop finishes before returning, so the stack is already updated for the
        // caller.
        fragmentManager.popBackStackImmediate();
    }

    public void popToRoot() {
        FragmentManager fragmentManager = getFragmentManager();
        if (fragmentManager == null)
            return;
        try {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                List<Fragment> fragments = fragmentManager.getFragments();
                int count = fragments.size();
                // The first fragment in the manager is taken as the root.
                if (count >= 1) {
                    ((BaseMvpActivity) activity).currentFragment = (BaseMvpFragment) fragments.get(0);
                }
            }
        } catch (Exception e) {

        }

        // Each pass removes one entry; three entries take three passes.
        while (fragmentManager.getBackStackEntryCount() != 0) {
            fragmentManager.popBackStackImmediate();
        }
    }

    public void showToast(final String msg) {
        // ToastUtils.show runs directly on the main thread; from any other thread it is posted via
        // ThreadPool.runUITask.
        boolean ui = Looper.myLooper() == Looper.getMainLooper();
        if (ui) {
            ToastUtils.show(msg);
        } else {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    ToastUtils.show(msg);
                }
            });
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        attachObservers();
        return super.onCreateView(inflater, container, savedInstanceState);
    }


    @Override
    public void onDestroyView() {
        clearObservers();
        super.onDestroyView();
    }

    /**
     * Each observer gets onDestroy() then detachView() and is removed from the front, leaving the list empty.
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
     * Subclasses return true to make BaseMvpActivity.onBackPressed swallow the press.
     */
    public boolean isInterceptBack() {
        return false;
    }

    public int getBackStackCount() {
        int count = 0;
        try {
            // If the fragment has no manager, the exception is caught and 0 is returned, so
            // exitOrPop falls through to finishing the activity.
            count = getFragmentManager().getBackStackEntryCount();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return count;
    }

    // Pops the back stack if it has entries, otherwise finishes the activity.
    public void exitOrPop() {
        boolean isPop = false;
        int count = getBackStackCount();
        if (count > 0) {
            isPop = true;
            this.popFragment();
        }

        if (isPop) {
            return;
        }

        Activity activity = getActivity();
        // Nothing is done when detached or when the activity is already finishing.
        if (activity == null || activity.isFinishing()) {
        } else {
            activity.finish();
        }
    }


}
