/*
 * Drives a junk scan-and-clean screen. After a storage permission check it runs two background
 * jobs and a native scan that fill a tree of GarbageNode groups, then lets the user clean the
 * selected entries. Scan callbacks post codes 4 to 9 to messageHandler, each setting one loaded
 * flag. Every size found posts code 0, which runs a count-up animation whose end sets allChecked,
 * and checkAllDataLoaded proceeds only when all those flags are true. Cleaning waits for
 * scanComplete, deletes selected paths on a worker thread, counts selectedSize down on screen and
 * then switches to a finish fragment; the destroyed flag makes late callbacks return early.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import com.valdalix.master.utils.DateUtils;
import com.valdalix.master.utils.FileUtils;
import com.valdalix.master.utils.PermissionUtils;
import com.zentetec.common.AppContextHolder;
import io.reactivex.disposables.Disposable;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.state.AppStateHelper;
import com.valdalix.master.mvp.contract.CacheCleanContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.presenter.CacheCleanPresenter;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.bean.event.JunkSizeEvent;
import com.valdalix.master.bean.GarbageNode;
import com.valdalix.master.mvp.view.activity.PermissionGuideActivity;
import com.valdalix.master.utils.AppCacheScanner;
import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.GarbageSelectEvent;
import com.valdalix.master.bean.event.IsAcceptWritePermission;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.cleaner.util.AppFileItem;
import com.cleaner.util.AppJunkCategorySets;
import com.cleaner.util.AppJunkItem;
import com.cleaner.util.AppJunkPackageSets;
import com.cleaner.util.ICallback;
import com.cleaner.util.NativeUtil;
import com.growingio.android.sdk.utils.ThreadUtils;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * As CacheCleanContract.View it receives onScanPath from the presenter, and as an ad callback it
 * gets onAdLoaded, which does nothing here. Most state lives in public fields shared by the UI
 * thread, ThreadPool workers, the Timer thread and the scan callback.
 */
public class GarbageCleaningFragment extends BaseMvpFragment implements CacheCleanContract.View, IFullscreenAdProviderContract.AdCallback  {

    public View rootView;

    public TextView promissionOpen;

    public ImageView ivBack;
    public TextView  tvTitle;
    public TextView phoneAccelerate,
                     phoneSoftware,
                     turnDownTemperature;
    public ImageView imgClose2;
    public ImageView imgKey;

    public TextView tvScan;
    public TextView tvGarbageSize;
    public TextView tvSizeUnit;
    public TextView mTvRecommendClean;

    public LottieAnimationView lottieCollectGarbage;
    public TextView tvCleanTips;
    public TextView tvClean;
    public TextView tvCleanA;
    public TextView tvCleanB;
    public TextView tvCleanedTips;
    public TextView tvNeedPromission;
    public TextView tvReadAndWrite;
    public TextView tvUseSituation;

    public RelativeLayout rlBanner,
                           rlPermissionLayout,
                           rlTitleTop,
                           rlBottom,
                           rlHelp;
    public ProgressBar cleanProgress;

    public ImageView ivBin,
                      ivCleanDone;

    public FrameLayout flAdContainer;

    /**
     * Scan progress in percent. onScanPath adds 2 per scanned package and the bar shows it only up
     * to 90; checkAllDataLoaded sets it to 100.
     */
    public int          progress        = 0x00;
    // -1: 扫描合未开始，0 正在扫描，1 扫描完成
    public int          scanState       = -1;
    /**
     * Presenter that receives startClean at the start and end of the scan and supplies all six
     * category groups through getInfo1 to getInfo6 in the second background job of initData.
     */
    public CacheCleanPresenter resultView;

    /**
     * Only its isEnabled result is used, in onResume and setUserVisibleHint, to decide whether to
     * hide the floating menu.
     */
    public ToggleStatePresenter permissionChecker;

    /**
     * The six groups stay null until the second job in initData assigns them from the presenter.
     * Code on other threads that fills a group checks it for null first and skips items that
     * arrive before it is assigned.
     */
    public GarbageNode cacheGroup;
    //运行内存
    public GarbageNode memoryGroup;
    public GarbageNode residualGroup;
    public GarbageNode apkGroup;

    /**
     * Root of the result tree. Only apkGroup, residualGroup, cacheGroup and memoryGroup are
     * attached to it; uninstallGroup and adGroup are selected in checkAllDataLoaded but never
     * added.
     */
    public TreeNode junkData;

    /**
     * Tree widget built in initViews when permission is present. Item selection stays off until
     * checkAllDataLoaded turns it on, and its selected nodes decide what onScanFinished deletes
     * and what GarbageSelectEvent totals.
     */
    public TreeView junkAdapter;

    public GarbageNode adGroup;

    public GarbageNode uninstallGroup;

    public View junkView;

    /**
     * True while the permission page is showing; initData returns at once while it is set, so no
     * scan starts before permission is granted.
     */
    public boolean permissionPending = false;

    //最后要清理的垃圾总数
    public long selectedSize = 0L;
    /**
     * Created fresh in each initData run and passed to the native scan; its listHandled and
     * filesHandled flags let result(list) and the 7/8 messages happen at most once per instance.
     */
    public ScanCallback scanCallback;

    /**
     * Entry point read from the fragment arguments in initViews, sent with statistics events and
     * passed on to the finish fragment.
     */
    public String functionEntrance;
    /**
     * Storage permission result from initViews; it stays false unless the API 21 check there finds
     * the permission.
     */
    public boolean hasPermission;

    /**
     * Interstitial presenter shown when the user rejects the storage permission.
     */
    public FullscreenAdProviderPresenter adPresenter;
    /**
     * Subscription to throttled clicks on rlBottom; disposed in onDestroyView.
     */
    public Disposable clickDisposable;
    public com.tbruyelle.rxpermissions2.RxPermissions permissionRequester;
    /**
     * Holds the storage permission request subscription; onDestroyView disposes it if it is still
     * active.
     */
    public Disposable scanDisposable;
    public RelativeLayout container;
    public LinearLayout linearMore;
    /**
     * Pulse on the clean button, built and started by checkAllDataLoaded.
     */
    public AnimatorSet cleanAnimatorSet;
    /**
     * Resolved once when the class loads, so AppContextHolder must already hold a context by then;
     * the background jobs read it through getPackageManager2.
     */
    public static PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
    /**
     * Banner colour animations started by updateBannerColor; warnShown and fadeShown let each run
     * at most once per fragment.
     */
    public ObjectAnimator warnAnimator;
    public boolean fadeShown = false;
    public ObjectAnimator fadeAnimator;
    /**
     * Counts selectedSize down to zero while cleaning; its end opens the finish page.
     */
    public ValueAnimator sizeAnimator;
    public View statusBarView;
    public ValueAnimator scanAnimator;
    /**
     * Set when the count-up animation ends; it is the last condition checkAllDataLoaded waits for.
     */
    public boolean allChecked;
    /**
     * Count-up shown during the scan, started by handler code 0 and running from 0 to
     * estimatedSize.
     */
    public ValueAnimator countAnimator;
    /**
     * Expected junk amount in MB, loaded from AppStateHelper in initViews and possibly raised by
     * the first job in initData; it sets the count-up target, the banner colour thresholds and the
     * per-app sizes of memoryGroup entries.
     */
    public float estimatedSize;
    /**
     * Set on back navigation and in onDestroyView; the handler codes 4 to 9, checkAllDataLoaded,
     * showFinishPage and the size countdown check it so late callbacks do nothing.
     */
    public boolean destroyed = false;


