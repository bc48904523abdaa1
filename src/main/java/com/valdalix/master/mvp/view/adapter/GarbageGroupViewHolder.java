/*
 * Binds a group row of the garbage tree from a GarbageNode: an expand indicator, a spinner that
 * replaces the check box while isLoading is set, the title, an optional size, and a divider hidden
 * for type 1 nodes. Checking the row posts a GarbageSelectEvent with the new state and level on
 * the default EventBus. A change in a child's selection swaps the indicator image, and
 * GarbageTreeAdapter creates this binder for view type 0.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.valdalix.master.R;
import com.valdalix.master.bean.GarbageNode;
import com.valdalix.master.bean.event.GarbageSelectEvent;
import com.zennora.allround.log.LogUtil;
import me.texy.treeview.base.CheckableNodeViewBinder;

import org.greenrobot.eventbus.EventBus;

import me.texy.treeview.TreeNode;

public class GarbageGroupViewHolder extends CheckableNodeViewBinder {

    private final ImageView tipsIcon;
    private final ImageView progressIcon;
    private final TextView titleText;
    private final CheckBox checkBox;

    private final TextView sizeText;
    private final RelativeLayout dividerLayout;

    public GarbageGroupViewHolder(View itemView) {
        super(itemView);
        tipsIcon = itemView.findViewById(R.id.iv_tips_icon);
        progressIcon = itemView.findViewById(R.id.iv_progress);
        titleText = itemView.findViewById(R.id.tv_first_title);
        checkBox = itemView.findViewById(R.id.checkBox);
        sizeText = itemView.findViewById(R.id.tv_size_count);
        dividerLayout = itemView.findViewById(R.id.rl_divide);
    }

    @Override
    public void bindNode(TreeNode node) {
        GarbageNode levelNode = (GarbageNode) node;
        // The indicator shows checkbox_on when the node is expanded and pulldown_off when it is
        // collapsed; onChildSelectedChanged reuses the same two images.
        tipsIcon.setImageResource(levelNode.isExpanded() ? R.drawable.checkbox_on : R
                .drawable.pulldown_off);
        // While loading, the check box becomes INVISIBLE rather than GONE so the row keeps its
        // layout, and the node's progressDrawable is started and shown. Each visibility change is
        // also passed to VdsAgent.
        if (levelNode.isLoading) {
            progressIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            levelNode.progressDrawable.start();
            progressIcon.setImageDrawable(levelNode.progressDrawable);
        } else {
            progressIcon.setVisibility(View.INVISIBLE);
            // The animation is stopped on the non-loading branch, so progressDrawable must be
            // non-null on every GarbageNode bound here.
            levelNode.progressDrawable.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }
        titleText.setText(levelNode.title);
        // A size of 0 shows an empty label instead of a formatted zero.
        if (levelNode.size == 0) {
            sizeText.setText("");
        } else sizeText.setText(SizeFormatter.formatSize(levelNode.size));
        if (levelNode.getType() == 1) {
            dividerLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(dividerLayout, View.GONE);
        } else {
            dividerLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(dividerLayout, View.VISIBLE);
        }

    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
        GarbageNode tree = (GarbageNode) node;
        LogUtil.d("onNodeSelectedChanged", tree.title+"selected:"+selected);
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        event.setLevel(tree.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onChildSelectedChanged(TreeNode node, boolean selected) {
        // There is no super call, so a child's selection change only swaps the indicator,
        // checkbox_on when selected and pulldown_off otherwise.
        if (selected) {
            tipsIcon.setImageResource(R.drawable.checkbox_on);
        } else {
            tipsIcon.setImageResource(R.drawable.pulldown_off);
        }
    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }
}
