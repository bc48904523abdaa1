package com.zennora.allround.model;

import android.content.Context;

import com.valdalix.master.bean.FunctionBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The functions the dashboard offers, by id: 1002 acceleration, 1010 deep clean, 1003 cooling,
 * 1008 short-video clean, 1001 WeChat clean, 1005 app manager.
 */
public class FunctionModel {

    private static final int[] FUNCTIONS = {1002, 1010, 1003, 1008, 1001};

    public FunctionModel(Context context) {
    }

    public List<FunctionBean> getFunctions() {
        return getFunctions(true);
    }

    /** withAppManager adds the app manager last. */
    public List<FunctionBean> getFunctions(boolean withAppManager) {
        List<FunctionBean> functions = new ArrayList<>();
        for (int id : FUNCTIONS) {
            functions.add(new FunctionBean(id));
        }
        if (withAppManager) {
            functions.add(new FunctionBean(1005));
        }
        return functions;
    }
}
