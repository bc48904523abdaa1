package com.valdalix.master.mvp.view.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdalix.master.R;
import com.valdalix.master.wifi.WifiDeviceInfo;

import java.util.List;

/**
 * Rows of network devices: IP and MAC address.
 */
public class WifiDeviceAdapter extends BaseQuickAdapter<WifiDeviceInfo, BaseViewHolder> {

    public WifiDeviceAdapter(int layoutResId, List<WifiDeviceInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WifiDeviceInfo item) {
        helper.setText(R.id.tv_ip, item.getIp());
        helper.setText(R.id.tv_mac, item.getMac());
    }
}
