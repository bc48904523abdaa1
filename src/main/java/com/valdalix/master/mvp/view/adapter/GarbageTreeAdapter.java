/*
 * Factory for the garbage tree: view type 0 yields GarbageGroupViewHolder with
 * first_level_node_item_layout, and view type 1 yields GarbageChildViewHolder with
 * second_level_node_item_layout. The type used for the binder and for the layout must agree.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;

import com.valdalix.master.R;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.BaseNodeViewBinder;

public class GarbageTreeAdapter extends BaseNodeViewFactory{

    @Override
    public BaseNodeViewBinder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new GarbageGroupViewHolder(view);
            case 1:
                return new GarbageChildViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.first_level_node_item_layout;
            case 1:
                return R.layout.second_level_node_item_layout;
        }
        return 0;
    }
}
