/*
 * Runs the launch screen from first display to MainActivity. onInit reads the splash ad config,
 * registers on the EventBus and checks whether the user agreement dialog is needed. Once agreement
 * is recorded, it requests storage permission (and optionally phone state), then either loads the
 * splash ad or goes straight to the wallpaper step. showWallpaperOrMain may open the system
 * live-wallpaper chooser, whose result leads to MainActivity; otherwise MainActivity starts
 * directly. Boolean fields track progress, and onPause uses three of them to tell expected pauses
 * from the user sending the splash to the background.
 */
package com.valdalix.master.mvp.view.activity;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.sdk.SdkManager;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.MyApplication;
import com.valdalix.master.R;
import com.valdalix.master.bean.event.HomePressedEvent;
import com.valdalix.master.bean.event.UserAgreeEvent;
import com.valdalix.master.mvp.presenter.OaidActivePresenter;
import com.valdalix.master.mvp.view.fragment.UserAgreementPrivacyFragment;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.wallpaper.LiveWallpaperService;
import com.valdalix.master.wallpaper.WallpaperHelper;
import com.valdalix.master.wallpaper.WallpaperOptions;
import com.valdalix.master.wallpaper.WallpaperUtils;
import com.ui.BaseSplashAdActivity;
import com.zennora.allround.adconfig.AdConfig;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.state.AppStateHelper;
import com.zennora.allround.rom.RomUtils;
import com.zennora.allround.switches.FeatureSwitch;
import com.zennora.allround.wallpaper.WallpaperConfig;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SplashActivity extends BaseSplashAdActivity {
    /**
     * Request code for the live-wallpaper chooser; onActivityResult matches on it before going to
     * main.
     */
    private static final int REQUEST_WALLPAPER = 10;
    /**
     * Request code for the permission dialog, matched in onRequestPermissionsResult.
     */
    private static final int REQUEST_PERMISSIONS_STEP_TWO = 100;
    private boolean adShown;
    /**
     * Set when the ad is clicked so the pause caused by leaving for the ad is not counted as
     * backgrounding; onPause clears it.
     */
    private boolean adClicked;
    /**
     * True from the moment the chooser is launched until its result arrives; while set,
     * showWallpaperOrMain returns early, so onActivityResult is the only route to main.
     */
    private boolean wallpaperRequested;
    /**
     * Captured in onCreate and kept, so later steps use the value read at creation even after
     * onInit calls AppStateHelper.setLaunched.
     */
    private boolean isFirstLaunch;
    private boolean isFirstWallpaper;
    /**
     * Marks the pause caused by the system permission dialog; onPause consumes it.
     */
    private boolean permissionRequested;
    private boolean isNewUser;
    /**
     * Marks the pause caused by opening the wallpaper chooser; onPause consumes it.
     */
    private boolean leftForWallpaper;
    /**
     * Set by any unexpected pause; once true, the NewSplashWallpaper events are no longer logged.
     */
    private boolean splashBackgrounded;
    /**
     * Keeps the agreement dialog from being shown twice when checkAgreement runs again (from
     * onNewIntent or the delayed retry); cleared when the user agrees.
     */
    private boolean agreementShown;
    /**
     * True only after the splash ad config was found; proceed uses it to pick a branch, and the
     * wallpaper event reports "wallpaperGetCfgFailed" while it is false.
     */
    private boolean configLoaded = false;
    private WallpaperConfig.Data wallpaperConfig;
    /**
     * Open switch from the splash config; 0 on a first launch means skip the ad and go to the
     * wallpaper step. Default 1 leads to the ad path.
     */
    private int splashMode = 1;
    private boolean canProceed = true;
    private OaidActivePresenter splashPresenter;
    private long startTime;
    private long adStartTime;
    /**
     * Static so it survives between activity instances; set by skipNextSplash and consumed by the
     * next onInit.
     */
    private static boolean skipSplash;
    private Disposable disposable;
    /**
     * Whether the last permission request included phone state; decides whether the IMEI events
     * are logged.
     */
    private boolean imeiPermission;
    /**
     * Set by HomePressedEvent and cleared in onStart and onResume; a permission denial while it is
     * true does not advance the flow.
     */
    private boolean homePressed;

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        // A new intent re-runs the agreement check; agreementShown stops the dialog from appearing
        // twice.
        checkAgreement();
        LogUtil.d("wsLog", "onNewIntent");
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtil.d("wsLog", "onStart");
        homePressed = false;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        isFirstLaunch = AppStateHelper.isFirstLaunch();
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onInit() {
        super.onInit();

        // Must run before checkAgreement, because proceed reads configLoaded and splashMode that
        // this sets.
        loadWallpaperConfig();

        // Starting point for the LoadingTime event logged in requestPermissions.
        startTime = System.currentTimeMillis();
        // EventBus throws if the same subscriber registers twice, so registration is guarded.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // Stays false until the wallpaper chooser is opened; onActivityResult resets it.
        MyApplication.getInstance().setAdReady(false);
        SdkManager.getInstance().setWallpaperEnabled(ImmersionBar.hasNavigationBar(this));
        // Combined with the wallpaper config in checkAgreement to decide setSkipWallpaper.
        isNewUser = MyApplication.checkVendorChannel();

        checkAgreement();

        if (isFirstLaunch) {
            AppStateHelper.setLaunched();
            StatisticsLogger.logEvent("StartUpShow", new String[]{"ifFirst", "firstin"});
        } else {
            StatisticsLogger.logEvent("StartUpShow", new String[]{"ifFirst", "UnFirstin"});
        }
        // When skipNextSplash was called, the presenter's identifier init is skipped once and the
        // flag is reset, so the next launch runs it again.
        if (!skipSplash) {
            if (splashPresenter == null) {
                splashPresenter = OaidActivePresenter.getInstance(this);
            }
            splashPresenter.initOaid(false);
        } else {
            skipSplash = false;
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_splash;
    }

    @Override
    protected void initData() {}

    @Override
    protected String[] getAdIds() {
        return new String[]{
            "tt_splash", "YOUR_TT_SPLASH_ID",
            "gdt_splash", "YOUR_GDT_SPLASH_ID"
        };
    }

    @Override
    protected long getAdTimeout() {
        return 0;
    }

    /**
     * Shows the user agreement dialog if required, otherwise moves on to the permission request.
     */
    private void checkAgreement() {
        // The config may not be available yet; if it is null, the check is retried once after 2500
        // ms on the UI thread.
        wallpaperConfig = (WallpaperConfig.Data) AdConfigManager2
            .getInstance().getConfig(139, WallpaperConfig.class);
        if (wallpaperConfig == null) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    wallpaperConfig = (WallpaperConfig.Data) AdConfigManager2
                        .getInstance().getConfig(139, WallpaperConfig.class);

                    // In this delayed branch a still-null config counts as enabled: isNewUser true
                    // with config null gives enableWallpaper true, so setSkipWallpaper(false).
                    boolean enableWallpaper = isNewUser && (wallpaperConfig == null || wallpaperConfig.isNewUserEnabled());
                    SdkManager.getInstance().setSkipWallpaper(!enableWallpaper);

                    // && binds tighter than ||: agreement is skipped when the config exists and
                    // does not require it, or when an agree state is already stored. With config
                    // still null and nothing stored, the dialog is shown.
                    if (wallpaperConfig != null && !wallpaperConfig.isAgreementRequired()
                        || !TextUtils.isEmpty(AppStateHelper.getAgreeState())) {
                        AppStateHelper.setAgreeState("Agree");
                        requestPermissions(true);
                    } else if (!agreementShown) {
                        agreementShown = true;
                        // The dialog cannot be cancelled, so the user must answer; acceptance
                        // arrives as a UserAgreeEvent handled in onUserAgreeEvent.
                        UserAgreementPrivacyFragment userAgreementPrivacyFragment = UserAgreementPrivacyFragment.newInstance(isFirstLaunch);
                        userAgreementPrivacyFragment.setCancelable(false);
                        FragmentManager fragmentManager =getSupportFragmentManager();
                        userAgreementPrivacyFragment.show(fragmentManager,
                            "userAgreementPrivacyFragment");
                        VdsAgent.showDialogFragment(userAgreementPrivacyFragment, fragmentManager,
                            "userAgreementPrivacyFragment");
                    }
                }
            }, 2500);
        } else {
            boolean enableWallpaper = isNewUser && wallpaperConfig.isNewUserEnabled();
            SdkManager.getInstance().setSkipWallpaper(!enableWallpaper);
            // The dialog is needed only when nothing is stored and the config requires agreement;
            // otherwise agreement is recorded and the flow moves to permissions.
            if (TextUtils.isEmpty(AppStateHelper.getAgreeState()) && wallpaperConfig.isAgreementRequired()) {
                if (!agreementShown) {
                    agreementShown = true;
                    UserAgreementPrivacyFragment userAgreementPrivacyFragment = UserAgreementPrivacyFragment.newInstance(isFirstLaunch);
                    userAgreementPrivacyFragment.setCancelable(false);
                    FragmentManager fragmentManager = getSupportFragmentManager();
                    userAgreementPrivacyFragment.show(fragmentManager,
                        "userAgreementPrivacyFragment");
                    VdsAgent.showDialogFragment(userAgreementPrivacyFragment, fragmentManager,
                        "userAgreementPrivacyFragment");
                }
            } else {
                AppStateHelper.setAgreeState("Agree");
                requestPermissions(false);
            }
        }
    }

    /**
     * Loads the wallpaper config and the splash ad config.
     */
    private void loadWallpaperConfig() {
        wallpaperConfig = (WallpaperConfig.Data) AdConfigManager2
            .getInstance()
            .getConfig(139, WallpaperConfig.class);

        // The splash config id comes from the SDK config rather than a fixed number.
        AdConfig.AdConfigItem mainConfig = (AdConfig.AdConfigItem) AdConfigManager2.getInstance().getConfig(
            SdkManager.getInstance().getConfig().getSplashConfigId(), AdConfig.class);
        // A null config leaves configLoaded false and splashMode at its previous value; on a first
        // launch this makes proceed wait 1000 ms and call this method again.
        if (mainConfig != null) {
            configLoaded = true;
            if (!mainConfig.isAdSwitch()) {
                // splashTimeout is inherited from the base class; with the ad switch off it is set
                // to 3000 ms.
                splashTimeout = 3000;
            }
            splashMode = mainConfig.getOpenSwitch();
        }
    }

    /**
     * Requests storage and, if configured, phone state permissions unless storage is already granted.
     */
    private void requestPermissions(boolean fromAd) {
        // Report loading time
        StatisticsLogger.logEvent(
            "LoadingTime",
            new String[]{
                "timeMill", String.valueOf(System.currentTimeMillis() - startTime),
                "ifFirst", isFirstLaunch ? "firstin" : "UnFirstin"
            }
        );
        // Storage already granted: no dialog, straight to proceed.
        if (PermissionUtils.hasStoragePermission(this)) {
            proceed(fromAd);
        } else {
            List<String> permissions = new ArrayList<>();
            // Storage is added first, so its result is grantResults[0] in
            // onRequestPermissionsResult.
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);

            WallpaperConfig.Data wallpaperConfig = (WallpaperConfig.Data)
                AdConfigManager2
                    .getInstance()
                    .getConfig(139, WallpaperConfig.class);
            // Request phone state according to config below android Q
            imeiPermission = Build.VERSION.SDK_INT < Build.VERSION_CODES.Q
                && wallpaperConfig != null && wallpaperConfig.isImeiPermissionEnabled();
            // imeiPermission is true only below Android Q and with the config flag on, so on Q and
            // later no phone state is requested and no IMEI events are logged.
            if (imeiPermission) {
                permissions.add(Manifest.permission.READ_PHONE_STATE);
            }

            ActivityCompat.requestPermissions(this,
                permissions.toArray(new String[0]), REQUEST_PERMISSIONS_STEP_TWO
            );
            // Only storage is marked as requested, even when phone state was also asked for.
            PermissionUtils.markRequested(
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, this);
            // Makes onPause treat the pause caused by the system dialog as expected.
            permissionRequested = true;
            boolean firstIn = AppStateHelper.isFirstPermissionShow();
            StatisticsLogger.logEvent(
                "RequestStoragePermissionShow",
                new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"}
            );
            if (imeiPermission) {
                StatisticsLogger.logEvent(
                    "IMEIPermissionShow",
                    new String[]{"ifFirst", firstIn ? "firstin" : "UnFirstin"}
                );
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(
        int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == REQUEST_PERMISSIONS_STEP_TWO) {
            // Only the first entry (storage) is checked. A denial still advances the splash unless
            // the user left with the home key, so the app continues without storage.
            if (grantResults.length > 0 &&
                grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LogUtil.d("wsLog", "grant");
                proceed(true);
                StatisticsLogger.logEvent("RequestStoragePermissionYes");
            } else {
                LogUtil.d("wsLog", "disgrant");
                // Move on only if user did not leave due to home key
                if (!homePressed) {
                    proceed(true);
                    StatisticsLogger.logEvent("RequestStoragePermissionNo");
                }
            }
            // Read once here and used both for the result event and for the presenter branch
            // below.
            boolean imeiGranted = PermissionUtils
                .hasPermission(Manifest.permission.READ_PHONE_STATE, this);
            // Result events are skipped when the dialog ended because of the home key.
            if (!homePressed) {
                boolean firstIn = AppStateHelper.isFirstPermissionResult();
                StatisticsLogger.logEvent(
                    "RequestStoragePermissionResult",
                    new String[]{
                        "ifFirst", firstIn ? "firstin" : "UnFirstin",
                        "success", PermissionUtils.hasPermission(Manifest.permission.READ_EXTERNAL_STORAGE, this)
                            ? "true" : "false"
                    }
                );
                if (imeiPermission) {
                    StatisticsLogger.logEvent(
                        "IMEIPermissionResult",
                        new String[]{
                            "ifFirst", firstIn ? "firstin" : "UnFirstin",
                            "success", imeiGranted ? "true" : "false"
                        }
                    );
                }
            }

            // On Android P and below the presenter is told a permission was pending. If its
            // identifier feature is on, only a non-first run with phone state granted gets
            // initOaidFallback; every other case stops the service.
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                if (splashPresenter == null) {
                    splashPresenter = OaidActivePresenter.getInstance(this);
                }
                splashPresenter.setPendingPermission(true);
                if (splashPresenter.isOaidEnabled()) {
                    if (!splashPresenter.isFirstRun()) {
                        if (imeiGranted) {
                            splashPresenter.initOaidFallback();
                        } else {
                            splashPresenter.stopService();
                        }
                    } else {
                        splashPresenter.stopService();
                    }
                }
            }
        }
    }

    private void proceed(boolean fromAd) {
        // Precedence is (first launch && config loaded && mode 0) || quick start, so the
        // quick-start switch skips the ad on any launch after an 800 ms delay.
        if (isFirstLaunch && configLoaded && splashMode == 0
            || FeatureSwitch.isQuickStart()) {
            runDelayed(() -> onDelayedProceed(), 800);
        } else if (isFirstLaunch && !configLoaded) {
            runDelayed(new Runnable() {
                @Override
                public void run() {
                    // Try to reload splash config
                    loadWallpaperConfig();
                    if (splashMode == 0) {
                        showWallpaperOrMain();
                    } else {
                        // Start time for the timeMill value of the OpenADShow event.
                        adStartTime = System.currentTimeMillis();
                        loadSplashAd();
                    }
                }
            }, 1000);
        } else {
            adStartTime = System.currentTimeMillis();
            loadSplashAd();
        }
    }

    private void onDelayedProceed() {
        showWallpaperOrMain();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent event) {
        if (event.isAgreed()) {
            // Cleared before moving on so a later checkAgreement is free to show the dialog again
            // if required.
            agreementShown = false;
            requestPermissions(true);
        }
    }

    @Override
    public void onAdShown() {
        super.onAdShown();

        adShown = true;
        // Time from loadSplashAd being called to the ad appearing.
        long adTime = System.currentTimeMillis() - adStartTime;
        StatisticsLogger.logEvent(
            "OpenADShow",
            new String[]{"ifFirst", AppStateHelper.isFirstOpenAdShow() ? "firstin" : "UnFirstin", "timeMill", String.valueOf(adTime)}
        );
        StatisticsLogger.logEvent(
            "newFlashShow",
            new String[]{"ifFirst", AppStateHelper.isFirstEvent("newFlashShow") ? "firstin" : "UnFirstin"}
        );
    }

    @Override
    public void onAdClicked() {
        // Set before super so the pause from opening the ad is seen as expected in onPause.
        adClicked = true;
        StatisticsLogger.logEvent(
            "OpenADBtn",
            new String[]{"ifFirst", AppStateHelper.isFirstOpenAdClick() ? "firstin" : "UnFirstin"}
        );
        if (isFirstLaunch) {
            StatisticsLogger.logEvent("SplashAdClick");
        }
        super.onAdClicked();
    }

    @Override
    public void onAdFailed() {
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Flag backgrounded splash except permission request / ad clicking / wallpaper request
        if (!permissionRequested && !adClicked && !leftForWallpaper) {
            splashBackgrounded = true;
        } else {
            permissionRequested = false;
            adClicked = false;
            leftForWallpaper = false;
        }
        LogUtil.d("wsLog", "onPause");
    }

    @Override
    protected void onResume() {
        super.onResume();
        homePressed = false;
        LogUtil.d("wsLog", "onResume");
    }

    /**
     * Shows wallpaper if configured, go to main otherwise.
     */
    private void showWallpaperOrMain() {
        // check if wallpaper had been requested
        if (wallpaperRequested) {
            return; // go to main will be called by its result handler
        }
        // if splash is destroyed, ignore show wallpaper
        if (isDestroyed()) {
            return;
        }
        // Read fresh each time; a null config turns every flag below on, so the wallpaper can
        // still be offered without config.
        WallpaperConfig.Data config = (WallpaperConfig.Data) AdConfigManager2
            .getInstance()
            .getConfig(139, WallpaperConfig.class);

        boolean baseEnabled = config == null || config.isEnabled();
        boolean huaweiEnabled = config == null || config.isHuaweiEnabled();
        boolean oppoEnabled = config == null || config.isOppoEnabled();
        boolean xiaomiEnabled = config == null || config.isXiaomiEnabled();
        boolean vivoEnabled = config == null || config.isVivoEnabled();
        int wallpaperTime = AppStateHelper.getWallpaperShowCount();

        // Offered only if ads are not disabled, the base flag is on, the feature switch does not
        // block it, the device ROM matches a family whose flag is on (two families also need Q+),
        // the device runs M+, the wallpaper is not already set, and it has been shown fewer than 3
        // times. Example: a count of 2 offers it and raises the count to 3; the next launch skips
        // it.
        if (!SdkManager.isAdDisabled()
            && baseEnabled
            && !FeatureSwitch.isWallpaperBlocked()
            && (RomUtils.isHuawei() && huaweiEnabled || RomUtils.isHonor() && huaweiEnabled
            || RomUtils.isXiaomi() && xiaomiEnabled || RomUtils.isOppo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && oppoEnabled
            || RomUtils.isVivo() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && vivoEnabled)
            && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && !WallpaperUtils.isWallpaperSet(getApplicationContext())
            && wallpaperTime < 3) {
            boolean storage = PermissionUtils.hasStoragePermission(getApplicationContext());
            boolean imei = PermissionUtils.hasPermission(Manifest.permission.READ_PHONE_STATE, getApplicationContext());
            // WallpaperHelper is configured before the chooser opens, so the service sees these
            // settings.
            WallpaperHelper.getInstance().setActive(true);
            WallpaperHelper.getInstance().setType(1);
            WallpaperHelper.getInstance().setImmersive(ImmersionBar.hasNavigationBar(this));
            WallpaperHelper.getInstance().setOptions(
                new WallpaperOptions(null, ImmersionBar.getStatusBarHeight(this)));
            Intent intent;
            intent = new Intent();
            // Asks the system chooser to preview this app's LiveWallpaperService.
            intent.setAction(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);
            intent.putExtra(WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT, new ComponentName(
                this.getPackageName(), LiveWallpaperService.class.getCanonicalName()));
            try {
                startActivityForResult(intent, REQUEST_WALLPAPER);
                // Read before the count is raised at the next step, so 0 means this is the first
                // display.
                isFirstWallpaper = AppStateHelper.getWallpaperShowCount() == 0;
                StatisticsLogger.logEvent(
                    "wallpaperShow",
                    new String[]{
                        "ifFirst", isFirstWallpaper ? "firstin" : "UnFirstin",
                        "storagePermission", String.valueOf(storage),
                        "IMEIPermission", String.valueOf(imei)
                    }
                );
                AppStateHelper.setWallpaperShowCount(AppStateHelper.getWallpaperShowCount()+1);
                LiveWallpaperService.prepare();
                LiveWallpaperService.markPending();
                // Stays true while the chooser is open; onActivityResult sets it back to false.
                MyApplication.getInstance().setAdReady(true);
                wallpaperRequested = true;
                // Makes onPause treat the chooser's pause as expected.
                leftForWallpaper = true;
                if (isFirstLaunch && !splashBackgrounded) {
                    StatisticsLogger.logEvent(
                        "NewSplashWallpaper",
                        new String[] {"wallpaperState", "wallpaperOn"}
                    );
                }
            } catch (Throwable e) {
                if (isFirstLaunch && !splashBackgrounded) {
                    StatisticsLogger.logEvent(
                        "NewSplashWallpaper",
                        new String[] {"wallpaperState", "wallpaperException"}
                    );
                }
                gotoMain();
            }
        } else {
            if (isFirstLaunch && !splashBackgrounded) {
                StatisticsLogger.logEvent(
                    "NewSplashWallpaper",
                    new String[] {"wallpaperState",
                        configLoaded ? "wallpaperOff" : "wallpaperGetCfgFailed"}
                );
            }
            gotoMain();
        }
    }

    @Override
    public void onAdClosed() {
        // When ad closed, show wallpaper if configuration allows
        showWallpaperOrMain();
    }

    /**
     * finish removes the splash so Back from main does not return to it.
     */
    public void gotoMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_WALLPAPER) {
            // Clears the guard and moves to main first; success is then counted if the result is
            // OK or the wallpaper is now set, and the SDK flag follows that outcome.
            wallpaperRequested = false;
            MyApplication.getInstance().setAdReady(false);
            gotoMain();
            if (resultCode == Activity.RESULT_OK || WallpaperUtils.isWallpaperSet(this)) {
                StatisticsLogger.logEvent(
                    "wallpaperResult",
                    new String[]{
                        "success", "true",
                        "ifFirst", isFirstWallpaper ? "firstin" : "UnFirstin",
                    });
                SdkManager.getInstance().setWallpaperEnabled(true);
            } else {
                StatisticsLogger.logEvent(
                    "wallpaperResult",
                    new String[]{
                        "success", "false",
                        "ifFirst", isFirstWallpaper ? "firstin" : "UnFirstin",
                    });
                SdkManager.getInstance().setWallpaperEnabled(false);
            }
        }
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Disposes any pending subscription before the base class tears down.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        super.onDestroy();
    }

    /**
     * Called by other code before the next launch; onInit consumes it once.
     */
    public static void skipNextSplash() {
        skipSplash = true;
    }

    @Override
    public void onBackPressed() {
        // Back does nothing unless the ad is shown; then it dismisses the ad and continues as if
        // it had closed.
        if (adShown) {
            dismissSplashAd();
            onAdClosed();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(HomePressedEvent event) {
        LogUtil.d("wsLog", "onHomePressed");
        // Read by the permission result handler so a denial caused by leaving with home does not
        // advance the splash.
        homePressed = true;
    }
}
