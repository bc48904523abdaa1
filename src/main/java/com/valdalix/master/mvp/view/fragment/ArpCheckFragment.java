/*
 * Runs the Wi-Fi device scan screen. On opening, it does one of three things: it reuses a recent
 * scan count, it shows the Wi-Fi-off panel, or it starts a WifiArpScanTask that reports back
 * through the WifiScanListener callbacks. Each onDeviceFound call bumps foundCount, redraws the
 * highlighted count label and appends the device to the adapter. When onScanProgress reports
 * completion, the count and device lists are persisted and the host activity swaps this fragment
 * for the finish page. onDestroyView cancels a task that is still pending or running.
 */
package com.valdalix.master.mvp.view.fragment;

import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.AppContextHolder;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.db.DatabaseInitializer;
import com.valdalix.master.mvp.view.adapter.WifiDeviceAdapter;
import com.valdalix.master.wifi.WifiArpScanTask;
import com.valdalix.master.wifi.WifiDeviceInfo;
import com.valdalix.master.wifi.WifiScanListener;
import com.valdalix.master.wifi.WifiSupportManager;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.state.AppStateHelper;

import java.util.ArrayList;
import java.util.List;

public class ArpCheckFragment extends BaseMvpFragment implements WifiScanListener {

    @BindView(R.id.tv_dev_number)
    TextView tvDevNumber;

    @BindView(R.id.rv_dev)
    RecyclerView rvDev;

