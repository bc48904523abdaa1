package com.valdalix.master.bean.event;

/**
 * Asks the Wi-Fi home to redraw its list.
 */
public class RefreshHomeEvent {
}
