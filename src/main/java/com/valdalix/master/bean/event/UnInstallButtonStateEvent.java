package com.valdalix.master.bean.event;

/**
 * Posted when the apps picked for uninstall change: enabled while at least one is picked.
 */
public class UnInstallButtonStateEvent {

    private final boolean enable;

    public UnInstallButtonStateEvent(boolean enable) {
        this.enable = enable;
    }

    public boolean isEnable() {
        return enable;
    }
}
