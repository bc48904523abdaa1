package com.valdalix.master.bean.event;

/**
 * Posted when the user presses the Home key.
 */
public class HomePressedEvent {
}
