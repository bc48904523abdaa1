package com.valdalix.master.bean.event;

/**
 * Posted by the app-manager tabs: show the loading view while a list reloads, hide it when done.
 */
public class CloseLoadingEvent {

    private final boolean showLoading;

    public CloseLoadingEvent(boolean showLoading) {
        this.showLoading = showLoading;
    }

    public boolean isShowLoading() {
        return showLoading;
    }
}
