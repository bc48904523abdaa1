package com.valdalix.master.bean.event;

/**
 * Asks the visible app-manager date tab to load the app lists again.
 */
public class AppRefreshEvent {
}
