/*
 * Runs a deep-clean screen that either goes straight to the finish page, shows a
 * storage-permission panel, or starts a scan shown as a 4-second count up to a stored junk size.
 * With permission, initData fills a two-group tree with file items, taken from JunkDataManager's
 * cached list or from a native scan that reports back through JunkScanCallback, with an 8-second
 * timer as a fallback. The end of the scan animation and addScannedFiles both post message 1 to
 * messageHandler, which calls showCleanReady only after scanFinished is set and at least 4 seconds
 * have passed since scanStartTime. Once progress reads 100, a throttled tap on the bottom bar
 * deletes the selected files, plays a 4-second countdown and switches to the finish fragment. The
 * destroyed flag, set in onDestroyView and isInterceptBack, keeps late callbacks from touching the
 * page.
 */
package com.valdalix.master.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.FragmentActivity;
import com.valdalix.master.utils.FileUtils;
import com.valdalix.master.utils.PermissionUtils;
import com.zentetec.common.util.DelayedTask;
import me.texy.treeview.TreeNode;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.state.AppStateHelper;
import com.valdalix.master.mvp.contract.JunkScanContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.JunkScanPresenter;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.bean.GarbageNode;
import com.valdalix.master.mvp.view.activity.PermissionGuideActivity;
import me.texy.treeview.TreeView;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.IsAcceptWritePermission;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

/**
 * Implements the contract view, so the scan presenter reports progress through showScanProgress;
 * every other step is driven by the fragment's own animators, timer and handler.
 */
public class DeepCleanFragment extends BaseMvpFragment implements JunkScanContract.View {
    public TextView tvClean, tvTitle, phoneAccelerate, tvCleanA, promissionOpen,
            tvCleanB, tvGarbageSize, tvSizeUnit, phoneSoftware, tvScan, tvNeedPromission, tvUseSituation,
            tvReadAndWrite, tvCleanTips, tvCleanedTips, mTvRecommendClean;
    public ImageView ivBack, imgClose2;
    public ImageView ivCleanDone;
    public ImageView ivBin;
    public RelativeLayout rlBottom;
    public RelativeLayout rlTitleTop;
    public View statusBarView;
    public RelativeLayout rlHelp;
    public ImageView imgKey;
    public RelativeLayout container;
    public ProgressBar cleanProgress;
    public LottieAnimationView lottieCollectGarbage;
    public TextView turnDownTemperature;
    public RelativeLayout rlBanner;
    public FrameLayout flAdContainer;

    public RelativeLayout rlPermissionLayout;
    public LinearLayout linearMore;

    /**
     * Set from AppStateHelper.isFirstDeepClean() only on the permission path, then sent with every
     * statistics event and passed to the finish fragment.
     */
    public boolean firstIn;
    /**
     * Read from the "functionEntrance" argument in initViews before any statistics event uses it;
     * it stays null when no arguments were set.
     */
    public String functionEntrance;

    public FullscreenAdProviderPresenter adPresenter;
    public View rootView;

    public TreeNode junkManager;
    public TreeView junkView;
    public JunkScanPresenter junkInfoProvider;

    public AnimatorSet cleanAnimatorSet; // 清理动画
    public ValueAnimator scanAnimator;
    /**
     * Total bytes of both groups, computed in showCleanReady; it is the start value of the
     * cleaning countdown and the size text on the finish page.
     */
    public long cleanSize;
    /**
     * Progress bar value: +2 per scan report, capped on screen at 90, and set to 100 only in
     * showCleanReady, which is the value the clean tap checks for.
     */
    public int scanProgress;
    public long scanStartTime;
    public boolean scanFinished; // 扫秒垃圾大小 是否结束
    public boolean destroyed; // 用于 关闭此页时,使部分动画 失效

    // 清除的垃圾文件 的分组
    public GarbageNode cacheGroup, residualGroup; // 缓存垃圾 、 残留垃圾

    /**
     * Stored through AppStateHelper. It is the end value of the scan count, and addScannedFiles
     * pads the real total up to junkSizeMb × 1,000,000 bytes.
     */
    public float junkSizeMb; // 模拟的垃圾文件 的 总大小
    public ValueAnimator collectAnimator; // 收集垃圾 动画

