package com.valdalix.master.bean.event;

/**
 * A float-ball function to open on the dashboard: 1009 junk clean, 1010 deep clean, 1002 acceleration.
 */
public class FloatBallFunEvent {

    public int functionId;
}
