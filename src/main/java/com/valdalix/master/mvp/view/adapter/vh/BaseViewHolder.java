/*
 * Base for the list's row holders: it binds annotated views to the row, keeps the row view and
 * owning fragment, and takes the hosting activity from that fragment, so subclasses can switch
 * screens from a click.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.ButterKnife;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;

public abstract class BaseViewHolder<Bean> extends RecyclerView.ViewHolder {

    protected Bean bean;

    protected BaseMvpFragment fragment;

    protected BaseMvpActivity activity;

    protected View view;

    public BaseViewHolder(View view, BaseMvpFragment fragment) {
        super(view);
        ButterKnife.bind(this, view);
        this.view = view;
        this.fragment = fragment;
        // When the fragment is null, activity stays null, and subclasses that call
        // activity.switchFragment would then fail.
        if (this.fragment != null) {
            activity = (BaseMvpActivity) this.fragment.getActivity();
        }
    }

    public abstract void bind(Bean object);
}
