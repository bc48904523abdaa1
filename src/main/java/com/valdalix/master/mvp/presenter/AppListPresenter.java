/*
 * Loads the installed-app list off the main thread and hands it to the view, sorted by AppInfo's
 * natural order. refreshList serves the cached list synchronously when AppDataManager reports it
 * valid. Otherwise it reloads the list asynchronously, the same way loadSortedList does.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.AppInfo;
import com.valdalix.master.mvp.contract.AppListContract;
import com.zennora.allround.ha.AppDataManager;

import java.util.Collections;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import java.util.List;

public class AppListPresenter extends BasePresenter<AppListContract.View> {

    AppDataManager softManager = AppDataManager.getInstance();

    public AppListPresenter(Context context) {
        super(context);
    }

    public void loadSortedList() {
        // Loading runs on the io scheduler and the result arrives on the main thread;
        // addDisposable ties the subscription to the presenter.
        addDisposable(softManager.loadSortedApps()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((Consumer<List<AppInfo>>) list -> showSortedList(list)));
    }

    private void showSortedList(List<AppInfo> list) throws Exception {
        AppListContract.View view = getView();
        if (view != null) {
            // Sorting happens only when a view is attached, and it reorders the received list in
            // place.
            Collections.sort(list);
            view.showList(list);
        }
    }

    public void refreshList() {
        // When the cache is valid, the list is sorted and shown at once on the calling thread,
        // with no subscription.
        if (softManager.isCacheValid()) {
            AppListContract.View view = getView();
            if (view != null) {
                List<AppInfo> list = softManager.getCachedApps();
                Collections.sort(list);
                view.showList(list);
            }
        } else {
            // When the cache is stale, the list is reloaded on io and delivered to the main
            // thread, just like the initial load.
            addDisposable(softManager.loadRefreshedApps()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe((Consumer<List<AppInfo>>) list -> showRefreshedList(list)));
        }
    }

    private void showRefreshedList(List<AppInfo> list) throws Exception {
        AppListContract.View view = getView();
        if (view != null) {
            Collections.sort(list);
            view.showList(list);
        }
    }
}
