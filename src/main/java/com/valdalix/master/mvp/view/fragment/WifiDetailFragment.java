/*
 * Shows the details of one Wi-Fi network as label and value rows, and lets the user either join it
 * or open the system Wi-Fi settings to forget it. The network bean comes in through the fragment
 * arguments and is copied once. After that, the broadcast receiver and the settings result update
 * it in place, and each calls initData to redraw the rows and the button. A join attempt starts
 * from onClick, the password dialog or a saved configuration, sets the connecting flag and starts
 * a 15-second timer. A matching CONNECTED broadcast, an authentication error or the timer clears
 * the flag, and whichever comes first decides the outcome.
 */
package com.valdalix.master.mvp.view.fragment;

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
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.utils.ToastUtils;
import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;
import io.reactivex.functions.Consumer;
import com.zennora.allround.log.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class WifiDetailFragment extends BaseMvpFragment {
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;
    @BindView(R.id.tv_button)
    TextView mTvButton;
    @BindView(R.id.rl_title_top)
    RelativeLayout mRlTitleTop;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private WifiBean wifiBean;
    /**
     * Set to 1 when the network is not connected, so the button joins it. Set to 2 otherwise, so
     * the button opens the system Wi-Fi settings. It is set in initData and also picks the value
     * that onResume logs.
     */
    private int connectState;
    private WifiBroadcastReceiver wifiReceiver;
    private WifiConnectDialog connectDialog;
    private String password;
    /**
     * True from the moment a join attempt starts until it succeeds, fails authentication or times
     * out. The timer and the error handler act only while it is set, so events that arrive after a
     * result are ignored.
     */
    private boolean connecting;
    /**
     * Handle to the pending 15-second timer, disposed on success, on an authentication error and
     * in onDestroyView.
     */
    private Disposable timeoutDisposable;

    /**
     * Stores the bean under key_bean so getWifiBean can read it back, which is why WifiBean has to
     * be Serializable.
     */
    public static WifiDetailFragment newInstance(WifiBean wifiBean) {
        WifiDetailFragment fragment = new WifiDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", wifiBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar.with(this).init();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_network_detail;
    }

    @Override
    protected void initViews(View view) {
        mTvTitle.setText("网络详情");
        // Registered here and unregistered in onDestroyView, so connection broadcasts are handled
        // only while the view exists.
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        getActivity().registerReceiver(wifiReceiver, filter);
    }

    @Override
    protected void initData() {
        // initData runs again from the receiver and after the settings screen returns, so the old
        // rows are cleared first; without this, each redraw would append a second set of rows.
        mLlContainer.removeAllViews();
        // The arguments are copied into a new bean only on the first call. Later calls keep that
        // copy, which the receiver and onActivityResult change in place, so the bean in the
        // arguments is left as it was passed in.
        if (wifiBean == null) {
            WifiBean bean = getWifiBean();
            wifiBean = new WifiBean();
            wifiBean.setWifiName(bean.getWifiName());
            wifiBean.setLevel(bean.getLevel());
            wifiBean.setLevelValue(bean.getLevelValue());
            wifiBean.setState(bean.getState());
            wifiBean.setCapabilities(bean.getCapabilities());
            wifiBean.setLinkSpeed(bean.getLinkSpeed());
            wifiBean.setIdAddress(bean.getIdAddress());
        }
        addInfoRow("WiFi名称", wifiBean.getWifiName());
        addInfoRow("信号强度", wifiBean.getLevelValue() + 100 + "%");
        //加密方式
        addInfoRow("加密方式", TextUtils.isEmpty(wifiBean.getCapabilities()) ? "" : WifiSupportManager.getCipherName(wifiBean.getCapabilities()));
        //连接速度
        addInfoRow("最大连接速度", wifiBean.getLinkSpeed());
        addInfoRow("分配的IP地址", wifiBean.getIdAddress());
        // Any state other than the not-connected text, such as connected, selects the forget
        // action.
        if (wifiBean.getState().equals("未连接")) {
            connectState = 1;
            mTvButton.setText("立即连接");
        } else {
            connectState = 2;
            mTvButton.setText("忘记WiFi");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // connectState is 1 only when initData last saw the not-connected state; any other value,
        // including its initial 0, logs true.
        if (connectState == 1) {
            StatisticsLogger.logEvent("wifidetailPage", new String[]{"connect", "false"});
        } else
            StatisticsLogger.logEvent("wifidetailPage", new String[]{"connect", "true"});

    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {

    }

    /**
     * Rows whose value is null or empty are left out, so clearing the link speed and IP after a
     * forget removes those rows on the next redraw.
     */
    private void addInfoRow(String key, String value) {
        if (!TextUtils.isEmpty(value)) {
            View view = LayoutInflater.from(getContext()).inflate(R.layout.item_network_info, mLlContainer, false);
            TextView keyView = (TextView) view.findViewById(R.id.tv_key);
            TextView valueView = (TextView) view.findViewById(R.id.tv_value);
            keyView.setText(key);
            valueView.setText(value);
            mLlContainer.addView(view);
        }
    }

    @Override
    protected void initListeners(View view) {
    }

    @OnClick({R.id.iv_back, R.id.tv_button})
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                StatisticsLogger.logEvent("wifidetailBackClick");
                popToRoot();
                break;
            case R.id.tv_button:
                // connectState 1 joins the network; otherwise the user is sent to the system Wi-Fi
                // settings to forget it there.
                if (connectState == 1) {
                    StatisticsLogger.logEvent("wifidetailConnClick");
                    //已连接，断开其他wifi
                    WifiInfo connectedWifi = WifiSupportManager.getConnectionInfo(getActivity());
                    // The current network is disabled first so the device does not stay on it
                    // while joining this one. For an unsaved secured network this waits until the
                    // password is entered.
                    if (connectedWifi != null && (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS
                            || WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName()) != null))
                        WifiSupportManager.getWifiManager(getActivity()).disableNetwork(connectedWifi.getNetworkId());
                    // Open networks connect straight away with an empty password. Secured networks
                    // reuse a saved configuration if one exists, or else ask for a password.
                    if (WifiSupportManager.getCipherType(wifiBean.getCapabilities()) == WifiSupportManager.WifiCipherType.WIFICIPHER_NOPASS) {
                        //无密码，直连
                        connectWifi(wifiBean.getWifiName(), "");
                    } else {
                        //判断是否为系统已保存wifi
                        WifiConfiguration conf = WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName());
                        if (conf != null) {
                            // A saved network is re-enabled with its stored credentials.
                            WifiSupportManager.getWifiManager(getActivity()).enableNetwork(conf.networkId, true);
                            // Enters the same connecting state as connectWifi: the button is
                            // locked, the flag is set and the timer starts, so the receiver or the
                            // timer decides the outcome.
                            mTvButton.setEnabled(false);
                            mTvButton.setText("正在连接...");
                            connecting = true;
                            startConnectTimeout();
                        } else
                            //需要密码，弹框
                            showConnectDialog();
                    }
                } else {
                    StatisticsLogger.logEvent("wifidetailForgetClick");
                    // Request code 100 is matched in onActivityResult, which checks whether the
                    // network was forgotten.
                    startActivityForResult(new Intent(Settings.ACTION_WIFI_SETTINGS), 100);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100) {
            //系统wifi返回
            LogUtil.d("wsLog", "系统wifi返回");
            WifiConfiguration conf = WifiSupportManager.getSavedConfiguration(getActivity(), wifiBean.getWifiName());
            // The result code is ignored; only a missing saved configuration for this SSID counts
            // as forgotten. In that case the state is reset and initData redraws, which turns the
            // button back into connect.
            if (conf == null) {
                wifiBean.setState("未连接");
                wifiBean.setLinkSpeed("");
                wifiBean.setIdAddress("");
                initData();
            }
        }
    }

    private void showConnectDialog() {
        if (wifiBean == null)
            return;
        // A new dialog is built only when none is showing, so the wrong-password path can call
        // this repeatedly without stacking dialogs.
        if (connectDialog == null || !connectDialog.isVisible()) {
            connectDialog = WifiConnectDialog.newInstance(wifiBean);
            connectDialog.setListener(new WifiConnectDialog.WifiConnectListener() {
                @Override
                public void onPasswordSubmit(String wifiName, String password) {
                    // The current network is disabled only after a password is submitted, so
                    // cancelling the dialog leaves the device on its current network.
                    WifiInfo connectedWifi = WifiSupportManager.getConnectionInfo(getActivity());
                    if (connectedWifi != null)
                        WifiSupportManager.getWifiManager(getActivity()).disableNetwork(connectedWifi.getNetworkId());
                    connectWifi(wifiName, password);
                }
            });
            FragmentManager fragmentManager = getFragmentManager();
            String name = WifiConnectDialog.class.getName();
            connectDialog.show(fragmentManager, name);
            VdsAgent.showDialogFragment(connectDialog, fragmentManager, name);
        }
    }

    /**
     * Returns null when no arguments were set.
     */
    private WifiBean getWifiBean() {
        Bundle bundle = getArguments();
        if (bundle != null)
            return (WifiBean) bundle.getSerializable("key_bean");
        return null;
    }

    /*************************************** 连接wifi *****************************************/

    /**
     * 连接wifi
     */
    @SuppressLint("CheckResult")
    public void connectWifi(String wifiName, String password) {
        //开启wifi
        if (!WifiSupportManager.isWifiEnabled(getContext())) {
            // With Wi-Fi off, the attempt stops after switching it on; the button is left
            // unchanged and the user has to press it again.
            ToastUtils.show("请先打开WiFi");
            WifiSupportManager.openWifi(getContext());
            StatisticsLogger.logEvent("wifiConnPopupConn", new String[]{"success", "false", "failReason", "请先打开WiFi"});
            return;
        }
        this.password = password;
        // The cipher type comes from wifiBean's capabilities rather than from the wifiName
        // argument, so the name is expected to belong to wifiBean.
        WifiConfiguration wifiConfig = WifiSupportManager.createWifiConfig(wifiName, password, WifiSupportManager.getCipherType(wifiBean.getCapabilities()));
        WifiSupportManager.connect(wifiConfig, getContext());
        mTvButton.setEnabled(false);
        mTvButton.setText("正在连接...");
        connecting = true;
        startConnectTimeout();
    }

    /**
     * Each call schedules one timer that delivers on the main thread. The callback reports a
     * timeout only if no success or error has cleared connecting within 15 seconds.
     */
    @SuppressLint("CheckResult")
    private void startConnectTimeout() {
        // 15 秒内未连上则视为超时
        timeoutDisposable = Observable.timer(15L, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The raw Consumer receives the timer's Long tick as an Object, hence the
                        // cast.
                        onTimeout((Long) o);
                    }

                    public void onTimeout(Long aLong) throws Exception {
                        if (connecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            ToastUtils.show("连接超时，请重试");
                            StatisticsLogger.logEvent("wifiConnPopupConn",
                                    new String[]{"success", "false", "failReason", "连接超时，请重试"});
                            connecting = false;
                        }
                    }
                });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews. The timer is cancelled as well, so its
        // callback cannot touch views that are no longer bound.
        getActivity().unregisterReceiver(wifiReceiver);
        cancelTimeout();
    }

    private void cancelTimeout() {
        // The timer may never have been started, so a null handle is expected here.
        if (timeoutDisposable != null && !timeoutDisposable.isDisposed()) {
            timeoutDisposable.dispose();
        }
    }

    /***************************************** 网络连接广播 *********************************************/

    public class WifiBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action) {
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:  //网络状态改变
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // info comes from the broadcast's network-info extra. Only CONNECTED changes
                    // state; the other states are just logged.
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {//wifi网络连接断开
                        LogUtil.d("wsLog", "wifi没连上");
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {//wifi连接上了
                        LogUtil.d("wsLog", "连上了");
                        WifiInfo wifiManager = WifiSupportManager.getConnectionInfo(getContext());
                        WifiSupportManager.getConnectionInfo(getContext());
                        // Android reports the SSID wrapped in double quotes, so "Home" with its
                        // quotes becomes Home before it is compared with the bean's name.
                        String wifiName = wifiManager.getSSID().replace("\"", "");
                        if (!TextUtils.isEmpty(wifiName)) {
                            if (wifiName.equals(wifiBean.getWifiName())) {
                                //已连接
                                if (!TextUtils.equals("已连接", wifiBean.getState())) {
                                    // The success toast and event fire only on the change into the
                                    // connected state, so repeated CONNECTED broadcasts stay
                                    // silent.
                                    ToastUtils.show("连接成功");
                                    StatisticsLogger.logEvent("wifiConnPopupConn",
                                            new String[]{"success", "true", "failReason", "连接成功"});
                                }
                                wifiBean.setState("已连接");
                                // intToIp turns the int address from WifiInfo into text for the IP
                                // row.
                                wifiBean.setIdAddress(WifiSupportManager.intToIp(wifiManager.getIpAddress()));
                                wifiBean.setLinkSpeed(WifiSupportManager.formatLinkSpeed(wifiManager));

                                mTvButton.setEnabled(true);
                                cancelTimeout();
                                connecting = false;
                            } else {
                                // A connection to a different network marks this one as not
                                // connected. connecting and the timer are left alone, so the
                                // attempt can still succeed or time out.
                                wifiBean.setState("未连接");
                            }
                            // Redraws the rows and the button from the updated bean; with the
                            // state set to connected, the button becomes forget.
                            initData();
                        }


                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {//wifi正在连接
                        LogUtil.d("wsLog", "正在连接");
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:   //监听wifi密码错误
                    // -1 is the default when the extra is absent, and it never equals
                    // ERROR_AUTHENTICATING.
                    int error = intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    LogUtil.d("wsLog", "连接错误，错误码：" + error);
                    if (error == WifiManager.ERROR_AUTHENTICATING) {
                        // The failure event is logged for every authentication error, but the UI
                        // is reset and the dialog reopened only while an attempt started here is
                        // in progress.
                        StatisticsLogger.logEvent("wifiConnPopupConn",
                                new String[]{"success", "false", "failReason", "密码错误，请重试"});
                        //密码错误
                        if (connecting) {
                            mTvButton.setEnabled(true);
                            mTvButton.setText("立即连接");
                            ToastUtils.show("密码错误，请重试");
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
