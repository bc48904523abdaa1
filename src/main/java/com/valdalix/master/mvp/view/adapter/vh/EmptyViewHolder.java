/*
 * Placeholder row holder: it binds views through the base and shows nothing, so bind ignores its
 * argument.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.view.View;

import com.valdalix.master.base.BaseMvpFragment;

public class EmptyViewHolder extends BaseViewHolder {

    public EmptyViewHolder(View view, BaseMvpFragment fragment) {
        super(view, fragment);
    }

    @Override
    public void bind(Object o) {
        // nothing to do.
    }
}
