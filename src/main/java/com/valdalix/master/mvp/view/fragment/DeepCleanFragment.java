package com.jalvenex.master.mvp.view.fragment;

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
import android.support.v7.app.ActionBarDrawerToggle.a2.g;
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.i8.n;
import android.support.v7.app.ActionBarDrawerToggle.jd.a;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.p1.f;
import android.support.v7.app.ActionBarDrawerToggle.r1.i;
import android.support.v7.app.ActionBarDrawerToggle.r1.m;
import android.support.v7.app.ActionBarDrawerToggle.r1.r;
import android.support.v7.app.ActionBarDrawerToggle.x0.b;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.bean.event.IsAcceptWritePermission;
import com.jalvenex.master.mvp.presenter.FullscreenAdProviderPresenter;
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
 * Deep-clean page. Without storage permission it shows only the permission layout. With permission
 * it runs a scan of at least 4 seconds, fills the cache and residual groups from the native scan,
 * then plays a 4-second cleaning count-down and switches to FinishCleanFragment2.
 */
public class DeepCleanFragment extends BaseMvpFragment implements f {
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

    public boolean firstIn;
    public String functionEntrance;

    public FullscreenAdProviderPresenter adPresenter;
    public View rootView;

    public a junkManager;
    public android.support.v7.app.ActionBarDrawerToggle.jd.b junkView;
    public m junkInfoProvider;

    public AnimatorSet cleanAnimatorSet; // 清理动画
    public ValueAnimator scanAnimator;
    public long cleanSize;
    public int scanProgress;
    public long scanStartTime;
    public boolean scanFinished; // 扫秒垃圾大小 是否结束
    public boolean destroyed; // 用于 关闭此页时,使部分动画 失效

    // 清除的垃圾文件 的分组
    public b cacheGroup, residualGroup; // 缓存垃圾 、 残留垃圾

    public float junkSizeMb; // 模拟的垃圾文件 的 总大小
    public ValueAnimator collectAnimator; // 收集垃圾 动画

    public ObjectAnimator colorAnimatorStart; // 背景色切换 初期动画
    public boolean bannerColorStarted = false;
    public ObjectAnimator colorAnimatorEnd; // 背景色切换 后期动画

    public boolean permissionPending; // 处于等待权限状态
    public r permissionHelper;
    public boolean hasPermission;
    public android.support.v7.app.ActionBarDrawerToggle.la.b rxPermissions;

    public JunkScanCallback scanCallback; // 用于扫秒垃圾大小 的回调
    public Timer timeoutTimer;

    public android.support.v7.app.ActionBarDrawerToggle.jc.b permissionSubscription; // 授予权限的 rx链接
    public android.support.v7.app.ActionBarDrawerToggle.jc.b cleanClickSubscription; // 清理点击的 rx链接

    public boolean bannerColorEndStarted = false;

