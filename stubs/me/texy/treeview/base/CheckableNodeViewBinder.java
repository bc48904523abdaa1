/*
 * Stand-in for the app's fork of TreeView (me.texy.treeview), which no registry serves: a tree row
 * with a check box; TreeView reports selection changes of its node and of the node's children.
 */
package me.texy.treeview.base;

import android.view.View;

import me.texy.treeview.TreeNode;

public abstract class CheckableNodeViewBinder extends BaseNodeViewBinder {

    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getCheckBoxId();

    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
    }

    /** A child of node (at any depth) was selected or deselected. */
    public void onChildSelectedChanged(TreeNode node, boolean selected) {
    }
}
