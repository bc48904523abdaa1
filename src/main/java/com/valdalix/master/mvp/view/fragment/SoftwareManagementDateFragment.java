/*
 * Lists installed apps in a vertical RecyclerView whose data is softList, a list created once and
 * refilled in place. SoftManagePresenter supplies the apps through getInstalledSoft and receives
 * checked and unchecked items through addSoft and removeSoft. refreshSoftList runs on
 * UpdateSoftListEvent and on a delayed task whenever the page becomes visible again after the
 * first time. AppRefreshEvent only re-registers the presenter callback, and only while the page is
 * visible. addPresenters creates the loader, and initViews creates the adapter that initListeners
 * then attaches to.
 */
package com.valdalix.master.mvp.view.fragment;

import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.valdalix.master.mvp.contract.SoftManageContract;
import com.valdalix.master.mvp.presenter.SoftManagePresenter;
import com.valdalix.master.base.BasePresenter;
import com.zennora.allround.log.LogUtil;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.AppRefreshEvent;
import com.valdalix.master.bean.event.CloseLoadingEvent;
import com.valdalix.master.bean.event.UpdateSoftListEvent;
import com.valdalix.master.bean.softwaremanagement.SoftInfo;
import com.valdalix.master.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementDateFragment extends BaseMvpFragment implements SoftManageContract.View {

    public List<SoftInfo> softList = new ArrayList<>();

    public RecyclerView softwareManageRecycler;

    public boolean firstLoad = true;

    @Override
    public void refreshSoftList() {
        // Clears and refills the same list object; the field is never reassigned after the adapter
        // receives it.
        softList.clear();
        List<SoftInfo> softInfos = softInfoLoader.getInstalledSoft();
        LogUtil.d("updateList", "111");
        // A null result leaves the list empty.
        if (softInfos != null)
            softList.addAll(softInfos);
        // A null adapter means initViews has not run yet. The list is still filled, but the
        // loading-close event and the notify are skipped.
        if (adapter != null){
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // RecyclerView throws if notifyDataSetChanged is called while it is computing a
            // layout, so in that case the call is deferred through a post on the view.
            if (softwareManageRecycler.isComputingLayout()) {
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    public static SoftwareManagementDateFragment newInstance() {
        return new SoftwareManagementDateFragment();
    }

    /**
     * The raw List type hands out the same mutable list the fragment uses.
     */
    public static List getSoftList(SoftwareManagementDateFragment fragment) {
        return fragment.softList;
    }

    public static SoftManagePresenter getSoftInfoLoader(SoftwareManagementDateFragment fragment) {
        return fragment.softInfoLoader;
    }

    public static SoftwareManagementDateAdapter getAdapter(SoftwareManagementDateFragment fragment) {
        return fragment.adapter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cu;
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.2f);
        // init is called after the dark-font setting so that the setting is applied.
        statusBar.init();
    }

    @Override
    public void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(layoutManager);
        // softList is handed to the adapter here, and refreshSoftList later mutates this same
        // list.
        adapter = new SoftwareManagementDateAdapter(getActivity(), softList);
        softwareManageRecycler.setAdapter(adapter);
    }

    @Override
    public void initData() {
        softInfoLoader.registerCallback();
    }

    @Override
    public void initListeners(View view) {
        adapter.setOnItemCheckedListener(new SoftwareManagementDateAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean check) {
                // Ignores positions beyond the current list, for example one taken before a
                // refresh shrank it.
                if (position < softList.size()){
                    SoftInfo softInfo = softList.get(position);
                    if (check){
                        softInfoLoader.addSoft(softInfo);
                    } else {
                        softInfoLoader.removeSoft(softInfo);
                    }
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Stored so that AppRefreshEvent is handled only while the page is shown.
        visible = isVisibleToUser;
        if (isVisibleToUser) {
            // The first visible call queues no refresh and only clears firstLoad. Each later one
            // posts CloseLoadingEvent(true) and runs refreshSoftList 200 ms later on the UI
            // thread.
            if (!firstLoad) {
                EventBus.getDefault().post(new CloseLoadingEvent(true));
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        refreshSoftList();
                    }
                }, 200);
            }
            firstLoad = false;
        }
    }

    public boolean visible;

    @Override
    protected void addPresenters(List<BasePresenter> observers) {
        softInfoLoader = new SoftManagePresenter(getActivity());
        observers.add(softInfoLoader);
    }

    /**
     * 软件信息加载工具类
     */
    public SoftManagePresenter softInfoLoader;

    /**
     * 软件管理适配器
     */
    public SoftwareManagementDateAdapter adapter;

    /**
     * MAIN thread mode delivers the event on the UI thread, so the code it triggers can touch
     * views.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(AppRefreshEvent event) {
        // While the page is hidden, the event is dropped; becoming visible later queues a refresh
        // through setUserVisibleHint.
        if (visible) {
            softInfoLoader.registerCallback();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent event) {
        // Refreshes whether or not the page is visible.
        refreshSoftList();
    }
}
