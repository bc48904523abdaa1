package com.valdalix.master.bean.event;

/**
 * The storage (write) permission state, posted sticky.
 */
public class IsAcceptWritePermission {

    private final boolean accept;

    public IsAcceptWritePermission(boolean accept) {
        this.accept = accept;
    }

    public boolean isAccept() {
        return accept;
    }
}
