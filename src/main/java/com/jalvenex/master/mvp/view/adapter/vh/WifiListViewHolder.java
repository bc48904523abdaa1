/*
 * Shows a WifiBean as a list row: the network name goes into a text view, and the icon is picked
 * from the open or secured four-entry array by cipher type and signal level. Tapping the row
 * reports wifiStatusIconClick and switches the fragment to a WifiDetailFragment for the bound
 * bean. WifiListViewHolder_ViewBinding must set mTvName and mIvIcon before binding.
 */
package com.jalvenex.master.mvp.view.adapter.vh;

import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.r8.a;
import android.support.v7.app.ActionBarDrawerToggle.u1.h;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.mvp.view.fragment.WifiDetailFragment;
import com.jalvenex.master.wifi.WifiBean;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.R;

public class WifiListViewHolder extends h<WifiBean> {

    public int[] securedLevelIcons = new int[]{R.drawable.n7, R.drawable.n8, R.drawable.n9, R.drawable.n_};

    public int[] openLevelIcons = new int[]{R.drawable.na, R.drawable.nb, R.drawable.nc, R.drawable.nd};

    public TextView mTvName;

    public ImageView mIvIcon;

    public WifiListViewHolder(@NonNull View itemView, BaseMvpFragment activity) {
        super(itemView, activity);
    }

    @Override
    public void a(WifiBean bean) {
        this.b = bean;

        WifiSupportManager.WifiCipherType type = WifiSupportManager.getCipherType(bean.getCapabilities());
        mTvName.setText(bean.getWifiName());
        // Icon set depends on whether the network is open; index by signal level
        if (type == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
            // The array index is the level minus one, so a level of 1 gives index 0 and a level of
            // 4 gives index 3. Any level outside 1 to 4 makes the array access throw.
            mIvIcon.setImageResource(openLevelIcons[bean.getLevel() - 1]);
        } else {
            mIvIcon.setImageResource(securedLevelIcons[bean.getLevel() - 1]);
        }
        // The listener is replaced on every bind and reads b only when tapped, so it always opens
        // the bean bound last.
        a_4.setOnClickListener((view)-> {
            VdsAgent.lambdaOnClick(view);
            a.a("wifiStatusIconClick");
            d.switchFragment(c_3, WifiDetailFragment.newInstance(b));
        });
    }
}
