package com.valdalix.master.bean;

/**
 * A function of the dashboard, by its id.
 */
public class FunctionBean {

    public final int id;

    public FunctionBean(int id) {
        this.id = id;
    }
}
