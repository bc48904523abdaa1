/*
 * Row for one scanned network: it shows the network name and a signal icon chosen from the cipher
 * type and signal level, and a tap opens that network's detail screen.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.view.fragment.WifiDetailFragment;
import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;

public class WifiListViewHolder extends BaseViewHolder<WifiBean> {
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.iv_icon)
    ImageView mIvIcon;

    /**
     * Both arrays hold four icons indexed by signal level minus one, so getLevel() must be between
     * 1 and 4.
     */
    private int[] lockIcons = new int[]{R.drawable.icon_wifi_lock_level0, R.drawable.icon_wifi_lock_level1, R.drawable.icon_wifi_lock_level2, R.drawable.icon_wifi_lock_level3};
    private int[] unlockIcons = new int[]{R.drawable.icon_wifi_unlock_level0, R.drawable.icon_wifi_unlock_level1, R.drawable.icon_wifi_unlock_level2, R.drawable.icon_wifi_unlock_level3};

    public WifiListViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
    }

    @Override
    public void bind(WifiBean bean) {
        this.bean = bean;
        // An open network, with cipher type WIFICIPHER_NOPASS, uses the unlocked set; any other
        // type uses the locked set. Example: a secured network at level 3 shows lockIcons[2].
        WifiSupportManager.WifiCipherType type = WifiSupportManager.getCipherType(bean.getCapabilities());
        mTvName.setText(bean.getWifiName());
        if (type == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
            mIvIcon.setImageResource(unlockIcons[bean.getLevel()-1]);
        } else {
            mIvIcon.setImageResource(lockIcons[bean.getLevel()-1]);
        }

        // The listener is set again on each bind, replacing the earlier one; the handler reads the
        // bean field, so a tap opens the network bound last.
        view.setOnClickListener(v->openWifiDetail(v));
    }

    private void openWifiDetail(View v){
        VdsAgent.lambdaOnClick(v);
        StatisticsLogger.logEvent("wifiStatusIconClick");
        activity.switchFragment(fragment, WifiDetailFragment.newInstance(bean));
    }
}
