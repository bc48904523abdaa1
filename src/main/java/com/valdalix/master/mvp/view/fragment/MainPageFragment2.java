/*
 * Runs the home page. On each visit it either plays an animated storage scan or shows a static
 * storage summary. It also uses the static currentFunction to draw one function row at a time in
 * red, with a figure that is generated, stored and grown over time. On the first-time path it may
 * jump straight to acceleration or run a guide overlay through three steps: junk clean,
 * acceleration and deep clean. restoreGuideStep moves that guide forward whenever the page turns
 * visible again. Figures and timestamps live in AppStateHelper and in static fields, so they carry
 * across view rebuilds. navigateToFragment and onAppClick mark a fullscreen ad to show when the
 * page returns. EventBus events route to the same click handlers.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.cleaner.util.AppFileItem;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.CleanActionEvent;
import com.valdalix.master.bean.event.IsAcceptWritePermission;
import com.valdalix.master.bean.event.IsAppBackEvent;
import com.valdalix.master.bean.event.PermissionCheckEvent;
import com.valdalix.master.bean.event.ShowPermissionGuideEvent;
import com.valdalix.master.bean.event.FloatBallFunEvent;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.contract.ScanContract;
import com.valdalix.master.mvp.contract.MainPageContract;
import com.valdalix.master.mvp.contract.TemperatureView;
import com.valdalix.master.mvp.contract.ShortVideoContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.mvp.presenter.MainPagePresenter;
import com.valdalix.master.mvp.view.activity.AppManagerActivity;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.utils.ScreenUtils;
import com.valdalix.master.utils.AppPreferences;
import com.valdalix.master.utils.StorageUtils;
import com.valdalix.master.wallpaper.WallpaperUtils;
import com.valdalix.master.widget.HomeMarqueeView;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.event.RefreshEvent;
import com.zennora.allround.guide.Ripple;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.state.AppStateHelper;
import com.zennora.allround.usage.AppUsageChecker;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * New home page UI.
 */

