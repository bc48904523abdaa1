/*
 * Drives the Wi-Fi list as a header row of function entries followed by scanned networks, an empty
 * placeholder, or one status row. The mode comes from WifiStatusViewHolder.getWifiStatus and is
 * cached in listType, which the constructor and each update method re-read before notifying. A
 * value of -1 shows the list; any other value shows the status row. getItemViewType, getItemCount
 * and bindHolder all rely on listType and headerCount matching between calls.
 */
package com.valdalix.master.mvp.view.adapter;

import android.support.annotation.LayoutRes;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.view.adapter.vh.BaseViewHolder;
import com.valdalix.master.mvp.view.adapter.vh.EmptyViewHolder;
import com.valdalix.master.mvp.view.adapter.vh.FunctionEntryViewHolder;
import com.valdalix.master.mvp.view.adapter.vh.WifiListViewHolder;
import com.valdalix.master.mvp.view.adapter.vh.WifiStatusViewHolder;
import com.valdalix.master.wifi.WifiBean;

import java.util.List;

public class WifiListAdapter extends RecyclerView.Adapter {
    private List<WifiBean> wifiList;

    /**
     * Count of leading header rows; a header's view type equals its position, so with the default
     * of 1 the only header is type 0.
     */
    public int headerCount = 1;

    private WifiBean selectedWifi;

    private int listType;

    private BaseMvpFragment fragment;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((BaseViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    public WifiListAdapter(BaseMvpFragment fragment) {
        super();
        this.fragment = fragment;
        listType = WifiStatusViewHolder.getWifiStatus();
    }

    @Override
    public int getItemViewType(int position) {

        // header rows use their position as view type
        if (position < headerCount) {
            return position;
        } else {
            // Example with headerCount 1: position 0 is type 0. With listType -1 and three
            // networks, positions 1 to 3 are type 1, while a null or empty list makes position 1
            // type 2. Any other listType makes position 1 type 3.
            if (listType == -1) {
                if (wifiList != null) {
                    return wifiList.size() > 0 ? 1 : 2;
                } else {
                    return 2;
                }
            }
            return 3;

        }
    }

    private View inflateItem(ViewGroup parent, @LayoutRes int layout) {
        return LayoutInflater.from(parent.getContext()).inflate(layout, parent, false);
    }

    public BaseViewHolder createHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case 0:
                return new FunctionEntryViewHolder(inflateItem(parent, R.layout.item_wifi_fun), fragment);
            case 1:
                return new WifiListViewHolder(inflateItem(parent, R.layout.item_wifi_list), fragment);
            case 2:
                return new EmptyViewHolder(inflateItem(parent, R.layout.item_wifi_list_empty), fragment);
            case 3:
                return new WifiStatusViewHolder(inflateItem(parent, R.layout.item_wifi_close), fragment);

        }

        return null;
    }

    public void bindHolder(BaseViewHolder holder, int position) {
        if (holder instanceof FunctionEntryViewHolder) {
            holder.bind(selectedWifi);
        } else if (holder instanceof WifiListViewHolder) {
            // Positions are counted past the headers, so with headerCount 1, position 3 binds the
            // network at index 2.
            holder.bind(wifiList.get(position - headerCount));
        } else if (holder instanceof WifiStatusViewHolder) {
            ((WifiStatusViewHolder) holder).updateStatus(listType);
        }

    }

    public void setWifiList(List<WifiBean> wifiList) {
        listType = WifiStatusViewHolder.getWifiStatus();
        // The list is replaced only while listType is -1 and the argument is non-null; otherwise
        // the previous list stays, but the view is still refreshed.
        if (listType == -1) {
            if (wifiList != null) {
                this.wifiList = wifiList;
            }
        }
        notifyDataSetChanged();
    }

    public void setSelectedWifi(WifiBean connectedWifi) {
        listType = WifiStatusViewHolder.getWifiStatus();
        selectedWifi = connectedWifi;
        notifyDataSetChanged();
    }

    public void refreshState() {
        listType = WifiStatusViewHolder.getWifiStatus();
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        if (listType == -1) {
            // With listType -1, a null or empty list gives headerCount + 1 rows (header plus empty
            // placeholder); otherwise it gives headerCount + size, e.g. 1 + 3 = 4. Any other
            // listType gives header plus status row.
            return wifiList == null || wifiList.size() <= 0 ? headerCount + 1 : wifiList.size() + headerCount;
        } else {
            return headerCount + 1;
        }
    }
}
