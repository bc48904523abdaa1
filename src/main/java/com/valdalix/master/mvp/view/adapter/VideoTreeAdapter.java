/*
 * Factory for the video tree: view type 0 pairs VideoTitleViewHolder with video_title_item_layout,
 * and view type 1 pairs VideoContentViewHolder with video_content_item_layout. Other types get no
 * binder and a layout id of 0.
 */
package com.valdalix.master.mvp.view.adapter;

import android.view.View;

import com.valdalix.master.R;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.BaseNodeViewBinder;

public class VideoTreeAdapter extends BaseNodeViewFactory{

    @Override
    public BaseNodeViewBinder createViewHolder(View view, int viewType) {
        switch (viewType) {
            case 0:
                return new VideoTitleViewHolder(view);
            case 1:
                return new VideoContentViewHolder(view);
            default:
                return null;
        }
    }

    @Override
    public int getLayoutId(int viewType) {
        switch (viewType) {
            case 0:
                return R.layout.video_title_item_layout;
            case 1:
                return R.layout.video_content_item_layout;
        }
        return 0;
    }
}
