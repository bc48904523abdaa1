/*
 * Binds one child row of the cooling tree by casting the node to TreeItemData and showing its name
 * and icon. The checkable base binder handles the check box whose id getCheckBoxId supplies, and
 * CoolingTreeAdapter creates this binder for view type 1.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.bean.TreeItemData;
import me.texy.treeview.base.CheckableNodeViewBinder;

import me.texy.treeview.TreeNode;

public class CoolingAppViewHolder extends CheckableNodeViewBinder {

    private final TextView appNameText;
    private final ImageView iconView;
    public CoolingAppViewHolder(View itemView) {
        super(itemView);
        appNameText = itemView.findViewById(R.id.tv_app_name);

        iconView=itemView.findViewById(R.id.iv_app_icon);
    }

    @Override
    public void bindNode(TreeNode node) {
        // The cast assumes every node handed to this binder is a TreeItemData; any other TreeNode
        // subtype would throw ClassCastException here.
        TreeItemData levelNode = (TreeItemData) node;
        appNameText.setText(levelNode.name);
        iconView.setImageDrawable(levelNode.icon);
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
    }

    @Override
    public void onChildSelectedChanged(TreeNode node, boolean selected) {
        super.onChildSelectedChanged(node, selected);
    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }
}
