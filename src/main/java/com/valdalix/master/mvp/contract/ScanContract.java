package com.valdalix.master.mvp.contract;

/**
 * Dashboard toggles that follow the float ball and the write permission.
 */
public interface ScanContract {

    interface ScanView {

        void setFloatToggle(boolean isChecked, boolean animate);

        void onWriteToggleChanged(boolean isChecked);
    }
}
