package com.ui;

/**
 * Call monitor: whether a call is ringing or going on.
 */
public class CR {
    static boolean inCall;
}
