/*
 * Runs a network speed test screen in three stages: a latency check through delayTestHelper, a
 * download sampled from a file transfer's progress callbacks, and upload readings generated from
 * random values around a base taken from the download peak. Every reading goes through showSpeed,
 * which prints number and unit, steps the progress bar and swings the needle to the angle from
 * calcTargetAngle. setSpeedStage swaps the text and animation views for each stage, and
 * stopSpeedTest cancels the animators, upload ticks and download, then resets the display. A
 * receiver registered in onResume and removed in onStop keeps networkAvailable current and stops
 * the test on network changes.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.a2.e;
import android.support.v7.app.ActionBarDrawerToggle.a2.r;
import android.support.v7.app.ActionBarDrawerToggle.fc.n;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.jc.b;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.mc.j;
import android.support.v7.app.ActionBarDrawerToggle.p1.l0;
import android.support.v7.app.ActionBarDrawerToggle.r1.t;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.support.v7.app.ActionBarDrawerToggle.w1.b0;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

/**
 * 网络测速页面
 */

public class NetSpeedTestFragment extends BaseMvpFragment implements l0 {
    public ImageView mIvBgNeedle;
    public TextView mTvNetDelay;
    public TextView mTvDownLoadSpeed;
    public TextView mTvUploadSpeed;
    public LottieAnimationView mLottieNetDelay;
    public LottieAnimationView mLottieDownloadSpeed;
    public LottieAnimationView mLottieUploadSpeed;
    public TextView mTvTitle;
    public ProgressBar mSpeedProgressBar;
    public TextView mTvSpeedShow1;
    public TextView mTvSpeedShow2;
    public TextView mTvTestSpeed;
    public TextView mTvStatusProgress;

    /**
     * Angle last written by the needle animator's update listener. Each new swing starts from
     * here, and the download progress callback re-applies it to the needle image.
     */
    public float currentAngle;
    /**
     * End angle for the next needle swing, set by calcTargetAngle from a speed in bytes per
     * second.
     */
    public float targetAngle;
    /**
     * 表盘刻度对应的速度阈值（字节/秒）
     */
    public static final int[] SPEED_LEVELS = new int[]{
            0,
            256 * 1024,
            512 * 1024,
            1024 * 1024,
            2 * 1024 * 1024,
            5 * 1024 * 1024,
            10 * 1024 * 1024,
            20 * 1024 * 1024,
            40 * 1024 * 1024,
            60 * 1024 * 1024,
            100 * 1024 * 1024,
    };
    /**
     * Needle swing currently running. showSpeed cancels and replaces it, and stopSpeedTest and
     * onDestroyView cancel it and drop its listeners.
     */
    public ValueAnimator needleAnimator;
    /**
     * Subscription for test button clicks, created in initListeners and disposed in onDestroyView.
     */
    public b clickDisposable;
    /**
     * Subscription for the upload ticks started after the download stage; disposed by
     * stopSpeedTest and onDestroyView.
     */
    public b speedDisposable;
    /**
     * Start of the current download sampling window in milliseconds; -1 means no window is open,
     * so the next progress callback opens one.
     */
    public long startTime = -1;
    /**
     * Byte count read when the current window opened, subtracted from later counts to get the
     * bytes read within the window.
     */
    public long startBytes = 0;
    /**
     * 速度发送步骤
     */
    public int downloadStep = 0;

    /**
     * 当前最大的速度
     */
    public long currentSpeed;
    /**
     * Starts false and is set only by the receiver, so the test button refuses to start until a
     * broadcast marks the network usable.
     */
    public boolean networkAvailable;
    public WifiBroadcastReceiver wifiReceiver;
    /**
     * Entry point name from the fragment arguments, sent with each analytics event on this page.
     */
    public String functionEntrance;

