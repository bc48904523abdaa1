/*
 * Hosts the app's main screen: on a first launch with the guide enabled it shows a
 * network-accelerate guide fragment, and otherwise (or after that guide finishes) it builds a view
 * pager of up to three tab fragments tied to a tab bar. EventBus events drive the flow from there:
 * a first-function-finish event rebuilds the pager, notification actions return to the pager and
 * forward a clean request, and user agreement triggers a permission-state broadcast. Per-tab badge
 * counts are refreshed by delayed RxJava timers kept in a sparse array. A home-key receiver is
 * registered while the activity is resumed, and a back press on the home or content tab goes
 * through a fullscreen ad before the activity finishes.
 */
package com.valdalix.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;

import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.DelayedTask;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.CleanActionEvent;
import com.valdalix.master.bean.event.FirstFunFinishEvent;
import com.valdalix.master.bean.event.IsAcceptWritePermission;
import com.valdalix.master.bean.event.NotificationOperationEvent;
import com.valdalix.master.bean.event.PermissionCheckEvent;
import com.valdalix.master.bean.event.UserAgreeEvent;
import com.valdalix.master.db.DatabaseInitializer;
import com.valdalix.master.mvp.contract.ContentContract;
import com.valdalix.master.mvp.contract.HomeContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.presenter.ContextCheckPresenter;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.valdalix.master.mvp.presenter.MainPagePresenter;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;
import com.valdalix.master.mvp.view.fragment.ContentAllianceFragment;
import com.valdalix.master.mvp.view.fragment.NetAccelerateFragment;
import com.valdalix.master.mvp.view.fragment.NewsFragment;
import com.valdalix.master.mvp.view.fragment.PermissionHintFragment;
import com.valdalix.master.mvp.view.fragment.WifiHomeFragment;
import com.valdalix.master.receiver.HomeWatcherReceiver;
import com.valdalix.master.service.AppLockService;
import com.valdalix.master.update.AppUpdateDialog;
import com.valdalix.master.update.UpdateCloseEvent;
import com.valdalix.master.utils.NetworkUtils;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.utils.SystemUtils;
import com.valdalix.master.widget.MainTabLayout;
import com.valdalix.master.widget.ViewPagerSlideForbid;
import com.valdalix.master.wifi.WifiBean;
import com.valdalix.master.wifi.WifiSupportManager;
import com.zennora.allround.state.AppStateHelper;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.review.ReviewConfig;
import io.reactivex.functions.Consumer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements View.OnClickListener,
        IFullscreenAdProviderContract.AdCallback, HomeContract, ContentContract {
    /**
     * Static, so one receiver is shared by every instance; it is set in registerHomeWatcher and
     * cleared back to null once unregistered.
     */
    private static HomeWatcherReceiver homeWatcher;
    private ViewPagerSlideForbid viewPager;
    private List<BaseMvpFragment> fragments;
    private MainPagerAdapter pagerAdapter;
    private boolean tabsReady;
    private MainTabLayout tabLayout;
    private PermissionHintFragment permissionHintFragment;
    private Disposable disposable;
    private ContextCheckPresenter permissionPresenter;
    private AppUpdateDialog updateDialog;
    private ToggleStatePresenter floatMenuPresenter;
    private FullscreenAdProviderPresenter adPresenter;
    private MainPagePresenter exitPresenter;
    /**
     * Pending badge-refresh timers keyed by tab position; at most one live timer is kept per
     * position, and each is disposed in onDestroy.
     */
    private SparseArray<Disposable> refreshDisposables;
    /**
     * Position of the page last selected in the pager; onPageSelected reads it before overwriting
     * it, so it names the page being left.
     */
    private int currentPage;
    /**
     * Becomes true once initView has either shown a guide fragment or found no network for one, so
     * the next initView goes straight to building the pager.
     */
    private boolean guideShown;
    /**
     * These positions match the order fragments are added in initView: home, news, then the
     * content-alliance page.
     */
    private final int tabHome = 0;
    private final int tabNews = 1;
    private final int tabVideo = 2;
    /**
     * Read from AppStateHelper only while the guide is still pending; it stays true by default,
     * which makes a later initView log a first entry.
     */
    private boolean isFirstLaunch = true;

    /**
     * Serves pages straight from the activity's fragments list, so the list must be filled before
     * the adapter is set on the pager.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {

        public MainPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }
    }

    @Override
    protected void initImmersionBar() {
        ImmersionBar
                .with(this)
                .statusBarDarkFont(true)
                .init();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs on every creation of this activity, so the lock service is started each time the
        // main screen is created, before the database is set up.
        Intent intent = new Intent(this, AppLockService.class);
        startService(intent);
        DatabaseInitializer.init(getApplicationContext(),"mac.db");

    }

    /**
     * Replaces whatever receiver the static field held; the filter listens for the
     * close-system-dialogs broadcast.
     */
    private static void registerHomeWatcher(Context context) {
        homeWatcher = new HomeWatcherReceiver();
        IntentFilter filter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        context.registerReceiver(homeWatcher, filter);
    }

    /**
     * The null check makes this harmless when onResume returned early and never registered a
     * receiver.
     */
    private static void unregisterHomeWatcher(Context context) {
        if (homeWatcher != null) {
            context.unregisterReceiver(homeWatcher);
            homeWatcher = null;
        }
    }


    /**
     * A missing extra reads as 0, so only an intent carrying extra_from 1 is logged as entering
     * from the notification bar; anything else counts as the default page.
     */
    private void reportTabShow(Intent intent) {
            if (intent.getIntExtra("extra_from", 0) == 1) {
                StatisticsLogger.logEvent(
                        "tabShow",
                        new String[]{"pageEnter", "notificationBar"}
                );
            } else {
                StatisticsLogger.logEvent(
                        "tabShow",
                        new String[]{"pageEnter", "defaultPage"}
                );
            }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // If the check fails, the activity finishes and the float menu and home watcher steps
        // below are skipped.
        if (!permissionPresenter.isContextValid(getApplicationContext())) {
            finish();
            return;
        }

        //update
        if (updateDialog != null && updateDialog.isVisible()) {
            // While the update dialog is visible, resume stops here without touching the float
            // menu or registering the home watcher.
            return;
        }

        //浮窗
        if (floatMenuPresenter != null && floatMenuPresenter.isEnabled()) {
            FloatMenuManager2.getInstance().setShowing(true);
        }

        //home键监听
        registerHomeWatcher(this);
    }

    @Override
    protected void onPause() {
        // Unregistering first pairs with the registration done at the end of onResume.
        unregisterHomeWatcher(this);
        if (floatMenuPresenter != null && floatMenuPresenter.isEnabled()) {
            FloatMenuManager2.getInstance().setShowing(true);
        }
        super.onPause();
    }

    // Posts the permission check event and the write settings permission state
    public void postPermissionState() {
        // Both events are posted only when no permission recheck is pending; otherwise nothing is
        // posted.
        if (!AppStateHelper.needsPermissionRecheck()) {
            EventBus.getDefault().post(new PermissionCheckEvent());
            boolean afterWriteSetting = PermissionUtils.hasStoragePermission(getBaseContext());
            // Posted sticky so a subscriber that registers later still receives the last
            // write-permission state.
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(afterWriteSetting));
        }
    }

    /**
     * Gives the news fragment the first chance at the key, then logs back presses, then turns a
     * first back press on the home or content page into an ad-then-exit sequence; other cases fall
     * through to the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        //1. 文章内容活动内部做了处理
        if (getCurrentFragment() instanceof NewsFragment &&
                ((NewsFragment) getCurrentFragment()).onKeyDown(keyCode, event)) {
            return true;
        }

        //2. back退出键id
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // The entrance value is a static field on the receiver and is logged for every back
            // press, whichever page is showing.
            LogUtil.e("onKeyDown", HomeWatcherReceiver.pageEntrance);
            StatisticsLogger.logEvent(
                    "backButtonClickPage",
                    new String[]{"pageEntrance", HomeWatcherReceiver.pageEntrance}
            );
        }

        //3. wifi首页界面或内容联盟界面back时，展示插屏广告
        if ((getCurrentFragment() instanceof WifiHomeFragment ||
                getCurrentFragment() instanceof ContentAllianceFragment) &&
                keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            final long startTime = System.currentTimeMillis();
            // Handed to the ad presenter together with this activity; its run() tells the exit
            // presenter the app is going back and then finishes the activity.
            DelayedTask task = new DelayedTask(1) {
                @Override
                public void run() {
                    // notify back
                    exitPresenter.notifyAppBack();
                    MainActivity.this.finish();
                }
            };

            adPresenter.showAd(this, task);
            // Consuming the key here stops the default back handling, so the activity closes only
            // through the task above.
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * Returns the first fragment that is both visible and marked user-visible, or null when none
     * is; the instanceof checks in onKeyDown are false for null.
     */
    private Fragment getCurrentFragment() {
        for (Fragment fragment : getSupportFragmentManager().getFragments()) {
            if (null != fragment && fragment.isVisible() && fragment.getUserVisibleHint()) {
                return fragment;
            }
        }
        return null;
    }

    @Override
    public void initView() {
        // Example: on a first launch with the guide enabled and Wi-Fi connected, the Wi-Fi guide
        // is shown, guideShown becomes true and the method returns; the FirstFunFinishEvent later
        // calls initView again, which skips this block and builds the pager.
        if (!guideShown) {
            isFirstLaunch = AppStateHelper.isFirstLaunch();
            if (isFirstLaunch && SystemUtils.isGuideEnabled()) {
                if (NetworkUtils.isWifiConnected(AppContextHolder.getContext())) {
                    WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(AppContextHolder.getContext());
                    WifiBean bean = new WifiBean();
                    // WifiInfo reports a readable SSID wrapped in double quotes, so the quotes are
                    // stripped to leave the bare network name.
                    bean.setWifiName(wifiInfo.getSSID().replace("\"", ""));
                    switchFragment(null, NetAccelerateFragment.newWifiInstance(bean));
                } else if (NetworkUtils.isMobileConnected(AppContextHolder.getContext())) {
                    switchFragment(null, NetAccelerateFragment.newMobileInstance());
                } else {
                    // Neither network is connected, so no guide fragment is shown and the pager
                    // is built now.
                    guideShown = true;
                }
                // Set once a guide fragment was shown, so the pager waits for the next initView.
                if (!guideShown) {
                    guideShown = true;
                    return;
                }

            }
        }
        // set up the pager and the tabs
        viewPager = (ViewPagerSlideForbid) findViewById(R.id.pager);
        // The views are looked up on each call, so a second initView rebuilds the pager and tab
        // listeners from scratch.
        tabLayout = (MainTabLayout) findViewById(R.id.tab_layout);
        reportTabShow(getIntent());

        // In review mode only the home tab is shown
        boolean reviewMode = ReviewConfig.isReviewMode();
        // In review mode the list holds only the home page; otherwise it holds three pages whose
        // positions match tabHome, tabNews and tabVideo.
        fragments = new ArrayList<>();
        fragments.add(WifiHomeFragment.newInstance());
        if (!reviewMode)
            fragments.add(NewsFragment.newInstance());
        if (!reviewMode){
            fragments.add(ContentAllianceFragment.newInstance());
        }

        tabsReady = true;

        pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        viewPager.setSlide(true);
        // A limit of 2 keeps every page of a three-page pager alive, so switching tabs does not
        // recreate fragments.
        viewPager.setOffscreenPageLimit(2);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the tab bar in step with swipes, then schedules a 20-minute badge refresh
                // for the page being left; for example, moving from 0 to 1 schedules tab 0 and
                // then logs NewsShow.
                if (tabLayout != null) {
                    tabLayout.selectTab(position);
                }
                if (currentPage != position) {
                    scheduleRefresh(currentPage, 20);
                }
                currentPage = position;
                switch (currentPage) {
                    case tabNews:
                        StatisticsLogger.logEvent(
                                "NewsShow",
                                new String[]{"functionEntrance", "Tab"}
                        );
                        break;
                    case tabVideo:
                        StatisticsLogger.logEvent(
                                "VideoShow",
                                new String[]{"functionEntrance", "Tab"}
                        );
                        break;
                    case tabHome:
                    default:
                        // nothing
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        tabLayout.setMainTabLayoutListener(new MainTabLayout.MainTabLayoutListener() {
            @Override
            public boolean onTabClick(int position) {
                // Rejects clicks before the pager exists or on a tab with no page, for example
                // position 1 in review mode, where the list holds one page.
                if (viewPager == null || fragments == null || position >= fragments.size()) {
                    return false;
                }
                // The jump happens without a smooth scroll and still fires onPageSelected, which
                // updates currentPage and the tab highlight.
                viewPager.setCurrentItem(position, false);
                return true;
            }
        });
        currentPage = 0;
        if (reviewMode) {
            tabLayout.setVisibility(View.GONE);
        }

        // The first-launch flag is cleared here, so only one pass through initView logs firstin.
        if (isFirstLaunch) {
            AppStateHelper.markFirstLaunchDone();
            StatisticsLogger.logEvent(
                    "newHomePage",
                    new String[]{"ifFirst", "firstin"}
            );
        } else {
            StatisticsLogger.logEvent(
                    "newHomePage",
                    new String[]{"ifFirst", "UnFirstin"}
            );
        }

        // Posted after the pager and tabs exist, so the tab fragments are already created when the
        // events go out.
        postPermissionState();
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {
        // The presenters are added to the list supplied by the base activity; onResume and
        // onKeyDown read these fields without a null check on the permission and ad presenters.
        permissionPresenter = new ContextCheckPresenter(getBaseContext());
        presenters.add(permissionPresenter);
        floatMenuPresenter = new ToggleStatePresenter(getBaseContext());
        presenters.add(floatMenuPresenter);
        exitPresenter = new MainPagePresenter(getBaseContext());
        presenters.add(exitPresenter);

        // The ad presenter is created with this activity as its callback and with the
        // exitappinterstitial name used for the exit ad.
        adPresenter = new FullscreenAdProviderPresenter(this, 8388608L, "exitappinterstitial", null);
        presenters.add(adPresenter);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Unregisters from EventBus only if registered, so destroying an activity that never
        // registered does not throw.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (permissionHintFragment != null && permissionHintFragment.isVisible()) {
            permissionHintFragment.dismissAllowingStateLoss();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // Disposing each stored timer stops a pending refresh from updating the badge of a
        // destroyed tab bar.
        if (refreshDisposables != null) {
            for (int i = 0; i < refreshDisposables.size(); i++) {
                refreshDisposables.valueAt(i).dispose();
            }
        }
        super.onDestroy();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(UserAgreeEvent userAgreeEvent) {
        // Only an agreeing answer re-posts the permission state; a refusal does nothing.
        if (userAgreeEvent.isAgreed()) {
            postPermissionState();
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls, including the one in initView, return this newer
        // intent.
        setIntent(intent);
        reportTabShow(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationOperationEvent event) {
        // Each known action waits 500 ms on the UI thread, pops the whole fragment back stack to
        // return to the pager, then forwards a clean event with that action's code or opens the
        // app manager; unknown actions are ignored.
        switch (event.getAction()) {
            case "com.zennora.allround.ACTION_HOME":
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                    }
                }, TimeUnit.MILLISECONDS.toMillis(500));
                break;
            case "com.zennora.allround.ACTION_GARBAGE_CLEAN":
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new CleanActionEvent(1));
                    }
                }, TimeUnit.MILLISECONDS.toMillis(500));
                break;
            case "com.zennora.allround.ACTION_ACCELERATE":
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new CleanActionEvent(0));
                    }
                }, TimeUnit.MILLISECONDS.toMillis(500));
                break;
            case "com.zennora.allround.ACTION_WX_CLEAN":
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        EventBus.getDefault().post(new CleanActionEvent(3));
                    }
                }, TimeUnit.MILLISECONDS.toMillis(500));
                break;
            case "com.zennora.allround.ACTION_SOFTWARE":
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            getSupportFragmentManager().popBackStackImmediate(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                        }
                        startActivity(new Intent(MainActivity.this, AppManagerActivity.class));
                    }
                }, TimeUnit.MILLISECONDS.toMillis(500));
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstFunFinishEvent(FirstFunFinishEvent firstFunFinishEvent) {
        // Delayed by 200 ms and run on the UI thread so the guide fragment can finish before the
        // pager is rebuilt.
        ThreadPool.runUITask(this::reloadContent, 200);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UpdateCloseEvent event) {
    }

    /**
     * Rebuilds the pager through initView, then gives the news tab a badge at once and schedules
     * one for the content-alliance tab in 5 minutes.
     */
    private void reloadContent() {
        initView();
        // Guards against a tab bar that initView never set up.
        if (tabLayout != null) {
            refreshBadge(tabNews);
            scheduleRefresh(tabVideo, 5);
        }
    }

    private void refreshBadge(int position) {
        // nextInt(20) gives 0 to 19, so the badge count is always between 1 and 20.
        int count = new Random(System.currentTimeMillis()).nextInt(20) + 1;
        tabLayout.setBadge(position, count);
    }

    /**
     * Starts a one-shot timer that sets a fresh badge on the given tab after the delay in minutes;
     * a call for a tab that already has a live timer does nothing.
     */
    private void scheduleRefresh(int position, int defaultDelayInMinutes) {
        if (refreshDisposables == null) {
            refreshDisposables = new SparseArray<>();
        }
        Disposable disposable = refreshDisposables.get(position);
        // A finished timer reports itself disposed, so after the badge fires a later call for the
        // same tab schedules a new one.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // The delay runs off the main thread and the result is delivered on the main thread, where
        // the tab bar can be changed.
        disposable = Observable.just(position)
                .delay(defaultDelayInMinutes, TimeUnit.MINUTES)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer integer) throws Exception {
                        refreshBadge(integer);
                    }
                });
        // Storing the timer by position is what lets the duplicate check above and the cleanup in
        // onDestroy find it.
        refreshDisposables.put(position, disposable);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public void onAdLoaded(String ruleId) {

    }
}
