/*
 * Binds a group row of the cooling tree from a TreeItemData, showing its title and an expand
 * indicator. Unlike the child rows, it reads title rather than name. CoolingTreeAdapter creates it
 * for view type 0.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalix.master.R;
import com.valdalix.master.bean.TreeItemData;
import me.texy.treeview.base.CheckableNodeViewBinder;

import me.texy.treeview.TreeNode;

public class RunningAppGroupViewHolder extends CheckableNodeViewBinder {

    private final ImageView expandIcon;

    private final TextView appNameText;

    public RunningAppGroupViewHolder(View itemView) {
        super(itemView);
        expandIcon = itemView.findViewById(R.id.iv_expand);
        appNameText = itemView.findViewById(R.id.tv_running_application);

    }

    @Override
    public void bindNode(TreeNode node) {
        TreeItemData levelNode = (TreeItemData) node;
        appNameText.setText(levelNode.title);
        // checkbox_on marks an expanded group and pulldown_off a collapsed one.
        expandIcon.setImageResource(levelNode.isExpanded() ? R.drawable.checkbox_on : R.drawable
                .pulldown_off);

    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);

    }

    @Override
    public void onChildSelectedChanged(TreeNode node, boolean selected) {
        // There is no super call here, so a child's selection change only swaps the indicator. It
        // uses the same two drawables as the expansion state, so the image reflects whichever
        // event came last until the next bind.
        if (selected) {
            expandIcon.setImageResource(R.drawable.checkbox_on);
        } else {
            expandIcon.setImageResource(R.drawable.pulldown_off);
        }
    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }
}
