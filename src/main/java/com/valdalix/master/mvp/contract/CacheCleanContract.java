package com.valdalix.master.mvp.contract;

/**
 * Junk clean: the path the scan shows while it runs.
 */
public interface CacheCleanContract {

    interface View {

        void onScanPath(boolean scanning, String path);
    }
}