    @BindView(R.id.lottie)
    LottieAnimationView mLottie;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.include_wifi_close_view)
    View mIncludeWifiCloseView;

    /**
     * Read from the "functionEntrance" argument and passed to the statistics event and the finish
     * page; stays null when the fragment has no arguments.
     */
    private String entrance;

    /**
     * Assigned only on the scanning branch of initViews, where the task that calls onDeviceFound
     * is also created.
     */
    private int highlightColor;
    /**
     * Devices reported by the running scan, or on the cached branch the count restored from the
     * last scan; handed to the finish page either way.
     */
    private int foundCount;

    private WifiArpScanTask scanTask;
    private List<WifiDeviceInfo> deviceList;
    private WifiDeviceAdapter deviceAdapter;

    private LinearLayoutManager layoutManager;

    /**
     * Stores the entrance under the same key that initViews reads back.
     */
    public static ArpCheckFragment newInstance(String functionEntrance) {
        ArpCheckFragment fragment = new ArpCheckFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {

    }

    @Override
    protected void initViews(View view) {
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The "unknown" default applies only when the key is absent from an existing Bundle.
            entrance = bundle.getString("functionEntrance", "unknown");
        }

        mTvTitle.setText("防蹭网");
        // Hidden by default; only the Wi-Fi-disabled branch below makes it visible again.
        mIncludeWifiCloseView.setVisibility(View.GONE);

        // a scan within the last 20 minutes is reused
        if (System.currentTimeMillis() - AppStateHelper.getLastArpScanTime()
                < 1200000L) {
            // Cached branch: no adapter, list or task is created, so the stored count goes
            // straight to the finish page with fromCache true.
            foundCount = AppStateHelper.getLastFoundCount();
            showFinishPage(true);
        } else if (!WifiSupportManager.isWifiEnabled(AppContextHolder.getContext())) {
            showToast("请打开wifi,并连接后重试");
            mIncludeWifiCloseView.setVisibility(View.VISIBLE);
        } else {

            // The adapter, list, color and task below exist only on this branch, and the listener
            // callbacks use them.
            highlightColor = Color.parseColor("#F99A10");

            deviceList = new ArrayList<>();
            deviceAdapter = new WifiDeviceAdapter(R.layout.item_dev_info, deviceList);
            layoutManager = new LinearLayoutManager(getActivity(),
                    LinearLayoutManager.VERTICAL, false
            );
            rvDev.setLayoutManager(layoutManager);

            // Attached after the layout manager is set, so addData in onDeviceFound shows up in
            // rvDev.
            deviceAdapter.bindToRecyclerView(rvDev);

            scanTask = new WifiArpScanTask(getContext(), this);
            // SERIAL_EXECUTOR queues this task behind any other AsyncTask submitted to the same
            // executor.
            scanTask.executeOnExecutor(AsyncTask.SERIAL_EXECUTOR);

            // 播放lottie
            mLottie.setImageAssetsFolder("dunpai/images");
            mLottie.setAnimation("dunpai/data.json");
            mLottie.enableMergePathsForKitKatAndAbove(true);
            mLottie.loop(true);
            mLottie.useHardwareAcceleration(true);
            mLottie.playAnimation();

            // Logged only when a fresh scan starts, not on the cached or Wi-Fi-off branches.
            StatisticsLogger.logEvent("wifiSafePageShow", "ifFirst",
                    checkFirstTime() ? "firstin" : "UnFirstin",
                    "functionEntrance", entrance
            );
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_arp_check;
    }

    @Override
    protected void initListeners(View view) {
        View backView = view.findViewById(R.id.iv_back);
        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitOrPop();
            }
        });

        View openWifiView = view.findViewById(R.id.tv_open_wifi);
        openWifiView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the system Wi-Fi settings and leaves this screen at once, so the user
                // comes back to the previous screen rather than to this one.
                WifiSupportManager.openWifiSettings(getActivity());
                exitOrPop();
            }
        });
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onDestroyView() {
        // A finished task is left alone; cancel(true) also interrupts the worker thread of a
        // pending or running one.
        if (scanTask != null && (scanTask.getStatus() == AsyncTask.Status.RUNNING || scanTask
                .getStatus() == AsyncTask.Status.PENDING)) {
            scanTask.cancel(true);
            scanTask = null;
        }
        super.onDestroyView();
    }

    @Override
    public void onScanProgress(int completed, int total) {
        // Progress below total is ignored; only the final report persists results and moves on.
        if (completed >= total) {
            AppStateHelper.resetScanState();
            AppStateHelper.saveFoundCount(foundCount);

            // The adapter's data goes to the database, while deviceList goes to app state.
            List<WifiDeviceInfo> connectedDeviceList = deviceAdapter.getData();
            new DatabaseInitializer(getContext()).saveDevices(connectedDeviceList);
            AppStateHelper.saveScanResults(deviceList);

            // fromCache false tells the finish page this count comes from a fresh scan.
            showFinishPage(false);
        }
    }

    @Override
    public void onScanError(int code, String errMsg) {
        LogUtil.d("test", "===> error code: " + code + ", msg: " + errMsg);
    }

    @Override
    public void onDeviceFound(WifiDeviceInfo devInfo) {
        // Stops a late callback once the fragment has lost its context, since getString below
        // needs one.
        if (isDetached() || getContext() == null) {
            return;
        }

        LogUtil.d("test", "===> find WifiDeviceInfo: " + devInfo.toString());
        foundCount++;
        // The span starts at the first occurrence of the number and runs to its end.
        // For example, a count of 12 found at index 5 gives the span 5..7.
        String s = getString(R.string.arp_dev_number, foundCount);
        SpannableString spannableString = new SpannableString(s);
        String numString = String.valueOf(foundCount);
        int index = s.indexOf(numString);
        index += numString.length();
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(highlightColor);
        spannableString.setSpan(foregroundColorSpan, s.indexOf(numString), index, Spanned
                .SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDevNumber.setText(spannableString);

        deviceAdapter.addData(devInfo);
        // Posted so the scroll runs after the RecyclerView has handled the item just inserted.
        rvDev.post(this::scrollToBottom);
    }

    private void scrollToBottom() {
        // The binding nulls rvDev on unbind, so a post that runs after the view is gone does
        // nothing.
        if (rvDev == null) {
            return;
        }
        // Only reached after addData, so the adapter holds at least one item and lastIndex is at
        // least 0.
        int lastIndex = deviceAdapter.getItemCount() - 1;
        rvDev.smoothScrollToPosition(lastIndex);
    }

    private void showFinishPage(boolean fromCache) {
        FragmentActivity activity = getActivity();
        // Only a BaseMvpActivity host can swap fragments; under any other host the screen stays as
        // it is.
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(
                    ArpCheckFragment.this,
                    FinishCleanFragment2.newInstanceWithDevCount(
                            "防蹭网", "type_net_safe", entrance, fromCache, foundCount
                    )
            );
        }
    }

}
