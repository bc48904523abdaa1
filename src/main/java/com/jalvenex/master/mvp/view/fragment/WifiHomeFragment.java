/*
 * Drives a home screen that shows the current WiFi or mobile connection state, a list of nearby
 * networks, and red-dot guide prompts for several tool pages. Data reaches the screen in three
 * ways: a broadcast receiver and a WiFi-only network callback registered in initViews, a repeating
 * subscription that calls wifiPresenter.a(false) every tick, and the presenter's results delivered
 * to b(List). currentWifi, connectedSsid, wifiConnected and wifiEnabled are shared state; the
 * receiver sets them and b reads them. initViews must run before the other callbacks, since it
 * creates homeAdapter, the receiver and the subscription, and onDestroyView releases each of them.
 * Location permission is requested under request code 100, and the location settings screen is
 * opened under request code 101; each code is matched in its result callback.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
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
import android.net.Uri;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBarDrawerToggle.a2.m;
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.a2.r;
import android.support.v7.app.ActionBarDrawerToggle.a2.t;
import android.support.v7.app.ActionBarDrawerToggle.fc.n;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.jc.b;
import android.support.v7.app.ActionBarDrawerToggle.n1.a;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.u0;
import android.support.v7.app.ActionBarDrawerToggle.r1.x;
import android.support.v7.app.ActionBarDrawerToggle.t1.d;
import android.support.v7.app.ActionBarDrawerToggle.y0.f;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jalvenex.master.MyApplication;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.wifi.WifiBean;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * The fragment registers itself as the adapter's host (new d(this)) and as the guide dialog's
 * owner, so those objects call back into the public methods here, such as oneKeySpeed and
 * setBottomPadding.
 */
public class WifiHomeFragment extends BaseMvpFragment implements u0, a {
    public static final String TAG = WifiHomeFragment.class.getSimpleName();

    public TextView tvStatus;
    public TextView tvWifiName;
    public ImageView ivRobotIcon;
    public TextView tvWifiSpeed;

    public RecyclerView mRvWifi;
    public RelativeLayout mRlBottom;
    public d homeAdapter;
    public View ivSetting;
    public ViewGroup llTopContainer;

    /**
     * Set to true only at the end of initViews. Until then, setUserVisibleHint returns early, so
     * it never touches views or the adapter before they exist.
     */
    public boolean viewReady;
    public x wifiPresenter;
    public String connectedSsid;
    public WifiBean currentWifi;
    public WifiInfo wifiInfo;
    /**
     * A single list instance that is cleared and refilled in place, so the adapter gets the same
     * reference on every update.
     */
    public List<WifiBean> wifiList = new ArrayList<>();
    /**
     * Holds the polling subscription from startWifiPolling. It is disposed in onPause, in
     * onDestroyView, and when the fragment becomes invisible.
     */
    public b refreshDisposable;
    public ObjectAnimator speedAnimator;
    /**
     * Set only by the WIFI_STATE_CHANGED broadcast. While it is false, b(List) ignores every list
     * it is given.
     */
    public boolean wifiEnabled;
    public boolean wifiConnected;
    public WifiBroadcastReceiver wifiReceiver;

    public boolean isFirstLaunch;
    public boolean firstFunBack;

    /**
     * -1 is the value returned until a setter changes it. Both colours are read through
     * getStatusBarColor and getNavBarColor.
     */
    public int statusBarColor = -1;
    public int navBarColor = -1;
    /**
     * Starts from MyApplication.isFirstOpen. Every permission-check site clears it after use, so
     * on a special channel the check runs at most once.
     */
    public boolean needPermissionCheck = MyApplication.isFirstOpen;

    public static WifiHomeFragment newInstance() {
        return new WifiHomeFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cw;
    }


    /**
     * A new subscription is created only when none exists or the last one is disposed. Repeated
     * calls from onResume, setUserVisibleHint and the permission result therefore never stack a
     * second timer. It is built with 0 and 15 seconds, and each tick calls wifiPresenter.a(false)
     * if the presenter exists.
     */
    public final void startWifiPolling() {
        if (refreshDisposable == null || refreshDisposable.isDisposed()) {
            refreshDisposable = n.a(0L, 15L, TimeUnit.SECONDS)
                    .a(android.support.v7.app.ActionBarDrawerToggle.dd.b.b())
                    .a((android.support.v7.app.ActionBarDrawerToggle.mc.g<Long>) tick -> {
                        if (wifiPresenter != null) wifiPresenter.a(false);
                    })
                    .d();
        }
    }

    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {
        // The presenter is created here and added to the observer list, which is why initData and
        // the callbacks can use wifiPresenter without their own null checks.
        wifiPresenter = new x(getActivity());
        observers.add(wifiPresenter);
    }

