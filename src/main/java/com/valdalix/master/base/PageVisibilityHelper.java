package com.valdalix.master.base;

/**
 * Told when a page becomes visible, hidden or destroyed.
 */
public interface PageVisibilityHelper {

    void onVisible();

    void onInvisible();

    void onDestroy();
}
