package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.AppInfo;
import com.valdalix.master.mvp.contract.AppListContract;
import com.zennora.allround.ha.AppDataManager;

import java.util.Collections;
import java.util.List;

public class AppListPresenter extends BasePresenter<AppListContract.View> {

    AppDataManager softManager = AppDataManager.getInstance();

    public AppListPresenter(Context context) {
        super(context);
    }

    public void loadSortedList() {
        addDisposable(softManager.loadSortedApps()
                .b(com.zennora.allround.ke.a_2.b())
                .a(com.zennora.allround.jy.a_2.a())
                .b((com.zennora.allround.ka.g<List<AppInfo>>) list -> showSortedList(list)));
    }

    /**
     * Sorts the received list in place by AppInfo's natural order. The result is dropped if the
     * view has detached.
     */
    private void showSortedList(List<AppInfo> list) throws Exception {
        AppListContract.View view = getView();
        if (view != null) {
            Collections.sort(list);
            view.showList(list);
        }
    }

    public void refreshList() {
        // A valid cache is shown straight away, and the cached list itself is sorted in place.
        if (softManager.isCacheValid()) {
            AppListContract.View view = getView();
            if (view != null) {
                List<AppInfo> list = softManager.getCachedApps();
                Collections.sort(list);
                view.showList(list);
            }
        } else {
            addDisposable(softManager.loadRefreshedApps()
                    .b(com.zennora.allround.ke.a_2.b())
                    .a(com.zennora.allround.jy.a_2.a())
                    .b((com.zennora.allround.ka.g<List<AppInfo>>) list -> showRefreshedList(list)));
        }
    }

    /**
     * Result of the refreshed load; the same rules apply as for showSortedList.
     */
    private void showRefreshedList(List<AppInfo> list) throws Exception {
        AppListContract.View view = getView();
        if (view != null) {
            Collections.sort(list);
            view.showList(list);
        }
    }
}
