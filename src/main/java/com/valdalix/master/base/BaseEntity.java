/*
 * Serializable base entity whose toString renders its fields as JSON through Gson.
 */
package com.valdalix.master.base;

import com.google.gson.Gson;

import java.io.Serializable;

public class BaseEntity implements Serializable {

    @Override
    public String toString() {
        Gson gson = new Gson();
        return gson.toJson(this);
    }
}