    /**
     * 是否停止
     */
    public boolean testStopped = false;//默认
    /**
     * 当前进度条显示进度
     */
    public int displayProgress = 0;
    /**
     * 进度条阶段
     */
    public int progressStep = 0;
    /**
     * 进度条总阶段数
     */
    public int totalSteps = 14;
    /**
     * 进度条动画
     */
    public ValueAnimator progressAnimator = null;
    /**
     * Runs the latency check, whose result comes back through a(String). Created in
     * collectObservers, which must have run before initViews calls e() on it.
     */
    public t delayTestHelper;

    /**
     * 功能入口
     */
    public static NetSpeedTestFragment newInstance(String functionEntrance) {
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle bundle = new Bundle();
        // Stored under the same key that initViews reads back.
        bundle.putString("functionEntrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 重置进度条
     */
    public final void resetProgress() {
        progressStep = 0;
        mSpeedProgressBar.setProgress(0);
    }

    /**
     * 停止测速
     */
    public final void stopSpeedTest() {
        // Switching to the finished stage first also cancels the progress animation, so no running
        // animation moves the bar again after showSpeed(0) below zeroes it.
        setSpeedStage(-1);
        // Read by the latency callback a(String) and the button handler. A latency result arriving
        // after this point ends the test instead of starting the download.
        testStopped = true;
        //销毁指针的动画
        if (needleAnimator != null && needleAnimator.isRunning()) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        //清除测速
        if (speedDisposable != null && !speedDisposable.isDisposed())
            speedDisposable.dispose();
        mTvStatusProgress.setText("已停止测速");
        mTvTestSpeed.setText("重新测速");
        // Needle and stored angle go to 0 together, because showSpeed(0) resets only the image
        // rotation and the next swing starts from currentAngle.
        mIvBgNeedle.setRotation(0);
        currentAngle = 0;
        showSpeed(0);

        // Same call that ends the download stage after enough windows are sampled, so a running
        // download stops here too.
        android.support.v7.app.ActionBarDrawerToggle.g1.b.b().a();
        mTvNetDelay.setText("--ms");
        mTvDownLoadSpeed.setText("--/S");
        mTvUploadSpeed.setText("--/S");
    }

    /**
     * 取消进度动画
     */
    public final void cancelProgressAnimator() {
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator = null;
        }
    }

    /**
     * 进度跳跃
     */
    public final void advanceProgress() {
        // Bar positions are percentages of totalSteps with the fraction dropped by the int cast:
        // with 14 steps, step 0 to 1 animates from 0 to 7, and step 13 to 14 from 92 to 100.
        int currentProgress = (int) (progressStep * 1.0f / totalSteps * 100);
        progressStep++;
        int nextProgress = (int) (progressStep * 1.0f / totalSteps * 100);
        // Once the step count reaches totalSteps the end value is pinned to 100.
        if (progressStep >= totalSteps) {
            nextProgress = 100;
            displayProgress = 100;
        }

        // Only one progress animation runs at a time. A jump that starts before the previous one
        // ends begins from the computed step value, not from where the bar currently stands.
        cancelProgressAnimator();
        progressAnimator = ValueAnimator.ofInt(currentProgress, nextProgress);
        progressAnimator.addUpdateListener(animation -> {
            // Frames arriving while the fragment is not visible are dropped, so displayProgress
            // also stops changing.
            if (!isVisible()) {
                return;
            }
            if (mSpeedProgressBar != null) {
                displayProgress = (int) animation.getAnimatedValue();
                mSpeedProgressBar.setProgress(displayProgress);
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("currentProgress", "---" + displayProgress);
            }
        });
        progressAnimator.setDuration(1000);
        progressAnimator.start();
    }

    @Override
    public void initImmersionBar() {
        g immersionBar = g.a(this);
        immersionBar.e(true);
        immersionBar.w();
    }

    @Override
    public void onDestroyView() {
        // Everything that can still call back into the views is stopped before super releases
        // them: the click stream, needle and progress animators, upload ticks and the download.
        if (clickDisposable != null && !clickDisposable.isDisposed()) {
            clickDisposable.dispose();
        }
        if (needleAnimator != null) {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        cancelProgressAnimator();
        //清除测速
        if (speedDisposable != null && !speedDisposable.isDisposed())
            speedDisposable.dispose();
        android.support.v7.app.ActionBarDrawerToggle.g1.b.b().a();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (wifiReceiver != null) {
            return;
        }
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(WifiManager.WIFI_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.NETWORK_STATE_CHANGED_ACTION);
        intentFilter.addAction(WifiManager.RSSI_CHANGED_ACTION);
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        intentFilter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        intentFilter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");
        // A new receiver is registered on resume unless one is still registered. onStop
        // unregisters it and clears the field, and unregistering a receiver that is not registered
        // throws IllegalArgumentException.
        getActivity().registerReceiver(wifiReceiver, intentFilter);
    }

    @Override
    public void onStop() {
        super.onStop();
        getActivity().unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
    }

    @Override
    public void collectObservers(List<a> helpers) {
        // A new helper bound to the activity is created each time this runs and handed to the
        // caller's list.
        delayTestHelper = new t(getActivity());
        helpers.add(delayTestHelper);
    }

    /**
     * Maps Wi-Fi and connectivity broadcasts to a small code and stops the test on network
     * changes. WIFI_STATE_CHANGED and RSSI_CHANGED are registered too but map to -1 and do
     * nothing.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            int actionCode;
            switch (action) {
                case ConnectivityManager.CONNECTIVITY_ACTION:
                    actionCode = 0;
                    break;
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                    actionCode = 1;
                    break;
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                    actionCode = 2;
                    break;
                case WifiManager.NETWORK_STATE_CHANGED_ACTION:
                    actionCode = 3;
                    break;
                default:
                    actionCode = -1;
                    break;
            }
            switch (actionCode) {
                case 0:
                    //判断网络是否可用
                    ConnectivityManager cm = (ConnectivityManager) getActivity().
                            getSystemService(Context.CONNECTIVITY_SERVICE);
                    // No active network, or one that is not available, counts as lost: the flag
                    // clears and the test is stopped.
                    NetworkInfo wifiInfo = cm.getActiveNetworkInfo();
                    if (null != wifiInfo && wifiInfo.isAvailable()) {
                        //网络可用
                        networkAvailable = true;
                    } else {
                        networkAvailable = false;
                        showToast("网络改变，停止测速");
                        // This runs even when no test is in progress, which puts the page into the
                        // stopped state with the restart label.
                        stopSpeedTest();
                    }
                    break;
                case 1:
                // Configuration and link changes stop the test without checking whether the
                // network is still usable, and leave networkAvailable as it was.
                case 2:
                    showToast("网络改变，停止测速");
                    stopSpeedTest();
                    break;
                case 3:
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    // DISCONNECTED leaves the flag unchanged; only CONNECTED sets it, and
                    // CONNECTING is treated as a network change that stops the test.
                    if (NetworkInfo.State.DISCONNECTED == info.getState()) {
                        //断开
                    } else if (NetworkInfo.State.CONNECTED == info.getState()) {
                        networkAvailable = true;
                    } else if (NetworkInfo.State.CONNECTING == info.getState()) {

                        showToast("网络改变，停止测速");
                        stopSpeedTest();
                    }
                    break;
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.cj;
    }

    @Override
    public void initViews(View view) {
        // Without arguments functionEntrance stays null.
        if (getArguments() != null) {
            functionEntrance = getArguments().getString("functionEntrance");
        }

        showSpeed(0);
        mTvTitle.setText("网络测速");

        //开始测速
        setSpeedStage(0);
        // The latency stage starts as soon as the views are set up, without waiting for the
        // button; its result arrives in a(String).
        mTvStatusProgress.setText("正在测试网络延迟...");
        delayTestHelper.e();

        // Page-view event carrying whether this is a first visit and the entry point.
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSpeedTestPageShow", new String[]{"ifFirst",
                checkFirstTime() ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance}); //网络测速页面展示

        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", "page", "page_speed_test");
    }

    @Override
    public void initListeners(View view) {
        view.findViewById(R.id.ib).setOnClickListener(v -> {
            VdsAgent.lambdaOnClick(v);
            exitOrPop();
            // The stored flag reads true until the first back click writes false, so only that
            // first click reports firstin.
            boolean isFirstClick = r.b().a("wifiSpeedTestBackClick", true);
            if (isFirstClick) {
                r.b().b("wifiSpeedTestBackClick", false);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSpeedTestBackClick", new String[]{"ifFirst",
                    isFirstClick ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance}); //网络测速返回点击
        });
        //测速按钮点击：开始或停止测速
        clickDisposable = android.support.v7.app.ActionBarDrawerToggle.m6.a.a(mTvTestSpeed).c(1L, TimeUnit.SECONDS)
                .b((android.support.v7.app.ActionBarDrawerToggle.mc.g<Object>) tick -> {
                    // The network check comes first, so neither starting nor stopping works while
                    // networkAvailable is false.
                    if (!networkAvailable) {
                        showToast("网络不可用");
                        return;
                    }
                    // A stopped test restarts from the latency stage. Otherwise the click records
                    // a stop event and falls through to stopSpeedTest, which sets testStopped so
                    // the next click restarts.
                    if (testStopped) {
                        testStopped = false;
                        mTvTestSpeed.setText("停止测速");
                        //开始测速
                        setSpeedStage(0);
                        mTvStatusProgress.setText("正在测试网络延迟...");
                        delayTestHelper.e();
                        return;
                    } else {
                        boolean isFirstClick = r.b().a("wifiSpeedTestStopClick", true);
                        if (isFirstClick) {
                            r.b().b("wifiSpeedTestStopClick", false);
                        }
                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSpeedTestStopClick",
                                new String[]{"ifFirst", isFirstClick ? "firstin" : "UnFirstin",
                                        "functionEntrance", functionEntrance}); //网络测速停止测速点击
                    }
                    stopSpeedTest();

                });
    }

    @Override
    public void initData() {

    }

    /**
     * 测试延时回调
     *
     * @param delayString 网络延迟文本
     */
    @Override
    public void a(String delayString) {
        // A stop pressed during the latency check takes effect here: the download is never started
        // and the display is reset once more.
        if (testStopped) {
            stopSpeedTest();
            return;
        }
        mTvNetDelay.setText(delayString);
        // Opens the sampling state and the peak fresh for this download run.
        startTime = -1;
        startBytes = 0;
        downloadStep = 0;
        currentSpeed = 0;
        setSpeedStage(1);
        mTvStatusProgress.setText("正在测试下载速度...");
        // The test file is written under the external cache directory as temp/test.apk.
        android.support.v7.app.ActionBarDrawerToggle.g1.a downloader = new android.support.v7.app.ActionBarDrawerToggle.g1.a();
        downloader.c(getActivity().getExternalCacheDir() +
                File.separator + "temp" + File.separator + "test.apk");
        downloader.d("https://dldir1.qq.com/weixin/android/weixin7021android1800_arm64.apk");
        // Progress callbacks deliver bytes read so far and the total length; sampling and the
        // stage switch both happen inside them.
        android.support.v7.app.ActionBarDrawerToggle.g1.b.b().a(downloader,
                new android.support.v7.app.ActionBarDrawerToggle.i1.a<android.support.v7.app.ActionBarDrawerToggle.g1.a>() {

            @Override
            public void a(long readLength, long countLength) {
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "readLength: " + readLength + "countLength: " + countLength);

                // On every progress callback the needle is held at the angle last rendered by the
                // needle animation.
                mIvBgNeedle.setRotation(currentAngle);
                // Nine finished windows (downloadStep counted 0 through 8) end the download stage:
                // the transfer is cancelled, the peak currentSpeed is shown as the download
                // result, and the upload stage begins.
                if (downloadStep > 8) {
                    //取消下载
                    android.support.v7.app.ActionBarDrawerToggle.g1.b.b().a();
                    setSpeedStage(2);
                    mTvStatusProgress.setText("正在测试上传速度...");
                    mTvDownLoadSpeed.setText(String.format("%s/S",
                            android.support.v7.app.ActionBarDrawerToggle.d6.a.a(currentSpeed)));
                    //开始假定上传速度
                    final Random random = new Random();
                    // Upload readings are not measured: a timer ticks every second from 0, ticks 0
                    // to 4 pass, and each turns random values into a speed around a base derived
                    // from the download peak.
                    speedDisposable = n.a(0L, 1000L, TimeUnit.MILLISECONDS)
                            .b((j<Long>) aLong -> aLong < 5)
                            .a(android.support.v7.app.ActionBarDrawerToggle.m1.c.d().a())
                            .b((android.support.v7.app.ActionBarDrawerToggle.mc.g<Long>) aLong -> {
                                //随机生成一个速度
                                long current = random.nextInt(512);
                                random.nextInt(256);
                                long r = currentSpeed;
                                //除以3
                                r = (long) (r * 0.333333);
                                // Base r is one third of the download peak but at least a random
                                // 512 to 1023 KiB/s. For a 6 MiB/s peak r is about 2 MiB/s; for a
                                // 1 MiB/s peak one third is about 341 KiB/s, below the floor, so
                                // the random value is used.
                                current = (current + 512) * 1024;
                                if (r < current) {
                                    r = current;
                                }
                                //偶数时在基准速度上减少，奇数时在基准速度上增加
                                long speed;
                                // Even ticks subtract up to 512 KiB/s from r and odd ticks add up
                                // to 512 KiB/s, so the needle swings around r.
                                if (aLong % 2 == 0) {
                                    if (r < 512 * 1024)
                                        speed = (long) (r * (0.6));
                                    else
                                        speed = r - random.nextInt(512 * 1024) ;
                                } else {
                                    speed = r + random.nextInt(512 * 1024);
                                }
                                showSpeed(speed);
                                // The last tick ends the run. The upload result shows this tick's
                                // base r, not the swinging value just displayed, and a follow-up
                                // task is posted 800 ms later.
                                if (aLong == (4)) {
                                    setSpeedStage(-1);
                                    //假结束上传
                                    String upload = e.a(r);
                                    mTvUploadSpeed.setText(upload);
                                    mTvTestSpeed.setText("测速完成");
                                    ThreadPool.runUITask(new b0(this),
                                            800L);
                                }
                            });
                }

                //每隔一段时间计算一次速度
                if (startTime < 0) {
                    // A window opens on the first callback after the previous one closed and
                    // closes on the first callback at least 1100 ms later, so it runs longer when
                    // callbacks are sparse.
                    startTime = System.currentTimeMillis();
                    startBytes = readLength;
                } else {
                    // The window must reach at least 1100 ms. This keeps the millisecond divisor
                    // below above zero.
                    if (System.currentTimeMillis() - startTime >= 1100) {
                        //计算上次刷新的时间内速度，显示出来
                        long dataSize = readLength - startBytes;
                        //算出每秒多少
                        long loadSpeed = dataSize * 1000 / (System.currentTimeMillis() - startTime);
                        //记录当前最大的速度
                        if (loadSpeed > currentSpeed) {
                            // The peak, not the last window, becomes the download result and the
                            // base for the upload readings.
                            currentSpeed = loadSpeed;
                        }

                        // Example: 2,200,000 bytes read over 1100 ms gives 2,200,000 × 1000 / 1100
                        // = 2,000,000 bytes per second shown here.
                        showSpeed(loadSpeed);
                        downloadStep++;
                        // Closing the window lets the next callback open a new one at its own byte
                        // count.
                        startTime = -1;
                        startBytes = 0;
                    }
                }

            }

            // Any download error ends the whole test with a retry message.
            @Override
            public void a(Throwable throwable) {
                showToast("网络不稳定,请稍后重试");
                stopSpeedTest();
            }

            // Completion does nothing; the stage switch happens in the progress callback once nine
            // windows are done.
            @Override
            public void a(android.support.v7.app.ActionBarDrawerToggle.g1.a response) {

            }
        });
    }

    /**
     * A zero reading resets the bar and needle image and returns before any animation, leaving
     * currentAngle as it was, so callers that want the next swing to start at 0 reset currentAngle
     * themselves, as stopSpeedTest does.
     */
    public final void showSpeed(long speed) {
        showSpeedValue(speed);

        if (speed == 0) {
            resetProgress();
            mIvBgNeedle.setRotation(0);
            return;
        } else {
            advanceProgress();
        }
        // Any positive speed matches a band; zero or negative speeds leave targetAngle at its
        // previous value.
        calcTargetAngle(speed);
        // Each call starts a new animator from the current needle angle, so a new swing continues
        // from wherever the previous one has reached. A swing still running is cancelled first.
        if (needleAnimator != null) {
            needleAnimator.cancel();
        }
        needleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        // The swing lasts 1100 ms, the same as the minimum download sampling window.
        needleAnimator.setDuration(1100);
        needleAnimator.setInterpolator(new ElasticInterpolator());
        needleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float rotateAngle = (float) animation.getAnimatedValue();
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "rotateAngle: " + rotateAngle);
                currentAngle = rotateAngle;
                mIvBgNeedle.setRotation(rotateAngle);
            }
        });
        needleAnimator.start();
    }

    public final void setSpeedStage(int stageType) {
        // Does nothing once the fragment is detached or the views are not bound, so late callbacks
        // cannot touch them. An unknown stage value changes nothing.
        if (isDetached() || mTvNetDelay == null)
            return;
        switch (stageType) {
            // Finished stage: all three results are shown, every Lottie animation stops and the
            // progress animation is cancelled.
            case -1://完成
                mTvNetDelay.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.cancelAnimation();
                //销毁进度条
                cancelProgressAnimator();
                break;
            // Latency stage: the only stage that advances the progress bar; stages 1 and 2 just
            // swap views and animations.
            case 0://测试延迟
                mTvNetDelay.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.INVISIBLE);
                mLottieNetDelay.setVisibility(View.VISIBLE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.playAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.cancelAnimation();
                //进行阶段，进度条动画
                advanceProgress();
                break;
            case 1://测试下行
                mTvNetDelay.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.INVISIBLE);
                mLottieDownloadSpeed.setVisibility(View.VISIBLE);
                mTvUploadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.VISIBLE);
                mLottieUploadSpeed.setVisibility(View.GONE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.playAnimation();
                mLottieUploadSpeed.cancelAnimation();
                break;
            case 2://测试上行
                mTvNetDelay.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvNetDelay, View.VISIBLE);
                mLottieNetDelay.setVisibility(View.GONE);
                mTvDownLoadSpeed.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvDownLoadSpeed, View.VISIBLE);
                mLottieDownloadSpeed.setVisibility(View.GONE);
                mTvUploadSpeed.setVisibility(View.INVISIBLE);
                VdsAgent.onSetViewVisibility(mTvUploadSpeed, View.INVISIBLE);
                mLottieUploadSpeed.setVisibility(View.VISIBLE);
                mLottieNetDelay.cancelAnimation();
                mLottieDownloadSpeed.cancelAnimation();
                mLottieUploadSpeed.playAnimation();
                break;
        }
    }

    //格式化速度
    public final void showSpeedValue(long loadSpeed) {
        // Readings are clamped to 0 through 100 MiB/s for display only; calcTargetAngle receives
        // the unclamped value from showSpeed.
        if (loadSpeed < 0) {
            loadSpeed = 0;
        } else if (loadSpeed > 100 * 1024 * 1024) {
            loadSpeed = 100 * 1024 * 1024;
        }
        String speedTop = "";
        String speedBottom = "";
        // Exactly 1 MiB/s (1,048,576) is not above the limit and goes to the K branch: 1024.0
        // padded and cut to 1024, shown as 1024 K/s.
        if (loadSpeed > 1024 * 1024) {
            speedTop = loadSpeed / (1024 * 1024.0) + "";
            speedTop += "00000";
            // Padding with zeros and cutting to four characters fixes the width: 3,145,728 gives
            // 3.0, padded 3.000000, shown as 3.00 M/s.
            speedTop = speedTop.length() >= 4 ? speedTop.substring(0, 4) : speedTop;
            speedBottom = "M/s";
        } else {
            speedTop = loadSpeed / (1024.0) + "";
            speedTop += "00000";
            speedTop = speedTop.length() >= 4 ? speedTop.substring(0, 4) : speedTop;
            //删除小数点
            if (TextUtils.equals(".", speedTop.substring(3))) {
                speedTop = speedTop.replace(".", "");
            }
            speedBottom = "K/s";
        }

        String speed = String.format("%s%s", speedTop, speedBottom);
        SpannableString msp = new SpannableString(speed);
        msp.setSpan(new AbsoluteSizeSpan((int) d.b(9f)), speedTop.length(), speed.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvSpeedShow1.setText(speedTop);
        mTvSpeedShow2.setText(speedBottom);
    }

    /**
     * 计算速度和角度的比例
     */
    public final void calcTargetAngle(long loadSpeed) {
        // Each band between neighbouring SPEED_LEVELS spans 24 degrees, from 0 up to 256 KiB/s
        // through 216 to 240 for 60 to 100 MiB/s. value * 24 is divided as a long, so angles move
        // in whole degrees: 3 MiB/s is 1 MiB into the 2 to 5 MiB band, 25,165,824 / 3,145,728 = 8,
        // giving 96 + 8 = 104.
        if (loadSpeed > SPEED_LEVELS[9]) {
            int current = 216;
            long value = loadSpeed - SPEED_LEVELS[9];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[10] - SPEED_LEVELS[9]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[8]) {
            int current = 192;
            long value = loadSpeed - SPEED_LEVELS[8];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[9] - SPEED_LEVELS[8]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[7]) {
            int current = 168;
            long value = loadSpeed - SPEED_LEVELS[7];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[8] - SPEED_LEVELS[7]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[6]) {
            int current = 144;
            long value = loadSpeed - SPEED_LEVELS[6];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[7] - SPEED_LEVELS[6]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[5]) {
            int current = 120;
            long value = loadSpeed - SPEED_LEVELS[5];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[6] - SPEED_LEVELS[5]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[4]) {
            int current = 96;
            long value = loadSpeed - SPEED_LEVELS[4];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[5] - SPEED_LEVELS[4]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[3]) {
            int current = 72;
            long value = loadSpeed - SPEED_LEVELS[3];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[4] - SPEED_LEVELS[3]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[2]) {
            int current = 48;
            long value = loadSpeed - SPEED_LEVELS[2];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[3] - SPEED_LEVELS[2]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[1]) {
            int current = 24;
            long value = loadSpeed - SPEED_LEVELS[1];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[2] - SPEED_LEVELS[1]);
            targetAngle = degreeValue;
        } else if (loadSpeed > SPEED_LEVELS[0]) {
            int current = 0;
            long value = loadSpeed - SPEED_LEVELS[0];
            float degreeValue = (float) current + value * 24 / (SPEED_LEVELS[1] - SPEED_LEVELS[0]);
            targetAngle = degreeValue;
        }
    }

    /**
     * Elastic curve f(t) = 2^(-10t) · sin((t − tension/4) · 2π / tension) + 1, which starts at 0,
     * overshoots and settles near 1.
     */
    public class ElasticInterpolator implements Interpolator {
        /**
         * Sets the oscillation period of the curve in units of animation fraction.
         */
        public final float tension;

        public ElasticInterpolator() {
            tension = 0.4f;
        }

        @Override
        public float getInterpolation(float t) {
            // With tension 0.4: f(0) = sin(−π/2) + 1 = 0; f(0.2) = 0.25 · sin(π/2) + 1 = 1.25, a
            // 25% overshoot; f(1) = sin(4.5π)/1024 + 1 ≈ 1.001, so the needle ends just past
            // targetAngle.
            return (float) (Math.pow(2, -10 * t) * Math.sin((t - tension / 4) * (2 * Math.PI) / tension) + 1);
        }
    }
}
