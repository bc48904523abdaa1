package com.valdalix.master.mvp.contract;

/**
 * Told when a clean starts and when it has finished deleting.
 */
public interface CleanContract {

    void showLoading();

    void onCleanComplete();
}
