/*
 * Presenter whose only method, isContextValid, returns true for every context, including null.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.HomeContract;

public class ContextCheckPresenter extends BasePresenter<HomeContract> {
    public ContextCheckPresenter(Context context) {
        super(context);
    }

    public boolean isContextValid(Context context) {
        return true;
    }
}
