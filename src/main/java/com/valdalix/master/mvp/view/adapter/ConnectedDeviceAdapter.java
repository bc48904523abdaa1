package com.valdalix.master.mvp.view.adapter;

import com.valdalix.master.R;
import com.valdalix.master.wifi.WifiDeviceInfo;

import java.util.List;

/**
 * The devices of the last scan, in the same rows as the scan list.
 */
public class ConnectedDeviceAdapter extends WifiDeviceAdapter {

    public ConnectedDeviceAdapter(List<WifiDeviceInfo> devices) {
        super(R.layout.item_dev_info, devices);
    }
}
