package com.valdalix.master.bean.event;

/**
 * The app came back to the foreground.
 */
public class IsAppBackEvent {
}
