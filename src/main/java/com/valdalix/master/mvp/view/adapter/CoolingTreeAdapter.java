/*
 * Factory for the cooling tree that maps view type 0 to RunningAppGroupViewHolder with the
 * first-level layout, and view type 1 to CoolingAppViewHolder with the second-level layout. The
 * tree view asks for both the binder and the layout with the same view type, so the two switches
 * must stay in step.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;

import com.valdalix.master.R;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.BaseNodeViewBinder;

public class CoolingTreeAdapter extends BaseNodeViewFactory{

    @Override
    public BaseNodeViewBinder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new RunningAppGroupViewHolder(view);
            case 1:
                return new CoolingAppViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.phone_coolingfirst_level_node_item_layout;
            case 1:
                return R.layout.phone_coolingsecond_level_node_item_layout;
        }
        return 0;
    }
}
