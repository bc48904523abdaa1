/*
 * Presenter that creates its own StatsModel at construction and keeps it in a private field; it
 * defines no other methods.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.StatsContract;
import com.zennora.allround.model.StatsModel;

public class StatsPresenter
        extends BasePresenter<StatsContract> {

    private StatsModel store;

    public StatsPresenter(Context context) {
        super(context);
        store = new StatsModel();
    }

}
