package com.valdalix.master.bean.event;

/**
 * Asks the dashboard to show the permission guide.
 */
public class ShowPermissionGuideEvent {
}
