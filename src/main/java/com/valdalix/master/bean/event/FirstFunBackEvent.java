package com.valdalix.master.bean.event;

/**
 * Posted when the user comes back from the first function run after install.
 */
public class FirstFunBackEvent {
}
