/*
 * Runs the WiFi home page. It shows a list of nearby networks that the presenter loads, a header
 * describing the current connection, and a bottom button that opens network acceleration. WiFi and
 * connectivity changes arrive through a broadcast receiver and a WiFi-only network callback, both
 * registered in initViews and released in onDestroyView. An RxJava interval asks the presenter for
 * the list every 15 seconds while the page is resumed and visible. The receiver and
 * loadCurrentWifi write wifiEnabled, wifiConnected, connectedSsid and wifiBean, and setWifiList
 * reads them when presenter results arrive; location permission requests and EventBus events tie
 * the page to settings screens and other function pages.
 */
package com.valdalix.master.mvp.view.fragment;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.net.NetworkRequest;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.PermissionHelper;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.CleanActionEvent;
import com.valdalix.master.bean.event.FirstFunBackEvent;
import com.valdalix.master.bean.event.RefreshHomeEvent;
import com.valdalix.master.bean.event.StatusChangeEvent;
import com.valdalix.master.mvp.contract.WifiListContract;
import com.valdalix.master.mvp.presenter.WifiListPresenter;
import com.valdalix.master.mvp.view.adapter.WifiListAdapter;
import com.valdalix.master.utils.AppPreferences;
import com.valdalix.master.utils.NetworkUtils;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.utils.ToastUtils;
import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;
import com.zennora.allround.state.AppStateHelper;
import com.zennora.allround.review.ReviewConfig;
import com.zennora.allround.log.LogUtil;
import io.reactivex.schedulers.Schedulers;
import com.zennora.allround.util.DensityUtils;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Implements the contract's View so the presenter can push list results into setWifiList.
 */
public class WifiHomeFragment extends BaseMvpFragment implements WifiListContract.View {

    public static final String TAG = "WifiHomeFragment";
    /**
     * The bottom bar: a click starts one-key speed-up, and its bottom padding depends on review
     * mode.
     */
    @BindView(R.id.rl_bottom)
    RelativeLayout mRlBottom;
    @BindView(R.id.rv_wifi)
    RecyclerView mRvWifi;
    @BindView(R.id.tv_status)
    TextView tvStatus;
    @BindView(R.id.tv_wifi_name)
    TextView tvWifiName;
    @BindView(R.id.iv_setting)
    View ivSetting;
    @BindView(R.id.ll_top_container)
    ViewGroup llTopContainer;
    /**
     * Last connection info read by loadCurrentWifi; it stays as it was when WifiSupportManager
     * returns null.
     */
    private WifiInfo wifiInfo;
    /**
     * SSID of the connected network with quotes stripped, so a raw value of "\"Home\"" becomes
     * Home. It is cleared to an empty string on disconnect or while connecting, and setWifiList
     * uses it to drop the connected entry from the list.
     */
    private String connectedSsid;
    /**
     * Subscription of the polling interval. It is null before the first start and is disposed on
     * pause, when the page is hidden, and on view destroy. startPolling creates a new one only
     * when this is null or disposed, so repeated calls never stack timers.
     */
    private Disposable disposable;
    private WifiListAdapter adapter;
    private WifiBroadcastReceiver wifiReceiver;
    /**
     * The list handed to the adapter. A null or empty presenter result leaves its previous entries
     * in place.
     */
    private List<WifiBean> wifiList = new ArrayList<>();
    private WifiListPresenter presenter;
    private boolean wifiScanned = false;
    /**
     * Starts false and is changed only by the receiver on WIFI_STATE_DISABLED and
     * WIFI_STATE_ENABLED. setWifiList ignores every result until it becomes true.
     */
    private boolean wifiEnabled;
    /**
     * Set by the receiver on WiFi connect and cleared on disconnect or while connecting.
     * setWifiList uses it to decide whether to strip the connected entry and update the header.
     */
    private boolean wifiConnected;
    /**
     * Details of the connected network. loadCurrentWifi creates it lazily and then reuses it. It
     * is passed to the adapter as the selected network and to the acceleration page.
     */
    private WifiBean wifiBean;
    /**
     * Makes onResume ask for location permission at most once per fragment instance.
     */
    private boolean locationRequested = false;
    private boolean firstLaunch;
    /**
     * Set at the very end of initViews, so visibility changes that arrive before the views and
     * receiver exist do not start polling or log page views.
     */
    private boolean viewInited;

