/*
 * Shows a list of IBasicCPUData content items. Each row whose item view is a NativeCPUView gets
 * the data bound, reports an impression, and forwards clicks to the data item. One AdHelper built
 * from the app context is shared by all rows.
 */
package com.valdalix.master.mvp.view.adapter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.AppContextHolder;
import com.valdalix.master.widget.NativeCPUView;
import com.zennora.allround.ad.AdHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class NativeAdAdapter extends BaseQuickAdapter<IBasicCPUData, BaseViewHolder> {

    private AdHelper adHelper = new AdHelper(AppContextHolder.getContext());

    public NativeAdAdapter(int layoutResId, @Nullable List<IBasicCPUData> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, IBasicCPUData data) {
        // Rows whose root view is not a NativeCPUView are left unbound, so the layout passed to
        // the constructor has to inflate a NativeCPUView.
        if (helper.itemView instanceof NativeCPUView) {
            final NativeCPUView itemView = (NativeCPUView) helper.itemView;

            itemView.bindData(data, adHelper);
            // onImpression runs on every convert, so a row that is bound again reports again.
            data.onImpression(itemView);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                @Instrumented
                public void onClick(View v) {
                    VdsAgent.onClick(this, v);
                    data.handleClick(v);
                }
            });
        }
    }

}
