/*
 * Binds a video group row from a VideoNode: an expand indicator, a spinner in place of the check
 * box while isLoading is set, the title and the formatted size. Checking the row posts a
 * GarbageSelectEvent with selection and level but no size on the default EventBus. A child
 * selection change only swaps the indicator image, and VideoTreeAdapter creates this binder for
 * view type 0.
 */
package com.valdalix.master.mvp.view.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cleaner.util.SizeFormatter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.valdalix.master.R;
import com.valdalix.master.bean.VideoNode;
import com.valdalix.master.bean.event.GarbageSelectEvent;
import com.zennora.allround.log.LogUtil;
import me.texy.treeview.base.CheckableNodeViewBinder;

import org.greenrobot.eventbus.EventBus;

import me.texy.treeview.TreeNode;

public class VideoTitleViewHolder extends CheckableNodeViewBinder {

    private final TextView titleText;
    private final TextView sizeText;
    private final AppCompatCheckBox checkBox;
    private final ImageView progressIcon;
    private final ImageView tipsIcon;

    public VideoTitleViewHolder(View itemView) {
        super(itemView);
        titleText = itemView.findViewById(R.id.tv_first_title);
        sizeText = itemView.findViewById(R.id.tv_size_count);
        checkBox = itemView.findViewById(R.id.checkBox);
        progressIcon = itemView.findViewById(R.id.iv_progress);
        tipsIcon = itemView.findViewById(R.id.iv_tips_icon);
    }

    @Override
    public void bindNode(TreeNode node) {
        VideoNode levelNode = (VideoNode) node;
        // checkbox_on marks an expanded node and pulldown_off a collapsed one.
        // onChildSelectedChanged reuses the same pair, so the image shows whichever of the two
        // events came last.
        tipsIcon.setImageResource(levelNode.isExpanded() ? R.drawable.checkbox_on : R.drawable
                .pulldown_off);
        // The check box is hidden with INVISIBLE so the row keeps its layout. The node's
        // progressDrawable must be non-null, because it is started or stopped on each branch.
        if (levelNode.isLoading) {
            progressIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            levelNode.progressDrawable.start();
            progressIcon.setImageDrawable(levelNode.progressDrawable);
        } else {
            progressIcon.setVisibility(View.INVISIBLE);
            levelNode.progressDrawable.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }
        String size = SizeFormatter.formatSize(levelNode.size);
        LogUtil.d("dfsdfs:", "levelName: " + levelNode.title + "size" + size);
        sizeText.setText(size);
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
        VideoNode tree = (VideoNode) node;
        LogUtil.d("onNodeSelectedChanged", tree.name + "selected:" + selected);
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        event.setLevel(tree.getLevel());
        EventBus.getDefault().post(event);
    }

    @Override
    public void onChildSelectedChanged(TreeNode node, boolean selected) {
        // There is no super call, so a child's selection change affects only the indicator image.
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