public class MainPageFragment2 extends BaseMvpFragment implements IAdProviderContract.AdView,
        IFullscreenAdProviderContract.AdCallback, ScanContract.ScanView, MainPageContract.MainPageView,
        TemperatureView, ShortVideoContract.ShortVideoView {

    /**
     * Id of the function row now drawn red, or -1 for none. It is static, so the choice carries
     * over to a new instance of this page. Each row block in startScan may claim the row only
     * while this is -1 or already its own id.
     */
    private static int currentFunction = -1;
    /**
     * Deep clean figure in MB as last computed by startScan, including the time-based growth. It
     * is static like currentFunction.
     */
    private static float deepCleanSize = 0;

    /**
     * Function whose guide overlay is up (1009, 1002 or 1010 in the switches below), or -1 when
     * none is. The guide click handlers read it to decide which button may launch a function.
     */
    private int guideFunctionId = -1;
    /**
     * Id of the guide function already launched from the overlay. It blocks a second launch of the
     * same guide until the next step resets it to -1.
     */
    private int lastGuideClickId = -1;
    /**
     * Position in the guide chain: 0 junk clean, 1 acceleration, 2 deep clean, -1 none.
     * restoreGuideStep moves to the step after this one, and the logged "index" is this value plus
     * one.
     */
    private int guideStep = -1;

    /**
     * Set by navigateToFragment. The next time the page turns visible without a guide,
     * setUserVisibleHint clears it and asks adPresenter for the fullscreen ad once.
     */
    private boolean pendingAdShow = false;
    /**
     * Set by onAppClick before the app manager activity starts. onResume clears it and shows the
     * fullscreen ad when the fragment resumes.
     */
    private boolean returnedFromApp = false;
    @BindView(R.id.rootLayout)
    ConstraintLayout rootLayout;
    /* Below are views for the storage scan panel */
    @BindView(R.id.mScanTvValue)
    TextView mScanTvValue;
    @BindView(R.id.mScanTvUnit)
    TextView mScanTvUnit;
    @BindView(R.id.mBgStorage)
    View mBgStorage;
    @BindView(R.id.lottieStorageScan)
    LottieAnimationView lottieStorageScan;
    @BindView(R.id.lottieStorageScroll)
    LottieAnimationView lottieStorageScroll;

    /**
     * This is the Arrow Image which points to the storage garbage cleaning guide item.
     */
    @BindView(R.id.ivArrowGuideStorage)
    ImageView ivArrowGuideStorage;

    /* Below are views for acceleration which with the same place*/
    @BindView(R.id.ivSpeedup)
    ImageView ivSpeedup;
    @BindView(R.id.tvDescSpeedup)
    TextView tvDescSpeedup;
    @BindView(R.id.lottieSpeedup)
    LottieAnimationView lottieSpeedup;

    /* Below are views for deep clean */
    @BindView(R.id.ivDeepClean)
    ImageView ivDeepClean;
    @BindView(R.id.lottieDeepClean)
    LottieAnimationView lottieDeepClean;
    @BindView(R.id.tvDescDeepClean)
    TextView tvDescDeepClean;
    /* Below are views for cool down */
    @BindView(R.id.tvDescCool)
    TextView tvDescCool;
    /**
     * Scan View part start
     **/
    @BindView(R.id.mInBlueView)
    View mInBlueView;
    @BindView(R.id.mInScanValueView)
    View mInScanValueView;
    @BindView(R.id.tv_bottom_tips)
    TextView mTvBottomTips;

    @BindView(R.id.ivAutoPermission)
    ImageView ivAutoPermission;
    @BindView(R.id.ivAutoPermissionTips)
    ImageView ivAutoPermissionTips;
    @BindView(R.id.tvDescApp)
    TextView tvDescApp;
    /**
     * 导航的组件
     */
    @BindView(R.id.containerSpeedupGuide)
    View containerSpeedupGuide;
    @BindView(R.id.lottieSpeedupGuide)
    LottieAnimationView lottieSpeedupGuide;
    @BindView(R.id.tvDescSpeedupGuide)
    TextView tvDescSpeedupGuide;
    @BindView(R.id.ivArrowGuideSpeedup)
    ImageView ivArrowGuideSpeedup;
    @BindView(R.id.ivDescGuideSpeedup)
    ImageView ivDescGuideSpeedup;

    @BindView(R.id.containerDeepCleanGuide)
    View containerDeepCleanGuide;
    @BindView(R.id.lottieDeepCleanGuide)
    LottieAnimationView lottieDeepCleanGuide;
    @BindView(R.id.tvDescDeepCleanGuide)
    TextView tvDescDeepCleanGuide;
    @BindView(R.id.ivArrowGuideDeepClean)
    ImageView ivArrowGuideDeepClean;
    @BindView(R.id.ivDescGuideDeepClean)
    ImageView ivDescGuideDeepClean;

    @BindView(R.id.lottieStorageScanGuide)
    LottieAnimationView lottieStorageScanGuide;
    @BindView(R.id.lottieStorageScrollGuide)
    LottieAnimationView lottieStorageScrollGuide;
    @BindView(R.id.ivDescGuideStorage)
    ImageView ivDescGuideStorage;

    @BindView(R.id.containerSpeedup)
    LinearLayout containerSpeedup;
    @BindView(R.id.containerDeepClean)
    LinearLayout containerDeepClean;
    @BindView(R.id.bgOverLayGuide)
    View bgOverLayGuide;
    @BindView(R.id.ivCloseGuide)
    ImageView ivCloseGuide;

    /**
     * This is for the marquee view use.
     */
    @BindView(R.id.mHomeMarqueeView)
    HomeMarqueeView mHomeMarqueeView;
    @BindView(R.id.lottieScanLine)
    LottieAnimationView lottieScanLine;
    @BindView(R.id.ivCool)
    ImageView ivCool;
    @BindView(R.id.ivApp)
    ImageView ivApp;
    @BindView(R.id.tvDescVideoClean)
    TextView tvDescVideoClean;
    @BindView(R.id.ivVideoClean)
    ImageView ivVideoClean;
    @BindView(R.id.tvDescWxClean)
    TextView tvDescWxClean;
    @BindView(R.id.ivWxClean)
    ImageView ivWxClean;
    /**
     * Counts the scanned junk size up while the scan line runs.
     */
    private ValueAnimator scanAnimator;
    private float scanProgress;
    /**
     * Junk size in MB that the scan counter counts up to. It is static and also stored through
     * AppStateHelper. It keeps its base value until showBlueStorageState stores 0.
     */
    private static float scanValue;
    /**
     * True from the start of startScanAnimation until showBlueStorageState or onDestroyView clears
     * it. While set it stops a second scan animation, and the show and click logs report junk
     * cleaning as cleanable.
     */
    private static boolean scanFinished;
    private float scanStep;
    /**
     * Lets showBlueStorageState set up the blue panel only once per switch into that state.
     * startScanAnimation and onDestroyView clear it.
     */
    private boolean blueStateShown;
    /**
     * Set when the page returns visible with no guide pending. While set, the deep clean row may
     * be claimed only if scanFinished is false. startScan drops it whenever that row is not
     * claimed.
     */
    private boolean deepCleanDismissed;
    /**
     * True while a guide overlay or the first-run acceleration jump is in front. It makes back
     * close the guide and routes setUserVisibleHint away from the plain rescan.
     */
    private boolean guideShowing;
    /**
     * Set by showGuideFor. It lets setUserVisibleHint tell a guide in progress apart from the
     * first-time acceleration jump, which sets guideShowing only.
     */
    private boolean guideEnabled;
    /**
     * Indicates the view has been initialized or not.
     * If not, the setUserVisibleHint method should return directly.
     */
    private boolean initialized;
    /**
     * First-home-show state from AppStateHelper, read in initData and cleared when the page is
     * hidden. It feeds the "ifFirst" field of the show and permission-hint logs.
     */
    private boolean isFirstLaunch;
    /**
     * Guide config read in initData. When it is null, the guide runs the default order 1009, 1002,
     * 1010, and the pending-mode and acceleration checks are skipped.
     */
    private Ripple.GuideSource functionConfig;
    /**
     * These four asset paths are set by showJunkCleanGuideView and read when its scan animation
     * ends, to load the looping scroll animation.
     */
    private String storageScanAssetFolder;
    private String storageScanAnimFile;
    private String storageScrollAssetFolder;
    private String storageScrollAnimFile;
    /**
     * Float-menu toggle state. It is used to hide the float menu before the app manager opens and
     * to show it again when the page becomes visible.
     */
    private ToggleStatePresenter presenterFloat;
    /**
     * Tells activity created for the first time or not.
     */
    private boolean isFirstIn = false;
    /**
     * Home presenter. It is told when the scan line starts and ends, and it answers whether the
     * settings page gets the recently-checked flag.
     */
    private MainPagePresenter presenterHome;
    private FullscreenAdProviderPresenter adPresenter;
    /**
     * Single rotate animation for the permission icon. startPermissionTipAnim builds it lazily; it
     * is canceled when no hint is needed and in onDestroyView.
     */
    private Animation permissionAnimation;

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {
        // Each presenter is kept in a field for direct calls below and also added to the list
        // passed in by the caller.
        presenterHome = new MainPagePresenter(getActivity());
        presenters.add(presenterHome);
        presenterFloat = new ToggleStatePresenter(getContext());
        presenters.add(presenterFloat);
        // The fullscreen presenter is requested under the "home" tag. It is shown from
        // setUserVisibleHint and onResume.
        adPresenter = AdPresenterFactory.getAppHomeFullscreenPresenter("home");
        presenters.add(adPresenter);
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.ad_layout_page_bottom;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_page2;
    }

    @Override
    public int[] getAdMargins() {
        int[] ret = {85, 0, 36, 0, 22};
        return ret;
    }

    @Override
    public void initImmersionBar() {
        // Binds the status bar spacer view and asks for dark status bar icons. setUserVisibleHint
        // calls this again each time the page becomes visible.
        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view)
                .statusBarDarkFont(true)
                .init();
    }

    public void requestAd() {
    }


    @Override
    public ViewGroup getAdContainer() {
        return null;
    }

    public void onPackageReceived(String pkgName) {

    }

    @Override
    public void onScanProgress(String name, double value) {

    }

    @Override
    protected void initViews(View rootView) {
        // EventBus rejects a second registration of the same subscriber, so the check lets the
        // view be built again safely. onDestroyView unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        Typeface typeFace = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "fonts/dincondbold.otf");
        // 设置字体
        mScanTvValue.setTypeface(typeFace);
        // Pick the storage panel's aspect ratio from the height left over on screen.
        ViewTreeObserver vto = mBgStorage.getViewTreeObserver();
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so the ratio is set once, after the first layout
                // pass.
                mBgStorage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // Screen size
                int screenW;
                int screenH;
                int[] ret = ScreenUtils.getScreenSize(getActivity());
                screenW = ret[0];
                screenH = ret[1];

                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) mBgStorage.getLayoutParams();
                // Example: on a 1080×2160 px screen at density 3, 68 dp is 204 px, so freeHeight =
                // 2160 − 1080 − 204 = 876 px. That is at least 230 dp (690 px), so the taller
                // 1:0.95 ratio is used.
                int freeHeight = screenH - screenW - DensityUtils.dpToPx(68.0F);
                if (freeHeight < DensityUtils.dpToPx(230.0F)) {
                    layoutParams.dimensionRatio = "1:0.85";
                } else {
                    layoutParams.dimensionRatio = "1:0.95";
                }

                mBgStorage.setLayoutParams(layoutParams);
            }
        });
    }

    @Override
    protected void initListeners(View rootView) {

    }

    @Override
    protected void initData() {
        // initialized is set here because setUserVisibleHint ignores every call until initData has
        // run.
        isFirstLaunch = AppStateHelper.isFirstHomeShow();
        initialized = true;

        // On the first-time path the page may hand off at once. Without storage permission it
        // opens acceleration. With permission, a null config or pending mode 1 shows the guide,
        // and an acceleration request opens acceleration. Only the remaining case scans here.
        if (checkFirstTime()) {
            if (!PermissionUtils.hasStoragePermission(getContext())) {
                guideShowing = true;
                // No storage permission yet, go straight to acceleration.
                navigateToFragment(PhoneAccelerationFragment.newInstanceWithEntrance("AutoSpeeding"));
            } else {
                // The config stored under key 163 is read as the guide config type. A missing
                // entry leaves it null.
                functionConfig = (Ripple.GuideSource) AdConfigManager2.getInstance().getConfig(163, Ripple.class);
                // No config, show the default guide.
                if (functionConfig == null) {
                    guideShowing = true;
                    showCleanGuide();
                } else {
                    // Config asks for acceleration first.
                    if (functionConfig.isAccelerationRequested()) {
                        guideShowing = true;
                        navigateToFragment(PhoneAccelerationFragment.newInstanceWithEntrance("AutoSpeeding"));
                    } else if (functionConfig.getPendingMode() == 1) {
                        guideShowing = true;
                        showCleanGuide();
                    } else {
                        startScan();
                        reportHomePageShow(isFirstLaunch);
                        updatePermissionHint();
                    }
                }
            }
        } else {
            startScan();
            reportHomePageShow(isFirstLaunch);
            updatePermissionHint();

            // On later visits the caller can ask through the GO_FUNCTION_ID argument for a
            // function to open straight away: 1010 deep clean, 1002 acceleration, 1009 junk clean.
            // -1 or any other value opens nothing.
            Bundle args = getArguments();
            if (args != null) {
                int functionId = args.getInt("GO_FUNCTION_ID", -1);
                switch (functionId) {
                    case 1010:
                        onDeepCleanClick();
                        break;
                    case 1002:
                        onAccelerationClick();
                        break;
                    case 1009:
                        onCleanClick();
                        break;
                }
            }
        }
    }

    /**
     * Start a scan logic.
     */
    private void startScan() {
        // Refreshes the storage panel first, then each function row in the fixed order speedup,
        // deep clean, cool, video, Wx, then the app row. Every row compares its own stored check
        // time with the same 20 minutes (1,200,000 ms).
        LogUtil.e("test", "=====> startScan");
        long nextTime = AppStateHelper.getLastScanTime();
        // Any stored scan time clears the junk guide's scan animation file.
        if (nextTime > 0L) {
            storageScanAnimFile = null;
        }
        // Trace: stored time 0 starts the scan animation. A scan 5 minutes ago shows the blue
        // summary. A scan 30 minutes ago starts the scan animation again.
        if (System.currentTimeMillis() - nextTime < 1200000L || nextTime == 0) {
            if (nextTime == 0) {
                startScanAnimation();
            } else {
                showBlueStorageState();//展示蓝色的内部存储状态
            }
        } else {//继续执行刷新View
            startScanAnimation();
        }

        boolean functionDisabled = AppStateHelper.isFunctionDisabled();

        // Set once a row has been drawn red. The rows after it then stay blue, which makes the
        // block order their priority.
        boolean scored = false;
        // Speedup goes red when functions are enabled, no other row holds currentFunction, and at
        // least 20 minutes have passed since its check time.
        if (!functionDisabled && (currentFunction == -1 || currentFunction == 1002) &&
                System.currentTimeMillis() - AppStateHelper.getSpeedupCheckTime() >= 1200000L) {
            tvDescSpeedup.setVisibility(View.VISIBLE);
            ivSpeedup.setVisibility(View.GONE);
            ivSpeedup.setImageResource(R.drawable.ic_fun_speedup_red);
            // Starting the Lottie only when it was hidden keeps repeated calls from restarting it.
            if (lottieSpeedup.getVisibility() != View.VISIBLE) {
                lottieSpeedup.setVisibility(View.VISIBLE);
                lottieSpeedup.playAnimation();
            }

            // Text is built only when the row is newly claimed. With currentFunction already 1002,
            // the text from the earlier call stays.
            if (currentFunction == -1) {
                int value = AppStateHelper.getSpeedupValue();
                // A stored 0 means no figure yet, so one in 50..82 is drawn and stored. Later
                // calls reuse the stored figure.
                if (value == 0) {
                    value = 50 + new Random().nextInt(33);
                    AppStateHelper.setSpeedupValue(value);
                }
                String desc = getString(R.string.mem_desc, value);
                String red = String.valueOf(value);
                Spannable ssv = new SpannableString(desc);
                // Bold covers the number plus one more character, and the rest gets the 12 sp
                // size. For 65, redStart is 3, so characters 0..2 are bold.
                int redStart = red.length() + 1;
                ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int black = desc.length();
                ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescSpeedup.setText(ssv);
                currentFunction = 1002;
            }

            scored = true;
        } else {
            tvDescSpeedup.setVisibility(View.INVISIBLE);
            lottieSpeedup.cancelAnimation();
            lottieSpeedup.setVisibility(View.GONE);
            ivSpeedup.setVisibility(View.VISIBLE);
            ivSpeedup.setImageResource(R.drawable.ic_fun_speedup_blue);

            // Releasing 1002 here lets a later row claim currentFunction in this same call.
            if (currentFunction == 1002) {
                currentFunction = -1;
            }
        }

        //深度清理
        if (!functionDisabled && !scored && (!deepCleanDismissed || !scanFinished) &&
                (currentFunction == -1 || currentFunction == 1010) &&
                System.currentTimeMillis() - AppStateHelper.getDeepCleanCheckTime() >= 1200000L) {
            // Deep clean is claimed only when speedup did not take the turn. After a dismissal it
            // is also held back while a finished scan is showing.
            tvDescDeepClean.setVisibility(View.VISIBLE);
            ivDeepClean.setVisibility(View.GONE);
            ivDeepClean.setImageResource(R.drawable.ic_fun_deep_clean_red);
            if (lottieDeepClean.getVisibility() != View.VISIBLE) {
                lottieDeepClean.setVisibility(View.VISIBLE);
                lottieDeepClean.playAnimation();
            }

            if (currentFunction == -1) {
                // Size and start time are stored together. A stored size of 0 makes a new one in
                // 94..898 MB, with the start time set to now.
                deepCleanSize = AppStateHelper.getDeepCleanSize();
                long startTime = AppStateHelper.getDeepCleanStartTime();
                if (deepCleanSize == 0) {
                    deepCleanSize = 94 + new Random().nextInt(805);
                    AppStateHelper.setDeepCleanSize(deepCleanSize);
                    startTime = System.currentTimeMillis();
                    AppStateHelper.setDeepCleanStartTime(startTime);
                }
                long currentTime = System.currentTimeMillis();
                // Over 3 seconds since the start, max(100, 10·ln seconds) is added. For 60 s,
                // 10·ln 60 ≈ 41, raised to 100. The addition only passes 100 beyond about 22,026
                // s, where ln passes 10. The grown value is kept in the static field, not stored
                // back.
                long seconds = (currentTime - startTime) / 1000L;
                if (seconds > 3L) {
                    float incr = (float) (Math.log(seconds) * 10);
                    if (incr <= 100L) {
                        incr = 100L;
                    }
                    deepCleanSize = deepCleanSize + incr;
                }
                String format;
                // Above 1000 MB the size shows in GB with one decimal, e.g. 1340 gives "1.3GB". Up
                // to 1000 it shows whole MB, e.g. 450 gives "450MB".
                if (deepCleanSize > 1000.0f) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.#GB");
                    format = decimalFormat.format(deepCleanSize / 1000.0f);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#MB");
                    format = decimalFormat.format(deepCleanSize);
                }
                String desc = getString(R.string.fun_desc_deep_clean, format);

                Spannable ssv = new SpannableString(desc);
                // Bolding the first format.length() characters expects the resource text to begin
                // with the formatted size.
                int redStart = format.length();
                ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int black = desc.length();
                ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescDeepClean.setText(ssv);
                currentFunction = 1010;
            }

            scored = true;
        } else {
            // The dismissal flag is dropped whenever this row is not claimed.
            deepCleanDismissed = false;
            tvDescDeepClean.setVisibility(View.INVISIBLE);
            ivDeepClean.setVisibility(View.VISIBLE);
            lottieDeepClean.cancelAnimation();
            lottieDeepClean.setVisibility(View.GONE);
            ivDeepClean.setImageResource(R.drawable.ic_fun_deep_clean_blue);

            if (currentFunction == 1010) {
                currentFunction = -1;
            }
        }

        //降温
        if (!functionDisabled && !scored && (currentFunction == -1 || currentFunction == 1003) &&
                System.currentTimeMillis() - AppStateHelper.getCoolCheckTime() >= 1200000L) {
            // Cool's figure is drawn fresh on every call, in 4..5, and is never stored, unlike the
            // other rows.
            ivCool.setImageResource(R.drawable.ic_fun_cool_red);
            tvDescCool.setVisibility(View.VISIBLE);

            int value = 4 + new Random().nextInt(2);
            String strValue = String.valueOf(value);
            String desc = getString(R.string.fun_desc_cool, value);
            Spannable ssv = new SpannableString(desc);
            // Bold covers the digits plus four more characters. For 4 it covers characters 0..4.
            int redStart = strValue.length() + 3 + 1;
            ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            int black = desc.length();
            ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDescCool.setText(ssv);
            currentFunction = 1003;

            scored = true;
        } else {
            tvDescCool.setVisibility(View.INVISIBLE);
            ivCool.setImageResource(R.drawable.ic_fun_cool_blue);


            if (currentFunction == 1003) {
                currentFunction = -1;
            }
        }

        //视频清理
        if (!functionDisabled && !scored && (currentFunction == -1 || currentFunction == 1008) &&
                System.currentTimeMillis() - AppStateHelper.getVideoCheckTime() >= 1200000L) {
            // The red state is applied only when the row is newly claimed. With currentFunction
            // already 1008 the row keeps what an earlier call drew, and scored stays false.
            if (currentFunction == -1) {
                tvDescVideoClean.setVisibility(View.VISIBLE);
                ivVideoClean.setImageResource(R.drawable.ic_fun_video_clean_red);
                float videoSize = AppStateHelper.getVideoSize();
                if (videoSize == 0) {
                    // New size in 101..898 MB. Its start time is stored at the same moment and
                    // read back just below.
                    videoSize = 101 + new Random().nextInt(798);
                    AppStateHelper.setVideoSize(videoSize);
                    AppStateHelper.setVideoStartTime(System.currentTimeMillis());
                }
                long startTime = AppStateHelper.getVideoStartTime();
                long currentTime = System.currentTimeMillis();
                // Same growth rule as deep clean: at least 100 MB is added once more than 3
                // seconds have passed.
                long seconds = (currentTime - startTime) / 1000L;
                if (seconds > 3L) {
                    float incr = (float) (Math.log(seconds) * 10);
                    if (incr <= 100L) {
                        incr = 100L;
                    }
                    videoSize = videoSize + incr;
                }
                String format;
                if (videoSize > 1000.0f) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.#GB");
                    format = decimalFormat.format(videoSize / 1000.0f);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#MB");
                    format = decimalFormat.format(videoSize);
                }
                // The deep clean description resource is reused for this row's text.
                String desc = getString(R.string.fun_desc_deep_clean, format);

                Spannable ssv = new SpannableString(desc);
                int redStart = format.length();
                ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int black = desc.length();
                ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescVideoClean.setText(ssv);
                currentFunction = 1008;

                scored = true;
            }
        } else {
            tvDescVideoClean.setVisibility(View.INVISIBLE);
            ivVideoClean.setImageResource(R.drawable.ic_fun_video_clean_blue);

            if (currentFunction == 1008) {
                currentFunction = -1;
            }
        }

        //微信清理
        if (!functionDisabled && !scored && (currentFunction == -1 || currentFunction == 1001) &&
                System.currentTimeMillis() - AppStateHelper.getWxCheckTime() >= 1200000L) {
            // This is the last red row, so it sets no scored flag. Its text is likewise built only
            // when the row is newly claimed.
            if (currentFunction == -1) {
                ivWxClean.setImageResource(R.drawable.ic_fun_wx_clean_red);
                tvDescWxClean.setVisibility(View.VISIBLE);
                float wxSize = AppStateHelper.getWxSize();
                if (wxSize == 0) {
                    // New size in 53..898 MB, stored with its start time.
                    wxSize = 53 + new Random().nextInt(846);
                    AppStateHelper.setWxSize(wxSize);
                    AppStateHelper.setWxStartTime(System.currentTimeMillis());
                }
                long startTime = AppStateHelper.getWxStartTime();
                long currentTime = System.currentTimeMillis();
                long seconds = (currentTime - startTime) / 1000L;
                if (seconds > 3L) {
                    float incr = (float) (Math.log(seconds) * 10);
                    if (incr <= 100L) {
                        incr = 100L;
                    }
                    wxSize = wxSize + incr;
                }
                String format;
                if (wxSize > 1000.0f) {
                    DecimalFormat decimalFormat = new DecimalFormat("#.#GB");
                    format = decimalFormat.format(wxSize / 1000.0f);
                } else {
                    DecimalFormat decimalFormat = new DecimalFormat("#MB");
                    format = decimalFormat.format(wxSize);
                }
                String desc = getString(R.string.fun_desc_deep_clean, format);

                Spannable ssv = new SpannableString(desc);
                int redStart = format.length();
                ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                int black = desc.length();
                ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescWxClean.setText(ssv);
                currentFunction = 1001;
            }
        } else {
            tvDescWxClean.setVisibility(View.INVISIBLE);
            ivWxClean.setImageResource(R.drawable.ic_fun_wx_clean_blue);

            if (currentFunction == 1001) {
                currentFunction = -1;
            }
        }

        //应用信息
        if ((currentFunction == -1 || currentFunction == 1005) && hasUsageStatsPermission()) {
            // The app row needs currentFunction to be -1 or 1005 and usage access granted. The app
            // count arrives later through the checker's callback.
            AppUsageChecker usageChecker = AppUsageChecker.getInstance(AppContextHolder.getContext());
            usageChecker.check(new AppUsageChecker.UsageCallback() {
                @Override
                public void onComplete() {
                    // The callback is moved onto the UI thread before any view is touched.
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            // The check can end after the page's view is gone; nothing is shown then.
                            if (getView() == null) {
                                return;
                            }
                            // The count is read from the same checker instance that ran the check.
                            int newAppNumber = usageChecker.getAppCount();
                            String appDesc = getString(R.string.fun_desc_app, newAppNumber);

                            tvDescApp.setText(appDesc);
                            tvDescApp.setVisibility(View.VISIBLE);
                        }
                    });
                }
            });
        } else {
            tvDescApp.setVisibility(View.INVISIBLE);
        }

        // Runs after every refresh, whichever rows were drawn.
        AppStateHelper.setFirstShowPending(false);
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    private boolean hasUsageStatsPermission() {
        // The usage-stats op is checked only above API 21. At 21 and below, mode stays 0, which is
        // AppOpsManager.MODE_ALLOWED, so the method returns true.
        AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT > 21) {
            mode = appOpsManager.checkOpNoThrow("android:get_usage_stats",
                    android.os.Process.myUid(), AppContextHolder.getPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Do the scan animation.
     */
    private void startScanAnimation() {
        // scanFinished is static, so a finished scan is not replayed for any instance until
        // showBlueStorageState or onDestroyView clears it.
        if (scanFinished) {
            return;
        }
        scanValue = AppStateHelper.getScanValue();
        long startTime = AppStateHelper.getScanStartTime();
        if (mInBlueView.getVisibility() == View.VISIBLE) {
            mInBlueView.setVisibility(View.GONE);
        }

        // 0 or less means no stored size, so a new one in 53..898 MB is drawn and stored with its
        // start time.
        if (scanValue <= 0) {
            scanValue = 53 + new Random().nextInt(846);
            AppStateHelper.setScanValue(scanValue);
            startTime = System.currentTimeMillis();
            AppStateHelper.setScanStartTime(startTime);
        }

        long currentTime = System.currentTimeMillis();
        long seconds = (currentTime - startTime) / 1000L;
        // Same growth rule as the function rows. A start 2 hours old gives 10·ln 7200 ≈ 89, so 100
        // is added. The grown total is not stored back.
        if (seconds > 3L) {
            float incr = (float) (Math.log((double) seconds) * 10);
            if (incr <= 100.0f) {
                incr = 100.0f;
            }
            scanValue = scanValue + incr;
        }

        // Marked before the animations start, so a call arriving while they run returns early.
        scanFinished = true;
        blueStateShown = false;
        // The animator is built once. Every run sets the current scanValue as its end value.
        if (scanAnimator == null) {
            scanAnimator = ValueAnimator.ofFloat(0.0f, scanValue);
            scanAnimator.setDuration(3500L);
            scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    // Example: at 734.6 the counter shows "735" with MB; at 1234 it shows "1.2"
                    // with GB.
                    float curr = (float) animation.getAnimatedValue();
                    if (curr < 1000f) {
                        String value = String.format(Locale.getDefault(), "%.0f", curr);
                        mScanTvValue.setText(value);
                        mScanTvUnit.setText("MB");
                    } else {
                        String value = String.format(Locale.getDefault(), "%.1f", curr / 1000f);
                        mScanTvValue.setText(value);
                        mScanTvUnit.setText("GB");
                    }
                }
            });
        }
        // Moving the end point lets the reused animator count up to the new total.
        scanAnimator.setFloatValues(0.0f, scanValue);

        // The storage background loops a breathing animation while the scan state is shown.
        lottieStorageScan.setImageAssetsFolder("home_breathe");
        lottieStorageScan.setAnimation("home_breathe.json");
        lottieStorageScan.enableMergePathsForKitKatAndAbove(true);
        lottieStorageScan.loop(true);
        lottieStorageScan.useHardwareAcceleration(true);
        lottieStorageScan.playAnimation();

        lottieScanLine.setVisibility(View.VISIBLE);
        mInBlueView.setVisibility(View.GONE);
        lottieScanLine.setImageAssetsFolder("home_scan_line");
        lottieScanLine.setAnimation("home_scan_line.json");
        lottieScanLine.enableMergePathsForKitKatAndAbove(true);
        lottieScanLine.useHardwareAcceleration(true);
        // The scan line's listener drives the rest. Its start starts the number counter and tells
        // the presenter a scan is running; its end stops both and shows the marquee.
        lottieScanLine.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                LogUtil.d("wsLog", "onAnimationStart");
                scanStep = scanValue / 40;
                scanProgress = 0;
                mInScanValueView.setVisibility(View.VISIBLE);
                presenterHome.startScanAnimation(true);
                // The counter runs 3500 ms with ease-in-out, apart from the scan line's own
                // length.
                scanAnimator.start();
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.d("wsLog", "onAnimationEnd");
                lottieScanLine.cancelAnimation();
                // Listeners are removed at the end, so the next startScanAnimation leaves the scan
                // line with just its own listener.
                lottieScanLine.removeAllAnimatorListeners();
                presenterHome.startScanAnimation(false);
                scanAnimator.cancel();
                lottieScanLine.setVisibility(View.GONE);
                //Do the scroll animation.
                mHomeMarqueeView.setVisibility(View.VISIBLE);
                View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.home_scroll_page1, null);
                View view2 = LayoutInflater.from(getActivity()).inflate(R.layout.home_scroll_page2, null);
                TextView tvValue = view1.findViewById(R.id.tv_value);
                TextView tvUnit = view1.findViewById(R.id.tv_unit);

                Typeface typeFace = Typeface.createFromAsset(AppContextHolder.getContext().getAssets(), "fonts/dincondbold.otf");
                // 设置字体
                tvValue.setTypeface(typeFace);
                // Same MB/GB threshold as the counter, so the marquee shows the counter's final
                // value.
                if (scanValue < 1000f) {
                    tvValue.setText(String.format(Locale.getDefault(), "%.0f", scanValue));
                    tvUnit.setText("MB");
                } else {
                    tvValue.setText(String.format(Locale.getDefault(), "%.1f", scanValue / 1000f));
                    tvUnit.setText("GB");
                }
                List<View> list = new ArrayList<>();
                list.add(view1);
                list.add(view2);

                // The marquee gets both inflated pages; only the first is filled in here.
                mHomeMarqueeView.setViews(list);
            }
        });
        lottieScanLine.playAnimation();
    }

    private void showBlueStorageState() {

        // Repeat visits within the 20 minutes skip reloading the blue animation.
        if (blueStateShown) {
            return;
        }

        blueStateShown = true;
        // Clearing scanFinished and the stored size makes the next scan animation draw a fresh
        // figure.
        scanFinished = false;
        AppStateHelper.setScanValue(0);

        //Do not show the marquee view in the default state.
        if (mHomeMarqueeView.getVisibility() == View.VISIBLE) {
            // The marquee from an earlier scan is stopped and emptied before the blue panel takes
            // its place.
            mHomeMarqueeView.setVisibility(View.GONE);
            mHomeMarqueeView.stopFlipping();
            mHomeMarqueeView.removeAllViews();
            mHomeMarqueeView.clearAnimation();
        }

        lottieStorageScan.setImageAssetsFolder("lottie_storage_blue/images");
        lottieStorageScan.setAnimation("lottie_storage_blue/bluebg.json");
        lottieStorageScan.enableMergePathsForKitKatAndAbove(true);
        lottieStorageScan.loop(true);
        lottieStorageScan.useHardwareAcceleration(true);
        lottieStorageScan.playAnimation();

        mInBlueView.setVisibility(View.VISIBLE);
        TextView tvValue = mInBlueView.findViewById(R.id.tv_value);
        TextView tvBottomTips = mInBlueView.findViewById(R.id.tv_bottom_tips);
        // Bytes are divided by 1024 three times to get GB. 68,719,476,736 bytes gives "64" under
        // the "#.#" pattern.
        long totalStorage = StorageUtils.getTotalStorage();
        long freeStorage = StorageUtils.getAvailableStorage();
        DecimalFormat decimalFormat = new DecimalFormat("#.#");
        String bottomTips = getString(R.string.storage_desc, decimalFormat.format(totalStorage / 1024f / 1024f / 1024f),
                decimalFormat.format(freeStorage / 1024f / 1024f / 1024f));

        tvValue.setText("点击清理");
        tvBottomTips.setText(bottomTips);
    }


    /**
     * Show guide for the new user.
     */
    private void showCleanGuide() {
        // Step 0 of the guide chain. A config id of -1 skips straight to the acceleration step; a
        // null config uses 1009.
        int guideId;
        if (functionConfig == null) {
            guideId = 1009;
        } else {
            guideId = functionConfig.getCleanGuideId();
        }
        if (guideId == -1) {
            showAccelerationGuide();
        } else {
            lastGuideClickId = -1;
            guideStep = 0;
            showGuideFor(guideId);
        }
    }

    private void showAccelerationGuide() {
        // Step 1. An id of -1 skips to deep clean; a null config uses 1002.
        int guideId;
        if (functionConfig == null) {
            guideId = 1002;
        } else {
            guideId = functionConfig.getAccelerationGuideId();
        }

        if (guideId == -1) {
            showDeepCleanGuide();
        } else {
            lastGuideClickId = -1;
            guideStep = 1;
            showGuideFor(guideId);
        }
    }

    private void showDeepCleanGuide() {
        // Step 2, the last. An id of -1 ends the guide and starts a scan.
        int guideId;
        if (functionConfig == null) {
            guideId = 1010;
        } else {
            guideId = functionConfig.getDeepCleanGuideId();
        }

        if (guideId == -1) {
            resetGuide(true);
        } else {
            lastGuideClickId = -1;
            guideStep = 2;
            showGuideFor(guideId);
        }
    }

    private void showGuideFor(int functionId) {
        // guideFunctionId picks the visuals. An id other than 1009, 1002 or 1010 draws nothing but
        // is still logged as DeepClean.
        guideFunctionId = functionId;
        guideEnabled = true;
        guideShowing = true;

        String functionItem = "DeepClean";
        switch (functionId) {
            case 1009:
                functionItem = "junkCleaning";
                showJunkCleanGuideView();
                break;
            case 1002:
                functionItem = "myPhoneSpeeding";
                showAccelerationGuideView();
                break;
            case 1010:
                functionItem = "DeepClean";
                showDeepCleanGuideView();
                break;
        }

        // The index is logged one-based, so step 0 logs "1".
        StatisticsLogger.logEvent("NewGuideShow", new String[]{
                "index", String.valueOf(guideStep + 1),
                "guideItem", "Masking",
                "functionItem", functionItem,
                "storagePermission", String.valueOf(PermissionUtils.hasStoragePermission(getActivity()))
        });
    }

    /**
     * Show the junk clean guide on the storage panel.
     */
    private void showJunkCleanGuideView() {
        // The other two guides' views are hidden first, so only the storage guide sits on the
        // overlay.
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);

        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);

        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);

        ivArrowGuideStorage.setVisibility(View.VISIBLE);
        ivDescGuideStorage.setVisibility(View.VISIBLE);

        lottieStorageScanGuide.setVisibility(View.VISIBLE);

        storageScanAssetFolder = "lottie_storage_scan_1.8/images";
        storageScanAnimFile = "lottie_storage_scan_1.8/1.8.json";
        storageScrollAssetFolder = "lottie_storage_scroll_1.8/images";
        storageScrollAnimFile = "lottie_storage_scroll_1.8/xunhuan.json";
        lottieStorageScanGuide.setImageAssetsFolder(storageScanAssetFolder);
        lottieStorageScanGuide.setAnimation(storageScanAnimFile);
        // The one-shot scan animation hands over to the looping scroll animation when it ends. The
        // scroll listener hides the scan view only once the scroll has started, so the panel never
        // shows empty.
        lottieStorageScanGuide.addAnimatorListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                lottieStorageScanGuide.removeAllAnimatorListeners();
                lottieStorageScrollGuide.setVisibility(View.VISIBLE);

                lottieStorageScrollGuide.setImageAssetsFolder(storageScrollAssetFolder);
                lottieStorageScrollGuide.setAnimation(storageScrollAnimFile);
                lottieStorageScrollGuide.setRepeatCount(ValueAnimator.INFINITE);
                lottieStorageScrollGuide.setRepeatMode(ValueAnimator.RESTART);
                lottieStorageScrollGuide.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        lottieStorageScrollGuide.removeAllAnimatorListeners();
                        lottieStorageScanGuide.setVisibility(View.GONE);
                    }
                });
                lottieStorageScrollGuide.playAnimation();

                // Re-anchoring the arrow under the scroll view keeps it pointing at the visible
                // animation after the hand-over.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivArrowGuideStorage.getLayoutParams();
                layoutParams.topToBottom = R.id.lottieStorageScrollGuide;
                ivArrowGuideStorage.setLayoutParams(layoutParams);
            }
        });
        lottieStorageScanGuide.playAnimation();
    }

    private void showAccelerationGuideView() {
        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);

        // The real speedup row is made invisible while its guide copy takes its place. The deep
        // clean row stays visible.
        containerSpeedup.setVisibility(View.INVISIBLE);
        containerDeepClean.setVisibility(View.VISIBLE);

        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);

        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);

        storageScanAnimFile = null;

        // Guide animations from other steps are canceled so they stop running behind the overlay.
        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieDeepCleanGuide.isAnimating()) {
            lottieDeepCleanGuide.cancelAnimation();
        }

        containerSpeedupGuide.setVisibility(View.VISIBLE);
        ivArrowGuideSpeedup.setVisibility(View.VISIBLE);
        ivDescGuideSpeedup.setVisibility(View.VISIBLE);

        lottieSpeedupGuide.playAnimation();
        tvDescSpeedupGuide.setTextColor(getResources().getColor(R.color.fun_desc_color_red));
        // The guide figure, 70..89, is stored as the speedup value and set on both the guide copy
        // and the real row. With currentFunction at 1002, startScan keeps this text instead of
        // building its own.
        int value = 70 + new Random().nextInt(20);
        AppStateHelper.setSpeedupValue(value);
        String desc = getString(R.string.mem_desc, value);
        String red = String.valueOf(value);
        Spannable ssv = new SpannableString(desc);
        int redStart = red.length() + 1;
        ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int black = desc.length();
        ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescSpeedupGuide.setText(ssv);
        tvDescSpeedup.setText(ssv);
        currentFunction = 1002;
    }

    private void showDeepCleanGuideView() {
        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);

        containerSpeedup.setVisibility(View.VISIBLE);
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);

        // The real deep clean row is hidden while its guide copy is up. The speedup row is shown
        // again.
        containerDeepClean.setVisibility(View.INVISIBLE);

        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);

        storageScanAnimFile = null;

        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieSpeedupGuide.isAnimating()) {
            lottieSpeedupGuide.cancelAnimation();
        }

        containerDeepCleanGuide.setVisibility(View.VISIBLE);
        ivArrowGuideDeepClean.setVisibility(View.VISIBLE);
        ivDescGuideDeepClean.setVisibility(View.VISIBLE);

        lottieDeepCleanGuide.playAnimation();
        // Size in MB, between 1000 and 1799.
        float value = 1000 + new Random().nextInt(800);
        // Stored so the deep clean row reuses this figure. It shows in GB, e.g. 1340 gives
        // "1.3GB", except for exactly 1000, which the "> 1000" test leaves as "1000MB".
        AppStateHelper.setDeepCleanSize(value);
        String format;
        String desc;
        if (value > 1000.0f) {
            DecimalFormat decimalFormat = new DecimalFormat("#.#GB");
            format = decimalFormat.format(value / 1000.0f);
        } else {
            DecimalFormat decimalFormat = new DecimalFormat("#MB");
            format = decimalFormat.format(value);
        }
        desc = getString(R.string.fun_desc_deep_clean, format);

        Spannable ssv = new SpannableString(desc);
        int redStart = format.length();
        ssv.setSpan(new StyleSpan(Typeface.BOLD), 0, redStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        int black = desc.length();
        ssv.setSpan(new AbsoluteSizeSpan((int) DensityUtils.spToPx(12)), redStart, black, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescDeepCleanGuide.setText(ssv);
        tvDescDeepClean.setText(ssv);
        currentFunction = 1010;
    }

    /**
     * Undoes every guide view and restores both real rows. It stops the guide animations, then
     * reports the page show and refreshes the permission hint.
     */
    private void hideGuide() {
        ivCloseGuide.setVisibility(View.GONE);
        bgOverLayGuide.setVisibility(View.GONE);
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);

        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);

        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);

        containerSpeedup.setVisibility(View.VISIBLE);
        containerDeepClean.setVisibility(View.VISIBLE);

        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieSpeedupGuide.isAnimating()) {
            lottieSpeedupGuide.cancelAnimation();
        }
        if (lottieDeepCleanGuide.isAnimating()) {
            lottieDeepCleanGuide.cancelAnimation();
        }

        // Reported with the first-launch flag whatever isFirstLaunch holds.
        reportHomePageShow(true);
        updatePermissionHint();
    }

    /**
     * 上报首页展现.
     */
    private void reportHomePageShow(boolean isFirstLaunch) {
        // The flag is stored for the click logs. The first click after a show reports it and then
        // clears it.
        isFirstIn = isFirstLaunch;
        String ifFirstLaunch = isFirstLaunch ? "firstin" : "UnFirstin";
        // One event per function. Status is cleanable when the row's description is visible; for
        // junk cleaning it follows scanFinished.
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "junkCleaning", "functionStatus", scanFinished ? "cleanable" : "finishcleaning"});
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "wechatCleaning", "functionStatus", tvDescWxClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "myPhoneSpeeding", "functionStatus", tvDescSpeedup.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "myPhoneCoolDown", "functionStatus", tvDescCool.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "appManage", "functionStatus", tvDescApp.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "vidCleaning", "functionStatus", tvDescVideoClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        StatisticsLogger.logEvent("homePageShow", new String[]{"ifFirst", ifFirstLaunch, "functionItem", "DeepClean", "functionStatus", tvDescDeepClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
    }

    // ======== Click Events Start ========
    @OnClick
    public void onAutoPermissionClick() {
        // Opening the permission help goes through navigateToFragment, so an ad is marked pending
        // for the return.
        navigateToFragment(PermissionHelpFragment.newInstance());
        StatisticsLogger.logEvent("pmsionEtrClick", new String[]{"ifFirst", isFirstLaunch ? "firstin" : "UnFirstin"});
    }

    @OnClick
    public void jumpToSettingsPage() {
        // The settings page is told whether the home presenter checked recently.
        navigateToFragment(SettingsPageFragment.newInstance(presenterHome.isRecentlyChecked()));
        StatisticsLogger.logEvent("settingIconClick");
    }

    @OnClick
    public void onGuideCloseClick() {
        // guideShowing is cleared before logging. resetGuide then hides the overlay and starts a
        // scan.
        guideShowing = false;

        String functionItem = "DeepClean";
        switch (guideFunctionId) {
            case 1009:
                functionItem = "junkCleaning";
                break;
            case 1002:
                functionItem = "myPhoneSpeeding";
                break;
            case 1010:
                functionItem = "DeepClean";
                break;
        }
        StatisticsLogger.logEvent("NewGuideClose", new String[]{
                "index", String.valueOf(guideStep + 1),
                "guideItem", "Masking",
                "functionItem", functionItem,
                "storagePermission", String.valueOf(PermissionUtils.hasStoragePermission(getActivity()))
        });
        resetGuide(true);
    }

    @Override
    public boolean isInterceptBack() {
        // While a guide is in front, back closes it and is consumed.
        if (guideShowing) {
            onGuideCloseClick();
            return true;
        }
        return super.isInterceptBack();
    }

    /**
     * Returns to the normal page: hides the overlay, clears the guide fields and, when doScan is
     * true, refreshes via startScan.
     */
    public void resetGuide(boolean doScan) {
        hideGuide();
        guideShowing = false;
        guideFunctionId = -1;
        guideStep = -1;
        if (doScan) {
            startScan();
        }
    }

    @OnClick
    public void onGuideCleanClick() {
        // Each guide button launches at most once per step, and only for the guide currently
        // shown. Moving to the next step resets lastGuideClickId to -1.
        if (lastGuideClickId == 1009) {
            return;
        }

        if (guideFunctionId == 1009) {
            // Launch GarbageCleaningFragment for clean guide.
            lastGuideClickId = 1009;
            launchGuideFunction();
        }
    }

    @OnClick
    public void onGuideAccelerationClick() {
        if (lastGuideClickId == 1002) {
            return;
        }

        if (guideFunctionId == 1002) {
            // Launch PhoneAccelerationFragment for ac guide.
            lastGuideClickId = 1002;
            launchGuideFunction();
        }
    }

    @OnClick
    public void onGuideDeepCleanClick() {
        if (lastGuideClickId == 1010) {
            return;
        }

        if (guideFunctionId == 1010) {
            lastGuideClickId = 1010;
            launchGuideFunction();
        }
    }

    /**
     * Opens the current guide's function with entrance HomePageGuide and logs it with the step
     * index. navigateToFragment also marks the ad as pending.
     */
    private void launchGuideFunction() {
        String functionItem = "DeepClean";
        switch (guideFunctionId) {
            case 1009:
                functionItem = "junkCleaning";
                navigateToFragment(GarbageCleaningFragment.newInstance("HomePageGuide"));
                break;
            case 1002:
                functionItem = "myPhoneSpeeding";
                navigateToFragment(PhoneAccelerationFragment.newInstanceWithEntrance("HomePageGuide"));
                break;
            case 1010:
                functionItem = "DeepClean";
                navigateToFragment(DeepCleanFragment.newInstance(true, "HomePageGuide"));
                break;
        }

        StatisticsLogger.logEvent("NewGuideBtn", new String[]{
                "index", String.valueOf(guideStep + 1),
                "guideItem", "Masking",
                "functionItem", functionItem,
                "storagePermission", String.valueOf(PermissionUtils.hasStoragePermission(getActivity()))
        });
    }

    /**
     * Called when the page returns during a guide. It stops the running animations and moves to
     * the step after guideStep. Returning from the junk guide shows acceleration; returning after
     * step 2 ends the guide with a scan.
     */
    private void restoreGuideStep() {
        if (lottieStorageScanGuide.isAnimating()) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide.isAnimating()) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieSpeedup.isAnimating()) {
            lottieSpeedup.cancelAnimation();
        }
        if (lottieDeepClean.isAnimating()) {
            lottieDeepClean.cancelAnimation();
        }

        switch (guideStep) {
            case 0:
                showAccelerationGuide();
                break;
            case 1:
                showDeepCleanGuide();
                break;
            case 2:
                resetGuide(true);
                break;
        }

    }
    // ======== View & Fragment Lifecycles Start ========

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!initialized) {
            return;
        }

        // A pending ad from navigateToFragment is shown only when no guide is in front, and then
        // only once.
        if (isVisibleToUser && !guideShowing && adPresenter != null && pendingAdShow) {
            pendingAdShow = false;
            adPresenter.showAd(getActivity(), null);
        }

        if (isVisibleToUser) {
            initImmersionBar();
            // visible
            if (!guideShowing) {
                // Page returned from other page, not launched, start from scan.
                startScan();
                reportHomePageShow(isFirstLaunch);
                updatePermissionHint();
            } else if (guideEnabled) {
                // Page guide is shown, now return here.
                if (guideStep == -1) {
                    // With no step left, the guide counts as finished and the page scans.
                    guideShowing = false;
                    startScan();
                    updatePermissionHint();
                } else {
                    restoreGuideStep();
                }
            } else if (PermissionUtils.hasStoragePermission(getContext()) && functionConfig != null &&
                    functionConfig.getPendingMode() == 1) {
                // Storage permission granted since the first-time jump and config pending mode 1:
                // the guide starts now.
                guideShowing = true;
                showCleanGuide();
            } else {
                // Any other return, such as after the first-time acceleration jump, drops the
                // guide flag and marks deep clean as dismissed before scanning.
                guideShowing = false;
                deepCleanDismissed = true;
                startScan();
                updatePermissionHint();
                reportHomePageShow(checkFirstTime());
            }
        } else {
            //The page is invisible to users.
            isFirstLaunch = false;
            // Hiding the page ends its first-launch state for later logs.
            AppStateHelper.onPageHidden();
        }

        // The float menu, hidden by onAppClick, is shown again each time the page becomes visible
        // with the float toggle on.
        if (isVisibleToUser && presenterFloat.isEnabled()) {
            FloatMenuManager2.getInstance().setShowing(true);
        }
    }

    // ======= Click Events Start ========

    @OnClick
    public void onCleanClick() {
        // Every click handler opens its function, logs with isFirstIn and the row's visible state,
        // then clears isFirstIn, so only the first click after a show reports "firstin".
        AppStateHelper.markCleanClick();
        navigateToFragment(GarbageCleaningFragment.newInstance("HomePageBtn"));
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "junkCleaning", "functionStatus", scanFinished ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    @OnClick
    public void onAccelerationClick() {
        navigateToFragment(PhoneAccelerationFragment.newInstanceWithEntrance("HomePageBtn"));
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "myPhoneSpeeding", "functionStatus", tvDescSpeedup.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    @OnClick
    public void onDeepCleanClick() {
        navigateToFragment(DeepCleanFragment.newInstance(false, "HomePageBtn"));
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "DeepClean", "functionStatus", tvDescDeepClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    @OnClick
    public void onWXClick() {
        navigateToFragment(WXCleanerFragment.newInstance());
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "wechatCleaning", "functionStatus", tvDescWxClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    @OnClick
    public void onVideoCleanClick() {
        navigateToFragment(VideoCleanFragment.newInstance());
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "vidCleaning", "functionStatus", tvDescVideoClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    @OnClick
    public void onCoolClick() {
        navigateToFragment(PhoneCoolingFragment.newInstance());
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "myPhoneCoolDown", "functionStatus", tvDescCool.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    @OnClick
    public void onAppClick() {
        returnedFromApp = true;
        // The float menu is hidden while the app manager activity is in front.
        if (FloatMenuManager2.getInstance().isShowing() && presenterFloat.isEnabled()) {
            FloatMenuManager2.getInstance().setShowing(false);
        }
        // This opens an activity rather than switching fragments, so the ad is driven by
        // returnedFromApp and onResume.
        startActivity(new Intent(getActivity(), AppManagerActivity.class));
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin", "functionItem", "appManage", "functionStatus", tvDescApp.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        isFirstIn = false;
    }

    public void navigateToFragment(BaseMvpFragment fragment) {
        // Any navigation marks an ad as pending, even when the activity is not a BaseMvpActivity
        // and no switch happens.
        pendingAdShow = true;
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }


    @Override
    public void onScanProgress(boolean scanning, String progress) {
        // While scanning, the value view is shown and the bottom tips show the progress text. When
        // scanning stops, the value view is hidden.
        if (scanning) {
            if (mInScanValueView.getVisibility() == View.GONE) {
                mInScanValueView.setVisibility(View.VISIBLE);
            }
            mTvBottomTips.setText(String.format("正在扫描：%s", progress));
        } else {
            mInScanValueView.setVisibility(View.GONE);
        }
    }


    @Override
    public void setFloatToggle(boolean isChecked, boolean animate) {
        //Do nothing.
    }

    @Override
    public void onFloatToggleChanged(boolean isChecked) {
        //Do nothing.
    }

    @Override
    public void setWriteToggle(boolean isChecked, boolean animate) {
        //Do nothing.
    }

    @Override
    public void onWriteToggleChanged(boolean isChecked) {
        //Do nothing.
    }

    @Override
    public void onToggleChanged(boolean isChecked) {
        //Do nothing.
    }

    @Override
    public void refreshVideoList(List<AppFileItem> logs) {

    }

    @Override
    public void showVideoList(List<AppFileItem> logs) {

    }

    @Override
    public void onResume() {
        super.onResume();

        //Returned from other Activity, and show ad.
        if (adPresenter != null && returnedFromApp) {
            returnedFromApp = false;
            adPresenter.showAd(getActivity(), null);
        }
    }

    private void updatePermissionHint() {
        // Counts missing setup items: storage permission, wallpaper and float-window permission.
        // Example: no storage permission and no wallpaper gives 2, so the icon shows.
        int tipCount = 0;
        if (!PermissionUtils.hasStoragePermission(getActivity())) {
            tipCount++;
        }
        if (!WallpaperUtils.isWallpaperSet(getContext())) {
            tipCount++;
        }
        if (!PermissionUtils.hasFloatWindowPermission(getActivity())) {
            tipCount++;
        }

        // When the config requested acceleration and the preference flag still reads true (its
        // default), the hint is suppressed whatever the count.
        boolean hasLaunchedAC = functionConfig != null && functionConfig.isAccelerationRequested();
        boolean isHomeGarbageCleanClickFirst = AppPreferences.getInstance().getBoolean("isHomeGarbageCleanClickFirst", true);
        if (hasLaunchedAC && isHomeGarbageCleanClickFirst) {
            tipCount = 0;
        }

        if (tipCount == 0) {
            if (permissionAnimation != null) {
                permissionAnimation.cancel();
            }
            ivAutoPermission.setVisibility(View.GONE);
            ivAutoPermissionTips.setVisibility(View.GONE);
        } else {
            ivAutoPermission.setVisibility(View.VISIBLE);
            ivAutoPermissionTips.setVisibility(View.VISIBLE);
            // The tips bubble is hidden 3000 ms later. The null check covers the field being empty
            // by then.
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (ivAutoPermissionTips != null) {
                        ivAutoPermissionTips.setVisibility(View.GONE);
                    }
                }
            }, 3000);
            startPermissionTipAnim(ivAutoPermission);
            StatisticsLogger.logEvent("pmsionEtrShow", new String[]{"ifFirst", isFirstLaunch ? "firstin" : "UnFirstin"});
        }
    }

    /**
     * One rotate animation is reused: 0 to 20 degrees about the view's centre.
     * CycleInterpolator(3) swings it three times per 1000 ms run, after a 1000 ms start offset,
     * repeating without end.
     */
    public void startPermissionTipAnim(ImageView view) {
        if (permissionAnimation != null) {
            view.startAnimation(permissionAnimation);
        } else {
            permissionAnimation = new RotateAnimation(0, 20, RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                    RotateAnimation.RELATIVE_TO_SELF, 0.5f);
            permissionAnimation.setInterpolator(new CycleInterpolator(3));
            permissionAnimation.setRepeatCount(Animation.INFINITE);
            permissionAnimation.setDuration(1000);
            permissionAnimation.setStartOffset(1000);
            view.startAnimation(permissionAnimation);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onDestroyView() {
        // Stops every animation, listener and counter that could still touch the views once they
        // go away.
        if (permissionAnimation != null) {
            permissionAnimation.cancel();
        }
        if (null != lottieScanLine) {
            lottieScanLine.cancelAnimation();
            lottieScanLine.removeAllAnimatorListeners();
        }
        if (null != scanAnimator) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }
        if (lottieStorageScanGuide != null) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide != null) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (null != lottieStorageScan) {
            lottieStorageScan.cancelAnimation();
        }
        if (null != lottieStorageScroll) {
            lottieStorageScroll.cancelAnimation();
        }
        if (null != lottieSpeedup) {
            lottieSpeedup.cancelAnimation();
        }
        if (null != lottieSpeedupGuide) {
            lottieSpeedupGuide.cancelAnimation();
        }
        if (null != lottieDeepClean) {
            lottieDeepClean.cancelAnimation();
        }
        if (null != lottieDeepCleanGuide) {
            lottieDeepCleanGuide.cancelAnimation();
        }
        // The static scan flags are reset so the next view of this page plays a scan again.
        scanFinished = false;
        blueStateShown = false;
        // Pairs with the registration in initViews; done before the base class tears down the
        // view.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        super.onDestroyView();
    }


    // ======== EventBus Receivers Start ========

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void afterWritePermission(IsAcceptWritePermission event) {
        // The sticky event is removed after use so it is not delivered again on the next
        // registration.
        setWriteToggle(event.isAccept(), false);
        if (event != null) {
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    /**
     * 接收到主动触发的事件转入到对应的功能界面上。
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void toFunction(CleanActionEvent action) {
        // Types 0..3 open acceleration, junk clean, cool and Wx clean; other types are ignored.
        // Junk clean and acceleration get entrance SetUp.
        switch (action.type) {
            case 0:
                navigateToFragment(PhoneAccelerationFragment.newInstanceWithEntrance("SetUp"));
                break;
            case 1:
                navigateToFragment(GarbageCleaningFragment.newInstance("SetUp"));
                break;
            case 2:
                navigateToFragment(PhoneCoolingFragment.newInstance());
                break;
            case 3:
                navigateToFragment(WXCleanerFragment.newInstance());
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPermissionGuideEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showFloat(IsAppBackEvent event) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(RefreshEvent event) {
        refreshPage();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void showInit(PermissionCheckEvent checkEvent) {
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFloatBallFunClickEvent(FloatBallFunEvent event) {
        // Routes through the click handlers, so the same logging and pending ad follow. Other ids
        // are ignored.
        switch (event.functionId) {
            case 1009:
                onCleanClick();
                break;
            case 1010:
                onDeepCleanClick();
                break;
            case 1002:
                onAccelerationClick();
                break;
        }
    }

    public void refreshPage() {
    }

}
