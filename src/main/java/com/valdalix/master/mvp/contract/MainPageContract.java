package com.valdalix.master.mvp.contract;

/**
 * Dashboard: the scan path line and the permission and float-ball states.
 */
public interface MainPageContract {

    interface MainPageView {

        void onScanProgress(boolean scanning, String path);

        void setWriteToggle(boolean isChecked, boolean animate);

        void onToggleChanged(boolean isChecked);

        void onFloatToggleChanged(boolean isChecked);
    }
}
