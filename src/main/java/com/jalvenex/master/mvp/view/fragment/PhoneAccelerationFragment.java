/*
 * Runs a phone speed-up screen. Once the user has agreed (a non-empty c.b()), initCleanController
 * builds the clean list and fixes a usage percent. initData then animates the banner colour and a
 * count from 0 to that percent, while a delayed UI task fills the list with non-system installed
 * apps. A bottom-bar tap after the scan plays the rocket Lottie animation, and its end switches to
 * FinishCleanFragment2. The flags isAgreed, isScanFinished and isExiting gate these steps, and
 * onDestroyView cancels the animators and drops their listeners.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.ActionBarDrawerToggle.g7.a;
import android.support.v7.app.ActionBarDrawerToggle.jd.b;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.a0;
import android.support.v7.app.ActionBarDrawerToggle.r1.i;
import android.support.v7.app.ActionBarDrawerToggle.r1.r;
import android.support.v7.app.ActionBarDrawerToggle.t1.g;
import android.support.v7.app.ActionBarDrawerToggle.x0.d;
import android.support.v7.app.ActionBarDrawerToggle.y0.q;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class PhoneAccelerationFragment extends BaseMvpFragment implements a0 {

    public View statusBarView;

    public TextView tvTitle;

    public TextView tvUsePercent;

    public LottieAnimationView lottieRocket;

    public LottieAnimationView lottieHelp;

    public RelativeLayout rlBanner;

    public RelativeLayout rlContainer;

    public TextView tvPhoneCooling;

    public RelativeLayout rlBottom;

    public RelativeLayout rlMemoryInfo;

    public ProgressBar mCleanProgress;

    public TextView mTvScanTips;

    public ValueAnimator spinAnimator;
    /**
     * Banner background colour animation; while it runs, a bottom-bar tap only shows a scanning
     * toast.
     */
    public ObjectAnimator colorAnimator;
    /**
     * Counts from 0 to targetPercent over the same duration as colorAnimator; replaced on each
     * animateProgress call.
     */
    public ValueAnimator progressAnimator;
    /** 是否正在退出 */
    public boolean isExiting;
    /** 是否正在加速 */
    public boolean isScanFinished;
    /** 目标百分比 **/
    public int targetPercent;
    /** 当前百分比 */
    public int currentPercent;
    /**
     * Non-system apps, other than this package, found by loadRunningApps; shown in the scan tip
     * and passed to the finish page.
     */
    public int appCount;
    /**
     * Pulse on tvPhoneCooling that restarts from its own end listener, so it loops until that
     * listener is removed.
     */
    public AnimatorSet coolAnimator;
    public android.support.v7.app.ActionBarDrawerToggle.jd.a cleanController;
    public View adContainerView;
    public b cleanAdapter;
    public d runningAppItem;
    public android.support.v7.app.ActionBarDrawerToggle.jc.b clickDisposable;
    /**
     * Static, so it is shared by every instance; it is read from the preference in each initViews
     * call.
     */
    public static boolean isFirstUse = true;
    /** 用户是否已同意 */
    public boolean isAgreed;

    /**
     * Read from the arguments in initViews; stays null when created by newInstance() and is sent
     * with each analytics event.
     */
    public String functionEntrance;
    public boolean isFirstIn;
    /**
     * Created in collectObservers; setUserVisibleHint and onResume call bannerView.f(), so it must
     * be set before they run.
     */
    public r bannerView;

    /** app包信息 */
    public static PackageManager packageManager = a.a().getPackageManager();

    /**
     * Sets no arguments, so functionEntrance stays null.
     */
    public static PhoneAccelerationFragment newInstance() {
        return new PhoneAccelerationFragment();
    }

    /**
     * Stores the entrance under the same key that initViews reads back.
     */
    public static PhoneAccelerationFragment newInstance(String functionEntrance) {
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        Bundle bundle = new Bundle();
        bundle.putString("functionEntrance", functionEntrance);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cp;
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    @Override
    public void initViews(View view) {
        // If c.A() lies 10 minutes before now, 600000 < 1200000 (20 minutes), so the finish page
        // opens with isHasClean true and nothing else here runs.
        if (System.currentTimeMillis() - c.A() < 1200000L){
            openFinishPage(true);
            return;
        }

        // Reads with default true, then stores false, so only the first visit sees true.
        isFirstUse = android.support.v7.app.ActionBarDrawerToggle.a2.r.b().a("sp_first_use_speed",true);
        if (isFirstUse){
            android.support.v7.app.ActionBarDrawerToggle.a2.r.b().b("sp_first_use_speed",false);
        }
        Bundle extras = getArguments();
        if (null != extras) {
            functionEntrance = extras.getString("functionEntrance");
        }

        // When c.A() is 0, agreement follows c.b(); otherwise it is assumed. initCleanController
        // returns early on an empty c.b() in both branches.
        if (c.A() == 0L) {
            initCleanController();
            isAgreed = !TextUtils.isEmpty(c.b());
        } else {
            isAgreed = true;
            initCleanController();
        }

        clickDisposable = android.support.v7.app.ActionBarDrawerToggle.m6.a.a(rlBottom).c(1L, TimeUnit.SECONDS)
                .b((android.support.v7.app.ActionBarDrawerToggle.mc.g<Object>) o -> {
            // isScanFinished is true from beginCleanup until the rocket animation ends, so taps in
            // that span are ignored.
            if (isScanFinished) return;
            // A running colour animation means the scan count is still going, so the tap only
            // shows a toast.
            if (null != colorAnimator && colorAnimator.isRunning()) {
                Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                toast.show();
                VdsAgent.showToast(toast);

            } else {
                // Same first-time pattern as above: read with default true, store false, report
                // firstin or UnFirstin.
                boolean sSuccessButtonClick = android.support.v7.app.ActionBarDrawerToggle.a2.r.b()
                        .a("speedingSpeedingButtonClick", true);
                if (sSuccessButtonClick) {
                    android.support.v7.app.ActionBarDrawerToggle.a2.r.b().b("speedingSpeedingButtonClick", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("speedingSpeedingButtonClick",
                        new String[]{"ifFirst", sSuccessButtonClick ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                beginCleanup();
            }
        });
        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", "page", "page_speed_up");
    }

    /**
     * Always consumes back. During the rocket animation it does nothing more; otherwise it sets
     * isExiting, which stops openFinishPage, loadRunningApps and the progress updates, then pops
     * to root.
     */
    @Override
    public boolean isInterceptBack() {
        if (isScanFinished) {
            return true;
        }
        isExiting = true;
        popToRoot();
        return true;
    }

    @Override
    public void initListeners(View view) {

    }

    /**
     * Waits for agreement, then registers a header item with the controller, refreshes the adapter
     * and starts a 4000 ms scan to targetPercent. The animation starts even when cleanController
     * is null.
     */
    @Override
    public void initData() {
        if (!isAgreed) {
            return;
        }
        runningAppItem = new d("正在运行的应用", 0);
        runningAppItem.h = "正在运行的应用";
        runningAppItem.k = 1;
        runningAppItem.b(false);
        runningAppItem.a(true);
        if (cleanController != null) {
            cleanController.a(runningAppItem);
            cleanController.a(true);
            cleanAdapter.g();
        }

        animateProgress(targetPercent, 4000);
    }

    /**
     * Sets the flag before playRocketAnimation, so taps stay ignored even if that method returns
     * early on a null rlBanner.
     */
    public final void beginCleanup() {
        isScanFinished = true;
        playRocketAnimation(targetPercent);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Same condition and call as onResume, applied when the fragment becomes visible.
            if (android.support.v7.app.ActionBarDrawerToggle.v1.c.k().e() && bannerView.f()) {
                android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(false);

            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        if (android.support.v7.app.ActionBarDrawerToggle.v1.c.k().e() && bannerView.f()) {
            android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(false);
        }
    }

    /**
     * isExiting is set first, so any end callback fired by the cancels below cannot open the
     * finish page. Listeners are removed before cancel on the plain animators because cancel fires
     * onAnimationEnd, which would restart coolAnimator.
     */
    @Override
    public void onDestroyView() {
        isExiting = true;
        if (coolAnimator != null) {
            // 先移除监听，避免取消时在结束回调里重新启动
            coolAnimator.removeAllListeners();
            coolAnimator.cancel();
        }

        if (null != spinAnimator) {
            spinAnimator.removeAllUpdateListeners();
            spinAnimator.cancel();
        }
        if (lottieHelp != null) {
            lottieHelp.cancelAnimation();
            lottieHelp.removeAllAnimatorListeners();
        }

        if (lottieRocket != null) {
            lottieRocket.cancelAnimation();
            lottieRocket.removeAllAnimatorListeners();
        }

        if (colorAnimator != null) {
            colorAnimator.removeAllListeners();
            colorAnimator.cancel();
        }
        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (clickDisposable != null && !clickDisposable.isDisposed()){
            clickDisposable.dispose();
        }

        super.onDestroyView();
    }

    /**
     * Returns at once while c.b() is empty. Otherwise it hides both Lottie views, builds the
     * controller and adapter, and adds the adapter's view to rlContainer. It fixes targetPercent
     * by reusing a nonzero c.o(), or by drawing and saving a new value, so later visits show the
     * same percent.
     */
    public void initCleanController() {
        if (TextUtils.isEmpty(c.b())) {
            return;
        }

        stopLottieAnimations();

        cleanController = android.support.v7.app.ActionBarDrawerToggle.jd.a.i();
        cleanAdapter = new b(cleanController, getActivity(), new g());
        adContainerView = cleanAdapter.f();
        rlContainer.addView(adContainerView);

        setStatusBarColor(getResources().getColor(R.color.eh));

        int savedPercent = c.o();
        if (savedPercent == 0) {
            // nextInt(33) yields 0..32, so the percent is 50..82; a draw of 17 gives 67.
            targetPercent = new Random().nextInt(33) + 50;
            c.b(targetPercent);
        } else {
            targetPercent = savedPercent;
        }

        // Keeps the memory panel above the container view just added.
        rlMemoryInfo.bringToFront();
        isFirstIn = c.X();
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("speedingScanningMotionPageShow",
                new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin",
                "functionEntrance", functionEntrance});
        c.j0();
    }

    public void stopLottieAnimations() {
        lottieRocket.cancelAnimation();
        lottieRocket.setVisibility(View.GONE);
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);
    }

    /**
     * Runs on the UI thread 500 ms after animateProgress starts. appCount is reset first, so a
     * second run does not double the count. Each non-system package except this app is counted,
     * and it is listed only if the adapter and header item exist.
     */
    public void loadRunningApps() {
        if (!isAgreed) {
            return;
        }
        if (isExiting) return;

        // 获取手机内所有应用
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        appCount = 0;
        for (int i = 0; i < packages.size(); i++) {
            PackageInfo packageInfo = packages.get(i);
            // 判断系统/非系统应用
            if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) > 0) {
                // 系统应用

            } else {
                if ("com.zennora.allround".equals(packageInfo.packageName)) {
                    continue;
                }
                // 非系统应用
                d  appItem = new d(packageInfo.applicationInfo.loadLabel(packageManager)
                        .toString(), 1);
                appItem.j = packageInfo.applicationInfo.loadLabel(packageManager).toString();
                if (null != packageInfo) {
                    appItem.i = (packageInfo.applicationInfo.loadIcon(packageManager));
                }
                // Without the header item from initData, apps are still counted but not added to
                // the list.
                if (cleanAdapter != null && runningAppItem != null) {
                    cleanAdapter.a(appItem);
                    cleanController.a(appItem);
                    cleanController.a(true);
                }
                appCount += 1;
            }

        }
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("coolDownScanningResultPageShow");
    }

    /**
     * Hides the help animation, bottom bar and list, then plays the rocket animation from assets.
     * Its end listener clears isScanFinished, sets currentPercent to -1 and opens the finish page
     * with isHasClean false. c.g receives the start time, not the end time.
     */
    public void playRocketAnimation(int targetPercent) {
        if (rlBanner == null) return;
        int width = android.support.v7.app.ActionBarDrawerToggle.m8.d.d() - 24;
        i.d("speedup").a(getActivity(), width, width - 12);

        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);

        rlBottom.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlBottom, View.GONE);
        rlContainer.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(rlContainer, View.GONE);

        lottieRocket.setVisibility(View.VISIBLE);
        lottieRocket.useHardwareAcceleration(true);
        lottieRocket.cancelAnimation();
        lottieRocket.setImageAssetsFolder("phone_accelarate_anim");
        lottieRocket.setAnimation("phone_accelarate_anim.json");

        isScanFinished = true;
        lottieRocket.playAnimation();
        lottieRocket.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (lottieRocket == null) {
                    return;
                }
                lottieRocket.cancelAnimation();
                isScanFinished = false;
                currentPercent = -1;
                openFinishPage(false);
            }
        });

        c.g(System.currentTimeMillis());
    }

    /**
     * Starts three things for one scan: the banner colour animation, a delayed loadRunningApps,
     * and a count from 0 to the field targetPercent. The percent argument only picks the colour
     * stops, and values above 50 add a red third stop. For example, 67 from initData gives blue to
     * orange to red over 4 s.
     */
    public void animateProgress(int percent, long duration) {
        if (percent <= 40) {
            colorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[]{0xFF00ABFF, 0xFFF99A10});
        } else if (percent <= 50) {
            colorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[]{0xFF00ABFF, 0xFFF99A10});
        } else {
            colorAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[]{0xFF00ABFF, 0xFFF99A10, 0xFFF31616});
        }
        colorAnimator.setDuration(duration);
        colorAnimator.setEvaluator(new ArgbEvaluator());
        // When the colours finish, it reports the result-page event with the first-time pattern
        // and then calls c.k0().
        colorAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boolean sSuccessButtonClick = android.support.v7.app.ActionBarDrawerToggle.a2.r.b()
                        .a("speedingScanningResultPageShow", true);
                if (sSuccessButtonClick){
                    android.support.v7.app.ActionBarDrawerToggle.a2.r.b().b("speedingScanningResultPageShow",false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("speedingScanningResultPageShow",
                        new String[]{"ifFirst", sSuccessButtonClick ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                c.k0();
            }
        });
        colorAnimator.start();

        // 加载应用
        ThreadPool.runUITask(this::loadRunningApps, 500);

        // 内存占用进度动画
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }

        progressAnimator = ValueAnimator.ofInt(0, targetPercent);
        progressAnimator.setDuration(duration);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // After the count, it swaps the scan tip for the cooling label and builds a 300 ms
                // grow followed by a 300 ms shrink.
                progressAnimator.removeAllListeners();
                mTvScanTips.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.GONE);
                tvPhoneCooling.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.VISIBLE);
                tvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

                PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", (float) 1.0, (float) 1.07);
                PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", (float) 1.0, (float) 1.07);
                ObjectAnimator animator1 = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, pvhX, pvhY).setDuration(300);

                PropertyValuesHolder pvhX2 = PropertyValuesHolder.ofFloat("scaleX", (float) 1.07, (float) 1.0);
                PropertyValuesHolder pvhY2 = PropertyValuesHolder.ofFloat("scaleY", (float) 1.07, (float) 1.0);
                ObjectAnimator animator2 = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, pvhX2, pvhY2).setDuration(300);

                coolAnimator = new AnimatorSet();
                coolAnimator.play(animator1).before(animator2);
                // The set restarts on each end, giving a 600 ms loop; onDestroyView removes this
                // listener before cancelling.
                coolAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        coolAnimator.start();
                    }
                });
                coolAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mTvScanTips.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(mTvScanTips, View.VISIBLE);
                tvPhoneCooling.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(tvPhoneCooling, View.GONE);
            }
        });
        progressAnimator.addUpdateListener(animation -> {
            // Once exiting, the views are no longer updated, although the animator may still be
            // ticking.
            if (isExiting) return;
            final int currentValue = (int) progressAnimator.getAnimatedValue();
            // Progress is the count as a share of targetPercent, rounded up. With a target of 67
            // and a count of 30, 30/67*100 = 44.8, which becomes 45, and the bar ends at 100. A
            // target of 0 gives 0/0, which ends as 0.
            final int mValue = (int) Math.ceil((double) currentValue / targetPercent * 100.0);
            mCleanProgress.setProgress(mValue);
            // The label shows the raw count, not the scaled bar value.
            tvUsePercent.setText(String.valueOf(currentValue));
            mTvScanTips.setText(appCount + "个应用正在后台运行，手机内存已经被占用" + currentValue + "%");
        });
        progressAnimator.start();
    }

    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    /**
     * Does nothing once isExiting is set or when the host is not a BaseMvpActivity. When c.l()
     * holds, it passes 20 * 60 * 1000 = 1200000 ms, the same span that initViews checks.
     */
    public void openFinishPage(boolean isHasClean) {
        if (isExiting) return;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, FinishCleanFragment2.newInstance("手机已加速", "speedup", isHasClean, functionEntrance, isFirstIn, appCount));
            if (android.support.v7.app.ActionBarDrawerToggle.v1.c.l()) {
                android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(20 * 60 * 1000L);
            }
        }
    }

    /**
     * Must run before setUserVisibleHint or onResume, since both read bannerView.
     */
    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> list) {
        bannerView = new r(getContext());
        list.add(bannerView);
    }

    /**
     * Delivered on the main thread. initCleanController runs first, so the controller, adapter and
     * targetPercent exist when initData starts the scan.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(q event) {
        if (event.a()) {
            initCleanController();
            isAgreed = true;
            initData();
        }
    }
}
