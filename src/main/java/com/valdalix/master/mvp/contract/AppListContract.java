package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;
import com.valdalix.master.bean.AppInfo;

import java.util.List;

public interface AppListContract {

    interface View extends BaseView {
        void showList(List<AppInfo> list);
    }
}