    public static WifiHomeFragment newInstance() {
        WifiHomeFragment fragment = new WifiHomeFragment();
        return fragment;
    }

    /**
     * Builds the presenter with the host activity and registers it with the base class. Until this
     * runs the presenter field is null, which onPollTick guards against.
     */
    @Override
    protected void addPresenters(List<BasePresenter> presenters) {
        presenter = new WifiListPresenter(getActivity());
        presenters.add(presenter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_wifi_home_layout;
    }

    @Override
    protected void initViews(View view) {
        firstLaunch = checkFirstTime();
        // Converts the bottom bar's params to MarginLayoutParams when they are not already of that
        // type, then reapplies them.
        ViewGroup.LayoutParams layoutParams = mRlBottom.getLayoutParams();
        ViewGroup.MarginLayoutParams marginParams = null;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginParams = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginParams = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Pushes the top container below the status bar and adds 16dp of extra spacing.
        llTopContainer.setPadding(0, statusBarHeight() + DensityUtils.dpToPx(16.0F), 0, 0);
        mRlBottom.setLayoutParams(marginParams);
        mRvWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new WifiListAdapter(this);
        mRvWifi.setAdapter(adapter);
        // Logs one show event for each function item, tagged with the first-launch flag.
        showHomePageStats(checkFirstTime());
        wifiReceiver = new WifiBroadcastReceiver();
        //创建一个IntentFilter
        IntentFilter filter = new IntentFilter();
        // Covers WiFi on/off, connection state, scan results, supplicant, signal strength and
        // general connectivity changes. The last two actions are plain string literals, not public
        // constants.
        filter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        filter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        filter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        //注册BroadcastReceiver
        getActivity().registerReceiver(wifiReceiver, filter);
        ConnectivityManager conn_manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn_manager != null) {
            // The request is limited to WiFi transport, so only WiFi networks reach
            // networkCallback.
            conn_manager.registerNetworkCallback(new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build(), networkCallback);
        }
        if (ReviewConfig.isReviewMode()) {
            mRlBottom.setPadding(0, 0, 0, 0);
        } else {
            // The 50dp bottom padding is dropped in review mode.
            mRlBottom.setPadding(0, 0, 0, DensityUtils.dpToPx(50.0F));
        }
        // The interval's initial delay is 0, so the first list load happens right away.
        startPolling();
        viewInited = true;
    }

    /**
     * With no connection at all it shows a toast and returns before logging anything. With WiFi
     * connected it opens acceleration for wifiBean, and with mobile data it opens the mobile
     * variant. If neither check matches, no page opens, but the click is still logged.
     */
    @OnClick(R.id.rl_bottom)
    public void oneKeySpeed() {
        if (!NetworkUtils.isConnected(getContext())) {
            ToastUtils.show("\u8bf7\u6253\u5f00\u79fb\u52a8\u7f51\u7edc\uff0c\u8fde\u63a5WiFi");
            return;
        }
        BaseMvpActivity baseMvpActivity = (BaseMvpActivity) getActivity();
        if (NetworkUtils.isWifiConnected(getContext())) {
            baseMvpActivity.switchFragment(this, NetAccelerateFragment.newWifiInstance(wifiBean));
        } else if (NetworkUtils.isMobileConnected(getContext())) {
            baseMvpActivity.switchFragment(this, NetAccelerateFragment.newMobileInstance());
        }
        StatisticsLogger.logEvent("homePageClick",
                new String[]{"ifFirst", AppStateHelper.isFirstIn() ? "firstin" : "UnFirstin", "functionItem", "netSpeedup"});
    }

