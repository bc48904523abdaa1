/*
 * Shows the details of one WiFi network, passed in as a serialized WifiBean, and lets the user
 * either join it or go to the system WiFi settings to forget it. initData rebuilds the info rows
 * and sets buttonMode from the bean's state. onClick picks a connect path from the cipher type and
 * any saved configuration. Both connect paths that reach the system disable mTvButton, set
 * connecting and call startConnectTimeout; the broadcast receiver registered in initViews, or the
 * timeout callback, later resets them. The receiver and the timeout handle are released in
 * onDestroyView.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.a2.t;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.jc.b;
import android.support.v7.app.ActionBarDrawerToggle.r8.a;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.wifi.WifiBean;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiDetailFragment extends BaseMvpFragment {

    public LinearLayout mLlContainer;
    public TextView mTvButton;
    public RelativeLayout mRlTitleTop;
    public View mStatusBarView;
    public TextView mTvTitle;

    /**
     * True from the moment a connect request is issued until a successful connection, a
     * wrong-password error or the timeout callback clears it; those handlers only reset the button
     * while it is true.
     */
    public boolean connecting;

    /**
     * The bean travels in the arguments under key_bean and is read back by getArgumentBean on the
     * first initData call.
     */
    public static WifiDetailFragment newInstance(WifiBean wifiBean) {
        WifiDetailFragment wifiHomeFragment = new WifiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", wifiBean);
        wifiHomeFragment.setArguments(bundle);
        return wifiHomeFragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ck;
    }

    /**
     * A working copy built in initData; the receiver and onActivityResult change it and call
     * initData to redraw, and the argument bean is never changed because the fields are copied
     * into a new instance.
     */
    public WifiBean wifiBean;
    public WifiBroadcastReceiver wifiReceiver;
    /**
     * Handle from the latest startConnectTimeout call, checked and disposed by cancelTimeout.
     */
    public b timeoutDisposable;
    public WifiConnectDialog connectDialog;

    @Override
    public void initStatusBar() {
        g.a(this).w();
    }

    @Override
    public void initData() {
        // Clearing first lets initData be called again after a state change without stacking
        // duplicate rows.
        mLlContainer.removeAllViews();
        // Only the first call copies from the arguments; later calls reuse the copy, so updates
        // made by the receiver or onActivityResult are kept.
        if (wifiBean == null) {
            WifiBean argWifiBean = getArgumentBean();
            wifiBean = new WifiBean();
            wifiBean.setWifiName(argWifiBean.getWifiName());
            wifiBean.setLevel(argWifiBean.getLevel());
            wifiBean.setLevelValue(argWifiBean.getLevelValue());
            wifiBean.setState(argWifiBean.getState());
            wifiBean.setCapabilities(argWifiBean.getCapabilities());
            wifiBean.setLinkSpeed(argWifiBean.getLinkSpeed());
            wifiBean.setIdAddress(argWifiBean.getIdAddress());
        }
        addInfoRow("WiFi名称", wifiBean.getWifiName());
        addInfoRow("信号强度", wifiBean.getLevelValue() + 100 + "%");
        addInfoRow("加密方式", TextUtils.isEmpty(wifiBean.getCapabilities()) ? "" : WifiSupportManager.getCipherName(wifiBean.getCapabilities()));
        addInfoRow("最大连接速度", wifiBean.getLinkSpeed());
        addInfoRow("分配的IP地址", wifiBean.getIdAddress());
        // Any state other than the not-connected text, including the connected text, gives forget
        // mode.
        if (wifiBean.getState().equals("未连接")) {
            buttonMode = 1;
            mTvButton.setText("立即连接");
        } else {
            buttonMode = 2;
            mTvButton.setText("忘记WiFi");
        }
    }

    /**
     * Inflates one title/content row into mLlContainer but skips null or empty content, so for a
     * forgotten network whose speed and IP were cleared those two rows disappear.
     */
    public final void addInfoRow(String title, String content) {
        if (!TextUtils.isEmpty(content)) {
            // attachToRoot is false so the parent supplies layout params while the addView call
            // below does the actual insertion.
            View itemView = LayoutInflater.from(getContext()).inflate(R.layout.d7, mLlContainer, false);
            TextView tvTitle = itemView.findViewById(R.id.ws);
            TextView tvContent = itemView.findViewById(R.id.z3);
            tvTitle.setText(title);
            tvContent.setText(content);
            mLlContainer.addView(itemView);
        }
    }

    // 1：立即连接，2：忘记WiFi
    public int buttonMode;

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // R.id.va is the main button bound as mTvButton; what it does depends on buttonMode.
            case R.id.va:
                if (buttonMode == 1) {
                    a.a("wifidetailConnClick");
                    // 进行连接
                    WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(getActivity());
                    // The current network is disabled before joining the chosen one. For an
                    // unsaved secured network this waits until the password is entered.
                    if (wifiInfo != null && (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS
                            || WifiSupportManager.findConfiguration(getActivity(), wifiBean.getWifiName()) != null)) {
                        WifiSupportManager.getWifiManager(getActivity()).disableNetwork(wifiInfo.getNetworkId());  // 断开上次连接
                    }
                    // Open networks connect at once with an empty password; secured ones reuse a
                    // saved configuration if there is one, otherwise the password dialog is shown.
                    if (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
                        connectWifi(wifiBean.getWifiName(), "");
                    } else {
                        WifiConfiguration wifiConfiguration = WifiSupportManager.findConfiguration(getActivity(), wifiBean.getWifiName());
                        if (wifiConfiguration != null) {
                            // Passing true asks the system to connect to this saved network and
                            // disable the others, so its stored credentials are reused and no
                            // password is needed.
                            WifiSupportManager.getWifiManager(getActivity()).enableNetwork(wifiConfiguration.networkId, true);
                            mTvButton.setEnabled(false);
                            mTvButton.setText("正在连接...");
                            connecting = true;
                            startConnectTimeout();
                        } else {
                            // 密码连接
                            showConnectDialog();
                        }
                    }
                } else {
                    a.a("wifidetailForgetClick");
                    // 忘记WiFi
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
                }
                break;
            // Back view, wired to onClick by the view binding.
            case R.id.ib:
                a.a("wifidetailBackClick");
                popToRoot();
                break;
        }
    }

    /**
     * Opens the password dialog unless one is already visible, so a second trigger, such as
     * another wrong-password broadcast, does not stack dialogs.
     */
    public final void showConnectDialog() {
        if (wifiBean != null) {
            if (connectDialog != null && connectDialog.isVisible()) {
                return;
            }
            connectDialog = WifiConnectDialog.newInstance(wifiBean);
            connectDialog.initListeners(new WifiConnectDialog.WifiConnectListener() {
                @Override
                public void onConnect(String wifiName, String pwd) {
                    WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(getActivity());
                    if (wifiInfo != null) {
                        WifiSupportManager.getWifiManager(getActivity()).disableNetwork(wifiInfo.getNetworkId());  // 断开上次连接
                    }
                    connectWifi(wifiName, pwd);
                }
            });
            FragmentManager fragmentManager = getFragmentManager();
            String tag = WifiConnectDialog.class.getName();
            connectDialog.show(fragmentManager, tag);
            VdsAgent.showDialogFragment(connectDialog, fragmentManager, tag);
        }
    }

    @SuppressLint("CheckResult")
    public void connectWifi(String wifiName, String pwd) {
        // With WiFi off, it asks the system to turn WiFi on, logs a failure and returns without
        // setting connecting, so the user has to press connect again.
        if (!WifiSupportManager.isWifiEnabled(getContext())) {
            t.a("请先打开WiFi");
            WifiSupportManager.openWifi(getContext());
            a.a("wifiConnPopupConn", new String[]{"success", "false", "failReason", "请先打开WiFi"});
            return;
        }
        // The cipher type comes from wifiBean's capabilities, not from wifiName, so wifiName and
        // wifiBean must describe the same network.
        WifiConfiguration wifiConfiguration = WifiSupportManager.createWifiConfig(wifiName, pwd, WifiSupportManager.getCipherType(wifiBean.getCapabilities()));
        WifiSupportManager.connect(wifiConfiguration, getContext());
        mTvButton.setEnabled(false);
        mTvButton.setText("正在连接...");
        connecting = true;
        startConnectTimeout();
    }

    @SuppressLint("CheckResult")
    private void startConnectTimeout() {
        // The callback resets the button only while connecting is still true; success and a
        // password error clear that flag and call cancelTimeout first, so a late callback changes
        // nothing.
        timeoutDisposable = android.support.v7.app.ActionBarDrawerToggle.fc.n.e(15L, TimeUnit.SECONDS).a(android.support.v7.app.ActionBarDrawerToggle.ic.a.a())
                .b(new android.support.v7.app.ActionBarDrawerToggle.mc.g<Long>() {
                    @Override
                    public void accept(Long it) throws Exception {
                        if (connecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            t.a("连接超时，请重试");
                            a.a("wifiConnPopupConn", new String[]{"success", "false", "failReason", "连接超时，请重试"});
                            connecting = false;
                        }
                    }
                });
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void setDataList(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> list) {

    }

    @Override
    public void initViews(View view) {
        mTvTitle.setText("网络详情");
        // Registered on the activity, so it must be unregistered in onDestroyView; it watches
        // connection state for success and supplicant state for authentication errors.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiReceiver, intentFilter);
    }

    /**
     * Returns null when the fragment was created without arguments, for example not through
     * newInstance.
     */
    public final WifiBean getArgumentBean() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return (WifiBean) arguments.getSerializable("key_bean");
        }
        return null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews; cancelTimeout then releases the pending
        // timeout handle as well.
        getActivity().unregisterReceiver(wifiReceiver);
        cancelTimeout();
    }

    public final void cancelTimeout() {
        // Skips a null handle (no connect attempt yet) and one already disposed, so it can be
        // called from several places.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reports whether the page shows a connected network: mode 1 (connect button) sends false,
        // mode 2 sends true.
        if (buttonMode == 1) {
            a.a("wifidetailPage", new String[]{"connect", "false"});
        } else {
            a.a("wifidetailPage", new String[]{"connect", "true"});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) { // 系统WiFi界面返回
            android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "系统wifi返回");
            // If no saved configuration for this SSID remains after returning from settings, the
            // network was forgotten: state, speed and IP are reset and initData redraws without
            // those two rows and with the connect button. If it still exists nothing changes.
            WifiConfiguration currentConfig = WifiSupportManager.findConfiguration(getActivity(), wifiBean.getWifiName());
            if (currentConfig == null) {
                wifiBean.setState("未连接");
                wifiBean.setLinkSpeed("");
                wifiBean.setIdAddress("");
                initData();
            }
        }
    }

    /**
     * Inner class so it can reach the fragment's wifiBean, mTvButton, connecting flag and timeout
     * handle.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    //WiFi网络连接状态发生改变的广播
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // 根据状态进行响应的操作..
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) { //当前未连接
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "wifi没连上");
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) { //已连接
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "连上了");
                        WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(getContext());
                        WifiSupportManager.getConnectionInfo(getContext());
                        // Quotes are stripped because the system reports SSIDs wrapped in double
                        // quotes, so a quoted "Home" becomes Home before being compared with
                        // wifiName.
                        String curSSID = wifiInfo.getSSID().replace("\"", "");
                        // An empty SSID leaves the page as it is.
                        if (!TextUtils.isEmpty(curSSID)) {
                            if (curSSID.equals(wifiBean.getWifiName())) {
                                // The success message and event fire only on the change into the
                                // connected state, so repeated CONNECTED broadcasts for the same
                                // network stay quiet.
                                if (!TextUtils.equals("已连接", wifiBean.getState())) {
                                    t.a("连接成功");
                                    a.a("wifiConnPopupConn", new String[]{"success", "true", "failReason", "连接成功"});
                                }
                                // The button text is not set here; initData below switches it to
                                // forget mode because the state is no longer the not-connected
                                // text.
                                wifiBean.setState("已连接");
                                wifiBean.setIdAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
                                wifiBean.setLinkSpeed(WifiSupportManager.getLinkSpeed(wifiInfo));//速率
                                mTvButton.setEnabled(true);
                                cancelTimeout();
                                connecting = false;
                            } else {
                                // Another network came up, so this one is shown as not connected
                                // and initData puts the button back into connect mode.
                                wifiBean.setState("未连接");
                            }
                            initData();
                        }
                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "正在连接");
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    //WiFi认证状态改变的广播
                    int supl_error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "连接错误，错误码：" + supl_error);
                    if (supl_error == 1) { // 1 ：密码错误
                        a.a("wifiConnPopupConn", new String[]{"success", "false", "failReason", "密码错误，请重试"});
                        // The failure event is sent on every such broadcast, but the button reset
                        // and the password dialog only happen while connecting is true.
                        if (connecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            t.a("密码错误，请重试");
                            showConnectDialog();
                            cancelTimeout();
                            connecting = false;
                        }
                    }
                    break;
            }
        }
    }
}
