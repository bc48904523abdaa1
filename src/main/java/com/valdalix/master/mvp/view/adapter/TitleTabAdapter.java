/*
 * Tab strip adapter that shows each TitleTabItem's title and an indicator under the item whose id
 * matches selectedItem; items are compared by id, not identity.
 */
package com.valdalix.master.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.valdalix.master.R;
import com.valdalix.master.bean.TitleTabItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class TitleTabAdapter extends BaseQuickAdapter<TitleTabItem, BaseViewHolder> {

    private TitleTabItem selectedItem;

    public TitleTabAdapter(int layoutResId, @Nullable List<TitleTabItem> data) {
        super(layoutResId, data);
    }

    public void setSelectedItem(TitleTabItem item) {
        // Selecting an item with the same id returns early and skips the full refresh. item must
        // be non-null because getId is called on it.
        if (selectedItem != null && selectedItem.getId() == item.getId()) {
            return;
        }
        selectedItem = item;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, TitleTabItem item) {
        helper.setText(R.id.tv_title, item.getTitle());
        // With no selection yet, the first data item becomes selected during binding, so the first
        // tab shows the indicator by default.
        if (selectedItem == null) {
            selectedItem = getData().get(0);
        }
        if (item.getId() == selectedItem.getId()) {
            helper.setVisible(R.id.view_indicator,true);
        } else {
            helper.setVisible(R.id.view_indicator,false);
        }
    }
}