    /**
     * Collects scan progress from worker threads. Code 0 drives the count-up; codes 4 to 9 each
     * set one loaded flag and re-check whether the scan is complete. Senders: 4 from the app cache
     * scan, 9 from the memory job, 5 and 6 from ScanCallback.result(list), 7 and 8 from result2 or
     * sendScanMessages.
     */
    @SuppressLint("HandlerLeak")
    public Handler messageHandler = (Handler) new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 0:
                {
                    // Code 0 arrives for every size found, often many in a row. While the count-up
                    // runs they are ignored; one arriving after it has ended starts a new count
                    // from 0.
                    if (GarbageCleaningFragment.this.countAnimator != null && GarbageCleaningFragment.this.countAnimator.isRunning()) {
                        return;
                    }
                    // The target is estimatedSize as read now, truncated to int: 412.7 counts from
                    // 0 to 412 over 4.5 s.
                    GarbageCleaningFragment.this.countAnimator = ValueAnimator.ofInt(new int[] { 0, (int)GarbageCleaningFragment.this.estimatedSize });
                    GarbageCleaningFragment.this.countAnimator.setDuration(4500L);
                    GarbageCleaningFragment.this.countAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
                    GarbageCleaningFragment.this.countAnimator.addUpdateListener(animation -> {
                        int value = (int)animation.getAnimatedValue();
                        GarbageCleaningFragment.this.tvGarbageSize.setText(String.valueOf(value));
                        GarbageCleaningFragment.this.tvSizeUnit.setText("MB");
                        // Each value also moves the banner colour through the 30% and 70%
                        // thresholds in updateBannerColor.
                        updateBannerColor(value);
                    });
                    GarbageCleaningFragment.this.countAnimator.addListener(new AnimatorListenerAdapter()
                    {
                        @Override
                        public void onAnimationEnd(Animator animation)
                        {
                            // Results are shown only after a count-up has finished, because
                            // allChecked is the last guard in checkAllDataLoaded.
                            GarbageCleaningFragment.this.allChecked = true;
                            GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                        }
                    });
                    GarbageCleaningFragment.this.countAnimator.start();
                }
                    return;
                case 4:
                    // Codes 4 to 9 share one pattern: set the flag, then re-check unless
                    // destroyed. Code 4 comes from AppCacheScanner in the first initData job and
                    // can arrive more than once (on progress and on completion).
                    GarbageCleaningFragment.this.cacheLoaded = true;
                    if (!GarbageCleaningFragment.isDestroyed(GarbageCleaningFragment.this))
                        GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                    return;
                case 5:
                    // Code 5 is sent by ScanCallback.result(list) after it has walked the junk
                    // list, right before code 6.
                    GarbageCleaningFragment.this.memoryLoaded = true;
                    if (!GarbageCleaningFragment.isDestroyed(GarbageCleaningFragment.this))
                        GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                    return;
                case 6:
                    GarbageCleaningFragment.this.apkLoaded = true;
                    if (!GarbageCleaningFragment.isDestroyed(GarbageCleaningFragment.this))
                        GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                    return;
                case 7:
                    // Codes 7 and 8 always come as a pair, from result2 or from sendScanMessages,
                    // at most once per ScanCallback.
                    GarbageCleaningFragment.this.adLoaded = true;
                    if (!GarbageCleaningFragment.isDestroyed(GarbageCleaningFragment.this))
                        GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                    return;
                case 8:
                    GarbageCleaningFragment.this.uninstallLoaded = true;
                    if (!GarbageCleaningFragment.isDestroyed(GarbageCleaningFragment.this))
                        GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                    return;
                case 9:
                    // Code 9 is sent by the memory job, which has already set bigFileLoaded
                    // itself; this sets it again and triggers the completion check.
                    GarbageCleaningFragment.this.bigFileLoaded = true;
                    if (!GarbageCleaningFragment.isDestroyed(GarbageCleaningFragment.this))
                        GarbageCleaningFragment.triggerCheckAllData(GarbageCleaningFragment.this);
                    return;
            }
        }
    }
            ;
    /**
     * Whether this is the first garbage clean, read from AppStateHelper in initViews; used only in
     * statistics events and as a finish-page parameter.
     */
    public boolean firstIn;
    /**
     * One flag per handler code 4 to 9, all required by checkAllDataLoaded. None is ever reset, so
     * once all are true, any later count-up end runs checkAllDataLoaded again.
     */
    public boolean cacheLoaded;
    public boolean adLoaded;
    public boolean memoryLoaded;
    public boolean apkLoaded;
    public boolean uninstallLoaded;
    public boolean bigFileLoaded;
    /**
     * Set 800 ms after checkAllDataLoaded; until then a click on the clean button only shows a
     * toast.
     */
    public boolean scanComplete;
    /**
     * Set by onScanFinished; afterwards clicks on rlBottom are ignored and the back key is
     * consumed without leaving.
     */
    public boolean cleanStarted;
    /**
     * Fallback timer created in the second initData job; stopTimer cancels and clears it.
     */
    public Timer timer;
    /**
     * Static accessors and mutators that take the fragment as $this; the anonymous classes and
     * ScanCallback below reach fields and methods through them.
     */
    public static PackageManager getPackageManager2() {
        return packageManager;
    }
    public static boolean setCacheLoaded(GarbageCleaningFragment $this, boolean value) {
        return $this.cacheLoaded = value;
    }
    public static boolean setAllChecked(GarbageCleaningFragment $this, boolean value) {
        return $this.allChecked = value;
    }
    public static boolean setScanComplete(GarbageCleaningFragment $this, boolean value) {
        return $this.scanComplete = value;
    }
    public static boolean setBigFileLoaded(GarbageCleaningFragment $this, boolean value) {
        return $this.bigFileLoaded = value;
    }
    public static boolean isFirstIn(GarbageCleaningFragment $this) {
        return $this.firstIn;
    }
    public static String getFunctionEntrance(GarbageCleaningFragment $this) {
        return $this.functionEntrance;
    }
    public static GarbageNode getApkGroup(GarbageCleaningFragment $this) {
        return $this.apkGroup;
    }
    public static Handler getMessageHandler(GarbageCleaningFragment $this) {
        return $this.messageHandler;
    }
    public static long getStartTime(GarbageCleaningFragment $this) {
        return $this.startTime;
    }
    public static GarbageNode getMemoryGroup(GarbageCleaningFragment $this) {
        return $this.memoryGroup;
    }
    public static CacheCleanPresenter getResultView(GarbageCleaningFragment $this) {
        return $this.resultView;
    }
    public static GarbageNode getResidualGroup(GarbageCleaningFragment $this) {
        return $this.residualGroup;
    }
    public static GarbageNode getCacheGroup(GarbageCleaningFragment $this) {
        return $this.cacheGroup;
    }
    public static TreeNode getJunkData(GarbageCleaningFragment $this) {
        return $this.junkData;
    }
    public static TreeView getJunkAdapter(GarbageCleaningFragment $this) {
        return $this.junkAdapter;
    }
    public static ScanCallback getScanCallback(GarbageCleaningFragment $this) {
        return $this.scanCallback;
    }
    public static Timer getTimer(GarbageCleaningFragment $this) {
        return $this.timer;
    }
    public static Timer setTimer(GarbageCleaningFragment $this, Timer value) {
        return $this.timer = value;
    }
    public static boolean isCleanStarted(GarbageCleaningFragment $this) {
        return $this.cleanStarted;
    }
    public static View getRootView(GarbageCleaningFragment $this) {
        return $this.rootView;
    }

    public static FullscreenAdProviderPresenter getAdPresenter(GarbageCleaningFragment $this) {
        return $this.adPresenter;
    }

    public static ValueAnimator getSizeAnimator(GarbageCleaningFragment $this) {
        return $this.sizeAnimator;
    }

    public static float getEstimatedSize(GarbageCleaningFragment $this) {
        return $this.estimatedSize;
    }
    public static float setEstimatedSize(GarbageCleaningFragment $this, float value) {
        return $this.estimatedSize = value;
    }
    public static void triggerCheckAllData(GarbageCleaningFragment $this) {
        $this.checkAllDataLoaded();
    }
    public static void triggerScanFinished(GarbageCleaningFragment $this) {
        $this.onScanFinished();
    }
    /**
     * Back handling. When rlPermissionLayout is null it defers to the base class; otherwise back
     * is always consumed. After cleaning has started it is ignored; before that the fragment marks
     * itself destroyed and pops to the root.
     */
    @Override
    public boolean isInterceptBack()
    {
        if (this.rlPermissionLayout == null)
            return super.isInterceptBack();
        // The close event is logged only while the permission page is showing.
        if (this.rlPermissionLayout.getVisibility() == View.VISIBLE)
            com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[] { "functionItem", "junkCleaning" });
        if (this.cleanStarted) {
            return true;
        }

        // Set before popping so handler messages and animation callbacks still in flight stop at
        // their destroyed checks.
        this.destroyed = true;
        popToRoot();
        return true;
    }

    /**
     * Synchronized because it is reached from the Timer task, ScanCallback.result(list) and
     * onDestroyView. Nulling the field lets the next initData run create a new Timer.
     */
    public final synchronized void stopTimer() {
        if (this.timer != null) {
            this.timer.cancel();
            this.timer = null;
        }
    }

    /**
     * Ends the scan. It proceeds only when the view is alive and every loaded flag and allChecked
     * are true. It is called after each handler code and at the end of the count-up, and returns
     * early until the last of them arrives.
     */
    public final void checkAllDataLoaded() {
        if (this.destroyed || !this.cacheLoaded ||
                !this.adLoaded ||
                !this.memoryLoaded ||
                !this.apkLoaded ||
                !this.uninstallLoaded ||
                !this.bigFileLoaded ||
                !this.allChecked) {
            return;
        }
        // Later passes are possible (see the loaded flags); checkCount just records how many times
        // the guard was passed, for the log.
        checkCount++;
        com.zennora.allround.log.LogUtil.i("garbageclean", "checkalldata:  " + checkCount);
        // The total to clean is the sum of four group sizes in bytes; uninstallGroup and adGroup
        // are left out. For example, 120 000 000 + 30 000 000 + 10 000 000 + 200 000 000 gives 360
        // 000 000.
        selectedSize = cacheGroup.size + apkGroup.size + residualGroup.size + memoryGroup.size;
        this.scanState = 1;

        rlBottom.setEnabled(true);

        // Clear the loading state and select every group, then turn on item selection and select
        // all tree nodes, so the first result shown has everything ticked.
        this.cacheGroup.isLoading = false;
        this.cacheGroup.setSelected(true);

        this.residualGroup.isLoading = false;
        this.residualGroup.setSelected(true);

        this.memoryGroup.isLoading = false;
        this.memoryGroup.setSelected(true);
        this.uninstallGroup.isLoading = false;
        this.uninstallGroup.setSelected(true);
        this.adGroup.isLoading = false;
        this.adGroup.setSelected(true);
        this.apkGroup.isLoading = false;
        this.apkGroup.setSelected(true);

        this.junkAdapter.setItemSelectable(true);
        this.junkAdapter.selectAll();
        this.junkAdapter.refreshTreeView();
        tvClean.setVisibility(View.VISIBLE);
        tvClean.setText(String.format("清理%s", com.cleaner.util.SizeFormatter.format(selectedSize)));
        tvGarbageSize.setText(com.cleaner.util.SizeFormatter.formatValue(selectedSize));
        tvSizeUnit.setText(com.cleaner.util.SizeFormatter.getSpeedUnit(selectedSize));
        // Jumps the bar to 100, past the 90 cap used while scanning.
        this.progress = 100;
        cleanProgress.setProgress(this.progress);
        // Reports the end of the scan to the presenter; initViews called startClean(true) when the
        // scan began.
        this.resultView.startClean(false);
        com.zennora.allround.log.LogUtil.i("expanall", "1");
        junkAdapter.expandAll();
        // For 800 ms after the result appears, clicks on rlBottom still get the scanning toast.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                GarbageCleaningFragment.setScanComplete(GarbageCleaningFragment.this,true);
            }
        },800);
        tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));
        Animator animator = null;
            // Scale from 1 to 1.07 over 300 ms, then back over 300 ms; the end listener restarts
            // the set, so the pulse repeats.
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
            animator =  ObjectAnimator.ofPropertyValuesHolder(tvClean, pvhX, pvhY);
            animator.setDuration(300);
        PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX",1.07f,  1f);
        PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY",1.07f,  1f);
        Animator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvClean, pvhX2, pvhY2);
        animator2.setDuration(300);
        cleanAnimatorSet = new AnimatorSet();
        cleanAnimatorSet.play(animator).before(animator2);
        cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                cleanAnimatorSet.start();
            }
        });
        cleanAnimatorSet.start();

    }

    /**
     * Starts cleaning. It marks cleanStarted, records the clean time only when every tree node is
     * selected, deletes selected entries off the UI thread and starts the result animation.
     */
    public final void onScanFinished() {
        cleanStarted = true;
        if (junkAdapter != null) {
            List<TreeNode> adapterList = junkAdapter.getAllNodes();
            List<TreeNode> allGroups = junkAdapter.getSelectedNodes();
            // Time and date are stored only for a full clean; a partial selection leaves them
            // unchanged. initViews uses the stored time to skip straight to the finish page for 20
            // minutes.
            if (adapterList != null && allGroups != null && adapterList.size() == allGroups.size()) {
                AppStateHelper.setLastScanTime(System.currentTimeMillis());
                AppStateHelper.setLastCleanDate(DateUtils.getNow("yyyy-MM-dd"));
            }
            if (allGroups != null) {
                // The worker gets a copy, so selection changes made after this point do not change
                // what is deleted.
                List tmp = new ArrayList<>();
                tmp.addAll(allGroups);
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (GarbageNode group : (List<GarbageNode>) tmp) {
                            // Only level-1 nodes other than type 5 have their path deleted. This
                            // class creates types 1, 2, 3 and 6, and assigns a path only to types
                            // 2 and 3.
                            if (group.getLevel() == 1 && group.type != 5) {
                                FileUtils.deleteFile(group.path);
                            }
                        }
                    }
                });
            }
        }
        showCleanResult();
    }

    /**
     * Sends codes 7 and 8 on the rescan path. It shares filesHandled and the lock (the
     * ScanCallback instance) with result2, so 7 and 8 go out at most once, whichever path runs
     * first. scanCallback must be non-null.
     */
    public final void sendScanMessages() {
        synchronized (scanCallback) {
            if (scanCallback.filesHandled) return;
            scanCallback.filesHandled = true;
        }
        messageHandler.sendEmptyMessage(7);
        messageHandler.sendEmptyMessage(8);
    }


    /**
     * Switches the screen to the cleaning animation. The result ad is requested before the 4 s
     * countdown. The scan views are hidden and the banner is stretched to full height (-1 is
     * MATCH_PARENT). Then selectedSize counts down to 0 while the clean animation plays.
     */
    public void showCleanResult(){
        // The ad size is the screen width minus 24, with the height 12 less; a width of 1080 gives
        // 1056 by 1044.
        int height = DensityUtils.getScreenWidth() - 24;
        com.valdalix.master.mvp.presenter.AdPresenterFactory.getCleanResultPresenter("garbageClean").loadAd(getActivity(), height, height - 12);
        rlBottom.setVisibility(View.GONE);
        rlHelp.setVisibility(View.GONE);
        container.setVisibility(View.GONE);
        tvScan.setVisibility(View.GONE);
        ivBin.setVisibility(View.GONE);
        tvSizeUnit.setVisibility(View.GONE);
        tvGarbageSize.setVisibility(View.GONE);
        mTvRecommendClean.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams)rlBanner.getLayoutParams();
        layoutParams.height = -1;
        rlBanner.setLayoutParams(layoutParams);
        tvCleanTips.setVisibility(View.VISIBLE);
        sizeAnimator = ValueAnimator.ofFloat(selectedSize, 0.0f);
        sizeAnimator.setDuration(4000L);
        sizeAnimator.addUpdateListener((ValueAnimator.AnimatorUpdateListener)new ValueAnimator.AnimatorUpdateListener() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // Text updates stop once the fragment is destroyed; formatSize gets the value
                // truncated to whole bytes.
                if(isDestroyed(GarbageCleaningFragment.this)) return;
                float value = (float)GarbageCleaningFragment.getSizeAnimator(GarbageCleaningFragment.this).getAnimatedValue();
                tvCleanTips.setText("正在清理" + AppCacheScanner.formatSize((long)value));
            }
        });
        sizeAnimator.addListener((Animator.AnimatorListener)new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The countdown end, not the lottie end, opens the finish page. finishing is
                // cleared here too, because cancelAnimation stops the lottie early.
                lottieCollectGarbage.cancelAnimation();
                setFinishing(GarbageCleaningFragment.this,false);
                showFinishPage(false);
            }
        });
        sizeAnimator.start();

        rlBanner.setBackgroundColor(getResources().getColor(R.color.b3));

        lottieCollectGarbage.setImageAssetsFolder("lottie_garbage_clean");
        lottieCollectGarbage.setAnimation("lottie_garbage_clean.json");
        // finishing is true while the lottie plays; the back handling in onViewClicked checks it.
        lottieCollectGarbage.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                setFinishing(GarbageCleaningFragment.this,false);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                setFinishing(GarbageCleaningFragment.this,true);
            }
        });
        lottieCollectGarbage.playAnimation();

    }

    /**
     * Number of passes through checkAllDataLoaded; only logged.
     */
    public int checkCount;


    /**
     * Called by the presenter for each scanned package: shows the package name and adds 2 to
     * progress, drawing the bar only up to 90. After 45 packages progress is 90; the 46th makes it
     * 92, but the bar stays at 90 until checkAllDataLoaded sets 100. When scanning is false the
     * label is hidden.
     */
    @Override
    public void onScanPath(boolean scanning, String packageName) {
        if (scanning) {
            String msg = String.format("正在扫描：%s", new Object[] { packageName });
            tvScan.setText(msg);
            this.progress += 2;
            if (this.progress <= 90) {
                cleanProgress.setProgress(this.progress);
            }
        } else {
            tvScan.setVisibility(View.GONE);
        }
    }



    /**
     * Shows the scanning header and sets scanState to 0. The banner height is 324/780 of the
     * screen height plus the status bar, in integer math: 1920 + 60 gives 1980 * 324 / 780 = 822.
     */
    public void showScanningView() {
        this.scanState = 0;
        com.zennora.allround.log.LogUtil.i("scanStatus", "showScanningView===>" + this.scanState);
        tvClean.setText("正在扫描");
        cleanProgress.setProgress(this.progress);

        ViewGroup.LayoutParams layoutParams = this.rlBanner.getLayoutParams();
        layoutParams.height = ((324 * (DensityUtils.getScreenHeight() + com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(getActivity()))) / 780);
        this.rlBanner.setLayoutParams(layoutParams);

        setStatusBarColor(AppContextHolder.getContext().getResources().getColor(R.color.eh));
        this.tvScan.setVisibility(View.VISIBLE);
        this.tvGarbageSize.setVisibility(View.VISIBLE);
        this.tvSizeUnit.setVisibility(View.VISIBLE);
        this.mTvRecommendClean.setVisibility(View.VISIBLE);
        this.ivBin.setVisibility(View.VISIBLE);
        com.zentetec.statistics.StatisticsLogger.logEvent("cleaningMotionPageShow", new String[] { "ifFirst", this.firstIn ? "firstin" : "UnFirstin", "functionEntrance", this.functionEntrance });
    }


    /**
     * Applies one colour to statusBarView and the title bar so they form one strip.
     */
    public void setStatusBarColor(int color) {
        this.statusBarView.setBackgroundColor(color);
        this.rlTitleTop.setBackgroundColor(color);
    }

    /**
     * destroyed is set first because cancelling an animator still delivers onAnimationEnd to its
     * listeners before they are removed. Those end callbacks reach checkAllDataLoaded and
     * showFinishPage, which return when destroyed is set. Pending handler messages, the timer and
     * both subscriptions are then dropped.
     */
    @Override
    public void onDestroyView() {
        destroyed = true;
        messageHandler.removeMessages(0);
        messageHandler.removeCallbacksAndMessages(null);
        stopTimer();
        if (this.scanDisposable != null && !this.scanDisposable.isDisposed())
            this.scanDisposable.dispose();
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        if (sizeAnimator != null) {
            sizeAnimator.cancel();
            sizeAnimator.removeAllListeners();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }
        if (this.countAnimator != null) {
            this.countAnimator.cancel();
            this.countAnimator.removeAllListeners();
        }
        if (clickDisposable != null && !clickDisposable.isDisposed())
            clickDisposable.dispose();
        super.onDestroyView();
    }

    /**
     * Keeps selectedSize in line with the tree selection. A level-0 event recomputes the sum of
     * printSize over the selected level-1 nodes; any other event adds or subtracts its own size.
     * Items of 5 MB and 3 MB give 8 MB, and unticking the 3 MB item brings it back to 5 MB.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        if (event.getLevel() == 0) {
            List<TreeNode> gs = junkAdapter.getSelectedNodes();
            if (gs == null) {
                return;
            }
            selectedSize = 0;
            for (GarbageNode g : (List<GarbageNode>) (List) gs) {
                if (g.getLevel() == 1)
                    selectedSize += g.printSize;
            }
        }
        else {
            if (event.isSelected()) {
                selectedSize += event.getSize();
            } else {
                selectedSize -= event.getSize();
            }
        }
        tvGarbageSize.setText(com.cleaner.util.SizeFormatter.formatValue(selectedSize));
        tvSizeUnit.setText(com.cleaner.util.SizeFormatter.getSpeedUnit(selectedSize));
        tvClean.setText(String.format("清理%s",new Object[]{com.cleaner.util.SizeFormatter.format(selectedSize)}));
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Hides the floating menu on return when it is showing and the permission presenter reports
     * enabled; setUserVisibleHint applies the same rule.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing() && this.permissionChecker
                .isEnabled())
        {
            com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    /**
     * The entrance string goes through the fragment arguments, which the framework restores when
     * the fragment is recreated, and initViews reads it back.
     */
    public static GarbageCleaningFragment newInstance(String entrance) {
        Bundle args = new Bundle();
        args.putString("functionEntrance",entrance);
        GarbageCleaningFragment fragment = new GarbageCleaningFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cb;
    }

    /**
     * Builds the first screen. A visit less than 1 200 000 ms (20 minutes) after the last recorded
     * full clean skips to the finish page; a clean 5 minutes ago shows it at once. Otherwise it
     * restores estimatedSize and startTime, then shows either the permission page or the result
     * tree and scanning header. The permission grant path calls it again.
     */
    @Override
    public void initViews(View rootView) {
        long lastExitTimeCurrent = System.currentTimeMillis() - AppStateHelper.getLastScanTime();
        if (lastExitTimeCurrent < 1200000L)
        {
            showFinishPage(true);
            return;
        }
        estimatedSize = AppStateHelper.getScanValue();
        startTime = AppStateHelper.getScanStartTime();

        Bundle arguments = getArguments();
        if(arguments != null)
            this.functionEntrance = arguments.getString("functionEntrance");
        this.rootView = rootView;

        this.tvTitle.setText("垃圾清理");
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams)this.tvTitle.getLayoutParams();
        lp.leftMargin = DensityUtils.dpToPx(18.0f);
        this.tvTitle.setLayoutParams(lp);
        this.ivBack.setVisibility(View.GONE);

        // Permission is only checked on API 21 and above; below that neither branch runs,
        // hasPermission stays false and initData starts no scan.
        if (Build.VERSION.SDK_INT >= 21) {
            hasPermission = PermissionUtils.hasStoragePermission(getContext());
            if (!hasPermission) {
                // 无读取权限
                com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageShow", new String[] { "functionItem", "junkCleaning" });
                this.rlPermissionLayout.setVisibility(View.VISIBLE);
                this.imgClose2.setVisibility(View.GONE);
                this.tvReadAndWrite.setVisibility(View.VISIBLE);
                this.rlBanner.setBackgroundColor(AppContextHolder.getContext().getResources().getColor(R.color.bh));
                this.permissionPending = true;
            } else {
                // 已有读取权限
                this.firstIn = AppStateHelper.isFirstGarbageClean();
                this.rlPermissionLayout.setVisibility(View.GONE);
                // startClean(true) marks the start of the scan. The tree starts unselectable and
                // the clean button disabled until checkAllDataLoaded enables both.
                this.resultView.startClean(true);
                //初始化list
                junkData = TreeNode.root();
                junkAdapter = new TreeView(junkData, getActivity(), new com.valdalix.master.mvp.view.adapter.GarbageTreeAdapter());
                junkView = junkAdapter.getView();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(-1, -1);
                junkView.setLayoutParams(params);
                container.addView(junkView);
                this.junkAdapter.setItemSelectable(false);
                this.rlBottom.setEnabled(false);
                AppStateHelper.getLastScanTime();
                permissionPending = false;
                showScanningView();
            }
        }

        // Clean button clicks, at most one per second. They are ignored once cleaning has started
        // and show a toast before scanComplete; otherwise they start cleaning and log the click.
        clickDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(rlBottom).throttleFirst(1L, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                if(isCleanStarted(GarbageCleaningFragment.this)) return;
                if(isScanComplete(GarbageCleaningFragment.this) == false) {
                    Toast.makeText(getActivity(),"正在扫描...",Toast.LENGTH_SHORT).show();
                    return;
                }
                triggerScanFinished(GarbageCleaningFragment.this);
                com.zentetec.statistics.StatisticsLogger.logEvent("cleaningButtonClick", new String[] { "ifFirst", isFirstIn(GarbageCleaningFragment.this) ? "firstin" : "UnFirstin", "functionEntrance", getFunctionEntrance(GarbageCleaningFragment.this) });

            }
        });

        com.zentetec.common.service.Logger.getInstance().log("page", "page", "page_clean");
    }

    public static boolean isScanComplete(GarbageCleaningFragment $this) {
        return $this.scanComplete;
    }
    public static boolean isDestroyed(GarbageCleaningFragment $this) {
        return $this.destroyed;
    }

    @Override
    public void addPresenters(List<com.valdalix.master.base.BasePresenter> observers) {
        // Presenters are created here and handed to the base class through observers; the clean
        // presenter later supplies all six groups.
        this.resultView = new CacheCleanPresenter(getActivity());
        observers.add(this.resultView);
        this.permissionChecker = new ToggleStatePresenter(getContext());
        observers.add(this.permissionChecker);
        adPresenter = new FullscreenAdProviderPresenter(this,16777216L,"permitRejectinterstitial",null);
        observers.add(adPresenter);
    }

    @Override
    public void initListeners(View rootView) {
    }

    /**
     * Starts the scan once permission is present. The first worker job puts app caches into
     * apkGroup (code 4) and builds per-app memory entries (code 9). The second takes the groups
     * from the presenter, attaches them to the tree, arms the fallback timer and starts the native
     * junk scan, whose callback sends codes 5 to 8. The permission grant path calls it again.
     */
    @Override
    public void initData() {
        com.zennora.allround.log.LogUtil.d("scan callback: ", "init data start");
        //等待同意后再开始
        if (this.permissionPending) {
            return;
        }
        if (!this.hasPermission) {
            return;
        }
        com.zentetec.statistics.StatisticsLogger.logEvent("cleaningScanningPageShow", new String[] { "ifFirst", this.firstIn ? "firstin" : "UnFirstin", "functionEntrance", this.functionEntrance });

        // A new callback for each run, so its once-only flags start cleared.
        this.scanCallback = new ScanCallback();

        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {
                com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_CACHE_FILE start");
                AppCacheScanner.scan(AppContextHolder.getContext(), new AppCacheScanner.Callback() {
                    @Override
                    public void onProgress(List<AppCacheScanner.AppCache> allFiles, int state) {
                        // Code 4 is sent on progress as well as on completion; completion skips it
                        // for an empty or null list.
                        GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(4);
                    }

                    @Override
                    public void onComplete(List<AppCacheScanner.AppCache> allFiles) {
                        if ((allFiles == null) || (allFiles.size() == 0)) {
                            return;
                        }
                        for (AppCacheScanner.AppCache item : allFiles)
                        {
                            // Entries with no size and the package com.zennora.allround are
                            // skipped; the label falls back to the package name when it is empty.
                            if ((item.size > 0L) && (!"com.zennora.allround".equals(item.packageName)))
                            {
                                GarbageNode group = new GarbageNode(item.packageName, 1);
                                group.isLoading = false;
                                if (TextUtils.isEmpty(item.label))
                                    group.title = item.packageName;
                                else
                                    group.title = item.label;
                                group.type = 1;
                                group.printSize = item.size;
                                group.icon = item.icon;
                                // apkGroup is assigned by the second background job. Items are
                                // added only once that job has run.
                                if (GarbageCleaningFragment.getApkGroup(GarbageCleaningFragment.this) != null) {
                                    GarbageCleaningFragment.getApkGroup(GarbageCleaningFragment.this).size += item.size;
                                    GarbageCleaningFragment.getApkGroup(GarbageCleaningFragment.this).addChild(group);
                                    GarbageCleaningFragment.this.sendSizeMessage(item.packageName, item.size);
                                }
                            }
                        }
                        GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(4);


                        com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_CACHE_FILE end");
                    }
                });

                com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_MEMORY_FILE start");

                // Memory entries: one per installed app that is not a system app (flag bit 1,
                // ApplicationInfo.FLAG_SYSTEM, clear) and is not com.zennora.allround.
                PackageManager pm = GarbageCleaningFragment.getPackageManager2();
                List<PackageInfo> packages = pm.getInstalledPackages(0);
                List<PackageInfo> installedPackages = new ArrayList<PackageInfo>();
                for (int i = 0; i < packages.size(); i++) {
                    PackageInfo appInfo = (PackageInfo) packages.get(i);
                    boolean itemIsUserApp = (appInfo.applicationInfo.flags & 1) <= 0;
                    boolean isUserApp = (!"com.zennora.allround".equals(appInfo.packageName)) & itemIsUserApp;
                    if (isUserApp) installedPackages.add(appInfo);
                }
                // With a stored estimate, the estimate is first raised if more than 3 s have
                // passed since startTime, by ln(seconds) * 10 with a floor of 100: 60 s adds 100
                // (ln 60 * 10 is about 41). baseSize then splits the estimate evenly over the
                // apps: 400 over 20 apps gives 20.
                float baseSize = 0;
                if (GarbageCleaningFragment.getEstimatedSize(GarbageCleaningFragment.this) > 0) {
                    long currentTime = System.currentTimeMillis();
                    long dur = (currentTime - GarbageCleaningFragment.getStartTime(GarbageCleaningFragment.this)) / 1000L;
                    if (dur > 3L) {
                        float increase = (float)(Math.log(dur) * 10.0D);
                        if (increase <= 100.0F) increase = 100.0F;
                        GarbageCleaningFragment.setEstimatedSize(GarbageCleaningFragment.this, GarbageCleaningFragment.getEstimatedSize(GarbageCleaningFragment.this) + increase);
                    }
                    baseSize = installedPackages.size() == 0 ? 0.0F : GarbageCleaningFragment.getEstimatedSize(GarbageCleaningFragment.this) / installedPackages.size();
                }
                // Sizes in MB. Without a baseSize each app gets 10 to 19 at random. Otherwise even
                // indexes get baseSize plus 0 to 4, and odd indexes get baseSize minus nextInt(1),
                // which is always 0; baseSize 20 gives 20 to 24 and 20. A negative result falls
                // back to 10 to 19, and one MB here is 1 000 000 bytes.
                Random r = new Random();
                for (int i = 0; i < installedPackages.size(); i++) {
                    PackageInfo info = (PackageInfo)installedPackages.get(i);
                    try {
                        int sizeMb;
                        if (baseSize == 0.0F) {
                            sizeMb = r.nextInt(10) + 10;
                        } else {
                            sizeMb = (int) ((i % 2 == 0) ? (r.nextInt(5) + baseSize) : (baseSize - r.nextInt(1)));
                            if (sizeMb < 0) {
                                sizeMb = r.nextInt(10) + 10;
                            }
                        }
                        long size = (long) sizeMb * 1000 * 1000;

                        // The label serves as both node name and title; a failure on one app is
                        // logged and the loop moves on.
                        GarbageNode appCacheGroup = new GarbageNode(info.applicationInfo.loadLabel(getPackageManager2()).toString(), 1);
                        appCacheGroup.type = 6;
                        appCacheGroup.title = info.applicationInfo.loadLabel(getPackageManager2()).toString();
                        appCacheGroup.printSize = size;
                        if (info != null)
                            appCacheGroup.icon = info
                                    .applicationInfo.loadIcon(getPackageManager2());

                        if (GarbageCleaningFragment.getMemoryGroup(GarbageCleaningFragment.this) != null) {
                            GarbageCleaningFragment.getMemoryGroup(GarbageCleaningFragment.this).addChild(appCacheGroup);
                            GarbageCleaningFragment.getMemoryGroup(GarbageCleaningFragment.this).size = (GarbageCleaningFragment.getMemoryGroup(GarbageCleaningFragment.this)).size + size;
                            GarbageCleaningFragment.this.sendSizeMessage(info.packageName, size);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // bigFileLoaded is set directly here and again by code 9, which also runs the
                // completion check.
                GarbageCleaningFragment.setBigFileLoaded(GarbageCleaningFragment.this, true);
                GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(9);
                com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_MEMORY_FILE end");
            }
        });

        ThreadPool.runOnNonUIThread(new Runnable() {
            @Override
            public void run() {

                // Groups come from the presenter getters; only four of the six are attached to the
                // tree, in the order apk, residual, cache, memory.
                GarbageCleaningFragment.this.apkGroup = GarbageCleaningFragment.getResultView(GarbageCleaningFragment.this).getInfo4();
                GarbageCleaningFragment.this.residualGroup = GarbageCleaningFragment.getResultView(GarbageCleaningFragment.this).getInfo1();
                GarbageCleaningFragment.this.cacheGroup = GarbageCleaningFragment.getResultView(GarbageCleaningFragment.this).getInfo6();
                GarbageCleaningFragment.this.uninstallGroup = GarbageCleaningFragment.getResultView(GarbageCleaningFragment.this).getInfo2();
                GarbageCleaningFragment.this.adGroup = GarbageCleaningFragment.getResultView(GarbageCleaningFragment.this).getInfo3();
                GarbageCleaningFragment.this.memoryGroup = GarbageCleaningFragment.getResultView(GarbageCleaningFragment.this).getInfo5();

                if (GarbageCleaningFragment.getJunkData(GarbageCleaningFragment.this) != null) {
                    GarbageCleaningFragment.getJunkData(GarbageCleaningFragment.this).addChild(apkGroup);
                    GarbageCleaningFragment.getJunkData(GarbageCleaningFragment.this).addChild(residualGroup);
                    GarbageCleaningFragment.getJunkData(GarbageCleaningFragment.this).addChild(cacheGroup);
                    GarbageCleaningFragment.getJunkData(GarbageCleaningFragment.this).addChild(memoryGroup);
                }
                // The tree redraw is posted to the UI thread.
                ThreadUtils.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (GarbageCleaningFragment.getJunkAdapter(GarbageCleaningFragment.this) != null) {
                            GarbageCleaningFragment.getJunkAdapter(GarbageCleaningFragment.this).refreshTreeView();
                        }
                    }
                });

                // An existing Timer is reused; stopTimer nulls the field, so a run after a stop
                // creates a new one.
                if (GarbageCleaningFragment.getTimer(GarbageCleaningFragment.this) == null) GarbageCleaningFragment.setTimer(GarbageCleaningFragment.this, new Timer());
                // Fallback after 8000 ms unless the scan has reported (result stops the timer). It
                // replays result with the stored list (rescans only) and result2 with null.
                // result2(null) still sends 7 and 8. The timer is then stopped so it fires only once.
                GarbageCleaningFragment.getTimer(GarbageCleaningFragment.this).schedule(new TimerTask() {
                    @Override
                    public void run() {

                        new com.zentetec.common.util.DelayedTask(1)
                        {
                            @Override
                            public void run()
                            {
                                if (!com.zennora.allround.junk.JunkDataManager.getInstance().isFirstScan()) {
                                    GarbageCleaningFragment.getScanCallback(GarbageCleaningFragment.this).result(com.zennora.allround.junk.JunkDataManager.getInstance().getPackageSets());
                                }
                                GarbageCleaningFragment.getScanCallback(GarbageCleaningFragment.this).result2(null);
                            }
                        }
                        .execute();
                        GarbageCleaningFragment.this.stopTimer();
                    }
                }, 8000L);

                // scan junk
                com.zennora.allround.log.LogUtil.d("timeyyy:", "nativeGetJunkInfo start");
                // The first scan asks the native side for full junk info and waits for the result
                // callbacks. Later scans re-measure the stored package sets and send codes 7 and 8
                // at once through sendScanMessages.
                if (com.zennora.allround.junk.JunkDataManager.getInstance().isFirstScan()) {
                    com.zennora.allround.log.LogUtil.d("wLog", "first scan junk");
                    NativeUtil.nativeGetJunkInfo(GarbageCleaningFragment.getScanCallback(GarbageCleaningFragment.this), System.currentTimeMillis());
                } else {
                    com.zennora.allround.log.LogUtil.d("wLog", "rescan junk");
                    NativeUtil.nativeScanFileSize(com.zennora.allround.junk.JunkDataManager.getInstance().getPackageSets(), GarbageCleaningFragment.getScanCallback(GarbageCleaningFragment.this), System.currentTimeMillis());
                    GarbageCleaningFragment.this.sendScanMessages();
                }
            }
        });
    }

    /**
     * Written by the lottie listeners and at the end of the countdown; read by onViewClicked.
     */
    static void setFinishing(GarbageCleaningFragment $this, boolean value) {
        $this.finishing = value;
    }

    public boolean finishing;

    @Override
    public void onAdLoaded(String positionId) {

    }

    /**
     * Posts code 0 for each item found. The bundle holds the path or package and the size, but
     * case 0 reads neither; each message only starts the count-up when none is running.
     */
    public final void sendSizeMessage(String msg, double size) {
        Bundle b1 = new Bundle();
        b1.putString("msg", msg);
        b1.putDouble("size", size);

        Message message = Message.obtain();
        message.setData(b1);
        message.what = 0;
        this.messageHandler.sendMessage(message);
    }

    /**
     * Opens the finish fragment in place of this one. outerShow true comes from the 20-minute
     * shortcut and shows a fixed title; false comes from the clean countdown and shows the
     * formatted selectedSize. It returns without switching when destroyed or when the activity is
     * not a BaseMvpActivity.
     */
    public void showFinishPage(boolean outerShow)
    {
        if (this.destroyed) {
            return;
        }
        FragmentActivity currentact = getActivity();
        if (!(currentact instanceof BaseMvpActivity)) return;

        String title = outerShow ? "手机已清理干净" : com.cleaner.util.SizeFormatter.format(this.selectedSize);
        // Posted sticky, so a subscriber that registers after the switch still receives it.
        org.greenrobot.eventbus.EventBus.getDefault().postSticky(new IsAcceptWritePermission(true));
        ((BaseMvpActivity) currentact).switchFragment(this,FinishCleanFragment2.newInstanceFirst(title,"garbageClean",outerShow,functionEntrance,firstIn));
    }

    /**
     * Requests write storage access. On a grant with finalGoToSetting it opens usage access
     * settings with the guide activity on top. On any other grant it hides the permission page and
     * re-runs initViews and initData so the scanning branch can start. A rejection shows the
     * interstitial.
     */
    public void requestStoragePermission(boolean finalGoToSetting) {
        if (this.permissionRequester == null) {
            this.permissionRequester = new com.tbruyelle.rxpermissions2.RxPermissions(getActivity());
        }
        scanDisposable = this.permissionRequester
                .request(
                "android.permission.WRITE_EXTERNAL_STORAGE")
                .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
                .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
                            if (finalGoToSetting) {
                                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                                GarbageCleaningFragment.this.startActivityForResult(intent, 0);
                                Intent intent2 = new Intent(getActivity(), PermissionGuideActivity.class);
                                GarbageCleaningFragment.this.startActivity(intent2);
                            } else {
                                rlBanner.setBackgroundColor(Color.parseColor("#FF0D86FF"));
                                rlPermissionLayout.setVisibility(View.GONE);
                                initViews(GarbageCleaningFragment.getRootView(GarbageCleaningFragment.this));
                                initData();
                            }
                            com.zentetec.statistics.StatisticsLogger.logEvent("sysPermissionResult", new String[] { "functionItem", "junkCleaning", "permissionResult", "allow", "permissionItem", "storage" });
                        } else {
                            com.zentetec.statistics.StatisticsLogger.logEvent("sysPermissionResult", new String[] { "functionItem", "junkCleaning", "permissionResult", "reject", "permissionItem", "storage" });
                            GarbageCleaningFragment.getAdPresenter(GarbageCleaningFragment.this).showAd(getActivity(), null);
                        }
                    }
                });
    }

    /**
     * Moves the banner colour with the count-up value measured against estimatedSize. Below 30%
     * nothing changes; from 30% to under 70% the warning fade runs once. From 70% on, the warning
     * is cancelled and the second fade runs once, starting from the warning's end colour. With
     * 400, values up to 119 change nothing, 120 to 279 warn and 280 or more fade; with 0 every
     * value goes straight to the second fade.
     */
    public void updateBannerColor(int value) {
        float selectedValue = Float.parseFloat(String.valueOf(value));

        if (selectedValue < 0.3f * estimatedSize) {
            return;
        }
        if (selectedValue < 0.7f * estimatedSize) {
            if (warnShown) {
                return;
            }
            warnShown = true;
            warnAnimator = ObjectAnimator.ofInt(this.rlBanner, "backgroundColor", new int[] { -15890689, -419312 });
            warnAnimator.setDuration(1000L);
            warnAnimator.setEvaluator(new ArgbEvaluator());
            warnAnimator.start();
        } else {
            if (fadeShown) {
                return;
            }
            fadeShown = true;
            if (warnAnimator != null) {
                warnAnimator.cancel();
            }
            fadeAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[] { -419312, -846314 });
            fadeAnimator.setDuration(2000L);
            fadeAnimator.setEvaluator(new ArgbEvaluator());
            fadeAnimator.start();
        }
    }
    /**
     * Receives the native scan results. result(list) fills residualGroup and cacheGroup and sends
     * 5 and 6; result2 stores the deduplicated file list and sends 7 and 8. listHandled and
     * filesHandled, each checked under the instance lock, limit each part to one run even when
     * both the native scan and the fallback timer report.
     */
    public class ScanCallback
            implements ICallback
    {
        private boolean listHandled;
        private boolean filesHandled;
        /**
         * Per-path progress and init notices are ignored.
         */
        @Override
        public void scan(final String curPath, double currentSize, float progress)
        {
        }

        @Override
        public void onInit(int state) {}

        @Override
        public void result(double allSize)
        {
            com.zennora.allround.log.LogUtil.i("wLog", "receive reslut from jni");
            List<AppJunkPackageSets> list = com.zennora.allround.junk.JunkDataManager.getInstance().getPackageSets();
            result(list);
        }

        @Override
        public void result(List<AppJunkPackageSets> list)
        {
            // Any list report cancels the 8 s fallback.
            GarbageCleaningFragment.this.stopTimer();
            com.zennora.allround.log.LogUtil.i("wLog", "receive list from jni");
            // On the first scan the list is stored and the scan is marked done, so later runs take
            // the rescan path in initData.
            if (com.zennora.allround.junk.JunkDataManager.getInstance().isFirstScan()) {
                com.zennora.allround.junk.JunkDataManager.getInstance().setPackageSets(list);
                com.zennora.allround.junk.JunkDataManager.getInstance().markScanned();
            }
            if (list != null) {
                // listHandled is set before the activity check, so a detached fragment gives up
                // this list for good. A null list skips both the walk and codes 5 and 6.
                synchronized (this) {
                    if (listHandled) return;
                    listHandled = true;
                }
                com.zennora.allround.log.LogUtil.i("wLog", "list size: " + list.size());

                if (getActivity() == null) return;
                com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  start");

                getActivity().getPackageManager();
                for (AppJunkPackageSets aset : list) {
                    for (AppJunkCategorySets cset : aset.getItems()) {
                        for (AppJunkItem item : cset.getItems()) {

                            com.zennora.allround.log.LogUtil.i("xxxwLog", "package: " + item.getPackageName() + ", path: " + item.getPath() + ", isAd: " + item.getIsAd() + "size: " + item.getSize());
                            // Ad items with a size go to residualGroup as type 2; items of
                            // packages whose installed status is 2 go to cacheGroup as type 3. The
                            // two tests are independent, so one item can land in both. Each match
                            // posts a JunkSizeEvent even when its group is still null, and an app
                            // name of "None" falls back to the package name.
                            if ((item.getIsAd() > 0) && (item.getSize() > 0.0D)) {
                                org.greenrobot.eventbus.EventBus.getDefault().post(new JunkSizeEvent((long)item.getSize(), item.getPackageName()));
                                GarbageNode group = new GarbageNode("None".equals(item.getAppName()) ? item.getPackageName() : item.getAppName(), 1);
                                group.title = ("None".equals(item.getAppName()) ? item.getPackageName() : item.getAppName());
                                group.printSize = (long)item.getSize();
                                group.type = 2;
                                group.path = item.getPath();
                                if (GarbageCleaningFragment.getResidualGroup(GarbageCleaningFragment.this) != null) {
                                    GarbageCleaningFragment.getResidualGroup(GarbageCleaningFragment.this).size = ((long)(GarbageCleaningFragment.getResidualGroup(GarbageCleaningFragment.this).size + item.getSize()));
                                    GarbageCleaningFragment.getResidualGroup(GarbageCleaningFragment.this).addChild(group);
                                    GarbageCleaningFragment.this.sendSizeMessage(item.getPath(), item.getSize());
                                }
                            }
                            if ((aset.getInstalledStatus() == 2) && (item.getSize() > 0.0D)) {
                                com.zennora.allround.log.LogUtil.i("wLog", "getInstalledStatus package: " + aset.getPackageName());
                                org.greenrobot.eventbus.EventBus.getDefault().post(new JunkSizeEvent((long)item.getSize(), item.getPackageName()));
                                GarbageNode group = new GarbageNode("None".equals(item.getAppName()) ? item.getPackageName() : item.getAppName(), 1);
                                group.type = 3;
                                group.title = ("None".equals(item.getAppName()) ? item.getPackageName() : item.getAppName());
                                group.printSize = (long)item.getSize();
                                group.path = item.getPath();
                                if (GarbageCleaningFragment.getCacheGroup(GarbageCleaningFragment.this) != null) {
                                    GarbageCleaningFragment.getCacheGroup(GarbageCleaningFragment.this).size = ((long)(GarbageCleaningFragment.getCacheGroup(GarbageCleaningFragment.this).size + item.getSize()));
                                    GarbageCleaningFragment.getCacheGroup(GarbageCleaningFragment.this).addChild(group);
                                    GarbageCleaningFragment.this.sendSizeMessage(item.getPath(), item.getSize());
                                }
                            }
                        }
                    }
                }
                // Sent after the whole walk, so both flags are set only once both groups are
                // complete.
                GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(5);
                GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(6);

                com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_AD_FILE GARBAGE_UNINSTALL_FILE  end");
            }
        }

        @Override
        public void result2(List<AppFileItem> paramList)
        {
            if (paramList != null)
            {
                com.zennora.allround.log.LogUtil.d("timeyyy:", "GARBAGE_APK_FILE GARBAGE_BIG_FILE  start");
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> paths = new ArrayList<>();
                        List<AppFileItem> datas = new ArrayList<>();
                        for (AppFileItem item : paramList) {
                            if (!paths.contains(item.getPath())) {
                                datas.add(item);
                                paths.add(item.getPath());
                            }
                        }
                        com.zennora.allround.junk.JunkDataManager.getInstance().setFileItems(datas);
                    }
                });
            }
            synchronized (this) {
                if (filesHandled) return;
                filesHandled = true;
            }
            GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(7);
            GarbageCleaningFragment.getMessageHandler(GarbageCleaningFragment.this).sendEmptyMessage(8);
        }
    }


    /**
     * Click handling by view id: op requests permission when it is missing, ib is the back icon
     * and hf closes the permission page. For ib only scanState -1 leads to exitOrPop; while
     * scanning (0) or after the result (1) the click does nothing more.
     */
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.op:
                com.zentetec.statistics.StatisticsLogger.logEvent("permissionGivenButtonClick", new String[] { "functionItem", "junkCleaning", "permissionItem", "storage" });
                if (!this.hasPermission) {
                    requestStoragePermission(false);
                }
                com.zentetec.statistics.StatisticsLogger.logEvent("sysPermissionPageShow", new String[] { "functionItem", "junkCleaning" });
                break;
            case R.id.ib:
                if (this.rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    com.zennora.allround.log.LogUtil.i("aaaaa1a", "cccccccc");
                    com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[] { "functionItem", "junkCleaning" });

                }
                com.zennora.allround.log.LogUtil.i("ivBack","1");
                if (this.scanState != 0) {
                    if(this.scanState != 1) {
                        exitOrPop();
                    } else if (this.finishing) return;
                }
                break;
            case R.id.hf:
                com.zentetec.statistics.StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[] { "functionItem", "junkCleaning" });
                exitOrPop();
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if ((isVisibleToUser) && (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing()) &&
                (this.permissionChecker
                        .isEnabled())) {
            com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    /**
     * Scan start time from AppStateHelper in initViews; the memory job measures elapsed seconds
     * from it.
     */
    public long startTime;
    /**
     * Lets updateBannerColor start the warning fade only once.
     */
    public boolean warnShown = false;
}
