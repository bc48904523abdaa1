package com.valdalix.master.bean.event;

/**
 * Posted when the first-launch function guide has finished.
 */
public class FirstFunFinishEvent {
}