    /**
     * Prefers the system status_bar_height dimension, then ImmersionBar's value, then 25dp. For
     * example, when the resource is missing and ImmersionBar reports 0, the result is dpToPx(25).
     */
    private int statusBarHeight() {
        int statusBarHeight = 0;
        int resourceId = AppContextHolder.getContext().getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = AppContextHolder.getContext().getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight == 0) {
            if (ImmersionBar.getStatusBarHeight(getActivity()) == 0) {
                statusBarHeight = DensityUtils.dpToPx(25.0F);
            } else {
                statusBarHeight = ImmersionBar.getStatusBarHeight(getActivity());
            }
        }
        return statusBarHeight;
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtil.d(TAG, "onResume()");
        // Polling was disposed in onPause, so resuming starts a fresh interval.
        startPolling();
        // Skips the first launch and asks for location at most once, guarded by locationRequested.
        if (!checkFirstTime() && !locationRequested) {
            requestLocationPermission();
            locationRequested = true;
        }
    }

    // Refreshes the WiFi list every 15 seconds
    private void startPolling() {
        // Reuses a live subscription, so calls from initViews, onResume, visibility changes and
        // permission results do not create parallel timers.
        if (disposable == null || disposable.isDisposed()) {
            disposable = io.reactivex.Observable.interval(0L, 15L, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .doOnNext(this::onPollTick)
                    .subscribe();
        }
    }

    /**
     * Ignores the tick count and reloads the list with false. The null check covers ticks that
     * arrive before addPresenters has run.
     */
    private void onPollTick(Long aLong) throws Exception {
        if (presenter != null) {
            presenter.loadWifiList(false);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        LogUtil.d(TAG, "onPause()");
        // Stops background polling. Because the disposable is now disposed, the next startPolling
        // builds a new one.
        if (disposable != null) {
            disposable.dispose();
        }
    }

    /**
     * A visibility callback from a pager: hiding the page stops polling, and showing it restarts
     * polling and logs the show events as not first launch.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.d(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (!viewInited) {
            return;
        }
        if (!isVisibleToUser) {
            if (disposable != null) {
                disposable.dispose();
            }
        } else {
            startPolling();
        }
        if (isVisibleToUser) {
            showHomePageStats(false);
        }
    }

    /**
     * Logs the same homePageShow event seven times, once per function item, each tagged firstin or
     * UnFirstin from the argument.
     */
    private void showHomePageStats(boolean firstLaunch) {
        String ifFirst = firstLaunch ? "firstin" : "UnFirstin";
        String show = "homePageShow";
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "netSpeedup"});
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "netSpeedTest"});
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "netSafe"});
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "myPhoneSpeeding"});
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "Antivirus"});
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "wechatClean"});
        StatisticsLogger.logEvent(show, new String[]{"ifFirst", ifFirst, "functionItem", "videoClean"});
    }

    @Override
    protected void initData() {
        // Loads right away only when WiFi is on and location permission is held. Otherwise the
        // list waits for the receiver, the network callback or the permission result.
        if (WifiSupportManager.isWifiEnabled(getActivity()) && WifiSupportManager.hasLocationPermission(getActivity())) {
            presenter.loadWifiList(false);
        }
    }

    @Override
    public void initImmersionBar() {
        // Uses light status bar text and binds the bar to the status_bar_view placeholder in the
        // layout.
        ImmersionBar.with(this).statusBarDarkFont(false)
                .statusBarView(R.id.status_bar_view).init();
    }

    @Override
    protected void initListeners(View view) {
        ivSetting.setOnClickListener(v -> {
            BaseMvpActivity baseMvpActivity = (BaseMvpActivity) getActivity();
            // getActivity can return null once the fragment is detached, so the click does nothing
            // in that case.
            if (baseMvpActivity != null) {
                baseMvpActivity.switchFragment(this, SettingsPageFragment.newInstance(true));
                StatisticsLogger.logEvent("settingIconClick");
            }
        });
    }

    @Override
    public void setWifiList(List<WifiBean> wifiBeans) {
        // Results are dropped while WiFi is not known to be enabled, for example before the first
        // WIFI_STATE_ENABLED broadcast.
        if (!wifiEnabled) {
            return;
        }
        LogUtil.d(TAG, wifiBeans == null ? "wifi\u5217\u8868\u4e3a\u7a7a" : "wifi size: " + wifiBeans.size() + " " + wifiBeans.toString());
        // Replaces the contents only with a non-empty result, so a transient empty scan keeps the
        // previous list.
        if (wifiBeans != null && wifiBeans.size() != 0) {
            wifiList.clear();
            wifiList.addAll(wifiBeans);
        }
        adapter.setSelectedWifi(wifiBean);
        adapter.setWifiList(wifiList);
        if (wifiConnected) {
            if (!TextUtils.isEmpty(connectedSsid) && wifiList.size() != 0) {
                // Removes the first entry named connectedSsid. The loop breaks right after the
                // removal, so the for-each iterator is never advanced over the modified list,
                // which would throw ConcurrentModificationException.
                for (WifiBean wifiBean1 : wifiList) {
                    if (TextUtils.equals(connectedSsid, wifiBean1.getWifiName())) {
                        wifiList.remove(wifiBean1);
                        break;
                    }
                }
            }
            // The views are null-checked before the header is updated from wifiBean.
            if (tvStatus != null && tvWifiName != null) {
                tvStatus.setText("\u5df2\u8fde\u63a5WiFi");
                tvWifiName.setText(wifiBean.getWifiName());
                tvWifiName.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Tears down in the reverse of initViews: the polling timer, then the receiver and the
        // network callback, before the base class runs.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        getActivity().unregisterReceiver(wifiReceiver);
        ConnectivityManager conn_manager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (conn_manager != null) {
            conn_manager.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroyView();
    }

    /**
     * The last WiFi network reported available by networkCallback; onCapabilitiesChanged reloads
     * only for this network.
     */
    private Network network;
    private ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            setNetwork(network);
        }

        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            // Capability changes on any other WiFi network are ignored, so one reload happens per
            // change on the tracked network.
            if (network.equals(getNetwork())) {
                presenter.loadWifiList(false);
            }
        }
    };

    public void setNetwork(Network network) {
        this.network = network;
    }

    public Network getNetwork() {
        return network;
    }

    /**
     * Reads the current connection and fills wifiBean with its name, signal, link speed, IP and
     * state. It returns early when no connection info is available.
     */
    private void loadCurrentWifi() {
        wifiInfo = WifiSupportManager.getConnectionInfo(getActivity());
        if (wifiInfo == null) {
            return;
        }
        // getSSID returns the name in quotes, for example "\"Cafe\"", which becomes Cafe here.
        connectedSsid = wifiInfo.getSSID().replace("\"", "");
        WifiConfiguration configuration = null;
        // 获取已经连接的WiFi加密配置
        if (wifiInfo != null) {
            List<WifiConfiguration> configuredNetworks = WifiSupportManager.getConfiguredNetworks(getActivity());
            for (WifiConfiguration wifiConfiguration : configuredNetworks) {
                // Matches a saved configuration on both the quoted SSID and the network id. The
                // raw getSSID value is used here because configuration SSIDs keep their quotes.
                if (TextUtils.equals(wifiConfiguration.SSID, wifiInfo.getSSID()) && wifiConfiguration.networkId == wifiInfo.getNetworkId()) {
                    configuration = wifiConfiguration;
                    break;
                }
            }
        }
        if (wifiBean == null) {
            wifiBean = new WifiBean();
        }
        wifiBean.setWifiName(connectedSsid);
        wifiBean.setLevelValue(wifiInfo.getRssi());
        wifiBean.setLinkSpeed(WifiSupportManager.formatLinkSpeed(wifiInfo));
        // intToIp turns the integer address from WifiInfo into text.
        wifiBean.setIdAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
        wifiBean.setState("\u5df2\u8fde\u63a5");
        // Without a matching configuration, the capabilities from an earlier call stay on the
        // reused bean.
        if (configuration != null) {
            wifiBean.setCapabilities(WifiSupportManager.getCapabilities(configuration));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(RefreshHomeEvent refreshHomeEvent) {
        // Redraws the list from the adapter's current data without reloading.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * A notification shortcut or the float ball asks for a function: opens it over this page, as
     * the cleaner dashboard does when it is open (then it alone opens it).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFunction(CleanActionEvent action) {
        BaseMvpActivity baseMvpActivity = (BaseMvpActivity) getActivity();
        // If a MainPageFragment2 is in the activity's fragment manager, it handles the event and
        // this page does nothing.
        for (Fragment fragment : baseMvpActivity.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MainPageFragment2) {
                return;
            }
        }
        // Types 0 to 3 open phone acceleration, garbage cleaning, phone cooling and the WX
        // cleaner. Two of these pages receive "SetUp" as their entrance, and any other type is
        // ignored.
        switch (action.type) {
            case 0:
                baseMvpActivity.switchFragment(this, PhoneAccelerationFragment.newInstanceWithEntrance("SetUp"));
                break;
            case 1:
                baseMvpActivity.switchFragment(this, GarbageCleaningFragment.newInstance("SetUp"));
                break;
            case 2:
                baseMvpActivity.switchFragment(this, PhoneCoolingFragment.newInstance());
                break;
            case 3:
                baseMvpActivity.switchFragment(this, WXCleanerFragment.newInstance());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstFunBackEvent(FirstFunBackEvent event) {
        // Asks for location once a first-run function page reports that the user has come back.
        requestLocationPermission();
    }

    /**
     * 处理WiFi异常状态 1.定位服务未开启
     * 2.定位服务未授权
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHandleWifiExceptionEvent(StatusChangeEvent event) {
        // Type 1 sends the user to the location settings screen. Type 0 requests the permission if
        // location service is on, and otherwise does the same as type 1. Other types are ignored.
        // Request code 101 brings the user back through onActivityResult.
        switch (event.getType()) {
            case 1:
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                showToast("\u8bf7\u5f00\u542f\u5b9a\u4f4d\u670d\u52a1\uff0c\u83b7\u53d6\u9644\u8fd1WiFi\u4fe1\u606f");
                break;
            case 0:
                if (PermissionUtils.isLocationServiceEnabled(AppContextHolder.getContext())) {
                    requestLocationPermission();
                } else {
                    startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                    showToast("\u8bf7\u5f00\u542f\u5b9a\u4f4d\u670d\u52a1\uff0c\u83b7\u53d6\u9644\u8fd1WiFi\u4fe1\u606f");
                }
                break;
        }
    }

    private void requestLocationPermission() {
        // Runs only when the helper says coarse location still needs requesting. Coarse and fine
        // are then requested together under code 100.
        if (PermissionHelper.shouldRequest(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            requestPermissions(permissions.toArray(new String[0]), 100);
            // The stored flag defaults to true and is set false after the first display, so the
            // first request is logged as firstin and later ones as UnFirstin.
            boolean firstShow = AppPreferences.getInstance().getBoolean("locationPermissionShow", true);
            if (firstShow) {
                AppPreferences.getInstance().putBoolean("locationPermissionShow", false);
            }
            StatisticsLogger.logEvent("locationPermissionShow",
                    new String[]{"ifFirst", firstShow ? "firstin" : "UnFirstin"});
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Returning from location settings refreshes the adapter's state and requests the
        // permission again; requestLocationPermission itself skips the request when it is not
        // needed.
        if (requestCode == 101) {
            if (adapter != null) {
                adapter.refreshState();
            }
            requestLocationPermission();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 100) {
            String success = "false";
            // grantResults[0] is coarse location, the first permission requested. An empty array,
            // as on an interrupted request, counts as not granted.
            if (grantResults.length > 0) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // On grant, polling restarts, the connected network is read and the adapter
                    // refreshes.
                    startPolling();
                    loadCurrentWifi();
                    success = "true";
                    if (adapter != null) {
                        adapter.refreshState();
                    }
                }
            }
            if (requestCode == 100) {
                // Same first-time flag scheme as locationPermissionShow, but with its own key, so
                // the first result is logged as firstin.
                boolean first = AppPreferences.getInstance().getBoolean("locationPermissionResult", true);
                if (first) {
                    AppPreferences.getInstance().putBoolean("locationPermissionResult", false);
                }
                StatisticsLogger.logEvent("locationPermissionResult",
                        new String[]{"success", success,
                                "ifFirst", first ? "firstin" : "UnFirstin"});
                if (adapter != null) {
                    adapter.refreshState();
                }
            }
        }
    }

    /**
     * Non-static inner class, so it reads and writes the fragment's fields directly. It is
     * registered without a handler, so onReceive runs on the main thread.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            LogUtil.d("WifiBroadcastReceiver", "onReceive+" + action);
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    switch (wifiState) {
                        // Disabling only refreshes the adapter. Disabled clears wifiEnabled, so
                        // later presenter results are ignored until WiFi is enabled again.
                        case WifiManager.WIFI_STATE_DISABLING:
                            LogUtil.d(TAG, "\u6b63\u5728\u5173\u95ed");
                            adapter.refreshState();
                            break;
                        case WifiManager.WIFI_STATE_DISABLED:
                            LogUtil.d(TAG, "\u5df2\u7ecf\u5173\u95ed");
                            wifiEnabled = false;
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            LogUtil.d(TAG, "\u6b63\u5728\u6253\u5f00");
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            LogUtil.d(TAG, "\u5df2\u7ecf\u6253\u5f00");
                            // Sets wifiEnabled before loading, so the results this load delivers
                            // are accepted by setWifiList.
                            wifiEnabled = true;
                            presenter.loadWifiList(false);
                            adapter.refreshState();
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            LogUtil.d(TAG, "\u672a\u77e5\u72b6\u6001");
                            break;
                    }
                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    //获取联网状态的NetworkInfo对象
                    ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    // Uses the active network, so with WiFi and mobile both up, the header follows
                    // whichever one the system treats as active.
                    NetworkInfo info = connectivityManager.getActiveNetworkInfo();
                    if (info != null) {
                        if (info.isConnected()) {
                            if (info.getType() == ConnectivityManager.TYPE_WIFI) {
                                LogUtil.e(TAG, "\u5f53\u524dWiFi\u8fde\u63a5\u53ef\u7528 ");
                                wifiConnected = true;
                                // Refreshes wifiBean before the header reads its name.
                                loadCurrentWifi();
                                if (tvStatus != null && tvWifiName != null) {
                                    tvStatus.setText("\u5df2\u8fde\u63a5WiFi");
                                    tvWifiName.setText(wifiBean.getWifiName());
                                    tvWifiName.setVisibility(View.VISIBLE);
                                }
                            } else if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
                                LogUtil.e(TAG, "\u5f53\u524d\u79fb\u52a8\u7f51\u7edc\u8fde\u63a5\u53ef\u7528 ");
                                if (tvStatus != null && tvWifiName != null) {
                                    tvStatus.setText("\u6b63\u5728\u4f7f\u7528\u79fb\u52a8\u7f51\u7edc");
                                    tvWifiName.setVisibility(View.GONE);
                                }
                            }
                        } else {
                            LogUtil.e(TAG, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u786e\u4fdd\u4f60\u5df2\u7ecf\u6253\u5f00\u7f51\u7edc ");
                            if (tvStatus != null && tvWifiName != null) {
                                tvStatus.setText("\u5f53\u524d\u65e0\u7f51\u7edc");
                                tvWifiName.setVisibility(View.GONE);
                            }
                        }
                    } else {
                        //如果没网络
                        LogUtil.e(TAG, "\u5f53\u524d\u6ca1\u6709\u7f51\u7edc\u8fde\u63a5\uff0c\u8bf7\u786e\u4fdd\u4f60\u5df2\u7ecf\u6253\u5f00\u7f51\u7edc ");
                        if (tvStatus != null && tvWifiName != null) {
                            tvStatus.setText("\u5f53\u524d\u65e0\u7f51\u7edc");
                            tvWifiName.setVisibility(View.GONE);
                        }
                    }
                    break;
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION:
                    intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    break;
                // Every broadcast triggers a reload with false, and the branches below add one
                // with true on connect or disconnect. States other than the three handled ones
                // only get the first reload.
                case WifiManager.NETWORK_STATE_CHANGED_ACTION://wifi连接上与否
                    presenter.loadWifiList(false);
                    NetworkInfo networkInfo = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    Log.d(TAG, "--NetworkInfo--" + networkInfo.toString());
                    if (NetworkInfo.State.DISCONNECTED == networkInfo.getState()) {//wifi没连接上
                        LogUtil.e(TAG, "wifi\u6ca1\u8fde\u63a5\u4e0a");
                        // Clearing the flag and connectedSsid stops setWifiList from stripping the
                        // old network and from overwriting the header.
                        wifiConnected = false;
                        presenter.loadWifiList(true);
                        connectedSsid = "";
                    } else if (NetworkInfo.State.CONNECTED == networkInfo.getState()) {//wifi连接上了
                        LogUtil.e(TAG, "wifi\u8fde\u63a5\u4e0a\u4e86");
                        wifiConnected = true;
                        presenter.loadWifiList(true);
                        // The header is filled from wifiBean after loadCurrentWifi has refreshed
                        // it for the new connection.
                        loadCurrentWifi();
                        if (tvStatus != null && tvWifiName != null) {
                            tvStatus.setText("\u5df2\u8fde\u63a5WiFi");
                            tvWifiName.setText(wifiBean.getWifiName());
                            tvWifiName.setVisibility(View.VISIBLE);
                        }
                    } else if (NetworkInfo.State.CONNECTING == networkInfo.getState()) {//正在连接
                        LogUtil.e(TAG, "wifi\u6b63\u5728\u8fde\u63a5");
                        // While a connection is in progress the page treats WiFi as not connected
                        // and hides the network name.
                        wifiConnected = false;
                        connectedSsid = "";
                        if (tvStatus != null && tvWifiName != null) {
                            tvStatus.setText("WiFi\u6b63\u5728\u8fde\u63a5");
                            tvWifiName.setVisibility(View.GONE);
                        }
                    }
                    break;
            }
        }
    }
}
