package com.valdalix.master.mvp.contract;

import com.valdalix.master.base.BaseView;

public interface SoftManageContract {

    interface View extends BaseView {
        void refreshSoftList();
    }
}
