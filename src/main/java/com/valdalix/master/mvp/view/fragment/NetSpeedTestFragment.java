/*
 * Runs a network speed test screen in three phases and shows each reading on a rotating needle
 * dial. presenter.loadWifiName starts a run, and the delay text then arrives through onPingResult.
 * That method downloads a large file, samples its progress in windows of at least 1100 ms and
 * tracks the peak rate in maxSpeed. After nine windows the download stops, a five-tick timer
 * animates an upload figure derived from that peak, and the result fragment then replaces this
 * one. The testing flag, the needle animator, the upload timer and the shared DownloadManager are
 * the state through which resetTest, the Wi-Fi receiver, the click handler and onDestroyView can
 * stop a run at any point.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.ValueAnimator;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.SizeFormatter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.http.download.httpdownload.DownloadManager;
import com.valdalix.master.http.download.httpdownload.DownloadRequest;
import com.valdalix.master.mvp.contract.SpeedTestContract;
import com.valdalix.master.mvp.presenter.WifiNamePresenter;
import com.valdalix.master.utils.AppPreferences;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.download.DownloadCallback;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.zennora.allround.log.LogUtil;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.io.File;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

public class NetSpeedTestFragment extends BaseMvpFragment implements SpeedTestContract.SpeedTestView
{
    /**
     * Number and unit halves of the dial's live reading, which showSpeedValue writes separately.
     */
    @BindView (R.id.tv_speed_show1)
    TextView mTvSpeedShow1;
    @BindView (R.id.tv_speed_show2)
    TextView mTvSpeedShow2;
    @BindView (R.id.tv_status_progress)
    TextView mTvStatusProgress;
    /**
     * Start/stop button. Its clicks are throttled in initListeners, and its label follows whether
     * a run is active.
     */
    @BindView (R.id.tv_test_speed)
    TextView mTvTestSpeed;
    /**
     * Needle angles in degrees. currentAngle is the last rendered angle and is refreshed on every
     * animation frame. targetAngle is set by calculateNeedleAngle, from 0 up to 240 for 0 to 100
     * MiB/s.
     */
    private float currentAngle, targetAngle;
    private ValueAnimator needleAnimator;

    /**
     * Subscription to the throttled button clicks, disposed in onDestroyView.
     */
    private Disposable clickDisposable;

    /**
     * Dial scale boundaries in bytes per second, from 0 to 100 MiB/s. The 11 entries mark 10
     * segments, each drawn as 24 degrees of needle travel, so the scale is finer at low speeds.
     */
    private static final int[] SPEED_STEPS = new int[]{0, 256 * 1024, 512 * 1024, 1024 * 1024, 2 * 1024 * 1024,
            5 * 1024 * 1024, 10 * 1024 * 1024, 20 * 1024 * 1024, 40 * 1024 * 1024, 60 * 1024 * 1024, 100 * 1024 * 1024};
    private WifiNamePresenter presenter;

    /**
     * Stores the page it was opened from under "functionEntrance". initViews reads it back into
     * entrance for the analytics events and the result page.
     */
    public static NetSpeedTestFragment newInstance (String fromPage)
    {
        NetSpeedTestFragment fragment = new NetSpeedTestFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", fromPage);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addPresenters (List<BasePresenter> presenters)
    {
        // Kept in a field so initViews and the click handler can start a delay measurement through
        // it.
        presenter = new WifiNamePresenter(getActivity());
        presenters.add(presenter);
    }

    @Override
    public void initImmersionBar ()
    {
        ImmersionBar.with(this).statusBarDarkFont(true).init();
    }

    @Override
    protected void initData ()
    {

    }

    @Override
    protected int getLayoutId ()
    {
        return R.layout.fragment_net_speed_test_layout;
    }


    @BindView (R.id.tv_title)
    TextView mTvTitle;
    @BindView (R.id.iv_bg_needle)
    ImageView mIvBgNeedle;

    @BindView (R.id.tv_net_delay)
    TextView mTvNetDelay;
    @BindView (R.id.tv_down_load_speed)
    TextView mTvDownLoadSpeed;
    @BindView (R.id.tv_upload_speed)
    TextView mTvUploadSpeed;

    @BindView (R.id.lottie_net_delay)
    LottieAnimationView mLottieNetDelay;
    @BindView (R.id.lottie_download_speed)
    LottieAnimationView mLottieDownloadSpeed;
    @BindView (R.id.lottie_upload_speed)
    LottieAnimationView mLottieUploadSpeed;
    /**
     * Highest per-window download rate of the current run, in bytes per second. It sets the
     * simulated upload range and is passed to the result page.
     */
    long maxSpeed;
    String entrance;

    @Override
    protected void initViews (View view)
    {
        if (getArguments() != null)
        {
            entrance = getArguments().getString("functionEntrance");
        }
        // Rests the needle and zeroes the readout, then plays the delay phase's animation. The run
        // starts at once, so testing stays false and the first button click stops it.
        animateNeedle(0);
        mTvTitle.setText("网络测速");
        showNetDelayState(0);
        mTvStatusProgress.setText("正在测试网络延迟...");
        presenter.loadWifiName();
        StatisticsLogger.logEvent("wifiSpeedTestPageShow",
                new String[]{"ifFirst", checkFirstTime() ? "firstin" : "UnFirstin", "functionEntrance", entrance});
    }

    /**
     * Non-null only between onResume and onStop. The null check in onResume keeps registrations to
     * one at a time.
     */
    private WifiBroadcastReceiver wifiReceiver;

    @Override
    protected void initListeners (View view)
    {
        view.findViewById(R.id.iv_back).setOnClickListener(this::onBackClick);

        // throttleFirst passes the first click in each one-second span and drops the rest, so a
        // double tap cannot stop and restart a run together.
        clickDisposable = RxView.clicks(mTvTestSpeed).throttleFirst(1, TimeUnit.SECONDS)
                .subscribe((Consumer<Object>) this::onSpeedTestClick);
    }

    private void onBackClick (View view)
    {
        VdsAgent.lambdaOnClick(view);
        // The analytics event is logged after leaving. The stored flag turns false on the first
        // back click, so later events report UnFirstin.
        exitOrPop();

        boolean firstInBackClick = AppPreferences.getInstance().getBoolean("wifiSpeedTestBackClick", true);
        if (firstInBackClick)
        {
            AppPreferences.getInstance().putBoolean("wifiSpeedTestBackClick", false);
        }
        StatisticsLogger.logEvent("wifiSpeedTestBackClick", new String[]{"ifFirst",
                firstInBackClick ? "firstin" : "UnFirstin", "functionEntrance", entrance});
    }


    /**
     * Starts false and becomes true only when the receiver sees an available connection or a
     * connected Wi-Fi state. Until then every click only shows a toast.
     */
    private boolean networkAvailable;

    /**
     * Declared with throws Exception to match the RxJava Consumer signature used in initListeners.
     */
    private void onSpeedTestClick (Object o) throws Exception
    {
        if (!networkAvailable)
        {
            showToast("网络不可用");
            return;
        }
        // testing true means the last run was stopped, so a click starts a new run by clearing it.
        // Otherwise a run is in progress and the click stops it through resetTest.
        if (testing)
        {
            testing = false;
            mTvTestSpeed.setText("停止测速");
            showNetDelayState(0);
            mTvStatusProgress.setText("正在测试网络延迟...");
            presenter.loadWifiName();
        } else
        {
            boolean firstInStopClick = AppPreferences.getInstance().getBoolean("wifiSpeedTestStopClick", true);
            if (firstInStopClick)
            {
                AppPreferences.getInstance().putBoolean("wifiSpeedTestStopClick", false);
            }
            StatisticsLogger.logEvent("wifiSpeedTestStopClick", new String[]{"ifFirst",
                    firstInStopClick ? "firstin" : "UnFirstin", "functionEntrance", entrance});

            resetTest();
        }
    }

    /**
     * Switches the three result slots between value text and loading animation. -1 shows all three
     * values with every animation stopped, while 0, 1 and 2 hide the delay, download or upload
     * value and play its animation instead; other indexes change nothing. Hidden values use
     * INVISIBLE, so they keep their layout space, and each change is also reported to VdsAgent.
     */
    private void showNetDelayState (int index)
    {
        // Late callbacks, such as download progress or timer ticks, can arrive after the fragment
        // is detached or its views unbound, and are ignored here.
        if (isDetached() || mTvNetDelay == null)
        {
            return;
        }

        switch (index)
        {
            case -1:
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
                break;
            case 0:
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
                break;
            case 1:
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
            case 2:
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

    /**
     * True once a run has been stopped by the button, a network change, an error or leaving the
     * page, and false while a run is active. Each asynchronous step checks it before going on.
     */
    boolean testing = false;


    /**
     * Stops whatever phase is running and returns the screen to idle. It can be called in any
     * phase and more than once, because each cancel and dispose is guarded.
     */
    final void resetTest ()
    {
        showNetDelayState(-1);

        testing = true;
        // removeAllListeners also detaches the frame listener, so a cancelled sweep no longer
        // writes currentAngle.
        if (needleAnimator != null && needleAnimator.isRunning())
        {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }

        if (speedTimer != null && !speedTimer.isDisposed())
        {
            speedTimer.dispose();
        }
        mTvStatusProgress.setText("已停止测速");

        mTvTestSpeed.setText("重新测速");
        // Rotation and currentAngle are both zeroed so the next sweep starts from the dial's
        // origin. animateNeedle(0) then resets the readout to 0.00K/s.
        mIvBgNeedle.setRotation(0);
        currentAngle = 0;

        animateNeedle(0);
        // The download goes through the DownloadManager singleton, so stop ends the request
        // started in onPingResult.
        DownloadManager.getInstance().stop();

        mTvNetDelay.setText("--ms");
        mTvDownLoadSpeed.setText("--/S");
        mTvUploadSpeed.setText("--/S");
    }

    /**
     * Receives the measured delay text and starts the download phase. If the run was stopped while
     * the delay was being measured, the screen is reset again and nothing is downloaded.
     */
    @Override
    public void onPingResult (String averDelay)
    {
        if (testing)
        {
            resetTest();
            return;
        }
        mTvNetDelay.setText(averDelay);

        // Sampling state and the peak must be cleared before the download starts. Otherwise a
        // leftover window or an earlier run's peak would be measured.
        startTime = -1;
        startBytes = 0;
        stepCount = 0;
        maxSpeed = 0;
        showNetDelayState(1);
        mTvStatusProgress.setText("正在测试下载速度...");
        // The downloaded file's content is never used; only the byte counts reported to onProgress
        // matter. The file goes to a temp path in the external cache directory.
        final DownloadRequest request1 = new DownloadRequest();
        request1.setSavePath(getActivity().getExternalCacheDir() + File.separator + "temp" + File.separator + "test" +
                ".apk");
        request1.setUrl("https://dldir1.qq" + ".com/weixin/android/weixin7021android1800_arm64.apk");
        DownloadManager.getInstance().start(request1, new DownloadCallback<DownloadRequest>()
        {
            @Override
            public void onSuccess (DownloadRequest downloadRequest)
            {

            }

            @Override
            public void onProgress (long readLength, long countLength)
            {
                LogUtil.d("wsLog", "readLength: " + readLength + "countLength: " + countLength);
                // Holds the needle at the angle last rendered by the needle animation.
                mIvBgNeedle.setRotation(currentAngle);

                // stepCount counts completed sampling windows, so this branch runs once nine
                // windows have been measured. It stops the download and begins the upload phase.
                if (stepCount > 8)
                {
                    DownloadManager.getInstance().stop();
                    showNetDelayState(2);

                    mTvStatusProgress.setText("正在测试上传速度...");
                    mTvDownLoadSpeed.setText(String.format("%s/S", SizeFormatter.format(maxSpeed)));

                    final Random random = new Random();
                    // the upload speed is simulated from the peak download reading
                    speedTimer = Observable.interval(0L, 1000L, TimeUnit.MILLISECONDS)
                            .takeWhile((Predicate<Long>) along -> along < 5)
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe((Consumer<Long>) along -> {
                                // The timer emits five ticks, 0 to 4, one per second, delivered on
                                // the main thread. random2 falls in 512..1023, so maxRandom ranges
                                // from 512 KiB to about 1023 KiB, and moveRandom is the larger of
                                // that and a third of the peak. Example: a 6 MiB/s peak
                                // (6,291,456) gives d of about 2,097,149, which beats every
                                // maxRandom, so moveRandom is 2,097,149.
                                int max = 512;
                                int random2 = random.nextInt(max) + max;
                                random.nextInt(max / 2);
                                double d = 0.333333 * (double) maxSpeed;
                                long maxRandom = random2 * 1024L;

                                long moveRandom = maxRandom >= d ? maxRandom : (long) d;
                                long needleSpeed;
                                // Even ticks move the needle below moveRandom and odd ticks above
                                // it by up to 512 KiB, so the needle swings around the figure that
                                // tick 4 reports.
                                if (along % 2 == 0)
                                {
                                    if (moveRandom < 512 * 1024)
                                    {
                                        needleSpeed = (long) (moveRandom * 0.6);
                                    } else
                                    {
                                        needleSpeed = moveRandom - random.nextInt(512 * 1024);
                                    }
                                } else
                                {
                                    needleSpeed = random.nextInt(512 * 1024) + moveRandom;
                                }
                                animateNeedle(needleSpeed);
                                // Tick 4 is the last. It shows the final values, sets the button
                                // to its finished label and schedules the result page 800 ms
                                // later.
                                if (along == 4)
                                {
                                    showNetDelayState(-1);
                                    // Only tick 4's moveRandom is shown as the upload figure; the
                                    // result page receives maxSpeed, the download peak.
                                    String size = SizeFormatter.formatSize(moveRandom);
                                    mTvUploadSpeed.setText(size);
                                    mTvTestSpeed.setText("测速完成");
                                    ThreadPool.runUITask(new Runnable()
                                    {
                                        @Override
                                        public void run ()
                                        {
                                            // A stop, a network change or leaving the page
                                            // during the 800 ms delay sets testing, and the
                                            // result screen is then not opened.
                                            if (testing)
                                            {
                                                return;
                                            }
                                            ((BaseMvpActivity) getActivity()).switchFragment(NetSpeedTestFragment.this,
                                                    FinishCleanFragment2.newInstanceWithDownload("type_wifi_speed_test",
                                                            false, entrance, true, maxSpeed));
                                        }
                                    }, 800);
                                }
                            });
                }
                // A negative startTime means no window is open, so this call opens one at the
                // current byte count. A window closes on the first progress call at least 1100 ms
                // later.
                if (startTime < 0)
                {
                    startTime = System.currentTimeMillis();
                    startBytes = readLength;
                } else if (System.currentTimeMillis() - startTime >= 1100)
                {
                    // Example: 2,200,000 bytes read over 1,100 ms gives 2,200,000 * 1000 / 1100 =
                    // 2,000,000 bytes per second.
                    long curBytes = readLength - startBytes;
                    // Bytes per second over the window's milliseconds; the 1100 ms minimum keeps
                    // the divisor above zero.
                    long curSpeed = curBytes * 1000 / (System.currentTimeMillis() - startTime);
                    // maxSpeed holds the largest rate seen in any single window of this run.
                    if (curSpeed > maxSpeed)
                    {
                        maxSpeed = curSpeed;
                    }
                    animateNeedle(curSpeed);
                    stepCount++;
                    // With the window cleared, the next progress call opens a fresh one at its own
                    // byte count. Bytes read between this call and that one fall in neither
                    // window.
                    startTime = -1;
                    startBytes = 0;
                }
            }

            @Override
            public void onError (Throwable throwable)
            {
                // Any download failure ends the run the same way a stop does.
                showToast("网络不稳定,请稍后重试");
                resetTest();
            }
        });
    }

    /**
     * 指针旋转动画
     *
     * @param curSpeed 当前速度
     */
    private void animateNeedle (long curSpeed)
    {
        // The readout shows the new value even when the needle is not animated. A speed of 0 snaps
        // the needle to the origin without a sweep.
        showSpeedValue(curSpeed);
        if (curSpeed == 0)
        {
            mIvBgNeedle.setRotation(0);
            return;
        }
        // calculateNeedleAngle leaves targetAngle unchanged for negative speeds, so such a value
        // sweeps to the previous target.
        calculateNeedleAngle(curSpeed);

        // The animation starts from currentAngle, which the update listener refreshes every frame.
        // A new sweep therefore starts from where the needle actually is. A sweep still running is
        // cancelled first, so only the latest one moves the needle and leaving the page stops it.
        if (needleAnimator != null)
        {
            needleAnimator.cancel();
        }
        needleAnimator = ValueAnimator.ofFloat(currentAngle, targetAngle);
        // Download readings come at least 1100 ms apart, so their sweeps finish. Upload ticks come
        // every 1000 ms, so the cancel above cuts each of those sweeps short.
        needleAnimator.setDuration(1100);
        // ElasticOutInterpolator overshoots and settles, so the needle wobbles around the target
        // before it stops.
        needleAnimator.setInterpolator(new ElasticOutInterpolator());
        needleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener()
        {
            @Override
            public void onAnimationUpdate (ValueAnimator animation)
            {
                float rotateAngle = (float) animation.getAnimatedValue();
                LogUtil.d("wsLog", "rotateAngle: " + rotateAngle);
                currentAngle = rotateAngle;
                mIvBgNeedle.setRotation(rotateAngle);
            }
        });
        needleAnimator.start();
    }

    private void showSpeedValue (long curSpeed)
    {
        // Values are first clamped to 0..100 MiB/s, the dial's range.
        if (curSpeed < 0)
        {
            curSpeed = 0;
        } else if (curSpeed > 100 * 1024 * 1024)
        {
            curSpeed = 100 * 1024 * 1024;
        }
        String speedResult = "";
        String unit = "";
        boolean isMb;
        // Above 1 MiB/s the value is shown in M/s, otherwise in K/s. Exactly 1 MiB/s stays as
        // "1024" K/s.
        if (curSpeed > 1024 * 1024)
        {
            isMb = true;
            // The appended zeros guarantee at least four characters, so the cut to four and
            // substring(3) below never run short. 0 gives "0.000000" and ends as "0.00".
            speedResult += curSpeed / (1024 * 1024.0) + "00000";
            unit = "M/s";
        } else
        {
            isMb = false;
            speedResult += curSpeed / 1024.0 + "00000";
            unit = "K/s";
        }
        // Four characters give a fixed-width number: 2.5 MiB/s becomes "2.500000" and then "2.50".
        if (speedResult.length() >= 4)
        {
            speedResult = speedResult.substring(0, 4);
        }
        // A K/s value with three whole digits ends in a point after the cut, and the point is
        // dropped: 300 KiB/s gives "300.000000", then "300.", then "300".
        if (TextUtils.equals(".", speedResult.substring(3)) && !isMb)
        {
            speedResult = speedResult.replace(".", "");
        }

        String resultString = String.format("%s%s", speedResult, unit);
        SpannableString spannableString = new SpannableString(resultString);
        AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(9));
        spannableString.setSpan(absoluteSizeSpan, speedResult.length(), resultString.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // Number and unit go to separate views.
        mTvSpeedShow1.setText(speedResult);
        mTvSpeedShow2.setText(unit);
    }

    /**
     * 获取每个速度对应的指针旋转的角度
     *
     * @param curSpeed 当前速度
     */
    private void calculateNeedleAngle (long curSpeed)
    {
        // The angle is linear within the segment the speed falls in, and segment i starts at 24*i
        // degrees. Integer division keeps whole degrees: 3 MiB/s lies between 2 and 5 MiB/s,
        // giving 24 * 1 MiB / 3 MiB = 8, plus 96, so 104 degrees. Speeds at or below zero match no
        // branch and leave targetAngle as it was. Speeds above 100 MiB/s continue past 240 degrees
        // on the last segment's slope.
        if (curSpeed > SPEED_STEPS[9])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[9]) / (SPEED_STEPS[10] - SPEED_STEPS[9]) + 24 * 9;
        } else if (curSpeed > SPEED_STEPS[8])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[8]) / (SPEED_STEPS[9] - SPEED_STEPS[8]) + 24 * 8;
        } else if (curSpeed > SPEED_STEPS[7])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[7]) / (SPEED_STEPS[8] - SPEED_STEPS[7]) + 24 * 7;
        } else if (curSpeed > SPEED_STEPS[6])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[6]) / (SPEED_STEPS[7] - SPEED_STEPS[6]) + 24 * 6;
        } else if (curSpeed > SPEED_STEPS[5])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[5]) / (SPEED_STEPS[6] - SPEED_STEPS[5]) + 24 * 5;
        } else if (curSpeed > SPEED_STEPS[4])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[4]) / (SPEED_STEPS[5] - SPEED_STEPS[4]) + 24 * 4;
        } else if (curSpeed > SPEED_STEPS[3])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[3]) / (SPEED_STEPS[4] - SPEED_STEPS[3]) + 24 * 3;
        } else if (curSpeed > SPEED_STEPS[2])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[2]) / (SPEED_STEPS[3] - SPEED_STEPS[2]) + 24 * 2;
        } else if (curSpeed > SPEED_STEPS[1])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[1]) / (SPEED_STEPS[2] - SPEED_STEPS[1]) + 24 * 1;
        } else if (curSpeed > SPEED_STEPS[0])
        {
            targetAngle = 24 * (curSpeed - SPEED_STEPS[0]) / (SPEED_STEPS[1] - SPEED_STEPS[0]) + 24 * 0;
        }
    }

    /**
     * Registers the receiver while the page is visible. onResume can run several times without an
     * onStop between them, so an existing receiver is kept.
     */
    @Override
    public void onResume ()
    {
        super.onResume();
        if (wifiReceiver != null)
        {
            return;
        }
        wifiReceiver = new WifiBroadcastReceiver();
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED"); // wifi开关状态
        filter.addAction("android.net.wifi.STATE_CHANGE");
        filter.addAction("android.net.wifi.RSSI_CHANGED");
        filter.addAction("android.net.conn.CONNECTIVITY_CHANGE");
        filter.addAction("android.net.wifi.CONFIGURED_NETWORKS_CHANGE");
        filter.addAction("android.net.wifi.LINK_CONFIGURATION_CHANGED");

        getActivity().registerReceiver(wifiReceiver, filter);
    }

    /**
     * Unregisters the receiver from onResume; clearing the field lets the next onResume register a
     * new one.
     */
    @Override
    public void onStop ()
    {
        super.onStop();
        getActivity().unregisterReceiver(wifiReceiver);
        wifiReceiver = null;
    }

    /**
     * Stops every asynchronous source tied to the views before they are released: clicks, needle
     * sweeps, the upload timer and the shared download.
     */
    @Override
    public void onDestroyView ()
    {
        if (clickDisposable != null && !clickDisposable.isDisposed())
        {
            clickDisposable.dispose();
        }

        if (needleAnimator != null)
        {
            needleAnimator.cancel();
            needleAnimator.removeAllListeners();
        }
        if (speedTimer != null && !speedTimer.isDisposed())
        {
            speedTimer.dispose();
        }
        DownloadManager.getInstance().stop();
        // Leaving counts as a stop, so a result page still due after the 800 ms delay is not opened.
        testing = true;
        super.onDestroyView();
    }

    /**
     * Stops a run on network changes and keeps networkAvailable current. RSSI and Wi-Fi on/off
     * broadcasts are registered but fall to the default case and are ignored.
     */
    public class WifiBroadcastReceiver extends BroadcastReceiver
    {
        @Override
        public void onReceive (Context context, Intent intent)
        {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            switch (action)
            {
                // No active network, or one that is not available, marks the network unusable and
                // stops the run. Any other connectivity change only marks it usable.
                case "android.net.conn.CONNECTIVITY_CHANGE":
                    ConnectivityManager manager = (ConnectivityManager) getActivity().getSystemService(Context
                            .CONNECTIVITY_SERVICE);
                    NetworkInfo activeNetwork = manager.getActiveNetworkInfo();
                    if (activeNetwork == null || !activeNetwork.isAvailable())
                    {
                        networkAvailable = false;

                        showToast("网络改变，停止测速");
                        resetTest();
                    } else
                    {
                        networkAvailable = true;
                    }
                    break;
                case "android.net.wifi.STATE_CHANGE":
                    // A DISCONNECTED Wi-Fi state changes nothing here. CONNECTING means a network
                    // switch is under way and stops the run.
                    NetworkInfo info = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                    if (NetworkInfo.State.DISCONNECTED == info.getState())
                    {

                    } else if (NetworkInfo.State.CONNECTED == info.getState())
                    {
                        networkAvailable = true;
                    } else if (NetworkInfo.State.CONNECTING == info.getState())
                    {
                        showToast("网络改变，停止测速");
                        resetTest();
                    }
                    break;
                // Changes to saved networks or link settings stop the run even when none is
                // active; resetTest then only resets the idle screen.
                case "android.net.wifi.LINK_CONFIGURATION_CHANGED":
                case "android.net.wifi.CONFIGURED_NETWORKS_CHANGE":
                    showToast("网络改变，停止测速");
                    resetTest();
                    break;
                default:
                    break;
            }
        }
    }


    /**
     * Current sampling window: its start time in ms, or -1 when none is open, and the byte count
     * at its start.
     */
    long startTime = -1;
    long startBytes = 0;
    /**
     * Completed sampling windows in this run; nine of them end the download phase.
     */
    int stepCount = 0;
    /**
     * Upload simulation timer, kept so a stop or onDestroyView can dispose it.
     */
    Disposable speedTimer;

    /**
     * Elastic ease-out: it returns 0 at t=0, overshoots 1 in decaying oscillations and ends near
     * 1.
     */
    public class ElasticOutInterpolator implements Interpolator
    {

        private final float period;

        public ElasticOutInterpolator ()
        {
            // Oscillation period in input units. With 0.4 the sine argument runs from -π/2 to
            // 4.5π, so the curve swings two and a half times over the sweep.
            period = (float) 0.4;
        }

        @Override
        public float getInterpolation (float t)
        {
            // At t=0: 2^0 * sin(-π/2) + 1 = 0. At t=1: 2^-10 * sin(4.5π) + 1 ≈ 1.00098, so the
            // needle stops about 0.1% of the sweep past the target.
            return (float) (Math.pow(2, -10 * t) * Math.sin((t - period / 4) * (2 * Math.PI) / period) + 1);
        }
    }
}
