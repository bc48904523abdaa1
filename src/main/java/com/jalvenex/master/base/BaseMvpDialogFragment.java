package com.jalvenex.master.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.ActionBarDrawerToggle.od.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.support.v7.app.ActionBarDrawerToggle.w0.b;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog base whose observers live from view creation to view destruction.
 */
public abstract class BaseMvpDialogFragment extends BaseDialogFragment implements b {

    public List<a> observers;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Observers are attached before super.onCreateView, so they exist when initViews,
        // initListeners and initData run.
        attachObservers();
        // The check keeps d(this) from repeating when the view is recreated.
        if (!c.d().a(this)) {
            c.d().d(this);
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @l
    public void empty(android.support.v7.app.ActionBarDrawerToggle.y0.c empty) {

    }

    @Override
    public void onDestroyView() {
        // Observers are cleared and f(this) runs before super.onDestroyView unbinds the views.
        clearObservers();
        if (c.d().a(this)) {
            c.d().f(this);
        }
        super.onDestroyView();
    }

    /**
     * Each observer gets b() then a() and is removed from the front, leaving the list empty.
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


    public abstract void collectObservers(List<a> observers);


    /**
     * collectObservers appends to the existing list, so each call must be matched by
     * clearObservers.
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


}
