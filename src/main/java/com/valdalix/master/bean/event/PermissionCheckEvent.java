package com.valdalix.master.bean.event;

/**
 * Asks the screens to check their permissions again.
 */
public class PermissionCheckEvent {
}
