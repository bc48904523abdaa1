/*
 * Runs a phone speed-up screen. If a speed-up happened recently it jumps straight to the result
 * page; otherwise it builds a tree of installed apps, animates a scan progress and a banner color,
 * and on a button tap plays a rocket animation before switching to a finish fragment. Setup waits
 * for a stored agreement state: setupScanView does nothing while that state is empty, and
 * onUserAgreeEvent later runs setupScanView, sets isReady and calls initData, which starts the
 * scan. The flags isReady, isAnimating and isDestroyed control the scan, the back key and late
 * callbacks, and onDestroyView stops the animators and the click subscription.
 */
package com.valdalix.master.mvp.view.fragment;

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
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.TreeItemData;
import com.valdalix.master.bean.event.UserAgreeEvent;
import com.valdalix.master.mvp.contract.AccelerationContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.mvp.view.adapter.CoolingTreeAdapter;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;
import com.valdalix.master.receiver.HomeWatcherReceiver;
import com.valdalix.master.utils.AppPreferences;
import io.reactivex.functions.Consumer;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.state.AppStateHelper;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import me.texy.treeview.TreeNode;
import me.texy.treeview.TreeView;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PhoneAccelerationFragment extends BaseMvpFragment implements AccelerationContract {

    public static final String TAG = "PhoneAccelerationFragment";
    /**
     * Static, so every instance shares it. initViews reads it from preferences and then stores
     * false, so only the first visit ever sees true.
     */
    public static boolean isFirstUse = true;


    private Disposable scanSubscription;
    private View rootView;
    @BindView(R.id.rl_container)
    RelativeLayout rlContainer;
    private View treeViewRoot;
    /**
     * Builds and owns the tree's view. It is created only in setupScanView and stays null when the
     * agreement state is empty.
     */
    private TreeView treeBuilder;
    private TreeNode treeRoot;
    /**
     * Header node created in initData. loadRunningApps inserts app nodes only once this and
     * treeBuilder exist, although it adds them under treeRoot rather than under this node.
     */
    private TreeItemData runningAppsNode;
    /**
     * Resolved once when the class loads, from the app-wide context, so it works before any
     * fragment is attached.
     */
    private static PackageManager packageManager = AppContextHolder.getContext().getPackageManager();

    @BindView(R.id.status_bar_view)
    View statusBarView;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_use_percent)
    TextView tvUsePercent;
    @BindView(R.id.lottie_rocket)
    LottieAnimationView lottieRocket;
    @BindView(R.id.lottie_help)
    LottieAnimationView lottieHelp;
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.rl_bottom)
    RelativeLayout rlBottom;
    @BindView(R.id.tv_phone_cooling)
    TextView tvPhoneCooling;
    private int scanState = -1;
    /**
     * Set in setupScanView. It is both the end value of progressAnimator and the divisor in
     * updateScanProgress.
     */
    private int targetPercent;
    private AnimatorSet coolAnimatorSet;
    private String entrance;
    /**
     * True from the tap until the rocket animation ends. It blocks new taps and makes
     * isInterceptBack swallow the back key.
     */
    private boolean isAnimating;
    /**
     * Gates initData and loadRunningApps. It stays false until an agreement state is stored or
     * reported through onUserAgreeEvent.
     */
    private boolean isReady;
    /**
     * Set by onDestroyView and isInterceptBack. Late callbacks check it before touching views or
     * switching fragments.
     */
    private boolean isDestroyed;
    /**
     * Holds the banner color animator created in startScanProgress. onScanClick treats its running
     * state as a scan still in progress.
     */
    private ObjectAnimator rocketAnimator;
    private ToggleStatePresenter presenter;
    @BindView(R.id.rl_memory_info)
    RelativeLayout rlMemoryInfo;
    @BindView(R.id.clean_progress)
    ProgressBar mCleanProgress;
    @BindView(R.id.tv_scan_tips)
    TextView mTvScanTips;


    private boolean isFirstShow;
    private ValueAnimator progressAnimator;
    /**
     * Reset and counted by loadRunningApps. It is shown in the scan tips and passed to the finish
     * page.
     */
    private int appCount;
    private ValueAnimator resetAnimator;


    public static PhoneAccelerationFragment newInstance() {
        return new PhoneAccelerationFragment();
    }

    /**
     * The key written here is read back in initViews. newInstance sets no arguments, so entrance
     * stays null and events log it as null.
     */
    public static PhoneAccelerationFragment newInstanceWithEntrance(String entrance) {
        PhoneAccelerationFragment fragment = new PhoneAccelerationFragment();
        Bundle args = new Bundle();
        args.putString("functionEntrance", entrance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_acceleration_layout;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenterList) {
        presenter = new ToggleStatePresenter(getContext());
        presenterList.add(presenter);

    }

    @Override
    protected void initListeners(View view) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When the page becomes visible while the floating menu is showing and the presenter
        // reports enabled, the menu's showing flag is cleared.
        if (isVisibleToUser && FloatMenuManager2.getInstance().isShowing() && presenter.isEnabled()) {
            FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (FloatMenuManager2.getInstance().isShowing() && presenter.isEnabled()) {
            FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    @Override
    protected void initData() {
        // Without agreement nothing is built or animated. onUserAgreeEvent calls this method again
        // after setting isReady.
        if (!isReady) return;

        runningAppsNode = new TreeItemData("正在运行的应用", 0);
        runningAppsNode.title = "正在运行的应用";
        runningAppsNode.level = 1;
        runningAppsNode.setSelected(false);
        runningAppsNode.setExpanded(true);

        // treeRoot is null when setupScanView returned early, but the scan below still starts.
        if (treeRoot != null) {
            treeRoot.addChild(runningAppsNode);
            treeRoot.setExpanded(true);
            treeBuilder.refreshTreeView();
        }

        // The same 4000 ms drives both the banner color and the progress count.
        startScanProgress(targetPercent, 4000);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    protected void initViews(View rootView) {
        // A speed-up within the last 20 minutes goes straight to the result page
        if (System.currentTimeMillis() - AppStateHelper.getSpeedupCheckTime() < 20 * 60 * 1000) {
            // The page opens with hasRubbish set to true, and the rest of the setup is skipped.
            gotoFinishPage(true);
            return;
        }
        isFirstUse = AppPreferences.getInstance()
                .getBoolean("sp_first_use_speed", true);
        if (isFirstUse) {
            AppPreferences.getInstance().putBoolean("sp_first_use_speed", false);
        }
        Bundle arguments = getArguments();
        if (arguments != null) {
            entrance = arguments.getString("functionEntrance");
        }
        this.rootView = rootView;
        // Both branches set scanState and call setupScanView in the same way. They differ only in
        // isReady: with no recorded check time, the page is ready only if an agreement state is
        // stored.
        if (AppStateHelper.getSpeedupCheckTime() == 0) {
            scanState = 0;
            setupScanView();
            isReady = !TextUtils.isEmpty(AppStateHelper.getAgreeState());
        } else {
            isReady = true;
            scanState = 0;
            setupScanView();
        }


        // throttleFirst passes the first tap and drops any further taps within the next second.
        scanSubscription = RxView.clicks(rlBottom)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) throws Exception {
                        onScanClick(value);
                    }
                });
    }

    private void onScanClick(Object value) throws Exception {
        // Taps do nothing while the rocket plays. During the color scan they only show a toast.
        if (!PhoneAccelerationFragment.this.isAnimating) {

            if (PhoneAccelerationFragment.this.rocketAnimator != null && PhoneAccelerationFragment.this.rocketAnimator.isRunning()) {
                Toast.makeText(PhoneAccelerationFragment.this.getActivity(), "正在扫描...", Toast.LENGTH_SHORT)
                        .show();
            } else {
                // The flag is read and then cleared, so only the first tap ever logs "firstin".
                boolean isFirstClick = AppPreferences.getInstance()
                        .getBoolean("speedingSpeedingButtonClick", true);
                if (isFirstClick) {
                    AppPreferences.getInstance().putBoolean("speedingSpeedingButtonClick", false);
                }

                StatisticsLogger.logEvent("speedingSpeedingButtonClick", new String[]{"ifFirst", isFirstClick ? "firstin" : "UnFirstin",
                        "functionEntrance", entrance});


                startAcceleration();
            }
        }
    }


    public void setStatusBarColor(int color) {
        statusBarView.setBackgroundColor(color);
    }

    public void setupScanView() {
        // An early return here leaves treeRoot and treeBuilder null, and targetPercent keeps its
        // previous value.
        if (TextUtils.isEmpty(AppStateHelper.getAgreeState())) return;

        // This sets currentPage to the result page, and the end of this method overwrites it with
        // the scanning page.
        resetLottieAnimations();

        treeRoot = TreeItemData.createRoot();
        treeBuilder = new TreeView(treeRoot, getActivity(), new CoolingTreeAdapter());
        treeViewRoot = treeBuilder.getView();
        // Each call builds a new root and adds another tree view to rlContainer.
        rlContainer.addView(treeViewRoot);


        setStatusBarColor(getResources().getColor(R.color.transparent));
        int savedPercent = AppStateHelper.getSpeedupValue();
        // With no stored value, the target is 50 plus 0 to 32, so 50 to 82, and it is saved. With
        // 60 stored, the target is 60 to 69 and is not saved.
        if (savedPercent == 0) {
            targetPercent = 50 + new Random().nextInt(33);
            AppStateHelper.setSpeedupValue(targetPercent);
        } else {
            targetPercent = savedPercent + new Random().nextInt(10);
        }
        rlMemoryInfo.bringToFront();

        // The first-show flag is read before markSpeedScanShown, so this visit still reports
        // itself as first. The value is later passed to the finish page.
        isFirstShow = AppStateHelper.isFirstSpeedScan();

        StatisticsLogger.logEvent("speedingScanningMotionPageShow", new String[]{"ifFirst", isFirstShow ? "firstin" : "UnFirstin", "functionEntrance", entrance});

        AppStateHelper.markSpeedScanShown();

        HomeWatcherReceiver.currentPage = "speedingScanningMotionPage";
    }

    public void resetLottieAnimations() {
        lottieRocket.cancelAnimation();
        lottieRocket.setVisibility(View.GONE);
        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);

        HomeWatcherReceiver.currentPage = "speedingScanningResultPage";
    }

    public void startRocketAnimation(int appCount) {
        // A null rlBanner means the views were unbound, so nothing is started.
        if (rlBanner == null) return;

        // The ad size comes from the screen width in dp. For example, 360 gives a width of 336 and
        // a height of 324.
        final int cardWidth = DensityUtils.getScreenWidthDp() - 24;
        AdPresenterFactory.getCleanResultPresenter("speedup")
                .loadAd(getActivity(), cardWidth, cardWidth - 12);

        lottieHelp.cancelAnimation();
        lottieHelp.setVisibility(View.GONE);
        // Hides the scan UI and the tree so that only the rocket animation shows.
        rlBottom.setVisibility(View.GONE);
        rlContainer.setVisibility(View.GONE);
        lottieRocket.setVisibility(View.VISIBLE);

        lottieRocket.useHardwareAcceleration(true);
        lottieRocket.cancelAnimation();
        lottieRocket.setImageAssetsFolder("phone_accelarate_anim");
        lottieRocket.setAnimation("phone_accelarate_anim.json");

        isAnimating = true;

        lottieRocket.playAnimation();

        // When the rocket finishes, the tap state is cleared and the page switches to the finish
        // page with hasRubbish false. The null check covers views already unbound.
        lottieRocket.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator unused) {
                if (lottieRocket == null) return;
                lottieRocket.cancelAnimation();

                isAnimating = false;

                scanState = -1;

                gotoFinishPage(false);
            }
        });
        // The time is recorded when the animation starts, not when it ends.
        AppStateHelper.setLastSpeedUpTime(System.currentTimeMillis());
    }

    private void startAcceleration() {
        isAnimating = true;
        startRocketAnimation(targetPercent);
    }

    public void gotoFinishPage(boolean hasRubbish) {
        // After destruction or a back press, no fragment switch happens.
        if (isDestroyed) {
            return;
        }
        FragmentActivity activity = getActivity();
        // The switch needs a BaseMvpActivity host; with any other activity nothing happens.
        if (activity instanceof BaseMvpActivity) {
            BaseMvpActivity mvpActivity = (BaseMvpActivity) activity;
            mvpActivity.switchFragment(PhoneAccelerationFragment.this,
                    FinishCleanFragment2.newInstanceWithCleanCount("手机已加速", "speedup", hasRubbish, entrance, isFirstShow, appCount));
            if (FloatMenuManager2.isActive()) {
                // 20 × 60 × 1000 = 1,200,000 ms, which is twenty minutes.
                FloatMenuManager2.getInstance()
                        .hideForDuration(20 * 60 * 1000);
            }
        }
    }

    public void startScanProgress(int scanprecent, long wholetime) {
        int start, middle;

        // Targets up to 50 get a two-stop color fade; higher targets get a third stop.
        // ArgbEvaluator blends the colors channel by channel instead of as raw integers.
        if (scanprecent <= 40) {
            start = 0xff00abff;
            middle = 0xfff99a10;
            rocketAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[]{start, middle});
        } else if (scanprecent <= 50) {
            start = 0xff00abff;
            middle = 0xfff99a10;
            rocketAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[]{start, middle});
        } else {
            start = 0xff00abff;
            middle = 0xfff99a10;
            int end = 0xfff31616;
            rocketAnimator = ObjectAnimator.ofInt(rlBanner, "backgroundColor", new int[]{start, middle, end});
        }
        rocketAnimator.setDuration(wholetime);
        rocketAnimator.setEvaluator(new ArgbEvaluator());
        // When the color animation ends, the result-page event is logged with its own one-time
        // preference flag and the result is marked as shown.
        rocketAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                boolean isFirstShow = AppPreferences.getInstance()
                        .getBoolean("speedingScanningResultPageShow", true);
                if (isFirstShow) {
                    AppPreferences.getInstance().putBoolean("speedingScanningResultPageShow", false);
                }
                StatisticsLogger.logEvent("speedingScanningResultPageShow", new String[]{"ifFirst", isFirstShow ? "firstin" : "UnFirstin",
                        "functionEntrance", entrance});

                AppStateHelper.markSpeedResultShown();
            }
        });

        rocketAnimator.start();

        // The app list loads 500 ms after the scan starts, on the UI thread. loadRunningApps
        // returns at once if the page is not ready or already destroyed.
        ThreadPool.runUITask(() -> PhoneAccelerationFragment.this.scheduleAppScan(), 500);
        // Any earlier progress animator is stopped first, so that two animators never write to the
        // same views.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllUpdateListeners();
            progressAnimator = null;
        }


        // The count runs from 0 to the targetPercent field, not to the scanprecent parameter.
        // initData passes the same value for both.
        progressAnimator = ValueAnimator.ofInt(0, targetPercent);
        progressAnimator.setDuration(wholetime);
        progressAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        progressAnimator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                //不保留monitor监听
                progressAnimator.removeAllListeners();
                // At the end of the scan the tips text is hidden and the cooling label appears.
                mTvScanTips.setVisibility(View.GONE);
                tvPhoneCooling.setVisibility(View.VISIBLE);
                tvPhoneCooling.setBackground(getResources().getDrawable(R.drawable.
                        shape_progressbar_progress));

                PropertyValuesHolder pvhScaleX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder pvhScaleY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, pvhScaleX, pvhScaleY);
                scaleUp.setDuration(300);

                PropertyValuesHolder pvhScaleX2 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
                PropertyValuesHolder pvhScaleY2 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(tvPhoneCooling, pvhScaleX2, pvhScaleY2);
                scaleDown.setDuration(300);

                // The label scales up for 300 ms and back down for 300 ms. The set restarts itself
                // on end, so it pulses every 600 ms until onDestroyView cancels it.
                coolAnimatorSet = new AnimatorSet();
                coolAnimatorSet.play(scaleUp).before(scaleDown);
                coolAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        coolAnimatorSet.start();
                    }
                });
                coolAnimatorSet.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                mTvScanTips.setVisibility(View.VISIBLE);
                tvPhoneCooling.setVisibility(View.GONE);
            }
        });
        progressAnimator.addUpdateListener(animation -> PhoneAccelerationFragment.this.updateScanProgress(animation));
        progressAnimator.start();

    }

    private void scheduleAppScan() {
        loadRunningApps();
    }

    private void updateScanProgress(ValueAnimator animation) {
        if (isDestroyed) return;
        int value = (int) progressAnimator.getAnimatedValue();
        // The bar shows progress as a share of the target. For example, with a target of 70, a
        // value of 35 gives ceil(50.0) = 50, and 70 gives 100. tvUsePercent shows the raw value
        // instead.
        int percent = (int) Math.ceil((double) value / (double) targetPercent * 100);
        mCleanProgress.setProgress(percent);
        tvUsePercent.setText(String.valueOf(value));
        // appCount reads 0 until loadRunningApps runs at 500 ms.
        mTvScanTips.setText(appCount + "个应用正在后台运行，手机内存已经被占用" + value + "%");
    }


    /**
     * Counts every installed non-system package except "com.zennora.allround", starting from 0 on
     * each call. The count still grows when there is no tree to add nodes to.
     */
    public void loadRunningApps() {
        if (!this.isReady || isDestroyed) {
            return;
        }
        // Flags of 0 request no extra package details.
        List<PackageInfo> packages = packageManager.getInstalledPackages(0);
        TreeItemData app;
        PackageInfo packInfo;
        appCount = 0;
        for (int i = 0; i < packages.size(); i++) {
            packInfo = packages.get(i);
            // A zero result from the FLAG_SYSTEM mask marks a non-system app.
            if (((packInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) <= 0)
                    & !"com.zennora.allround".equals(packInfo.packageName)) {
                app = new TreeItemData(packInfo.applicationInfo.loadLabel(packageManager)
                        .toString(), 1);
                app.name = packInfo.applicationInfo.loadLabel(packageManager)
                        .toString();
                if (packInfo != null) {
                    app.icon = packInfo.applicationInfo.loadIcon(packageManager);
                }
                // Nodes are shown only once a tree exists, but the app is counted either way.
                if (treeBuilder != null && runningAppsNode != null) {
                    treeBuilder.insertNode(app);
                    treeRoot.addChild(app);

                    treeRoot.setExpanded(true);
                }
                appCount++;
            }
        }


        StatisticsLogger.logEvent("coolDownScanningResultPageShow");

    }


    @Override
    public void onDestroyView() {
        // This is set first, so that callbacks fired while the animators are cancelled return
        // early.
        isDestroyed = true;
        if (coolAnimatorSet != null) {
            coolAnimatorSet.cancel();
            coolAnimatorSet.removeAllListeners();
        }
        if (resetAnimator != null) {
            resetAnimator.removeAllUpdateListeners();
            resetAnimator.cancel();
        }
        if (lottieHelp != null) {
            lottieHelp.cancelAnimation();
            lottieHelp.removeAllAnimatorListeners();
        }
        if (lottieRocket != null) {
            lottieRocket.cancelAnimation();
            lottieRocket.removeAllAnimatorListeners();
        }
        if (rocketAnimator != null) {
            // Listeners are removed before cancel because cancel also fires onAnimationEnd, which
            // would otherwise log events or start the pulse.
            rocketAnimator.removeAllListeners();
            rocketAnimator.cancel();
        }

        if (progressAnimator != null) {
            progressAnimator.removeAllListeners();
            progressAnimator.cancel();
        }
        if (scanSubscription != null && !scanSubscription.isDisposed()) {
            scanSubscription.dispose();
        }
        super.onDestroyView();
    }


    @Override
    public boolean isInterceptBack() {
        // While the rocket plays, back is swallowed. Otherwise the page is marked destroyed and
        // popped to the root. In both cases the result is true, so the back key never passes on.
        if (isAnimating) {
            return true;
        }
        isDestroyed = true;
        popToRoot();
        return true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        // setupScanView runs before isReady is set, because it checks the stored agreement state
        // and not this flag.
        if (event.isAgreed()) {
            setupScanView();
            isReady = true;
            initData();
        }
    }
}
