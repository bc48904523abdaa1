/*
 * Lists the connected devices stored in AppStateHelper under a title that shows their count. Both
 * the back button and system back return to the root fragment.
 */
package com.valdalix.master.mvp.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.view.adapter.ConnectedDeviceAdapter;
import com.valdalix.master.wifi.WifiDeviceInfo;
import com.zennora.allround.state.AppStateHelper;

import java.util.ArrayList;
import java.util.List;

public class ConnectedDeviceFragment extends BaseMvpFragment {

    @BindView(R.id.rv_device)
    RecyclerView mRvDevice;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    /**
     * Outlives the view, so initViews clears it before refilling.
     */
    private List<WifiDeviceInfo> devices = new ArrayList<>();

    /**
     * The bundle argument is not used; the devices come from AppStateHelper, not from arguments.
     */
    public static ConnectedDeviceFragment newInstance(Bundle bundle) {
        ConnectedDeviceFragment fragment = new ConnectedDeviceFragment();
        return fragment;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {

    }

    @Override
    protected void initViews(View view) {
        mRvDevice.setLayoutManager(new LinearLayoutManager(getContext()));
        // Without the clear, a recreated view would append the stored devices a second time.
        devices.clear();
        List<WifiDeviceInfo> infos = AppStateHelper.getConnectedDevices();

        // A null stored list leaves the list empty and the title count at 0.
        if (infos != null) {
            devices.addAll(infos);
        }

        // The count is the list size after the fill, so three stored devices show 3 in the title.
        mTvTitle.setText(String.format("连接的设备(%d)", devices.size()));
        ConnectedDeviceAdapter adapter = new ConnectedDeviceAdapter(
                devices
        );
        mRvDevice.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_connect_device;
    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void OnClick(View view) {
        // iv_back is the only id bound to this handler.
        switch (view.getId()) {
            case R.id.iv_back:
                popToRoot();
                break;

        }
    }

    @Override
    public boolean isInterceptBack() {
        popToRoot();
        return true;
    }
}