    @Override
    public void initViews(View rootView) {
        // Read once and cached. It chooses whether the guide dialog can appear at the end of this
        // method.
        isFirstLaunch = isFirstLaunch();
        // The bottom bar's params are turned into MarginLayoutParams when they are not already of
        // that type, then set back on the bar.
        ViewGroup.LayoutParams layoutParams = mRlBottom.getLayoutParams();
        ViewGroup.MarginLayoutParams marginLP;
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            marginLP = (ViewGroup.MarginLayoutParams) layoutParams;
        } else {
            marginLP = new ViewGroup.MarginLayoutParams(layoutParams);
        }
        // Pushes the top container below the status bar: the value from getStatusBarHeight plus
        // m8.d.a(16f).
        llTopContainer.setPadding(0, getStatusBarHeight() + android.support.v7.app.ActionBarDrawerToggle.m8.d.a(16f), 0, 0);
        mRlBottom.setLayoutParams(marginLP);
        //wifi列表
        mRvWifi.setLayoutManager(new LinearLayoutManager(getContext()));
        homeAdapter = new d(this);
        mRvWifi.setAdapter(homeAdapter);
        // Calls isFirstLaunch() again instead of using the cached field. Both calls go to the same
        // method.
        trackHomePageShow(isFirstLaunch());
        // 注册Wifi状态监听
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction("android.net.wifi.STATE_CHANGE");
        intentFilter.addAction(WifiManager.SCAN_RESULTS_AVAILABLE_ACTION);
        intentFilter.addAction(WifiManager.SUPPLICANT_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        intentFilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        // Registered on the activity, not the fragment. onDestroyView unregisters it with the same
        // activity.
        getActivity().registerReceiver(wifiReceiver, intentFilter);
        // 注册Wifi状态监听
        final ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            // The request is limited to WiFi transport, so networkCallback only sees WiFi
            // networks.
            NetworkRequest build = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            cm.registerNetworkCallback(build, networkCallback);
        }
        // The bottom padding is m8.d.a(50f) only when s0.a.m() is false and s0.a.l() or s0.a.n()
        // is true; every other case uses 0.
        if (!android.support.v7.app.ActionBarDrawerToggle.s0.a.m()) {
            if (android.support.v7.app.ActionBarDrawerToggle.s0.a.l() || android.support.v7.app.ActionBarDrawerToggle.s0.a.n()) {
                mRlBottom.setPadding(0, 0, 0, android.support.v7.app.ActionBarDrawerToggle.m8.d.a(50f));
            } else {
                mRlBottom.setPadding(0, 0, 0, 0);
            }
        } else {
            mRlBottom.setPadding(0, 0, 0, 0);
        }
        startWifiPolling();
        // Guide computation is posted to run after 300 ms, not run inline.
        ThreadPool.runUITask(WifiHomeFragment.this::showFunctionGuides, 300L);
        // From here on, setUserVisibleHint may act on the views.
        viewReady = true;
        if (!android.support.v7.app.ActionBarDrawerToggle.s0.a.m()) {
            // The ShaDu guide dialog appears only on a launch that isFirstLaunch() does not flag
            // as first, when c.E() is false and s0.a.m() is false.
            if (!isFirstLaunch && !c.E()) {
                showShaduGuideDialog();
            }
        }
    }

    /**
     * Sends one homePageShow event for each of the seven function items. All seven carry the same
     * ifFirst value, firstin or UnFirstin.
     */
    public final void trackHomePageShow(boolean isFirst) {
        String isFirstLaunch = isFirst ? "firstin" : "UnFirstin";
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "netSpeedup"});
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "netSpeedTest"});
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "netSafe"});
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "myPhoneSpeeding"});
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "Antivirus"});
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "wechatClean"});
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageShow", new String[]{"ifFirst", isFirstLaunch, "functionItem", "videoClean"});
    }

    @Override
    public void initImmersionBar() {
        g mImmersionBar = g.a(this);
        mImmersionBar.e(false);
        mImmersionBar.i(R.id.st);
        // The immersion bar is built from g.a(this), with e(false) and i(R.id.st) applied before
        // w().
        mImmersionBar.w();
    }

    @Override
    public int getStatusBarColor() {
        return statusBarColor;
    }

    @Override
    public int getNavBarColor() {
        return navBarColor;
    }

    public void setStatusBarColor(int statusBarColor) {
        this.statusBarColor = statusBarColor;
    }

    public void setNavBarColor(int navBarColor) {
        this.navBarColor = navBarColor;
    }

    @Override
    public void initData() {

        // The presenter is queried at startup only when WiFi and location are both on. In other
        // cases the list waits for a broadcast or a polling tick.
        if (WifiSupportManager.isWifiEnabled(getActivity())) {
            if (WifiSupportManager.isLocationEnabled(getActivity())) {
                wifiPresenter.a(false);
            }
        }
    }

    @Override
    public void initListeners(View rootView) {
        // 设置按钮点击事件
        ivSetting.setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            BaseMvpActivity activity = (BaseMvpActivity) getActivity();
            if (activity != null) {
                activity.switchFragment(this, SettingsPageFragment.newInstance(true));
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("settingIconClick");
            }
        });
    }

    /**
     * True once at least 20 minutes (20 * 60 * 1000 = 1,200,000 ms) have passed since the
     * millisecond value returned by c.c(). For example, a value 19 minutes old gives false, and
     * one 21 minutes old gives true. The four methods below use the same window, each with its own
     * getter.
     */
    public final boolean isAntivirusDue() {
        return System.currentTimeMillis() - c.c() >= 20 * 60 * 1000;
    }

    public final boolean isVideoCleanDue() {
        return System.currentTimeMillis() - c.F() >= 20 * 60 * 1000;
    }

    public final boolean isWechatCleanDue() {
        return System.currentTimeMillis() - c.H() >= 20 * 60 * 1000;
    }

    public final boolean isNetSpeedupDue() {
        return System.currentTimeMillis() - c.z() >= 20 * 60 * 1000;
    }

    public final boolean isPhoneSpeedDue() {
        return System.currentTimeMillis() - c.A() >= 20 * 60 * 1000;
    }

    /**
     * Chooses which guide prompts to show this time, capped at maxGuideCount. Slot 0 drives the
     * speed-up button directly, and slots 1 to 4 go to the adapter. The function runs after
     * initViews and again each time the fragment becomes visible.
     */
    public final void showFunctionGuides() {
        // The cap comes from config entry 139. When that entry is missing, it falls back to 1.
        android.support.v7.app.ActionBarDrawerToggle.z0.a.a_2 guideConfig = (android.support.v7.app.ActionBarDrawerToggle.z0.a.a_2)
                android.support.v7.app.ActionBarDrawerToggle.x7.c.d().c(139, android.support.v7.app.ActionBarDrawerToggle.z0.a.class);
        int maxGuideCount = guideConfig != null ? guideConfig.g() : 1;
        // Slot order is fixed: 0 net speed-up, 1 phone speed-up, 2 antivirus, 3 WeChat clean, 4
        // video clean. Both the adapter and the event tracking below index by this order.
        boolean[] isGuideShow = new boolean[]{false, false, false, false, false};
        boolean[] isFirstGuideShow = new boolean[]{false, false, false, false, false};
        //判断是否是间隔保护时间
        isGuideShow[0] = isNetSpeedupDue();//网络加速
        isGuideShow[1] = isPhoneSpeedDue();//手机加速
        isGuideShow[2] = isAntivirusDue();//杀毒降温
        isGuideShow[3] = isWechatCleanDue();//微信清理
        isGuideShow[4] = isVideoCleanDue();//视频清理

        // Due slots are counted in order, and any due slot past the cap is cleared. For example,
        // with a cap of 2 and due slots [true,false,true,true,false], slot 0 is the first, slot 2
        // the second, and slot 3 is cleared. Slots 0 and 2 stay shown.
        int guideCount = 0;
        for (int i = 0; i < isGuideShow.length; i++) {
            boolean isGuide = isGuideShow[i];
            if (isGuide) {
                guideCount++;
            }
            if (guideCount > maxGuideCount) {
                //超过最大数量，不展示
                isGuideShow[i] = false;
            }
            // At i == 0, guideCount is 1 exactly when slot 0 is due, so the speed-up button turns
            // red and pulses only in that case.
            if (i == 0) {
                updateSpeedupButton(isGuideShow[0], guideCount == 1);
            } else {
                if (isGuideShow[i]) {
                    // Marks the first shown guide among slots 1 to 4. It can be true only when
                    // slot 0 was not due; otherwise the count is already 2 or more.
                    isFirstGuideShow[i] = guideCount == 1;
                }
            }
        }
        homeAdapter.a(isGuideShow, isFirstGuideShow);
        if (isGuideShow[0]) {//网络加速
            // ifFirst is firstin only when r.b().a returns true for this key. That is the default
            // here, and the code then writes false with r.b().b, so later shows report UnFirstin.
            // The other four slots repeat this pattern with their own keys.
            boolean isFirstAnimation = r.b().a("ShowWifiGuide", true);
            if (isFirstAnimation) {
                r.b().b("ShowWifiGuide", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("redFunShow", new String[]{"ifFirst", isFirstAnimation ? "firstin" : "UnFirstin", "functionItem", "netSpeedup"});
        }
        if (isGuideShow[1]) {//手机加速
            boolean isFirstAnimation = r.b().a("ShowPhoneGuide", true);
            if (isFirstAnimation) {
                r.b().b("ShowPhoneGuide", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("redFunShow", new String[]{"ifFirst", isFirstAnimation ? "firstin" : "UnFirstin", "functionItem", "phoneSpeed"});
        }
        if (isGuideShow[2]) {//杀毒降温
            boolean isFirstAnimation = r.b().a("ShowShaDuGuide", true);
            if (isFirstAnimation) {
                r.b().b("ShowShaDuGuide", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("redFunShow", new String[]{"ifFirst", isFirstAnimation ? "firstin" : "UnFirstin", "functionItem", "Antivirus"});
        }
        if (isGuideShow[3]) {//微信清理
            boolean isFirstAnimation = r.b().a("ShowWenXinGuide", true);
            if (isFirstAnimation) {
                r.b().b("ShowWenXinGuide", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("redFunShow", new String[]{"ifFirst", isFirstAnimation ? "firstin" : "UnFirstin", "functionItem", "wechatClean"});
        }
        if (isGuideShow[4]) {//视频清理
            boolean isFirstAnimation = r.b().a("ShowVideoGuide", true);
            if (isFirstAnimation) {
                r.b().b("ShowVideoGuide", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("redFunShow", new String[]{"ifFirst", isFirstAnimation ? "firstin" : "UnFirstin", "functionItem", "videoClean"});
        }
    }

    /**
     * Shows the ShaDu guide dialog with an empty tag, then attaches the listener that handles its
     * two buttons.
     */
    public final void showShaduGuideDialog() {
        ShaduGuideDialogFragment shaduGuideDialog = ShaduGuideDialogFragment.newInstance(this);
        FragmentManager fragmentManager = getFragmentManager();
        shaduGuideDialog.show(fragmentManager, "");
        VdsAgent.showDialogFragment(shaduGuideDialog, fragmentManager, "");
        shaduGuideDialog.setListener(new ShaduGuideDialogFragment.ShaduGuideListener() {
            @Override
            public void onUse() {
                ((BaseMvpActivity) Objects.requireNonNull(getActivity())).switchFragment(
                        WifiHomeFragment.this, AntivirusFragment.newInstance("HomePopup"));
            }

            @Override
            public void onLater() {
                // Later falls through to the location-permission check. This uses the same
                // once-only rule on special channels as the other call sites.
                if (!MyApplication.checkSpecialChannel() || needPermissionCheck) {
                    checkLocationPermission();
                    needPermissionCheck = false;
                }
            }
        });
    }

    /**
     * Does nothing unless o.a returns true for coarse location. When s0.a.m() is true, an
     * explanation screen comes first, and the request follows only on agree. Refuse leaves the
     * state unchanged, so the next trigger asks again.
     */
    public final void checkLocationPermission() {
        if (o.a(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            if (android.support.v7.app.ActionBarDrawerToggle.s0.a.m()) {
                PermissionDescFragment.newInstance(getActivity()).setListener(new PermissionDescFragment.OnPermissionListener() {
                    @Override
                    public void onAgree() {
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("requestPermission", "----0");
                        requestLocationPermission();
                    }

                    @Override
                    public void onRefuse() {

                    }
                });
            } else {
                requestLocationPermission();
            }
        }
    }

    /**
     * Clears the bottom padding for video and restores m8.d.a(50f) otherwise. It returns early
     * when called before the views are bound.
     */
    public void setBottomPadding(boolean isVideo) {
        if (mRlBottom == null) return;
        if (isVideo) {
            mRlBottom.setPadding(0, 0, 0, 0);
        } else {
            mRlBottom.setPadding(0, 0, 0, android.support.v7.app.ActionBarDrawerToggle.m8.d.a(50f));
        }
    }

    /**
     * 请求获取位置权限
     */
    public final void requestLocationPermission() {
        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("requestPermission", "----1");
        // The runtime prompt is used only when r.b().a returns true for both the coarse and the
        // fine permission keys. In any other case, it sends the user to the app details settings
        // page with a toast asking them to turn on location.
        if (r.b().a(Manifest.permission.ACCESS_COARSE_LOCATION, true) &&
                r.b().a(Manifest.permission.ACCESS_FINE_LOCATION, true)) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.a("requestPermission", "----3");
            List<String> permissions = new ArrayList<>();
            permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
            // Request code 100 is the one onRequestPermissionsResult checks.
            requestPermissions(permissions.toArray(new String[0]), 100);
            boolean isFirstShow = r.b().a("locationPermissionShow", true);//首次进入app
            if (isFirstShow) {
                r.b().b("locationPermissionShow", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("locationPermissionShow", new String[]{"ifFirst", isFirstShow ? "firstin" : "UnFirstin"});
            return;
        }
        openAppSettings(getActivity());
        Toast toast = Toast.makeText(getActivity(), "请开启定位权限", Toast.LENGTH_SHORT);
        toast.show();
        VdsAgent.showToast(toast);
        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("requestPermission", "----2");
    }

    /**
     * 打开应用详情设置页
     */
    public final void openAppSettings(Context context) {
        Intent intent = new Intent();
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        int sdkInt = Build.VERSION.SDK_INT;
        if (sdkInt >= 9) {
            intent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.fromParts("package", android.support.v7.app.ActionBarDrawerToggle.g7.a.b(), null));
        } else if (sdkInt <= 8) {
            intent.setAction(Intent.ACTION_VIEW);
            intent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");
            intent.putExtra("com.android.settings.ApplicationPkgName", android.support.v7.app.ActionBarDrawerToggle.g7.a.b());
        }
        startActivity(intent);
    }

    /**
     * Takes the presenter's network list. A null or empty list keeps the previous contents, so the
     * screen keeps the last results instead of going blank. While connected, it removes the first
     * entry whose name matches connectedSsid and shows the connected status.
     */
    @Override
    public void b(List<WifiBean> list) {
        if (wifiEnabled) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.a(TAG, list == null ? "wifi列表为空" : "wifi size: " + list.size() + " " + list.toString());
            if (list != null && list.size() != 0) {
                wifiList.clear();
                wifiList.addAll(list);
            }
            // The current connection is handed to the adapter before the list, so the adapter has
            // both when it draws.
            homeAdapter.a(currentWifi);
            homeAdapter.b(wifiList);
            if (wifiConnected) {
                if (!TextUtils.isEmpty(connectedSsid) && wifiList.size() != 0) {
                    // Only the first matching entry is removed, then the loop breaks. Breaking
                    // right after remove keeps the for-each iterator from failing on the changed
                    // list.
                    for (WifiBean wifiBean : wifiList) {
                        if (TextUtils.equals(connectedSsid, wifiBean.getWifiName())) {
                            wifiList.remove(wifiBean);
                            break;
                        }
                    }
                }
                // The views are checked before use because this can run while the fragment's views
                // are not bound.
                if (tvStatus != null && tvWifiName != null) {
                    tvStatus.setText("已连接WiFi");
                    tvWifiName.setText(currentWifi.getWifiName());
                    tvWifiName.setVisibility(View.VISIBLE);
                    VdsAgent.onSetViewVisibility(tvWifiName, View.VISIBLE);
                }
            }
        }
    }

    /**
     * 刷新Wifi信息，包括名称、信号强度、连接速度，IP
     */
    public final void refreshWifiInfo() {
        wifiInfo = WifiSupportManager.getConnectionInfo(getActivity());
        if (wifiInfo == null) {
            return;
        }
        // The SSID comes with quotes. For example, "\"Home\"" becomes "Home". The quoted form is
        // still used to match saved configurations below.
        connectedSsid = wifiInfo.getSSID().replace("\"", "");
        WifiConfiguration currentConfig = null;
        if (wifiInfo != null) {
            for (WifiConfiguration conf : WifiSupportManager.getConfiguredNetworks(getActivity())) {//保存的wifi
                // Both the quoted SSID and the network id must match, so two saved networks with
                // the same name are not confused.
                if (TextUtils.equals(conf.SSID, wifiInfo.getSSID()) &&
                        conf.networkId == wifiInfo.getNetworkId()) {//当前连接wifi
                    currentConfig = conf;
                    break;
                }
            }
        }
        // The instance is created once and updated in place. The adapter and NetAccelerateFragment
        // may therefore hold the same object across refreshes.
        if (currentWifi == null) {
            currentWifi = new WifiBean();
        }
        currentWifi.setWifiName(connectedSsid);
        currentWifi.setLevelValue(wifiInfo.getRssi());
        currentWifi.setLinkSpeed(WifiSupportManager.getLinkSpeed(wifiInfo));
        currentWifi.setIdAddress(WifiSupportManager.intToIp(wifiInfo.getIpAddress()));
        currentWifi.setState("已连接");
        // Capabilities change only when a matching saved configuration is found. Otherwise the
        // value from the previous refresh is kept.
        if (currentConfig != null) {
            currentWifi.setCapabilities(WifiSupportManager.getCapabilities(currentConfig));
        }
    }

    /**
     * Registered in initViews and unregistered in onDestroyView. onAvailable records the latest
     * WiFi network, and only capability changes for that same network call wifiPresenter.a(false).
     */
    public ConnectivityManager.NetworkCallback networkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onCapabilitiesChanged(Network network, NetworkCapabilities networkCapabilities) {
            super.onCapabilitiesChanged(network, networkCapabilities);
            if (network.equals(getNetwork())) {
                wifiPresenter.a(false);
            }
        }

        @Override
        public void onAvailable(Network network) {
            super.onAvailable(network);
            setNetwork(network);
        }
    };

    /**
     * Written only by the network callback. It is null until the first onAvailable, so capability
     * changes before then are ignored.
     */
    public Network network;

    public Network getNetwork() {
        return network;
    }

    public void setNetwork(Network network) {
        this.network = network;
    }

    /**
     * Inner class so it can update the fragment's flags and views directly. It is registered with
     * the activity in initViews and unregistered in onDestroyView.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            android.support.v7.app.ActionBarDrawerToggle.w7.b.a("WifiBroadcastReceiver", "onReceive+" + action);
            switch (action) {
                case WifiManager.WIFI_STATE_CHANGED_ACTION:

                    // Only the fully disabled and enabled states change wifiEnabled. Enabled also
                    // asks the presenter for data right away, so the list refills without waiting
                    // for the next tick.
                    int wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, 0);
                    switch (wifiState) {
                        case WifiManager.WIFI_STATE_DISABLED:
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.a(
                                    TAG, "已经关闭");
                            wifiEnabled = false;
                            break;
                        case WifiManager.WIFI_STATE_DISABLING:
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.a(
                                    TAG, "正在关闭");
                            homeAdapter.n();
                            break;
                        case WifiManager.WIFI_STATE_ENABLED:
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.a(
                                    TAG, "已经打开");
                            wifiEnabled = true;
                            wifiPresenter.a(false);
                            homeAdapter.n();
                            break;
                        case WifiManager.WIFI_STATE_ENABLING:
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.a(
                                    TAG, "正在打开");
                            break;
                        case WifiManager.WIFI_STATE_UNKNOWN:
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.a(
                                    TAG, "未知状态");
                            break;
                        default:
                            break;
                    }

                    break;
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    // Uses the active network, which may be mobile even while WiFi is on, so the
                    // status label shows mobile data whenever it is the active type.
                    ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo networkInfo = connManager.getActiveNetworkInfo();
                    if (networkInfo != null) {
                        if (networkInfo.isConnected()) {
                            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                                android.support.v7.app.ActionBarDrawerToggle.w7.b.b(
                                        TAG, "当前WiFi连接可用 ");
                                wifiConnected = true;
                                // currentWifi is refreshed before its name is shown on the label.
                                refreshWifiInfo();
                                if (tvStatus != null && tvWifiName != null) {
                                    tvStatus.setText("已连接WiFi");
                                    tvWifiName.setText(currentWifi.getWifiName());
                                    tvWifiName.setVisibility(View.VISIBLE);
                                    VdsAgent.onSetViewVisibility(tvWifiName, View.VISIBLE);
                                }
                            } else if (networkInfo.getType() == ConnectivityManager.TYPE_MOBILE) {
                                android.support.v7.app.ActionBarDrawerToggle.w7.b.b(TAG, "当前移动网络连接可用 ");
                                if (tvStatus != null && tvWifiName != null) {
                                    tvStatus.setText("正在使用移动网络");
                                    tvWifiName.setVisibility(View.GONE);
                                    VdsAgent.onSetViewVisibility(tvWifiName, View.GONE);
                                }
                            }

                        } else {
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.b(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                            if (tvStatus != null && tvWifiName != null) {
                                tvStatus.setText("当前无网络");
                                tvWifiName.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(tvWifiName, View.GONE);
                            }
                        }
                    } else {
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.b(TAG, "当前没有网络连接，请确保你已经打开网络 ");
                        // A null active network and a network that is not connected both show the
                        // same no-network status.
                        if (tvStatus != null && tvWifiName != null) {
                            tvStatus.setText("当前无网络");
                            tvWifiName.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tvWifiName, View.GONE);
                        }
                    }

                    break;
                case WifiManager.SCAN_RESULTS_AVAILABLE_ACTION: {
                    break;
                }
                case WifiManager.SUPPLICANT_STATE_CHANGED_ACTION: {
                    // The supplicant error value is read but not used.
                    intent.getIntExtra(WifiManager.EXTRA_SUPPLICANT_ERROR, -1);
                    break;
                }

                case "android.net.wifi.STATE_CHANGE":
                    // Each network-state change calls a(false) first. Disconnected and connected
                    // then call a(true) as well.
                    wifiPresenter.a(false);
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // Reads the NetworkInfo extra that this broadcast carries and calls toString()
                    // on it without a null check.
                    Log.d(TAG, "--NetworkInfo--" + info.toString());
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {//wifi没连接上
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.b(TAG, "wifi没连接上");
                        wifiConnected = false;
                        wifiPresenter.a(true);
                        // Clearing connectedSsid stops b(List) from removing any entry until a new
                        // connection is reported.
                        connectedSsid = "";
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {//wifi连接上了
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.b(TAG, "wifi连接上了");
                        wifiConnected = true;
                        wifiPresenter.a(true);
                        refreshWifiInfo();
                        if (tvStatus != null && tvWifiName != null) {
                            tvStatus.setText("已连接WiFi");
                            tvWifiName.setText(currentWifi.getWifiName());
                            tvWifiName.setVisibility(View.VISIBLE);
                            VdsAgent.onSetViewVisibility(tvWifiName, View.VISIBLE);
                        }
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {//正在连接
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.b(TAG, "wifi正在连接");
                        wifiConnected = false;
                        connectedSsid = "";
                        if (tvStatus != null && tvWifiName != null) {
                            tvStatus.setText("WiFi正在连接");
                            tvWifiName.setVisibility(View.GONE);
                            VdsAgent.onSetViewVisibility(tvWifiName, View.GONE);
                        }
                    }
                    break;
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                    break;
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        android.support.v7.app.ActionBarDrawerToggle.w7.b.a(TAG, "setUserVisibleHint: " + isVisibleToUser);
        if (!viewReady) return;
        if (isVisibleToUser) {
            startWifiPolling();
        } else {
            if (refreshDisposable != null) {
                refreshDisposable.dispose();
            }
        }
        if (isVisibleToUser) {
            trackHomePageShow(false);
            showFunctionGuides();
            // On normal channels, the check runs every time the fragment is shown. On special
            // channels, it runs only while needPermissionCheck is still true, and clearing it
            // makes that happen just once.
            if (!MyApplication.checkSpecialChannel() || needPermissionCheck) {
                checkLocationPermission();
                needPermissionCheck = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        android.support.v7.app.ActionBarDrawerToggle.w7.b.a(TAG, "onResume()");
        // Restarts polling after onPause disposed it. The guard in startWifiPolling prevents a
        // second subscription if one is still active.
        startWifiPolling();
        if (!MyApplication.checkSpecialChannel() || needPermissionCheck) {
            checkLocationPermission();
            needPermissionCheck = false;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 is the code used when opening location source settings from
        // onHandleWifiExceptionEvent. On return, the adapter is redrawn and the permission check
        // runs again.
        if (requestCode == 101) {
            if (homeAdapter != null) homeAdapter.n();
            if (!MyApplication.checkSpecialChannel() || needPermissionCheck) {
                checkLocationPermission();
                needPermissionCheck = false;
            }
        }
    }

    /**
     * Reads the system status_bar_height dimension. When that gives 0, it uses g.b(getActivity())
     * if that is nonzero, and m8.d.a(25f) otherwise.
     */
    public final int getStatusBarHeight() {
        int resourceId = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getDimensionPixelSize(resourceId);
        }
        if (statusBarHeight == 0) {
            if (g.b(getActivity()) == 0) {
                statusBarHeight = android.support.v7.app.ActionBarDrawerToggle.m8.d.a(25f);
            } else {
                statusBarHeight = g.b(getActivity());
            }
        }
        return statusBarHeight;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        String result = "false";
        // A grant is judged from the first result only, which is the coarse-location entry in the
        // order requestLocationPermission uses. A grant restarts polling and refreshes the
        // connection.
        if (requestCode == 100 && grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startWifiPolling();
            refreshWifiInfo();
            if (homeAdapter != null) {
                homeAdapter.n();
            }
            result = "true";
        }
        // A locationPermissionResult event is logged for every answer to request code 100, with
        // success set to true or false. The adapter is redrawn either way, then the permissions
        // and activity are passed to o.a.
        if (requestCode == 100) {
            boolean isFirstIn = r.b().a("locationPermissionResult", true);//首次进入app
            if (isFirstIn) {
                r.b().b("locationPermissionResult", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("locationPermissionResult", new String[]{"success", result, "ifFirst",
                    isFirstIn ? "firstin" : "UnFirstin"});
            if (homeAdapter != null) {
                homeAdapter.n();
            }

            o.a(permissions, getActivity());
        }
    }

    @Override
    public void onDestroyView() {
        if (refreshDisposable != null && !refreshDisposable.isDisposed()) {
            refreshDisposable.dispose();
        }
        getActivity().unregisterReceiver(wifiReceiver);
        final ConnectivityManager cm = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (cm != null) {
            cm.unregisterNetworkCallback(networkCallback);
        }
        super.onDestroyView();
        if (speedAnimator != null) {
            speedAnimator.cancel();
            speedAnimator.removeAllListeners();
        }
        if (homeAdapter != null) homeAdapter.m();
    }

    @Override
    public void onPause() {
        super.onPause();
        android.support.v7.app.ActionBarDrawerToggle.w7.b.a(TAG, "onPause()");
        // Stops polling while paused. onResume starts it again.
        if (refreshDisposable != null) refreshDisposable.dispose();
    }

    /**
     * Switches the robot icon, the button background and the label between red-dot and normal
     * resources. The red-dot label is the one oneKeySpeed compares with to decide whether to log a
     * red-dot click.
     */
    public void updateSpeedupButton(boolean showRedPoint, boolean isFirstShow) {
        ivRobotIcon.setImageResource(showRedPoint ? R.drawable.nu : R.drawable.nt);
        tvWifiSpeed.setBackgroundResource(showRedPoint ? R.drawable.o9 : R.drawable.o8);
        tvWifiSpeed.setText(showRedPoint ? getResources().getString(R.string.c_) : getResources().getString(R.string.gr));
        if (isFirstShow) {
            // The animator is created once on tvWifiSpeed and reused. It scales from 1 to 1.07
            // over 300 ms and reverses each time. With 10000 repeats, it runs 10001 × 300 ms,
            // about 50 minutes, unless cancelled.
            if (speedAnimator == null) {
                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                speedAnimator = ObjectAnimator.ofPropertyValuesHolder(tvWifiSpeed, pvhX, pvhY);
            }
            speedAnimator.setDuration(300);
            speedAnimator.setRepeatCount(10000);
            speedAnimator.setRepeatMode(ValueAnimator.REVERSE);
            speedAnimator.start();
        } else {
            // In the non-first case, any running pulse from an earlier call is stopped.
            tvWifiSpeed.clearAnimation();
            if (speedAnimator != null) {
                speedAnimator.cancel();
            }
        }
    }

    /**
     * Runs on the main thread. It redraws the adapter and shows the ShaDu guide dialog when the
     * event's a() is true and s0.a.m() is false.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onRefreshHomeEvent(android.support.v7.app.ActionBarDrawerToggle.y0.n event) {
        //刷新Adapter
        if (homeAdapter != null) {
            homeAdapter.notifyDataSetChanged();
        }
        if (!android.support.v7.app.ActionBarDrawerToggle.s0.a.m()) {
            if (event.a()) {
                showShaduGuideDialog();
            }
        }
    }

    /**
     * Waits 800 ms before acting. When the event's a() is true, it only records firstFunBack;
     * otherwise it runs the permission check with the usual once-only rule on special channels.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onFirstFunBackEvent(f event) {
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (event.a()) {
                    firstFunBack = true;
                } else {
                    if (!MyApplication.checkSpecialChannel() || needPermissionCheck) {
                        checkLocationPermission();
                        needPermissionCheck = false;
                    }
                }
            }
        }, 800L);
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onHandleWifiExceptionEvent(android.support.v7.app.ActionBarDrawerToggle.y0.r event) {
        // Code 1 opens location source settings under request 101, and onActivityResult continues
        // from there. Code 0 goes to the permission check. Other codes are ignored.
        switch (event.a()) {
            case 1:
                startActivityForResult(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS), 101);
                showToast("请开启定位服务，获取附近WiFi信息");
                break;
            case 0:
                checkLocationPermission();
                break;
        }
    }

    /**
     * Opens the acceleration page for the current WiFi when m.d is true, or the mobile version
     * when m.b is true. When m.c is false, it passes a message to t.a instead. A page click is
     * always logged when m.c is true, and a red-dot click is logged too when the button shows the
     * red-dot label.
     */
    public void oneKeySpeed() {
        if (m.c(getContext())) {
            BaseMvpActivity activity = (BaseMvpActivity) getActivity();
            boolean isWifiConnected = m.d(getContext());
            if (isWifiConnected) {
                activity.switchFragment(this, NetAccelerateFragment.newInstance(currentWifi));
            } else if (m.b(getContext())) {//3/4g
                activity.switchFragment(this, NetAccelerateFragment.newMobileInstance());
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("homePageClick", new String[]{
                    "ifFirst", c.R() ? "firstin" : "UnFirstin",
                    "functionItem", "netSpeedup"
            });
            // The button text matches R.string.c_ only when updateSpeedupButton last ran with
            // showRedPoint true.
            if (tvWifiSpeed.getText().equals(getResources().getString(R.string.c_))) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("redFunClick", new String[]{
                        "ifFirst", c.R() ? "firstin" : "UnFirstin",
                        "functionItem", "netSpeedup"
                });
            }
        } else {
            t.a("请打开移动网络，连接WiFi");
        }
    }
}
