/*
 * Row telling the user what blocks Wi-Fi scanning, driven by an integer status. getWifiStatus
 * computes that status from location permission, location service and Wi-Fi state, checked in that
 * order. updateStatus shows the matching message, and a tap acts on the status: it posts an event
 * for permission or location problems and turns Wi-Fi on when WLAN is off.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.AppContextHolder;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.StatusChangeEvent;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.wifi.WifiSupportManager;

public class WifiStatusViewHolder extends BaseViewHolder {

    /**
     * Starts at -1, so a tap before any updateStatus call does nothing.
     */
    public int status = -1;
    private final TextView tvMsg;

    public WifiStatusViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
        tvMsg = (TextView) itemView.findViewById(R.id.tv_msg);
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Statuses 0 and 1 are posted on the default EventBus as a StatusChangeEvent, so a
                // subscriber elsewhere must handle them; 3 and -1 fall to default and do nothing.
                switch (status) {
                    case 0:
                    case 1:
                        org.greenrobot.eventbus.EventBus.getDefault().post(new StatusChangeEvent(status));
                        break;
                    case 2:
                        WifiSupportManager.openWifi(fragment.getContext());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void bind(Object object) {
    }

    /**
     * Status is stored before the null check, so taps still act on it even when no message view
     * exists. Values other than 0 to 3 keep the default text, the same as status 0.
     */
    public void updateStatus(int status) {
        this.status = status;
        if (tvMsg == null) return;
        String status_str = "扫描免费WiFi，需授权位置权限";
        if (this.status == 0) {
            status_str = "扫描免费WiFi，需授权位置权限";
        } else if (this.status == 1) {
            status_str = "扫描免费WiFi，请先开启定位服务";
        } else if (this.status == 2) {
            status_str = "连接免费WiFi，请先打开WLAN";
        } else if (this.status == 3) {
            status_str = "连接免费WiFi，请先打开移动网络";
        }
        SpannableString string = new SpannableString(status_str);
        tvMsg.setText(string);
    }

    /**
     * The first failing check wins: without location permission it returns 0, even if Wi-Fi is
     * also off. It returns only 0, 1, 2 or -1.
     */
    public static int getWifiStatus() {
        //如果没有位置权限就返回0
        if (!WifiSupportManager.hasLocationPermission(AppContextHolder.getContext())) {
            return 0;
        }
        //如果不允许位置信息开关
        if (!PermissionUtils.isLocationServiceEnabled(AppContextHolder.getContext())) {
            return 1;
        }
        //如果WLAN没打开
        if (!WifiSupportManager.isWifiEnabled(AppContextHolder.getContext())) {
            return 2;
        }
        //都具备的话就返回-1
        return -1;
    }
}
