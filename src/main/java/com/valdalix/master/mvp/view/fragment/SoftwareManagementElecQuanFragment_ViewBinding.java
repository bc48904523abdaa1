/*
 * Connects SoftwareManagementElecQuanFragment to its layout with ButterKnife. The constructor
 * looks up the R.id.s9 view as a RecyclerView and stores it in softwareManageRecycler, and unbind
 * clears that field and the kept target so the binder no longer holds either.
 */
package com.valdalix.master.mvp.view.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import butterknife.internal.Utils;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;

import com.zennora.allround.R;

public class SoftwareManagementElecQuanFragment_ViewBinding implements Unbinder {
    public SoftwareManagementElecQuanFragment target;

    @UiThread
    public SoftwareManagementElecQuanFragment_ViewBinding(SoftwareManagementElecQuanFragment target, View source) {
        this.target = target;

        target.softwareManageRecycler = Utils.findRequiredViewAsType(source, R.id.s9, "field 'softwareManageRecycler'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SoftwareManagementElecQuanFragment target = this.target;
        // A second unbind finds target already null and throws IllegalStateException instead of
        // clearing again.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.softwareManageRecycler = null;
    }
}
