package com.valdalix.master.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import com.valdalix.master.bean.event.EmptyEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * Dialog base whose observers live from view creation to view destruction.
 */
public abstract class BaseMvpDialogFragment extends BaseDialogFragment implements BaseView {

    public List<BasePresenter> observers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Observers are attached before super.onCreateView, so they exist when initViews,
        // initListeners and initData run.
        attachObservers();
        // The check keeps register(this) from repeating when the view is recreated.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Subscribe
    public void empty(EmptyEvent empty) {

    }

    @Override
    public void onDestroyView() {
        // Observers are cleared and unregister(this) runs before super.onDestroyView unbinds the views.
        clearObservers();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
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


    protected abstract void addPresenters(List<BasePresenter> observers);


    /**
     * addPresenters appends to the existing list, so each call must be matched by
     * clearObservers.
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


}
