package com.valdalix.master.bean.event;

/**
 * Never posted; gives the base classes a subscriber method so that EventBus accepts them.
 */
public class EmptyEvent {
}
