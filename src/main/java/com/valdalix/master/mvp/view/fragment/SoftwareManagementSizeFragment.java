package com.jalvenex.master.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.c;
import android.support.v7.app.ActionBarDrawerToggle.r1.k;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.bean.event.CloseLoadingEvent;
import com.jalvenex.master.bean.event.UpdateSoftListEvent;
import com.jalvenex.master.bean.softwaremanagement.SoftInfo;
import com.jalvenex.master.mvp.view.adapter.SoftwareManagementDateAdapter;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * 软件管理-按大小
 */
public class SoftwareManagementSizeFragment extends BaseMvpFragment implements c {


    /**
     * This instance is handed to the adapter when it is created, and refreshSoftList only clears
     * and refills it, never reassigns it.
     */
    public List<SoftInfo> softList = new ArrayList<>();
    public SoftwareManagementDateAdapter adapter;

    @Override
    public void collectObservers(List<a> list) {
        // A new softManager is made on every call, and the one added to observerList is the one
        // the listeners and refresh use.
        softManager = new k(getActivity());
        list.add(softManager);
    }

    ;


    public static SoftwareManagementSizeFragment newInstance() {
        return new SoftwareManagementSizeFragment();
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
                // Skips positions past the end, such as a callback for a row that was removed when
                // the list was cleared for a refresh.
                if (position < softList.size()) {
                    SoftInfo softInfo = softList.get(position);
                    if (isChecked) {
                        softManager.a(softInfo);
                    } else {
                        softManager.b(softInfo);
                    }
                }
            }
        });
    }

    @Override
    public void initStatusBar() {
        super.initStatusBar();
        g statusBar = g.a(this);
        statusBar.c(true, 0.2f);
        statusBar.w();
    }

    public RecyclerView softwareManageRecycler;

    public k softManager;

    /**
     * Unlike the other two lists, this one reads softManager.j(). A null result leaves the list
     * empty, and before initViews the adapter is null, so only the data is updated.
     */
    @Override
    public void refreshSoftList() {
        softList.clear();
        List<SoftInfo> tempList = softManager.j();
        if (tempList != null) {
            softList.addAll(tempList);
        }
        if (adapter != null) {
            // setUserVisibleHint posts CloseLoadingEvent(true) before the delayed refresh; this
            // posts the false variant once data is in place.
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new CloseLoadingEvent(false));
            // RecyclerView throws IllegalStateException if notified while computing a layout, so
            // the notify is posted to run after that pass.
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

    /**
     * Only becoming visible triggers a reload; hiding does nothing. The refresh runs on the UI
     * task queue after a delay of 200.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new CloseLoadingEvent(true));
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    refreshSoftList();
                }
            }, 200);
        }

    }

    /**
     * Delivered on the main thread, so refreshSoftList can touch the adapter directly.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateSoftListEvent refreshWifiListEvent) {
        refreshSoftList();
    }
}
