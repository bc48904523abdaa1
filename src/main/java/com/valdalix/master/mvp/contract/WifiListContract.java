package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;
import com.valdalix.master.wifi.WifiBean;

import java.util.List;

public interface WifiListContract {

    interface View extends BaseView {
        void setWifiList(List<WifiBean> wifiBeans);
    }
}
