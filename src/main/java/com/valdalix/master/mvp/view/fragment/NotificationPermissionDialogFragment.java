/*
 * Abstract dialog base holding a title, a text container and cancel/positive buttons; its
 * ViewBinding fills these fields and routes both buttons to onViewClicked.
 */
package com.valdalix.master.mvp.view.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valdalix.master.base.BaseDialogFragment;

public abstract class NotificationPermissionDialogFragment extends BaseDialogFragment {
    public TextView tvCancel;
    public TextView tvPositive;

    public void onViewClicked(View view) {
        throw null;
    }

    public LinearLayout llTv;
    public TextView tvTitle;
}
