package com.valdalix.master.base;

import android.arch.lifecycle.LifecycleObserver;
import android.content.Context;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Presenter base: holds the attached view from attachView to detachView and disposes the
 * subscriptions it was given when onDestroy runs.
 */
public abstract class BasePresenter<V> implements LifecycleObserver {

    public Context context;
    private V view;
    private final CompositeDisposable disposables = new CompositeDisposable();

    public BasePresenter(Context context) {
        this.context = context;
    }

    @SuppressWarnings("unchecked")
    public void attachView(Object view) {
        this.view = (V) view;
    }

    public void detachView() {
        view = null;
    }

    public V getView() {
        return view;
    }

    public Context getContext() {
        return context;
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }

    public void onResume() {
    }

    public void onDestroy() {
        disposables.clear();
    }
}
