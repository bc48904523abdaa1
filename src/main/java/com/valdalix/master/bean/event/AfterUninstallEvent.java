package com.valdalix.master.bean.event;

/**
 * An app was uninstalled (not updated).
 */
public class AfterUninstallEvent {

    private final String packageName;

    public AfterUninstallEvent(String packageName) {
        this.packageName = packageName;
    }

    public String getPackageName() {
        return packageName;
    }
}
