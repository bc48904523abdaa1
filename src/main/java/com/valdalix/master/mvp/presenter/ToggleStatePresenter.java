/*
 * Bridges a boolean toggle to the shared ToggleModel instance: applyState writes the new state and
 * raises a change only when it differs from the model's current active value, and the remaining
 * methods read or set the model directly.
 */
package com.valdalix.master.mvp.presenter;

import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.ToggleStateContract;
import com.zennora.allround.model.ToggleModel;

public class ToggleStatePresenter extends BasePresenter<ToggleStateContract> {

    private ToggleModel store;

    public ToggleStatePresenter(Context context) {
        super(context);
        store = ToggleModel.getInstance();
    }

    /**
     * onStateChanged fires only on a real change, while setState runs on every call. For example,
     * with isActive true, applyState(false) calls onStateChanged(false) and then setState(false),
     * but applyState(true) calls only setState(true).
     */
    public void applyState(boolean swipe) {
        if (isActive() != swipe) {
            store.onStateChanged(swipe);
        }
        store.setState(swipe);
    }

    public boolean isEnabled() {
        return store.isEnabled();
    }

    public boolean isActive() {
        return store.isActive();
    }

    public void setActive(boolean active) {
        store.setActive(active);
    }
}