    public ObjectAnimator colorAnimatorStart; // 背景色切换 初期动画
    /**
     * Ensures each banner color animation starts once, however many animator updates cross its
     * threshold.
     */
    public boolean bannerColorStarted = false;
    public ObjectAnimator colorAnimatorEnd; // 背景色切换 后期动画

    public boolean permissionPending; // 处于等待权限状态
    public ToggleStatePresenter permissionHelper;
    /**
     * Recomputed from PermissionUtils on each initViews call, so the second call made after a
     * grant sees true and lets initData proceed.
     */
    public boolean hasPermission;
    public com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    public JunkScanCallback scanCallback; // 用于扫秒垃圾大小 的回调
    /**
     * Fires the fallback after 8 s. It is cleared only through cancelTimeoutTimer, so a later
     * initData call can schedule a new Timer.
     */
    public Timer timeoutTimer;

    public io.reactivex.disposables.Disposable permissionSubscription; // 授予权限的 rx链接
    public io.reactivex.disposables.Disposable cleanClickSubscription; // 清理点击的 rx链接

    public boolean bannerColorEndStarted = false;

    /**
     * Maps scan progress to banner color using thresholds at 30% and 70% of junkSizeMb. For
     * junkSizeMb 500: below 150 nothing happens, 150–349 starts the 1-second first animation once,
     * and 350 and up cancels the first and starts the 2-second second animation once.
     */
    public void updateBannerColor(int progress) {
        // The int goes through a string to a float, which gives the same value as a direct cast.
        float log = (float) Float.parseFloat(String.valueOf(progress));
        if (log < junkSizeMb * 0.3f) {
            return;
        }

        if (log < junkSizeMb * 0.7f) {
            if (bannerColorStarted) {
                return;
            }
            bannerColorStarted = true;
            colorAnimatorStart = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFF0D86FF, 0xFFF99A10);
            colorAnimatorStart.setDuration(1000L);
            colorAnimatorStart.setEvaluator(new ArgbEvaluator());
            colorAnimatorStart.start();
        } else {
            if (bannerColorEndStarted) {
                return;
            }
            bannerColorEndStarted = true;
            if (colorAnimatorStart != null) {
                colorAnimatorStart.cancel();
            }
            colorAnimatorEnd = ObjectAnimator.ofInt(rlBanner, "backgroundColor", 0xFFF99A10, 0xFFF31616);
            colorAnimatorEnd.setDuration(2000L);
            colorAnimatorEnd.setEvaluator(new ArgbEvaluator());
            colorAnimatorEnd.start();
        }

    }

    /**
     * The "isFirst" and "functionEntrance" keys written here are the ones initViews reads back.
     */
    public static DeepCleanFragment newInstance(boolean isFirstIn, String functionEntrance) {
        Bundle args = new Bundle();
        args.putBoolean("isFirst", isFirstIn);
        args.putString("functionEntrance", functionEntrance);
        DeepCleanFragment fragment = new DeepCleanFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cb;
    }

    @Override
    public void addPresenters(List<com.valdalix.master.base.BasePresenter> observers) {
        // This presenter must exist before initViews and initData, which call startScan and the
        // result getters on it.
        junkInfoProvider = new JunkScanPresenter(getActivity());
        observers.add(junkInfoProvider);

        adPresenter = new FullscreenAdProviderPresenter(this, 16777216L, "permitRejectinterstitial", null);
        observers.add(adPresenter);

        // Read by onResume and setUserVisibleHint to decide whether to hide the float menu.
        permissionHelper = new ToggleStatePresenter(getContext());
        observers.add(permissionHelper);
    }

    @Override
    public void initViews(View view) {
        // If getDeepCleanCheckTime() is less than 20 minutes (1,200,000 ms) before now, the page goes straight to
        // the finish page in optimal state. No scan, permission prompt or click subscription is
        // set up then.
        if (System.currentTimeMillis() - AppStateHelper.getDeepCleanCheckTime() < 20 * 60 * 1000) {
            showFinishPage(true);
            return;
        }

        // When no size is stored, a random base of 94–898 MB is saved (nextInt(805) gives 0–804)
        // together with a new start time. lastCheckTime has already been read before that, so the
        // growth step below uses the older stored time.
        junkSizeMb = AppStateHelper.getDeepCleanSize();
        long lastCheckTime = AppStateHelper.getDeepCleanStartTime();
        if (junkSizeMb == 0) {
            junkSizeMb = 94 + new Random().nextInt(805);
            AppStateHelper.setDeepCleanSize(junkSizeMb);
            AppStateHelper.setDeepCleanStartTime(System.currentTimeMillis());
        }

        // Growth is ln(seconds since start) × 10 but never less than 100. For example, 3600 s
        // gives 81.9, which is raised to 100, and 100,000 s gives 115.1. The sum is not saved
        // back, so each visit grows from the stored base.
        long sec = (System.currentTimeMillis() - lastCheckTime) / 1000;
        if (sec > 3) {
            float rate = (float) (Math.log(sec) * 10);
            if (rate <= 100) {
                rate = 100;
            }
            junkSizeMb += rate;
        }

        rootView = view;

        // With the back button hidden, the title gets an 18 dp left margin.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.leftMargin = DensityUtils.dpToPx(18.0F);
        tvTitle.setLayoutParams(layoutParams);

        ivBack.setVisibility(View.GONE);

        if (getArguments() != null) {
            getArguments().getBoolean("isFirst");
            functionEntrance = getArguments().getString("functionEntrance");
        }

        tvTitle.setText("深度清理");

        hasPermission = PermissionUtils.hasStoragePermission(getContext());
        // Without storage permission, the panel is shown and permissionPending makes initData
        // return at once. A granted request later hides the panel and runs initViews and initData
        // again.
        if (!hasPermission) {
            com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageShow", new String[]{"functionItem", "DeepClean"});

            // 权限
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);

            // 关闭按钮
            imgClose2.setVisibility(View.GONE);

            // 权限申请
            tvReadAndWrite.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReadAndWrite, View.VISIBLE);
            rlBanner.setBackgroundColor(com.zentetec.common.AppContextHolder.getContext().getResources().getColor(R.color.bh));

            permissionPending = true;
        } else {
            // 扫描信息
            tvScan.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvScan, View.VISIBLE);
            tvGarbageSize.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvGarbageSize, View.VISIBLE);
            tvSizeUnit.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvSizeUnit, View.VISIBLE);
            mTvRecommendClean.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(mTvRecommendClean, View.VISIBLE);
            ivBin.setVisibility(View.VISIBLE);

            // firstIn comes from isFirstDeepClean(), not from the "isFirst" argument.
            firstIn = AppStateHelper.isFirstDeepClean();

            com.zentetec.statistics.StatisticsLogger.logEvent("deepCleaningMotionPageShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

            // Empty tree root with its adapter, added to container now; initData attaches the two
            // groups to it.
            junkManager = TreeNode.root();
            junkView = new TreeView(junkManager, getActivity(), new com.valdalix.master.mvp.view.adapter.GarbageTreeAdapter());
            View childView = junkView.getView();
            container.addView(childView);
            // The 4-second minimum in messageHandler is measured from this timestamp, which is
            // taken before the presenter scan starts.
            scanStartTime = System.currentTimeMillis();
            junkInfoProvider.startScan(true);

            setStatusBarColor(com.zentetec.common.AppContextHolder.getContext().getResources().getColor(R.color.eh));

            permissionPending = false;
            com.zentetec.statistics.StatisticsLogger.logEvent("deepCleaningScanningPageShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

            // Counts from 0 to junkSizeMb over 4 s with ease-in-out. Each value updates the size
            // text and banner color, and the end sets scanFinished and posts message 1.
            scanAnimator = ValueAnimator.ofInt(0, (int) junkSizeMb);
            scanAnimator.setDuration(4000);  // 不小于4秒钟,模拟扫描

            scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanAnimator.addUpdateListener(animation -> {
                int sizeScan = (int) animation.getAnimatedValue();
                tvGarbageSize.setText(String.valueOf(sizeScan));
                tvSizeUnit.setText("MB");
                updateBannerColor((int) sizeScan);

            });
            scanAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    scanFinished = true;
                    messageHandler.sendEmptyMessage(1);
                }
            });
            scanAnimator.start();
        }

        //底部点击立即清理
        cleanClickSubscription = com.jakewharton.rxbinding2.view.RxView.clicks(rlBottom).throttleFirst(2L, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object rxjavaClick) throws Exception {
                        // Taps are throttled to one per 2 s. Deletion runs only once
                        // showCleanReady has set progress to 100, while the tap event is logged
                        // every time.
                        if (cleanProgress != null) {
                            if (cleanProgress.getProgress() == 100) {
                                deleteSelectedJunk();
                            }
                        }

                        com.zentetec.statistics.StatisticsLogger.logEvent("deepCleaningButtonClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                    }
                });
        com.zentetec.common.service.Logger.getInstance().log("page", "page", "page_deep_clean");
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initData() {
        // Both guards keep the tree and the scan from being set up while the permission panel is
        // up; requestStoragePermission calls this method again after a grant.
        if (permissionPending) {
            return;
        }

        if (!hasPermission) {
            return;
        }

        // Both groups come from the presenter and must be set before addScannedFiles, which drops
        // items when their group is null.
        cacheGroup = junkInfoProvider.getJunkResult();
        residualGroup = junkInfoProvider.getTotalJunk();
        if (junkManager != null) {
            junkManager.addChild(cacheGroup);
            junkManager.addChild(residualGroup);
        }
        if (junkView != null) {
            junkView.refreshTreeView();
        }

        // A list cached by an earlier scan is used right away; otherwise a native scan runs
        // together with a timeout.
        List<AppFileItem> appFileItems = com.zennora.allround.junk.JunkDataManager.getInstance().getFileItems();
        if (appFileItems != null) {
            addScannedFiles(appFileItems);
        } else {
            if (scanCallback == null) {
                scanCallback = new JunkScanCallback();
            }
            // Reuses an existing Timer; cancelTimeoutTimer nulls it once the fallback fires or
            // result2 arrives.
            if (timeoutTimer == null) {
                timeoutTimer = new Timer();
            }
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // After 8 s on a non-first scan, the stored package sets are sent to result,
                    // then result2(null) runs. A null list only cancels the timer and adds no
                    // files, so no message 1 is posted from this path.
                    new DelayedTask(1) {
                        @Override
                        public void run() {
                            if (!com.zennora.allround.junk.JunkDataManager.getInstance().isFirstScan()) {
                                scanCallback.result(com.zennora.allround.junk.JunkDataManager.getInstance().getPackageSets());
                            }
                            scanCallback.result2(null);
                            com.zennora.allround.log.LogUtil.e("DeepCallback", "======> finish timeout");
                        }
                    }.execute();

                    // One-shot: once the fallback task is queued, the timer is cancelled and
                    // cleared.
                    cancelTimeoutTimer();
                }
            }, 8000L);
            // Runs the native scan off the UI thread. A first scan collects junk info, and later
            // scans re-measure file sizes for the stored package sets; both report to
            // scanCallback.
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    if (com.zennora.allround.junk.JunkDataManager.getInstance().isFirstScan()) {
                        com.zennora.allround.log.LogUtil.e("DeepCallback", "first scan junk");
                        NativeUtil.nativeGetJunkInfo(scanCallback, System.currentTimeMillis());
                    } else {
                        com.zennora.allround.log.LogUtil.e("DeepCallback", "rescan junk");
                        NativeUtil.nativeScanFileSize(com.zennora.allround.junk.JunkDataManager.getInstance().getPackageSets(), scanCallback, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    @Override
    public boolean isInterceptBack() {
        // When the panel view exists, back is always consumed: the close is logged if the panel is
        // visible, destroyed is set so pending callbacks stop, and the stack pops to root.
        if (rlPermissionLayout == null) {
            return super.isInterceptBack();
        } else {
            if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
            }
        }
        destroyed = true;
        popToRoot();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Hides the float menu only when it is showing and permissionHelper reports enabled;
        // setUserVisibleHint applies the same rule when the page becomes visible.
        if (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing() && permissionHelper.isEnabled()) {
            com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    @Override
    public void onDestroyView() {
        // destroyed is set first. Cancelling the scan animator fires its end callback, which posts
        // message 1, and handleMessage returns early on destroyed.
        destroyed = true;
        messageHandler.removeMessages(0);
        messageHandler.removeCallbacksAndMessages(null);
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }

        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }

        // Update listeners are removed before cancel, and cancel still runs the end listener.
        // showFinishPage then sees destroyed and does not switch fragments.
        if (collectAnimator != null) {
            collectAnimator.removeAllUpdateListeners();
            collectAnimator.cancel();
        }

        if (cleanClickSubscription != null && !cleanClickSubscription.isDisposed()) {
            cleanClickSubscription.dispose();
        }
        super.onDestroyView();
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // This button only logs a close event when the permission panel is visible.
            case R.id.ib: {
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
                }
                break;
            }
            case R.id.op: {
                com.zentetec.statistics.StatisticsLogger.logEvent("permissionGivenButtonClick", new String[]{"functionItem", "DeepClean", "permissionItem", "storage"});
                // Requests storage permission on the in-page path (fromSettings false); both
                // events are logged whatever the state.
                if (!hasPermission) {
                    requestStoragePermission(false);
                }
                com.zentetec.statistics.StatisticsLogger.logEvent("sysPermissionPageShow", new String[]{"functionItem", "DeepClean"});
                break;
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing() && permissionHelper.isEnabled()) {
            com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    /**
     * Native scan callback. result(list) stores package sets and marks them scanned only on a
     * first scan, and result(double) passes the stored sets back to result(list). result2 delivers
     * the file items that fill the tree.
     */
    public class JunkScanCallback implements ICallback {

        @Override
        public void onInit(int result) {
            com.zennora.allround.log.LogUtil.e("DeepCallback", "onInit");
        }

        @Override
        public void result(List<AppJunkPackageSets> appPackages) {
            com.zennora.allround.log.LogUtil.e("DeepCallback", "receive list from jni");
            if (com.zennora.allround.junk.JunkDataManager.getInstance().isFirstScan()) {
                com.zennora.allround.junk.JunkDataManager.getInstance().setPackageSets(appPackages);
                com.zennora.allround.junk.JunkDataManager.getInstance().markScanned();
            }
        }

        @Override
        public void result(double size) {
            com.zennora.allround.log.LogUtil.e("DeepCallback", "receive reslut from jni");
            result(com.zennora.allround.junk.JunkDataManager.getInstance().getPackageSets());
        }

        /**
         * Stops the timeout before anything else, so the fallback cannot also run. A non-null list
         * is added to the tree and then cached for the next visit.
         */
        @Override
        public void result2(List<AppFileItem> items) {
            com.zennora.allround.log.LogUtil.e("DeepCallback", "receive result2 from jni");
            cancelTimeoutTimer();
            if (items != null) {
                addScannedFiles(items);
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        // Removes duplicate paths, keeping the first item for each, using a list
                        // lookup per item. The cached result is what initData's fast branch loads
                        // next time.
                        List<String> listPaths = new ArrayList<>();
                        List<AppFileItem> listUniqueItems = new ArrayList<>();
                        for (AppFileItem item : items) {
                            if (!listPaths.contains(item.getPath())) {
                                listUniqueItems.add(item);
                                listPaths.add(item.getPath());
                            }
                        }
                        com.zennora.allround.junk.JunkDataManager.getInstance().setFileItems(listUniqueItems);
                    }
                });
            }
        }

        @Override
        public void scan(String currentPath, double size, float percent) {
            com.zennora.allround.log.LogUtil.e("DeepCallback", "===> " + currentPath + "percent :" + percent);

        }

    }

    /**
     * Synchronized because the timer thread and the scan callback can both call it; nulling the
     * field allows a new Timer later.
     */
    public final synchronized void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

    /**
     * Message 0 comes from sendJunkMessage with a path and size. Message 1 asks for the ready
     * state and is ignored until scanFinished is set and the page is alive.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    if (scanAnimator != null && scanAnimator.isRunning()) {

                    }
                    break;
                case 1:
                    // For example, if the message arrives 2500 ms after scanStartTime,
                    // showCleanReady is posted to the UI thread with a 1500 ms delay.
                    if (destroyed || !scanFinished) {
                        return;
                    }
                    // 扫描至少展示4秒
                    if (System.currentTimeMillis() - scanStartTime > 4000) {
                        showCleanReady();
                    } else {
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                showCleanReady();
                            }
                        }, 4000L - (System.currentTimeMillis() - scanStartTime));
                    }
                    break;
            }
        }
    };

    /**
     * Builds tree nodes from scan items. Type 2 becomes a type-4 child of cacheGroup with its APK
     * icon or a default icon, type 1 becomes a type-5 child of residualGroup, and other types are
     * skipped. Each group's size grows by the item's byte size.
     */
    public final void addScannedFiles(final List<AppFileItem> appFileItems) {
        if (appFileItems != null) {
            for (AppFileItem item : appFileItems) {
                com.zennora.allround.log.LogUtil.e("DeepCallback", "fileName: " + item.getFileName() + " fileType: " + item.getType() + " path: " + item.getPath() + " size:" + item.getSize());
                if (item.getType() == 2) {
                    GarbageNode _item = new GarbageNode(item.getFileName(), 1);
                    _item.type = 4;
                    _item.title = item.getFileName();
                    _item.printSize = (long) item.getSize();
                    _item.path = item.getPath();
                    Drawable drawable;
                    if (getActivity() == null) {
                        drawable = com.valdalix.master.utils.ApkUtils.getApkIcon(com.zentetec.common.AppContextHolder.getContext(), item.getPath());
                    } else {
                        drawable = com.valdalix.master.utils.ApkUtils.getApkIcon(getActivity(), item.getPath());
                    }
                    if (drawable != null) {
                        _item.icon = drawable;
                    } else {
                        _item.icon = com.zentetec.common.AppContextHolder.getContext().getResources().getDrawable(R.drawable.ja);
                    }
                    if (cacheGroup != null) {
                        cacheGroup.size += item.getSize();
                        cacheGroup.addChild(_item);
                        sendJunkMessage(item.getPath(), item.getSize());
                    }
                } else if (item.getType() == 1) {
                    GarbageNode _item = new GarbageNode(item.getFileName(), 1);
                    _item.type = 5;
                    _item.title = item.getFileName();
                    _item.printSize = (long) item.getSize();
                    _item.path = item.getPath();
                    _item.icon = com.zentetec.common.AppContextHolder.getContext().getResources().getDrawable(R.drawable.ja);
                    if (residualGroup != null) {
                        residualGroup.size += item.getSize();
                        residualGroup.addChild(_item);
                        sendJunkMessage(item.getPath(), item.getSize());
                    }
                }
            }
            // If the real total is below junkSizeMb × 1,000,000 bytes, a fixed-title type-5 node
            // makes up the difference. For example, junkSizeMb 300 with 120,000,000 bytes found
            // adds a node of 180,000,000 bytes, so the shown total matches the scan count.
            if (cacheGroup != null && residualGroup != null) {
                float junkTotal = cacheGroup.size + residualGroup.size;
                if (junkTotal < junkSizeMb * 1000 * 1000) {
                    GarbageNode _item = new GarbageNode("系统更新临时缓存垃圾", 1);
                    _item.type = 5;
                    _item.title = "系统更新临时缓存垃圾";
                    _item.printSize = (long) (junkSizeMb * 1000 * 1000 - junkTotal);
                    _item.path = "/storage/emulated/0/autonavi/data/cache";
                    _item.icon = com.zentetec.common.AppContextHolder.getContext().getResources().getDrawable(R.drawable.ja);
                    if (residualGroup != null) {
                        residualGroup.size += (long) (junkSizeMb * 1000 * 1000 - junkTotal);
                        residualGroup.addChild(_item);
                        sendJunkMessage(_item.path, (long) (junkSizeMb * 1000 * 1000 - junkTotal));
                    }
                }
            }

        }

        // Posted even for a null list. showCleanReady still waits until the scan animation has set
        // scanFinished.
        messageHandler.sendEmptyMessage(1);
    }

    /**
     * Posts message 0 carrying the path under "msg" and the size under "size".
     */
    public final void sendJunkMessage(String path, double size) {
        Bundle bundle = new Bundle();
        bundle.putString("msg", path);
        bundle.putDouble("size", size);
        Message msg = Message.obtain();
        msg.setData(bundle);
        msg.what = 0;
        messageHandler.sendMessage(msg);
    }

    /**
     * Deletes the selected nodes and starts the cleaning screen, which runs even when junkView is
     * null.
     */
    public final void deleteSelectedJunk() {
        if (junkView != null) {
            final List<TreeNode> junkGroups = junkView.getAllNodes();
            final List<GarbageNode> selectedItems = (List<GarbageNode>) (List) junkView.getSelectedNodes();

            if (junkGroups != null && selectedItems != null) {
                // When every node is selected, the check time is saved, so initViews skips
                // straight to the finish page for the next 20 minutes.
                if (junkGroups.size() == selectedItems.size()) {
                    AppStateHelper.setDeepCleanCheckTime(System.currentTimeMillis());

                }
                if (selectedItems.size() == 0) {
                    showToast("请勾选需要清理的文件！");
                    return;
                }
            }
            if (selectedItems != null) {
                // Deletes on a background thread, and only level-1 nodes whose type is not 5. Of
                // the nodes built in addScannedFiles, only the type-4 cache items qualify, so
                // residual and padding nodes are never deleted.
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (GarbageNode item : selectedItems) {
                            if (item.getLevel() == 1 && item.type != 5) {
                                FileUtils.deleteFile(item.path);
                            }
                        }
                    }
                });
            }

            // Clears the cached scan data so the next visit scans again instead of reusing the old
            // items.
            com.zennora.allround.junk.JunkDataManager.getInstance().clear();
        }

        showCleaningProgress();
    }

    /**
     * Needs cacheGroup, residualGroup and junkView, which exist only after initData has run with
     * permission. Setting progress to 100 is what lets the bottom tap delete.
     */
    public final void showCleanReady() {
        if (destroyed) {
            return;
        }

        cleanSize = cacheGroup.size + residualGroup.size;
        rlBottom.setEnabled(true);
        cacheGroup.isLoading = false;
        cacheGroup.setSelected(true);
        residualGroup.isLoading = false;
        residualGroup.setSelected(true);
        junkView.setItemSelectable(true);
        junkView.expandAll();
        junkView.selectAll();
        junkView.refreshTreeView();
        tvClean.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvClean, View.VISIBLE);
        tvClean.setText(String.format("清理%s", com.cleaner.util.SizeFormatter.format(cleanSize)));
        tvGarbageSize.setText(com.cleaner.util.SizeFormatter.formatValue(cleanSize));
        tvSizeUnit.setText(com.cleaner.util.SizeFormatter.getSpeedUnit(cleanSize));
        scanProgress = 100;
        cleanProgress.setProgress(scanProgress);
        junkInfoProvider.startScan(false);
        tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

        // Scales the button to 1.07 and back over 600 ms; the end listener restarts the set, so it
        // pulses until onDestroyView cancels it.
        PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
        PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
        ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(tvClean, pvhX, pvhY);
        animator1.setDuration(300);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
        ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvClean, pvhX2, pvhY2);
        animator2.setDuration(300);
        cleanAnimatorSet = new AnimatorSet();
        cleanAnimatorSet.play(animator1).before(animator2);
        cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 循环播放按钮缩放动画
                cleanAnimatorSet.start();
            }
        });
        cleanAnimatorSet.start();
    }

    public void requestStoragePermission(final boolean fromSettings) {
        if (rxPermissions == null) {
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        }
        // Results are handled on the main thread because the grant path changes views and calls
        // initViews and initData.
        permissionSubscription = rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            // The settings path opens the usage-access settings screen and then a
                            // guide activity.
                            if (fromSettings) {
                                DeepCleanFragment.this.startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 0);
                                Intent intent = new Intent(getActivity(), PermissionGuideActivity.class);
                                startActivity(intent);
                            } else {
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
                                initViews(rootView);
                                initData();
                            }
                            com.zentetec.statistics.StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "allow", "permissionItem", "storage"});
                        } else {
                            com.zentetec.statistics.StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "reject", "permissionItem", "storage"});
                            // On denial, the reject is logged and the full-screen ad set up in
                            // addPresenters is shown.
                            adPresenter.showAd(getActivity(), null);
                        }
                    }
                });
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
        rlTitleTop.setBackgroundColor(color);
    }

    /**
     * Each reported path adds 2. The bar moves only up to 90: the 45th call shows 90 and the 46th
     * (92) leaves it unchanged, so only showCleanReady reaches 100.
     */
    @Override
    public void showScanProgress(boolean scanning, String path) {
        if (scanning) {
            tvScan.setText(String.format("正在扫描：%s", path));
            scanProgress += 2;
            if (scanProgress <= 90) {
                cleanProgress.setProgress(scanProgress);
            }
        } else {
            tvScan.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(tvScan, View.GONE);
        }
    }

    /**
     * 跳转到清理完成界面
     *
     * @param isOptimalState 手机当前是否处于最佳状态
     */
    public void showFinishPage(boolean isOptimalState) {
        // Does nothing once destroyed or when the host is not a BaseMvpActivity. Otherwise it
        // posts a sticky permission event and replaces this fragment with the finish fragment,
        // passing the optimal text or the formatted cleanSize.
        if (!destroyed) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                String content;
                if (isOptimalState) {
                    content = "手机已清理干净";
                } else {
                    content = com.valdalix.master.utils.AppCacheScanner.formatSize(cleanSize);
                }
                // 通知权限
                org.greenrobot.eventbus.EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
                ((BaseMvpActivity) activity).switchFragment(this, FinishCleanFragment2.newInstanceFirst(content, "deep_clean", isOptimalState, functionEntrance, firstIn));
            }
        }
    }

    public final void showCleaningProgress() {
        // The result ad is loaded with a width of screen width minus 24 and a height 12 less than
        // that width.
        int _viewWidth = DensityUtils.getScreenWidth() - 24;
        AdPresenterFactory.getCleanResultPresenter("deep_clean").loadAd(getActivity(), _viewWidth, _viewWidth - 12);

        // getCleanResultPresenter("deep_clean") has already been called before this check, even when rlBanner is null.
        if (rlBanner == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(layoutParams);

        tvCleanTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvCleanTips, View.VISIBLE);

        // Counts from cleanSize down to 0 over 4 s in the "cleaning" text. At the end it stops the
        // lottie animation and opens the finish page with the cleaned size.
        collectAnimator = ValueAnimator.ofFloat(cleanSize, 0);
        collectAnimator.setDuration(4000);
        collectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!destroyed) {
                    float animatedValue = (Float) collectAnimator.getAnimatedValue();
                    tvCleanTips.setText("正在清理" + com.valdalix.master.utils.AppCacheScanner.formatSize((long) animatedValue));
                }
            }
        });
        collectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                lottieCollectGarbage.cancelAnimation();
                showFinishPage(false);
            }
        });
        collectAnimator.start();

        // The banner is stretched to full height in the cleaning color, and the scan-state views
        // are hidden below, leaving only the countdown and the animation.
        rlBanner.setBackgroundColor(getResources().getColor(R.color.b3));

        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        lottieCollectGarbage.playAnimation();

        rlBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlBottom, View.GONE);
        rlHelp.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlHelp, View.GONE);
        container.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(container, View.GONE);
        tvScan.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvScan, View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvSizeUnit, View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(tvGarbageSize, View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mTvRecommendClean, View.GONE);
    }

}
