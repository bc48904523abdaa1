package com.valdalix.master.bean.event;

/**
 * Asks the main screen to open a function: 0 accelerate, 1 junk clean, 2 cooling, 3 WeChat clean.
 */
public class CleanActionEvent {

    public int type;

    public CleanActionEvent(int type) {
        this.type = type;
    }
}
