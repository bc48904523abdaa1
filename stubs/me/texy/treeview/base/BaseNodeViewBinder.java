/*
 * Stand-in for the app's fork of TreeView (me.texy.treeview), which no registry serves: the view
 * holder of one tree row, filled from its node.
 */
package me.texy.treeview.base;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class BaseNodeViewBinder extends RecyclerView.ViewHolder {

    public BaseNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract void bindNode(TreeNode node);
}