    /**
     * progress is the scan counter in MB. Below 30% of junkSizeMb nothing happens, from 30% the
     * blue-to-orange fade starts, and from 70% the orange-to-red fade starts. Example: with
     * junkSizeMb 500 the fades begin at 150 and 350. The two flags make each fade start at most
     * once, because this runs on every animation frame.
     */
    public void updateBannerColor(int progress) {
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
            // The earlier fade is cancelled first so it cannot keep writing backgroundColor over
            // the red fade.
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
     * The keys "isFirst" and "functionEntrance" are read back in initViews and must match.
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
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {
        // initViews, initData and onResume use junkInfoProvider and permissionHelper without null
        // checks.
        junkInfoProvider = new m(getActivity());
        observers.add(junkInfoProvider);

        adPresenter = new FullscreenAdProviderPresenter(this, 16777216L, "permitRejectinterstitial", null);
        observers.add(adPresenter);

        permissionHelper = new r(getContext());
        observers.add(permissionHelper);
    }

    @Override
    public void initViews(View view) {
        // If c.i() is less than 20 minutes (1,200,000 ms) before now, the page goes straight to
        // the finish page in optimal state. No scan, permission prompt or click subscription is
        // set up then.
        if (System.currentTimeMillis() - c.i() < 20 * 60 * 1000) {
            showFinishPage(true);
            return;
        }

        // junkSizeMb is the simulated total in MB. When the stored value is 0 a new one is drawn
        // in 94..898 (nextInt(805) yields 0..804) and saved together with the current time.
        junkSizeMb = c.p();
        long lastCheckTime = c.j();
        if (junkSizeMb == 0) {
            junkSizeMb = 94 + new Random().nextInt(805);
            c.b(junkSizeMb);
            c.c(System.currentTimeMillis());
        }

        // lastCheckTime was read before the reset above, so a freshly drawn value can still grow
        // here. The growth is ln(sec)*10 but never less than 100, and it only exceeds 100 after
        // about 22,026 s. Example: 60 s gives 40.9, so 100 is added; 86,400 s gives 113.7. The
        // grown value is not stored back.
        long sec = (System.currentTimeMillis() - lastCheckTime) / 1000;
        if (sec > 3) {
            float rate = (float) (Math.log(sec) * 10);
            if (rate <= 100) {
                rate = 100;
            }
            junkSizeMb += rate;
        }

        // rootView is set before the permission branch so that requestStoragePermission can rerun
        // initViews with it.
        rootView = view;

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) tvTitle.getLayoutParams();
        layoutParams.leftMargin = d.a(18.0F);
        tvTitle.setLayoutParams(layoutParams);

        ivBack.setVisibility(View.GONE);

        if (getArguments() != null) {
            getArguments().getBoolean("isFirst");
            functionEntrance = getArguments().getString("functionEntrance");
        }

        tvTitle.setText("深度清理");

        hasPermission = o.e(getContext());
        // Without permission only the permission layout is shown, and permissionPending makes
        // initData return early. A grant through requestStoragePermission(false) reruns initViews
        // and initData.
        if (!hasPermission) {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("permissionPageShow", new String[]{"functionItem", "DeepClean"});

            // 权限
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);

            // 关闭按钮
            imgClose2.setVisibility(View.GONE);

            // 权限申请
            tvReadAndWrite.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(tvReadAndWrite, View.VISIBLE);
            rlBanner.setBackgroundColor(android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getColor(R.color.bh));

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

            // firstIn comes from c.M(), not from the "isFirst" argument.
            firstIn = c.M();

            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("deepCleaningMotionPageShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

            junkManager = a.i();
            junkView = new android.support.v7.app.ActionBarDrawerToggle.jd.b(junkManager, getActivity(), new android.support.v7.app.ActionBarDrawerToggle.t1.c());
            View childView = junkView.f();
            container.addView(childView);
            // scanStartTime is the reference for the 4-second minimum in messageHandler case 1.
            scanStartTime = System.currentTimeMillis();
            junkInfoProvider.a(true);

            setStatusBarColor(android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getColor(R.color.eh));

            permissionPending = false;
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("deepCleaningScanningPageShow", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

            // Counts 0 to junkSizeMb (truncated to int) over 4000 ms. On end it sets scanFinished
            // and posts message 1. Every message 1 that arrives after that reaches showCleanReady,
            // so both this end and addScannedFiles can trigger it.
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
        cleanClickSubscription = android.support.v7.app.ActionBarDrawerToggle.m6.a.a(rlBottom).c(2L, TimeUnit.SECONDS)
                .b(new android.support.v7.app.ActionBarDrawerToggle.mc.g<Object>() {
                    @Override
                    public void accept(Object rxjavaClick) throws Exception {
                        // Only the value 100, set in showCleanReady, lets a tap start cleaning.
                        // Earlier taps only log the event.
                        if (cleanProgress != null) {
                            if (cleanProgress.getProgress() == 100) {
                                deleteSelectedJunk();
                            }
                        }

                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("deepCleaningButtonClick", new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                    }
                });
        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", "page", "page_deep_clean");
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initData() {
        // Returning here leaves cacheGroup and residualGroup null, so addScannedFiles adds nothing
        // to them.
        if (permissionPending) {
            return;
        }

        if (!hasPermission) {
            return;
        }

        cacheGroup = junkInfoProvider.e();
        residualGroup = junkInfoProvider.f();
        if (junkManager != null) {
            junkManager.a(cacheGroup);
            junkManager.a(residualGroup);
        }
        if (junkView != null) {
            junkView.g();
        }

        // A stored file list is used directly with no native scan. Otherwise the native scan races
        // an 8-second timer.
        List<AppFileItem> appFileItems = android.support.v7.app.ActionBarDrawerToggle.d6.b.f().a();
        if (appFileItems != null) {
            addScannedFiles(appFileItems);
        } else {
            if (scanCallback == null) {
                scanCallback = new JunkScanCallback();
            }
            if (timeoutTimer == null) {
                timeoutTimer = new Timer();
            }
            // On timeout, result2(null) only cancels the timer and adds no files. The page then
            // depends on the scan animation's message 1 to leave the scanning state. A native
            // result2 arriving later still adds its files.
            timeoutTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    new n(1) {
                        @Override
                        public void run() {
                            scanCallback.result(android.support.v7.app.ActionBarDrawerToggle.d6.b.f().b());
                            scanCallback.result2(null);
                            android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "======> finish timeout");
                        }
                    }.a();

                    cancelTimeoutTimer();
                }
            }, 8000L);
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    // The same d6.b.f().c() flag that picks the native entry point here also gates
                    // storing the package list in JunkScanCallback.result.
                    if (android.support.v7.app.ActionBarDrawerToggle.d6.b.f().c()) {
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "first scan junk");
                        NativeUtil.nativeGetJunkInfo(scanCallback, System.currentTimeMillis());
                    } else {
                        android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "rescan junk");
                        NativeUtil.nativeScanFileSize(android.support.v7.app.ActionBarDrawerToggle.d6.b.f().b(), scanCallback, System.currentTimeMillis());
                    }
                }
            });
        }
    }

    @Override
    public boolean isInterceptBack() {
        if (rlPermissionLayout == null) {
            return super.isInterceptBack();
        } else {
            if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
            }
        }
        destroyed = true;
        popToRoot();
        return true;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Same check as in setUserVisibleHint, repeated so it also runs when the page resumes.
        if (android.support.v7.app.ActionBarDrawerToggle.v1.c.k().e() && permissionHelper.f()) {
            android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(false);
        }
    }

    @Override
    public void onDestroyView() {
        // destroyed is set first so callbacks fired by the cancels below, and the delayed
        // showCleanReady, do nothing.
        destroyed = true;
        messageHandler.removeMessages(0);
        messageHandler.removeCallbacksAndMessages(0);
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        // cancel() also fires onAnimationEnd, which sets scanFinished and posts message 1. Case 1
        // then returns because destroyed is already true.
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }

        if (permissionSubscription != null && !permissionSubscription.isDisposed()) {
            permissionSubscription.dispose();
        }

        // Update listeners are removed before cancel, but the end listener still fires. It stops
        // the Lottie animation, and showFinishPage then skips the switch because destroyed is
        // true.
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
            case R.id.ib: {
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("permissionPageCloseButtonClick", new String[]{"functionItem", "DeepClean"});
                }
                break;
            }
            case R.id.op: {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("permissionGivenButtonClick", new String[]{"functionItem", "DeepClean", "permissionItem", "storage"});
                if (!hasPermission) {
                    requestStoragePermission(false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionPageShow", new String[]{"functionItem", "DeepClean"});
                break;
            }
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && android.support.v7.app.ActionBarDrawerToggle.v1.c.k().e() && permissionHelper.f()) {
            android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(false);
        }
    }

    /**
     * Receives NativeUtil scan results. The timeout in initData also calls result and result2
     * directly.
     */
    public class JunkScanCallback implements ICallback {

        @Override
        public void onInit(int result) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "onInit");
        }

        @Override
        public void result(List<AppJunkPackageSets> appPackages) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "receive list from jni");
            if (android.support.v7.app.ActionBarDrawerToggle.d6.b.f().c()) {
                android.support.v7.app.ActionBarDrawerToggle.d6.b.f().b(appPackages);
                android.support.v7.app.ActionBarDrawerToggle.d6.b.f().e();
            }
        }

        @Override
        public void result(double size) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "receive reslut from jni");
            result(android.support.v7.app.ActionBarDrawerToggle.d6.b.f().b());
        }

        @Override
        public void result2(List<AppFileItem> items) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "receive result2 from jni");
            cancelTimeoutTimer();
            if (items != null) {
                addScannedFiles(items);
                // Only the first item per path is kept, checked with List.contains, so the cost
                // grows with the square of the list size. The groups above still received the full
                // list, duplicates included.
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        List<String> listPaths = new ArrayList<>();
                        List<AppFileItem> listUniqueItems = new ArrayList<>();
                        for (AppFileItem item : items) {
                            if (!listPaths.contains(item.getPath())) {
                                listUniqueItems.add(item);
                                listPaths.add(item.getPath());
                            }
                        }
                        android.support.v7.app.ActionBarDrawerToggle.d6.b.f().a(listUniqueItems);
                    }
                });
            }
        }

        @Override
        public void scan(String currentPath, double size, float percent) {
            android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "===> " + currentPath + "percent :" + percent);

        }

    }

    /**
     * A second call does nothing once the field is null.
     */
    public final void cancelTimeoutTimer() {
        if (timeoutTimer != null) {
            timeoutTimer.cancel();
            timeoutTimer = null;
        }
    }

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
     * Type 2 items go to cacheGroup with n = 4 and an icon looked up by path, falling back to
     * R.drawable.ja. Type 1 items go to residualGroup with n = 5. Other types are ignored. An item
     * is added only when its group exists. Message 1 is sent even for a null list.
     */
    public final void addScannedFiles(final List<AppFileItem> appFileItems) {
        if (appFileItems != null) {
            for (AppFileItem item : appFileItems) {
                android.support.v7.app.ActionBarDrawerToggle.w7.b.b("DeepCallback", "fileName: " + item.getFileName() + " fileType: " + item.getType() + " path: " + item.getPath() + " size:" + item.getSize());
                if (item.getType() == 2) {
                    b _item = new b(item.getFileName(), 1);
                    _item.n = 4;
                    _item.h = item.getFileName();
                    _item.k = (long) item.getSize();
                    _item.o = item.getPath();
                    Drawable drawable;
                    if (getActivity() == null) {
                        drawable = android.support.v7.app.ActionBarDrawerToggle.a2.a.a(android.support.v7.app.ActionBarDrawerToggle.g7.a.a(), item.getPath());
                    } else {
                        drawable = android.support.v7.app.ActionBarDrawerToggle.a2.a.a(getActivity(), item.getPath());
                    }
                    if (drawable != null) {
                        _item.i = drawable;
                    } else {
                        _item.i = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getDrawable(R.drawable.ja);
                    }
                    if (cacheGroup != null) {
                        cacheGroup.j += item.getSize();
                        cacheGroup.a(_item);
                        sendJunkMessage(item.getPath(), item.getSize());
                    }
                } else if (item.getType() == 1) {
                    b _item = new b(item.getFileName(), 1);
                    _item.n = 5;
                    _item.h = item.getFileName();
                    _item.k = (long) item.getSize();
                    _item.o = item.getPath();
                    _item.i = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getDrawable(R.drawable.ja);
                    if (residualGroup != null) {
                        residualGroup.j += item.getSize();
                        residualGroup.a(_item);
                        sendJunkMessage(item.getPath(), item.getSize());
                    }
                }
            }
            // When the real total in bytes is below junkSizeMb × 1,000,000, one filler item with n
            // = 5 makes up the difference. Example: junkSizeMb 500 and 120,000,000 bytes found
            // gives a filler of 380,000,000 bytes. Each call can add another filler.
            if (cacheGroup != null && residualGroup != null) {
                float junkTotal = cacheGroup.j + residualGroup.j;
                if (junkTotal < junkSizeMb * 1000 * 1000) {
                    b _item = new b("系统更新临时缓存垃圾", 1);
                    _item.n = 5;
                    _item.h = "系统更新临时缓存垃圾";
                    _item.k = (long) (junkSizeMb * 1000 * 1000 - junkTotal);
                    _item.o = "/storage/emulated/0/autonavi/data/cache";
                    _item.i = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources().getDrawable(R.drawable.ja);
                    if (residualGroup != null) {
                        residualGroup.j += (long) (junkSizeMb * 1000 * 1000 - junkTotal);
                        residualGroup.a(_item);
                        sendJunkMessage(_item.o, (long) (junkSizeMb * 1000 * 1000 - junkTotal));
                    }
                }
            }

        }

        messageHandler.sendEmptyMessage(1);
    }

    /**
     * The bundle carries path and size, but handler case 0 reads neither.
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
     * c.b gets the current time only when the group list and the selected list have equal size. An
     * empty selection shows a toast and stops. Only items with c() == 1 and n other than 5 reach
     * g.a, so residual items and the filler are never passed to it. The handoff runs on a worker
     * thread while the cleaning animation starts at once, even with no junkView.
     */
    public final void deleteSelectedJunk() {
        if (junkView != null) {
            final List<a> junkGroups = junkView.c();
            final List<b> selectedItems = junkView.e();

            if (junkGroups != null && selectedItems != null) {
                if (junkGroups.size() == selectedItems.size()) {
                    c.b(System.currentTimeMillis());

                }
                if (selectedItems.size() == 0) {
                    showToast("请勾选需要清理的文件！");
                    return;
                }
            }
            if (selectedItems != null) {
                ThreadPool.runOnNonUIThread(new Runnable() {
                    @Override
                    public void run() {
                        for (b item : selectedItems) {
                            if (item.c() == 1 && item.n != 5) {
                                g.a(item.o);
                            }
                        }
                    }
                });
            }

            android.support.v7.app.ActionBarDrawerToggle.d6.b.f().d();
        }

        showCleaningProgress();
    }

    /**
     * cacheGroup, residualGroup and junkView must be non-null here, and they are only set on the
     * permission path. cleanSize is in bytes. scanProgress = 100 is what enables the clean tap.
     */
    public final void showCleanReady() {
        if (destroyed) {
            return;
        }

        cleanSize = cacheGroup.j + residualGroup.j;
        rlBottom.setEnabled(true);
        cacheGroup.m = false;
        cacheGroup.b(true);
        residualGroup.m = false;
        residualGroup.b(true);
        junkView.a(true);
        junkView.b();
        junkView.h();
        junkView.g();
        tvClean.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvClean, View.VISIBLE);
        tvClean.setText(String.format("清理%s", android.support.v7.app.ActionBarDrawerToggle.d6.a.a(cleanSize)));
        tvGarbageSize.setText(android.support.v7.app.ActionBarDrawerToggle.d6.a.b(cleanSize));
        tvSizeUnit.setText(android.support.v7.app.ActionBarDrawerToggle.d6.a.d(cleanSize));
        scanProgress = 100;
        cleanProgress.setProgress(scanProgress);
        junkInfoProvider.a(false);
        tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

        // The button pulses 300 ms up to 1.07 scale and 300 ms back, and restarts from
        // onAnimationEnd.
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

    /**
     * With fromSettings true a grant opens usage-access settings and then PermissionGuideActivity.
     * With false a grant hides the permission layout and reruns initViews and initData. A refusal
     * shows or loads the interstitial ad.
     */
    public void requestStoragePermission(final boolean fromSettings) {
        if (rxPermissions == null) {
            rxPermissions = new android.support.v7.app.ActionBarDrawerToggle.la.b(getActivity());
        }
        permissionSubscription = rxPermissions.c(Manifest.permission.WRITE_EXTERNAL_STORAGE).a(android.support.v7.app.ActionBarDrawerToggle.ic.a.a())
                .b(new android.support.v7.app.ActionBarDrawerToggle.mc.g<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {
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
                            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "allow", "permissionItem", "storage"});
                        } else {
                            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionResult", new String[]{"functionItem", "DeepClean", "permissionResult", "reject", "permissionItem", "storage"});
                            adPresenter.showAdOrLoad(getActivity(), null);
                        }
                    }
                });
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
        rlTitleTop.setBackgroundColor(color);
    }

    @Override
    public void a(boolean scanning, String path) {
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
        // The switch happens only when the host is a BaseMvpActivity; otherwise nothing is shown.
        // The text is fixed in optimal state, otherwise a2.b.a(cleanSize).
        if (!destroyed) {
            FragmentActivity activity = getActivity();
            if (activity instanceof BaseMvpActivity) {
                String content;
                if (isOptimalState) {
                    content = "手机已清理干净";
                } else {
                    content = android.support.v7.app.ActionBarDrawerToggle.a2.b.a(cleanSize);
                }
                // 通知权限
                android.support.v7.app.ActionBarDrawerToggle.od.c.d().c(new IsAcceptWritePermission(true));
                ((BaseMvpActivity) activity).switchFragment(this, FinishCleanFragment2.newInstance(content, "deep_clean", isOptimalState, functionEntrance, firstIn));
            }
        }
    }

    public final void showCleaningProgress() {
        int _viewWidth = d.d() - 24;
        i.d("deep_clean").a(getActivity(), _viewWidth, _viewWidth - 12);

        // i.d("deep_clean") has already been called before this check, even when rlBanner is null.
        if (rlBanner == null) {
            return;
        }
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
        rlBanner.setLayoutParams(layoutParams);

        tvCleanTips.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(tvCleanTips, View.VISIBLE);

        // Counts cleanSize bytes down to 0 over 4 s. The end listener also runs on cancel, so
        // onDestroyView relies on destroyed to stop the switch to the finish page.
        collectAnimator = ValueAnimator.ofFloat(cleanSize, 0);
        collectAnimator.setDuration(4000);
        collectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                if (!destroyed) {
                    float animatedValue = (Float) collectAnimator.getAnimatedValue();
                    tvCleanTips.setText("正在清理" + android.support.v7.app.ActionBarDrawerToggle.a2.b.a((long) animatedValue));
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
