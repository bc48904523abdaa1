/*
 * Runs a device scan on the connected Wi-Fi network and shows devices as they arrive, then hands
 * the total to FinishCleanFragment2. initViews picks one of three paths: reuse a stored count less
 * than 20 minutes old and jump straight to the result page; show the Wi-Fi-off panel when not
 * connected; or build the list, start the scan task with this fragment as its callback, and loop a
 * Lottie animation. a(WifiDeviceInfo) grows deviceCount and the list, and a(int, int) ends the
 * scan once its first value reaches the second. onDestroyView cancels a task that has not
 * finished.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarDrawerToggle.a1.e;
import android.support.v7.app.ActionBarDrawerToggle.e2.a;
import android.support.v7.app.ActionBarDrawerToggle.e2.c;
import android.support.v7.app.ActionBarDrawerToggle.w7.b;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.wifi.WifiDeviceInfo;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

public class ArpCheckFragment extends BaseMvpFragment implements c {

    public TextView tvDevNumber;
    public RecyclerView rvDev;
    public android.support.v7.app.ActionBarDrawerToggle.t1.a deviceAdapter;
    public a scanTask;

    /**
     * Devices reported in this scan, or the stored count on the cached path; passed to the result
     * page either way.
     */
    public int deviceCount;
    public List<WifiDeviceInfo> deviceList;
    public int highlightColor;
    public LinearLayoutManager layoutManager;

    /**
     * Read from the "functionEntrance" argument, defaulting to "unknown"; stays null when no
     * arguments were set.
     */
    public String entrance;

    public LottieAnimationView mLottie;
    public TextView mTvTitle;
    public View mIncludeWifiCloseView;

    /**
     * Stores the entry point under "functionEntrance", the key initViews reads back.
     */
    public static ArpCheckFragment newInstance(String entrance) {
        ArpCheckFragment fragment = new ArpCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", entrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.c5;
    }

    @Override
    public void initData() {}

    @Override
    public void initListeners(View view) {
        // Back button leaves through exitOrPop.
        view.findViewById(R.id.ib).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                exitOrPop();
            }
        });
        // The Wi-Fi-off panel's button opens the system Wi-Fi settings, then leaves this screen.
        view.findViewById(R.id.x_).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                WifiSupportManager.openWifiSettings(getActivity());
                exitOrPop();
            }
        });
    }

    @Override
    public void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            entrance = bundle.getString("functionEntrance", "unknown");
        }
        mTvTitle.setText("防蹭网");
        // Each visibility change is also reported to the GrowingIO agent through VdsAgent.
        mIncludeWifiCloseView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mIncludeWifiCloseView, View.GONE);
        // Reuse the last scan result if it is less than 20 minutes old
        if (System.currentTimeMillis() - android.support.v7.app.ActionBarDrawerToggle.o1.c.d() < 1000 * 60 * 20) {
            // This early return skips the setup below, so deviceList, deviceAdapter and scanTask
            // stay null; onDestroyView's null check covers that.
            deviceCount = android.support.v7.app.ActionBarDrawerToggle.o1.c.k();
            showResultPage(true);
            return;
        }
        // With no connection the page stops here too, leaving the scan unstarted.
        if (!WifiSupportManager.isWifiConnected(android.support.v7.app.ActionBarDrawerToggle.g7.a.a())) {
            showToast("请打开wifi,并连接后重试");
            mIncludeWifiCloseView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mIncludeWifiCloseView, View.VISIBLE);
            return;
        }

        highlightColor = Color.parseColor("#F99A10");
        deviceList = new ArrayList<>();
        deviceAdapter = new android.support.v7.app.ActionBarDrawerToggle.t1.a(R.layout.d5, deviceList);
        layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvDev.setLayoutManager(layoutManager);
        deviceAdapter.b(rvDev);
        scanTask = new a(getContext(), this);
        // The serial executor runs this task in turn with any other AsyncTask queued on it.
        scanTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

        mLottie.setImageAssetsFolder("dunpai/images");
        mLottie.setAnimation("dunpai/data.json");
        mLottie.enableMergePathsForKitKatAndAbove(true);
        mLottie.loop(true);
        mLottie.useHardwareAcceleration(true);
        mLottie.playAnimation();
        // Page-show event, tagged with whether this is the first visit and with the entrance.
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSafePageShow", new String[]{"ifFirst", checkFirstTime() ? "firstin" : "UnFirstin", "functionEntrance", entrance});
        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", "page", "page_network_security");
    }

    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> list) {

    }

    @Override
    public void onDestroyView() {
        // Only a pending or running task is cancelled, with interruption allowed, and its
        // reference dropped.
        if (scanTask != null && (scanTask.getStatus() == AsyncTask.Status.RUNNING || scanTask.getStatus() == AsyncTask.Status.PENDING)) {
            scanTask.cancel(true);
            scanTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onError(int i, String s) {
        // Errors are only logged; the animation keeps playing.
        b.b("test", "===> error code: " + i + ", msg: " + s);
    }

    @Override
    public void a(WifiDeviceInfo wifiDeviceInfo) {
        // getString and the views need an attached fragment, so late results are dropped.
        if (isDetached() || getContext() == null) {
            return;
        }
        b.b("test", "===> find WifiDeviceInfo: " + wifiDeviceInfo.toString());
        deviceCount++;

        String content = getString(R.string.b7, deviceCount);
        SpannableString ss = new SpannableString(content);
        String highLightText = String.valueOf(deviceCount);
        // The span starts at the first occurrence of the count's digits in the formatted text. For
        // count 12 found at index 5, the span covers 5 up to 7.
        int start = content.indexOf(highLightText);
        int end = highLightText.length() + start;
        ss.setSpan(new ForegroundColorSpan(highlightColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(ss);
        deviceAdapter.b(wifiDeviceInfo);

        // Scrolls after the new row is laid out; rvDev is null again once the view binding has
        // been cleared.
        rvDev.post(() -> {
            if (rvDev == null) return;
            int lastPos = deviceAdapter.getItemCount() - 1;
            rvDev.smoothScrollToPosition(lastPos);
        });
    }

    @Override
    public void a(int wifiState, int num) {
        // Completes only when the first value reaches the second, for example 254 of 254; earlier
        // calls do nothing.
        if (wifiState >= num) {
            // 完成扫描
            android.support.v7.app.ActionBarDrawerToggle.o1.c.c0();
            // Stores the count, the adapter's device list and deviceList before leaving, with
            // isScan false.
            android.support.v7.app.ActionBarDrawerToggle.o1.c.a(deviceCount);
            List<WifiDeviceInfo> devices = deviceAdapter.m();
            new e(getContext()).a(devices);
            android.support.v7.app.ActionBarDrawerToggle.o1.c.a(deviceList);
            showResultPage(false);
        }
    }

    /**
     * Replaces this fragment only when the host is a BaseMvpActivity; otherwise nothing happens.
     */
    public final void showResultPage(boolean isScan) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity)
                    .switchFragment(this,
                            FinishCleanFragment2.newInstance("防蹭网", "type_net_safe",
                                    entrance, isScan, deviceCount));
        }
    }
}
