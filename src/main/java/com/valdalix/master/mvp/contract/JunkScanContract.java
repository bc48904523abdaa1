package com.valdalix.master.mvp.contract;

/**
 * Deep clean: the path the scan shows while it runs.
 */
public interface JunkScanContract {

    interface View {

        void showScanProgress(boolean scanning, String path);
    }
}
