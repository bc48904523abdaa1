/*
 * Shows SoftInfo entries from SoftManagePresenter.getUninstalledSoft in a vertical RecyclerView
 * and forwards each tick or untick to the presenter's addSoft or removeSoft. The adapter wraps
 * softList itself, and refreshSoftList clears and refills that same list in place before notifying
 * it. A refresh runs after a delayed UI task whenever the fragment becomes visible, and again on
 * each UpdateSoftListEvent. CloseLoadingEvent is posted with true when the page is shown and with
 * false when a refresh reaches a built adapter.
 */
package com.valdalix.master.mvp.view.fragment;

import com.gyf.immersionbar.ImmersionBar;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import com.valdalix.master.mvp.contract.SoftManageContract;
import com.valdalix.master.mvp.presenter.SoftManagePresenter;
import com.valdalix.master.base.BasePresenter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.CloseLoadingEvent;
import com.valdalix.master.bean.event.UpdateSoftListEvent;
import com.valdalix.master.bean.softwaremanagement.SoftInfo;
import com.valdalix.master.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class SoftwareManagementElecQuanFragment extends BaseMvpFragment implements SoftManageContract.View {


    public List<SoftInfo> softList = new ArrayList<>();
    public SoftwareManagementDateAdapter adapter;

    @Override
    protected void addPresenters(List<BasePresenter> observerList) {
        // Created here and added to observerList for the base fragment; the check listener and
        // refreshSoftList both use this same instance.
        softManager = new SoftManagePresenter(getActivity());
        observerList.add(softManager);
    }

    public static SoftwareManagementElecQuanFragment newInstance() {
        return new SoftwareManagementElecQuanFragment();
    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cu;
    }

    @Override
    public void initViews(View view) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        softwareManageRecycler.setLayoutManager(layoutManager);
        adapter = new SoftwareManagementDateAdapter(getActivity(), softList);
        softwareManageRecycler.setAdapter(adapter);

    }

    @Override
    public void initListeners(View view) {
        adapter.setOnItemCheckedListener(new SoftwareManagementDateAdapter.OnItemCheckedListener() {
            @Override
            public void onItemChecked(View view, int position, boolean isChecked) {
                // Positions at or past the end of softList are ignored, so a check that arrives
                // after a refresh has shortened the list does nothing.
                if (position < softList.size()) {
                    SoftInfo softInfo = softList.get(position);
                    if (isChecked) {
                        softManager.addSoft(softInfo);
                    } else {
                        softManager.removeSoft(softInfo);
                    }
                }
            }
        });
    }

    @Override
    public void initImmersionBar() {
        super.initImmersionBar();
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
    }

    /**
     * Set by SoftwareManagementElecQuanFragment_ViewBinding from the inflated layout and cleared
     * to null by its unbind.
     */
    public RecyclerView softwareManageRecycler;

    public SoftManagePresenter softManager;

    @Override
    public void refreshSoftList() {
        softList.clear();
        List<SoftInfo> tempList = softManager.getUninstalledSoft();
        if (tempList != null) {
            softList.addAll(tempList);
        }
        // Before initViews the adapter is null. The list is still filled, and the adapter created
        // later starts from it, but the loading event and the notify are skipped.
        if (adapter != null) {
            EventBus.getDefault().post(new CloseLoadingEvent(false));
            // RecyclerView throws if it is notified while computing a layout, so in that case the
            // notify is posted to run after the current pass.
            if(softwareManageRecycler.isComputingLayout()){
                softwareManageRecycler.post(new Runnable() {
                    @Override
                    public void run() {
                        adapter.notifyDataSetChanged();
                    }
                });
            }else{
                adapter.notifyDataSetChanged();
            }

        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Only the change to visible does any work. The loading event is posted at once, while
        // refreshSoftList is handed to ThreadPool.runUITask with a delay argument of 200.
        if (isVisibleToUser) {
            EventBus.getDefault().post(new CloseLoadingEvent(true));
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshSoftList();
                }
            }, 200);
        }

    }

    /**
     * Delivered on the main thread, the same thread the other refresh paths use for the list and
     * the adapter.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent refreshWifiListEvent) {
        refreshSoftList();
    }
}
