/*
 * Binds a leaf row of the garbage tree from a GarbageNode, showing its title, formatted printSize
 * and icon. On each check toggle it posts a GarbageSelectEvent on the default EventBus carrying
 * the new state and the node's level. GarbageTreeAdapter creates it for view type 1.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.valdalix.master.R;
import com.valdalix.master.bean.GarbageNode;
import com.valdalix.master.bean.event.GarbageSelectEvent;
import com.zennora.allround.log.LogUtil;
import me.texy.treeview.base.CheckableNodeViewBinder;

import org.greenrobot.eventbus.EventBus;

import me.texy.treeview.TreeNode;

public class GarbageChildViewHolder extends CheckableNodeViewBinder {

    private final TextView appNameText;
    private final TextView sizeText;
    private final ImageView iconView;

    public GarbageChildViewHolder(View itemView) {
        super(itemView);
        appNameText = itemView.findViewById(R.id.tv_app_name);
        sizeText=itemView.findViewById(R.id.tv_size_count);

        iconView=itemView.findViewById(R.id.iv_app_icon);
    }

    @Override
    public void bindNode(TreeNode node) {
        GarbageNode levelNode = (GarbageNode) node;
        appNameText.setText(levelNode.title);
        LogUtil.d("getPrintSize:",String.valueOf(levelNode.printSize));

        // The row shows printSize, not size; SizeFormatter turns that number into the display
        // text.
        sizeText.setText(SizeFormatter.formatSize(levelNode.printSize));
        // With a null icon the image view is left as it was, so it keeps whatever drawable it
        // already held.
        if(levelNode.icon!=null){
            iconView.setImageDrawable(levelNode.icon);
        }
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
        GarbageNode tree = (GarbageNode) node;
        LogUtil.d("onNodeSelectedChanged", tree.title+"selected:"+selected);
        // This event carries only selection and level, with no size.
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        event.setLevel(tree.getLevel());
        EventBus.getDefault().post(event);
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
