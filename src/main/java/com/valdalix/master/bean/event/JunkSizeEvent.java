package com.valdalix.master.bean.event;

/**
 * Junk found for a package during the junk scan.
 */
public class JunkSizeEvent {

    public final long size;
    public final String packageName;

    public JunkSizeEvent(long size, String packageName) {
        this.size = size;
        this.packageName = packageName;
    }
}
