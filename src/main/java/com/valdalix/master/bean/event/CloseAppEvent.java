package com.valdalix.master.bean.event;

/**
 * Posted sticky to close every open screen.
 */
public class CloseAppEvent {
}
