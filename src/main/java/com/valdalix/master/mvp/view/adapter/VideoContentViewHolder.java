/*
 * Binds a video leaf row from a VideoNode: icon, title, description, formatted size, and a loading
 * state in which a spinner replaces the check box. Checking the row posts a GarbageSelectEvent on
 * the default EventBus with the selection, the node's size cast to long, and its level.
 * VideoTreeAdapter creates it for view type 1.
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

public class VideoContentViewHolder extends CheckableNodeViewBinder {

    private final ImageView iconView;
    private final TextView titleText;
    private final TextView descText;
    private final AppCompatCheckBox checkBox;
    private final TextView sizeText;
    private final ImageView progressIcon;

    public VideoContentViewHolder(View itemView) {
        super(itemView);
        iconView = itemView.findViewById(R.id.iv_icon);
        titleText = itemView.findViewById(R.id.tv_title);
        descText = itemView.findViewById(R.id.tv_desc);
        checkBox = itemView.findViewById(R.id.checkBox);
        sizeText = itemView.findViewById(R.id.tv_size_count);
        progressIcon = itemView.findViewById(R.id.iv_progress);

    }

    @Override
    public void bindNode(TreeNode node) {
        VideoNode levelNode = (VideoNode) node;
        titleText.setText(levelNode.title);
        descText.setText(levelNode.desc);
        iconView.setImageDrawable(levelNode.icon);
        // While loading, the check box turns INVISIBLE and keeps its space, and the node's
        // progressDrawable is started and shown; otherwise the spinner is hidden and the animation
        // stopped. progressDrawable is used on both branches, and each visibility change is also
        // reported to VdsAgent.
        if(levelNode.isLoading){
            progressIcon.setVisibility(View.VISIBLE);
            checkBox.setVisibility(View.INVISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.INVISIBLE);
            levelNode.progressDrawable.start();
            progressIcon.setImageDrawable(levelNode.progressDrawable);
        }else {
            progressIcon.setVisibility(View.INVISIBLE);
            levelNode.progressDrawable.stop();
            checkBox.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(checkBox, View.VISIBLE);
        }
        // The size is formatted even when it is 0, unlike the garbage group row, which blanks it.
        String size=SizeFormatter.formatSize(levelNode.size);
        LogUtil.d("dfsdfs:","levelName: "+levelNode.title +"size"+size);
        sizeText.setText(size);
    }

    @Override
    public void onNodeSelectedChanged(TreeNode node, boolean selected) {
        super.onNodeSelectedChanged(node, selected);
        VideoNode tree = (VideoNode) node;
        LogUtil.d("onNodeSelectedChanged", tree.name+"selected:"+selected);
        GarbageSelectEvent event = new GarbageSelectEvent();
        event.setSelected(selected);
        // Unlike the garbage binders and the video title binder, this event also carries the
        // node's size, cast to long.
        event.setSize((long) tree.size);
        event.setLevel(tree.getLevel());
        EventBus.getDefault().post(event);

    }

    @Override
    public int getCheckBoxId() {
        return R.id.checkBox;
    }
}
