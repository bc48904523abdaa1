package com.valdalix.master.bean.event;

/**
 * Posted after an app left the app-manager lists; every tab reloads its list.
 */
public class UpdateSoftListEvent {
}
