/*
 * Runs the app's main screen: a pager of three fragments (home, news, content) under a bottom tab
 * bar whose two optional tabs, R.id.g6 and R.id.g8, are shown or hidden from s0.a.l() and
 * s0.a.n(). initData builds the pager and tab bar at most once, but it can stop first to show a
 * suspension dialog, a stored push dialog or a first-run accelerate guide; onFirstFunFinishEvent
 * then calls it again. Tab taps go through canSelectTab, which reapplies tab visibility before it
 * moves the pager, while swipes go through onPageSelected, which syncs the tab bar and schedules
 * delayed badges. A Back press on the pager pages opens a retention dialog that starts
 * RetentionAdActivity with request code 111, and onActivityResult finishes the activity when that
 * flow ends. Methods annotated with @l(threadMode = MAIN) react to strategy updates, notification
 * actions and user agreement.
 */
package com.jalvenex.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBarDrawerToggle.a1.e;
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.a2.u;
import android.support.v7.app.ActionBarDrawerToggle.fc.n;
import android.support.v7.app.ActionBarDrawerToggle.g7.a;
import android.support.v7.app.ActionBarDrawerToggle.jc.b;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.v;
import android.support.v7.app.ActionBarDrawerToggle.p1.w;
import android.support.v7.app.ActionBarDrawerToggle.p1.z;
import android.support.v7.app.ActionBarDrawerToggle.r1.q;
import android.support.v7.app.ActionBarDrawerToggle.r1.r;
import android.support.v7.app.ActionBarDrawerToggle.r1.s;
import android.support.v7.app.ActionBarDrawerToggle.y0.g;
import android.support.v7.app.ActionBarDrawerToggle.y0.h;
import android.support.v7.app.ActionBarDrawerToggle.y0.m;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.bean.event.IsAcceptWritePermission;
import com.jalvenex.master.bean.event.NotificationOperationEvent;
import com.jalvenex.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.jalvenex.master.mvp.view.dialog.PushDialog;
import com.jalvenex.master.mvp.view.fragment.AntivirusFragment;
import com.jalvenex.master.mvp.view.fragment.ContentAllianceFragment;
import com.jalvenex.master.mvp.view.fragment.NetAccelerateFragment;
import com.jalvenex.master.mvp.view.fragment.NewsFragment;
import com.jalvenex.master.mvp.view.fragment.PermissionHintFragment;
import com.jalvenex.master.mvp.view.fragment.RetentionAdActivity;
import com.jalvenex.master.mvp.view.fragment.RetentionDialog;
import com.jalvenex.master.mvp.view.fragment.RetentionFlow;
import com.jalvenex.master.mvp.view.fragment.WifiHomeFragment;
import com.jalvenex.master.update.AppUpdateDialog;
import com.jalvenex.master.widget.MainTabLayout;
import com.jalvenex.master.widget.ViewPagerSlideForbid;
import com.jalvenex.master.wifi.WifiBean;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.google.gson.Gson;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.app.BaseActivity;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseMvpActivity implements z, v, View.OnClickListener, w {

    /**
     * Null until initData gets past its early returns; onAppStrategyUpdateEvent checks it for null
     * before use.
     */
    public ViewPagerSlideForbid viewPager;

    /**
     * Set in the same step as viewPager; updateTabState and onFirstFunFinishEvent test it for null
     * to tell whether the pager has been built.
     */
    public MainTabLayout tabLayout;
    /**
     * List order is pager position, and initData also gives each fragment a tab index equal to its
     * position (0, 1, 2).
     */
    public List<BaseMvpFragment> fragments;
    public MainPagerAdapter pagerAdapter;
    /**
     * Set once the pager exists, so later onFirstFunFinishEvent calls return at once and never
     * build a second pager.
     */
    public boolean initialized;

    /**
     * Dismissed in onDestroy only if it is visible at that point.
     */
    public PermissionHintFragment permissionHintFragment;
    /**
     * While this dialog is visible, onResume returns before the ad check and the resume hook.
     */
    public AppUpdateDialog updateDialog;
    /**
     * False until the first-run guide step has been handled. The call that shows a guide sets it
     * to true and returns, so the next initData call skips the guide and builds the pager.
     */
    public boolean accelerateShown;
    /**
     * Starts true and is replaced by c.U() only on a call where accelerateShown is false; at the
     * end of initData it selects the ifFirst value that is logged and whether c.t0() runs.
     */
    public boolean firstIn = true;
    /**
     * Assigned in collectObservers; onResume finishes the activity when a(context) on it returns
     * false.
     */
    public q permissionChecker;
    /**
     * Assigned in collectObservers; when f() is true, both onPause and onResume call
     * v1.c.k().a(true).
     */
    public r adHelper;
    /**
     * Assigned in collectObservers; its f() runs just before finish() when the retention flow
     * ends.
     */
    public s exitHelper;

    /**
     * Tab index of the last selection; onAppStrategyUpdateEvent passes it back into
     * updateTabState.
     */
    public int pendingTab;
    /**
     * Disposed in onDestroy if it is not already disposed.
     */
    public b disposable;
    /**
     * One delayed badge task per tab index, created lazily by scheduleTabChange. A live entry
     * blocks a second task for the same index, and onDestroy disposes every entry.
     */
    public SparseArray<b> pendingTabTasks;
    // Enables the random badge counts on the bottom tabs
    public boolean tasksEnabled;

    /**
     * Built in collectObservers and added to the same observer list as the three helpers.
     */
    public FullscreenAdProviderPresenter fullscreenAdPresenter;
    /**
     * Pager position, not tab index, of the page last selected. onPageSelected reads it before
     * overwriting it, so it can schedule a badge for the page being left.
     */
    public int currentTab;

    /**
     * Static accessors and setters used by the anonymous listeners below; each one reads or writes
     * a single field or forwards one call.
     */
    public static Fragment visibleFragmentOf(MainActivity activity) {
        return activity.findVisibleFragment();
    }

    public static MainTabLayout tabLayoutOf(MainActivity activity) {
        return activity.tabLayout;
    }

    public static List fragmentsOf(MainActivity activity) {
        return activity.fragments;
    }

    public static int currentTabOf(MainActivity activity) {
        return activity.currentTab;
    }

    public static ViewPagerSlideForbid viewPagerOf(MainActivity activity) {
        return activity.viewPager;
    }

    /**
     * Returns the stored value so the call can also be used as an expression; storeCurrentTab
     * works the same way.
     */
    public static int setPendingTab(MainActivity activity, int tab) {
        activity.pendingTab = tab;
        return tab;
    }

    public static int storeCurrentTab(MainActivity activity, int tab) {
        activity.currentTab = tab;
        return tab;
    }

    public static void scheduleDelayedTabFor(MainActivity activity, int tab) {
        activity.scheduleDelayedTab(tab);
    }

    public static void scheduleTabChangeFor(MainActivity activity, int tab, int minutes) {
        activity.scheduleTabChange(tab, minutes);
    }

    /**
     * The layout must contain R.id.nv (cast to ViewPagerSlideForbid) and R.id.t5 (cast to
     * MainTabLayout), both looked up in initData.
     */
    @Override
    public int getLayoutId() {
        return R.layout.a7;
    }

    @Override
    public void initData() {
        // Returns before any view lookup while the suspension dialog is up, so tabLayout and
        // viewPager stay null and the tab handlers that test them do nothing.
        if (checkServiceSuspended()) {
            return;
        }
        // A stored JSON string under PUSH_DIALOG_MASSAGE is parsed into an m. When its b() is
        // true, the push dialog is shown and this call ends without building the pager.
        String str = android.support.v7.app.ActionBarDrawerToggle.a2.r.b().b("PUSH_DIALOG_MASSAGE");
        if (!TextUtils.isEmpty(str)) {
            m mVar = new Gson().fromJson(str, m.class);
            if (mVar.b()) {
                PushDialog.showDialog(this, mVar, "push");
                return;
            }
        }
        boolean shown = this.accelerateShown;
        boolean z = true;
        if (!shown) {
            firstIn = c.U();
            // A guide is shown only when firstIn and u.b() are both true. The m.d branch builds a
            // WifiBean from the current SSID with its quotes removed, so "\"Home\"" becomes Home.
            if (firstIn && u.b()) {
                if (android.support.v7.app.ActionBarDrawerToggle.a2.m.d(a.a())) {
                    WifiInfo wifiInfo = WifiSupportManager.b(a.a());
                    WifiBean wifiBean = new WifiBean();
                    wifiBean.setWifiName(wifiInfo.getSSID().replace("\"", ""));
                    switchFragment(null, NetAccelerateFragment.newInstance(wifiBean));
                } else if (android.support.v7.app.ActionBarDrawerToggle.a2.m.b(a.a())) {
                    switchFragment(null, NetAccelerateFragment.newMobileInstance());
                } else {
                    // Neither connection matched, so no guide is shown and the pager is built now.
                    this.accelerateShown = true;
                }
                // Set and returned once a guide fragment was shown, so the pager waits for a later call.
                if (!this.accelerateShown) {
                    this.accelerateShown = true;
                    return;
                }
            }
        }
        // Reached on the first call when no guide applies, or on the call after the guide has been
        // shown.
        this.viewPager = (ViewPagerSlideForbid) findViewById(R.id.nv);
        this.tabLayout = (MainTabLayout) findViewById(R.id.t5);
        trackTabEntry(getIntent());
        // anyTabVisible is 1 when either s0.a.l() or s0.a.n() is true. The bar is then VISIBLE
        // (0), and it is GONE (8) only when both are false.
        int anyTabVisible = !android.support.v7.app.ActionBarDrawerToggle.s0.a.l()
                && !android.support.v7.app.ActionBarDrawerToggle.s0.a.n() ? 0 : 1;
        ViewGroup tabLayoutGroup = this.tabLayout;
        int layoutVisibility;
        if (anyTabVisible != 0) {
            layoutVisibility = 0;
        } else {
            layoutVisibility = 8;
        }
        tabLayoutGroup.setVisibility(layoutVisibility);
        // Each visibility change is reported to VdsAgent right after it is applied; every
        // visibility change in this class follows this pattern.
        VdsAgent.onSetViewVisibility(tabLayoutGroup, layoutVisibility);
        int secondVisibility;
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.n()) {
            secondVisibility = 0;
        } else {
            secondVisibility = 8;
        }
        // R.id.g8 follows s0.a.n(). When g8 is hidden, R.id.z6 is hidden with it, but z6 is not
        // made visible again when g8 is shown.
        View secondTab = this.tabLayout.findViewById(R.id.g8);
        secondTab.setVisibility(secondVisibility);
        VdsAgent.onSetViewVisibility(secondTab, secondVisibility);
        if (secondVisibility == 8) {
            View secondTabExtra = this.tabLayout.findViewById(R.id.z6);
            secondTabExtra.setVisibility(secondVisibility);
            VdsAgent.onSetViewVisibility(secondTabExtra, secondVisibility);
        }
        int firstVisibility;
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.l()) {
            firstVisibility = 0;
        } else {
            firstVisibility = 8;
        }
        // R.id.g6 follows s0.a.l() in the same way, with R.id.x7 hidden alongside it.
        View firstTab = this.tabLayout.findViewById(R.id.g6);
        firstTab.setVisibility(firstVisibility);
        VdsAgent.onSetViewVisibility(firstTab, firstVisibility);
        if (firstVisibility == 8) {
            View firstTabExtra = this.tabLayout.findViewById(R.id.x7);
            firstTabExtra.setVisibility(firstVisibility);
            VdsAgent.onSetViewVisibility(firstTabExtra, firstVisibility);
        }
        // onPageSelected and canSelectTab move between tab index and pager position through o()
        // and m() on n1.a fragments; when a fragment is not an n1.a, the index is used as is.
        this.fragments = new ArrayList<>();
        WifiHomeFragment newInstance = WifiHomeFragment.newInstance();
        newInstance.setTabIndex(0);
        newInstance.setPageIndex(0);
        this.fragments.add(newInstance);
        NewsFragment newInstance2 = NewsFragment.newInstance();
        newInstance2.setTabIndex(1);
        newInstance2.setPageIndex(1);
        this.fragments.add(newInstance2);
        ContentAllianceFragment newInstance3 = ContentAllianceFragment.newInstance();
        newInstance3.setTabIndex(2);
        newInstance3.setPageIndex(2);
        this.fragments.add(newInstance3);
        ((WifiHomeFragment) this.fragments.get(0)).setBottomPadding(this.tabLayout.getVisibility() == 8);
        // initialized is set here, so any later onFirstFunFinishEvent leaves the pager already
        // built in place.
        this.currentTab = 0;
        this.initialized = true;
        this.pagerAdapter = new MainPagerAdapter(getSupportFragmentManager());
        this.viewPager.setAdapter(this.pagerAdapter);
        // z is true at this point, so swiping is on only when s0.a.l() and s0.a.n() are both true
        // and off in every other case.
        this.viewPager.setSlide(!android.support.v7.app.ActionBarDrawerToggle.s0.a.l()
                || !android.support.v7.app.ActionBarDrawerToggle.s0.a.n() ? false : z);
        // With three pages, a limit of 2 keeps every page attached whichever page is current.
        this.viewPager.setOffscreenPageLimit(2);
        this.viewPager.setCurrentItem(this.currentTab);
        this.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int i2) {
            }

            @Override
            public void onPageScrolled(int i2, float f2, int i3) {
            }

            // The tab is o() of the page's fragment when it is an n1.a, or else the page position
            // itself. It updates the bar, pendingTab and tab visibility.
            @Override
            public void onPageSelected(int i2) {
                if (MainActivity.tabLayoutOf(MainActivity.this) != null) {
                    Fragment fragment = (Fragment) MainActivity.fragmentsOf(MainActivity.this).get(i2);
                    int i3;
                    if (fragment instanceof android.support.v7.app.ActionBarDrawerToggle.n1.a) {
                        i3 = ((android.support.v7.app.ActionBarDrawerToggle.n1.a) fragment).o();
                    } else {
                        i3 = i2;
                    }
                    MainActivity.tabLayoutOf(MainActivity.this).setCurrentTab(i3);
                    MainActivity.setPendingTab(MainActivity.this, i3);
                    MainActivity.this.updateTabState(i3);
                }
                // Leaving a page schedules a badge 20 minutes later for the page being left. A
                // swipe from page 1 to page 2 calls scheduleTabChange(1, 20) before currentTab
                // becomes 2.
                if (MainActivity.currentTabOf(MainActivity.this) != i2) {
                    MainActivity mainActivity = MainActivity.this;
                    MainActivity.scheduleTabChangeFor(mainActivity, MainActivity.currentTabOf(mainActivity), 20);
                }
                MainActivity.storeCurrentTab(MainActivity.this, i2);
                // Logs NewsShow when o() is 1 and VideoShow when it is 2; any other value logs
                // nothing.
                int o2 = ((android.support.v7.app.ActionBarDrawerToggle.n1.a) MainActivity.fragmentsOf(MainActivity.this).get(i2))
                        .o();
                if (o2 != 1) {
                    if (o2 == 2) {
                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("VideoShow",
                                new String[]{"functionEntrance", "Tab"});
                    }
                } else {
                    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("NewsShow",
                            new String[]{"functionEntrance", "Tab"});
                }
            }
        });
        this.tabLayout.setMainTabLayoutListener(new MainTabLayout.OnTabSwitchListener() {
            // Runs on every tab tap. It first brings g6, g8 and the bar in line with the s0.a
            // flags, then either refuses the tap by returning false or moves the pager and returns
            // true.
            @Override
            public boolean canSelectTab(int i2) {
                // Set when the first tab was just shown again
                int firstTabRestored;
                // Set when the selection must not go on to the requested page
                int blockSelection;
                // With s0.a.l() true, a hidden g6 is shown again and firstTabRestored records
                // that. With it false and g6 showing, g6 is hidden, and a tap on index 1 is
                // refused.
                if (android.support.v7.app.ActionBarDrawerToggle.s0.a.l()) {
                    if (MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g6).getVisibility() != 0) {
                        View view = MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g6);
                        view.setVisibility(0);
                        VdsAgent.onSetViewVisibility(view, 0);
                        firstTabRestored = 1;
                    } else {
                        firstTabRestored = 0;
                    }
                    blockSelection = 0;
                } else if (MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g6).getVisibility() == 0) {
                    View view = MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g6);
                    view.setVisibility(8);
                    VdsAgent.onSetViewVisibility(view, 8);
                    if (i2 == 1) {
                        firstTabRestored = 0;
                        blockSelection = 1;
                    } else {
                        firstTabRestored = 0;
                        blockSelection = 0;
                    }
                } else {
                    firstTabRestored = 0;
                    blockSelection = 0;
                }
                // g8 follows s0.a.n() the same way. Hiding g8 refuses a tap on index 2, or a tap
                // on index 1 when g6 was just restored in this same call.
                if (android.support.v7.app.ActionBarDrawerToggle.s0.a.n()) {
                    if (MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g8).getVisibility() != 0) {
                        View view = MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g8);
                        view.setVisibility(0);
                        VdsAgent.onSetViewVisibility(view, 0);
                    }
                } else if (MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g8).getVisibility() == 0) {
                    View view = MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g8);
                    view.setVisibility(8);
                    VdsAgent.onSetViewVisibility(view, 8);
                    if (i2 == 2 || i2 == 1 && firstTabRestored != 0) {
                        blockSelection = 1;
                    }
                }
                // With both tabs hidden, the bar goes GONE, home gets bottom padding, the pager
                // jumps to page 0 and the tap is refused. Otherwise the bar is made VISIBLE and
                // home's padding is cleared.
                if (MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g6).getVisibility() != 0
                        && MainActivity.tabLayoutOf(MainActivity.this).findViewById(R.id.g8).getVisibility() != 0) {
                    ViewGroup group = MainActivity.tabLayoutOf(MainActivity.this);
                    group.setVisibility(8);
                    VdsAgent.onSetViewVisibility(group, 8);
                    ((WifiHomeFragment) MainActivity.fragmentsOf(MainActivity.this).get(0))
                            .setBottomPadding(MainActivity.tabLayoutOf(MainActivity.this).getVisibility() == 8);
                    if (MainActivity.viewPagerOf(MainActivity.this) != null) {
                        MainActivity.viewPagerOf(MainActivity.this).setCurrentItem(0);
                        blockSelection = 1;
                    }
                } else {
                    ViewGroup group = MainActivity.tabLayoutOf(MainActivity.this);
                    group.setVisibility(0);
                    VdsAgent.onSetViewVisibility(group, 0);
                    ((WifiHomeFragment) MainActivity.fragmentsOf(MainActivity.this).get(0))
                            .setBottomPadding(MainActivity.tabLayoutOf(MainActivity.this).getVisibility() == 8);
                }
                if (blockSelection != 0) {
                    return false;
                }
                // The loop finds the first n1.a whose o() equals the tapped index and uses its m()
                // as the target page. When none matches, the tapped index itself is the page, and
                // i3 stays -1, so pendingTab is left unchanged.
                if (MainActivity.viewPagerOf(MainActivity.this) != null) {
                    int i3 = -1;
                    if (MainActivity.fragmentsOf(MainActivity.this) != null) {
                        for (int i4 = 0; i4 < MainActivity.fragmentsOf(MainActivity.this).size(); i4++) {
                            Fragment fragment = (Fragment) MainActivity.fragmentsOf(MainActivity.this).get(i4);
                            if (fragment instanceof android.support.v7.app.ActionBarDrawerToggle.n1.a) {
                                android.support.v7.app.ActionBarDrawerToggle.n1.a aVar = (android.support.v7.app.ActionBarDrawerToggle.n1.a) fragment;
                                if (aVar.o() == i2) {
                                    i2 = aVar.m();
                                    i3 = aVar.o();
                                    break;
                                }
                            }
                        }
                        // An out-of-range target skips the page change, yet the method still
                        // returns true.
                        if (i2 >= 0 && i2 < MainActivity.fragmentsOf(MainActivity.this).size()) {
                            MainActivity.viewPagerOf(MainActivity.this).setCurrentItem(i2, false);
                        }
                        if (i3 >= 0) {
                            MainActivity.setPendingTab(MainActivity.this, i3);
                            MainActivity.this.updateTabState(i3);
                        }
                        return true;
                    }
                }
                // Reached only when the pager or the fragment list is null.
                return false;
            }
        });
        // c.t0() runs only on the first-in path. Both paths log newHomePage, with a different
        // ifFirst value.
        if (firstIn) {
            c.t0();
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("newHomePage", new String[]{"ifFirst", "firstin"});
        } else {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("newHomePage", new String[]{"ifFirst", "UnFirstin"});
        }
        postStartupEvents();
        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", "page", "page_main");
        android.support.v7.app.ActionBarDrawerToggle.a8.b.s().b(false);
    }

    /**
     * Request code 111 comes only from the retention dialog in handleBackPress. Once RetentionFlow
     * finishes its flow, exitHelper.f() runs and the activity finishes. Any other code is only
     * logged.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        android.support.v7.app.ActionBarDrawerToggle.w7.b.a("onActivityResult", "r:---" + requestCode + "---s:---" + resultCode);
        if (requestCode == 111) {
            RetentionFlow.Companion.finishFlow(getSupportFragmentManager(), () -> {
                exitHelper.f();
                finish();
            });
        }
    }

    /**
     * Empty override; this activity takes no action when an ad loads.
     */
    @Override
    public void onAdLoad(String str) {
    }

    /**
     * Checks suspension again but ignores the result, then reapplies tab visibility for pendingTab
     * and returns the pager to page 0. updateTabState does nothing if the bar has not been built.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(android.support.v7.app.ActionBarDrawerToggle.y0.a aVar) {
        checkServiceSuspended();
        updateTabState(this.pendingTab);
        ViewPager viewPager = this.viewPager;
        if (viewPager != null) {
            viewPager.setCurrentItem(0);
        }
    }

    /**
     * Passes each click to VdsAgent; there is no per-view handling.
     */
    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        view.getId();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        e.a(getApplicationContext(), "mac.db");
    }

    /**
     * Releases resources before super.onDestroy(): it calls f(this) on od.c.d() when a(this) is
     * true, dismisses the hint fragment with state loss allowed, disposes the live disposable and
     * disposes every task in pendingTabTasks.
     */
    @Override
    public void onDestroy() {
        if (android.support.v7.app.ActionBarDrawerToggle.od.c.d().a(this)) {
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().f(this);
        }
        Fragment fragment = this.permissionHintFragment;
        if (fragment != null && fragment.isVisible()) {
            this.permissionHintFragment.dismissAllowingStateLoss();
        }
        b bVar = this.disposable;
        if (bVar != null && !bVar.isDisposed()) {
            this.disposable.dispose();
        }
        if (this.pendingTabTasks != null) {
            for (int i = 0; i < this.pendingTabTasks.size(); i++) {
                this.pendingTabTasks.valueAt(i).dispose();
            }
        }
        super.onDestroy();
    }

    /**
     * Ignored once the pager exists. Otherwise, after 200 ms on the UI thread, it calls initData
     * again. If that built the bar, it shows a badge on tab 1 at once (subject to tasksEnabled)
     * and schedules one for tab 2 in 5 minutes.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onFirstFunFinishEvent(g gVar) {
        if (this.initialized) {
            return;
        }
        ThreadPool.runUITask(() -> {
            initData();
            if (this.tabLayout != null) {
                scheduleDelayedTab(1);
                scheduleTabChange(2, 5);
            }
        }, 200L);
    }

    /**
     * Key code 4 is KEYCODE_BACK. On the news page the fragment sees the key first, and if it does
     * not consume it, any Back press, repeated or not, opens the retention flow. On the home and
     * content pages only a first, non-repeated Back press does so; every other case goes to the
     * base class.
     */
    @Override
    public boolean onKeyDown(int i2, KeyEvent keyEvent) {
        if (findVisibleFragment() instanceof NewsFragment) {
            if (((NewsFragment) findVisibleFragment()).onBackKeyDown(i2, keyEvent)) {
                return true;
            }
            if (i2 == 4) {
                handleBackPress();
                return true;
            }
        }
        if (!(findVisibleFragment() instanceof WifiHomeFragment) && !(findVisibleFragment() instanceof ContentAllianceFragment)
                || i2 != 4 || keyEvent.getRepeatCount() != 0) {
            return super.onKeyDown(i2, keyEvent);
        }
        handleBackPress();
        return true;
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(NotificationOperationEvent event) {
        String action = event.getAction();
        int c2;
        // Turns the action string into a code. FLASH (5) and unknown actions (-1) match no branch
        // below and do nothing.
        switch (action) {
            case "com.zennora.allround.ACTION_GARBAGE_CLEAN":
                c2 = 1;
                break;
            case "com.zennora.allround.ACTION_HOME":
                c2 = 0;
                break;
            case "com.zennora.allround.ACTION_FLASH":
                c2 = 5;
                break;
            case "com.zennora.allround.ACTION_WX_CLEAN":
                c2 = 3;
                break;
            case "com.zennora.allround.ACTION_ACCELERATE":
                c2 = 2;
                break;
            case "com.zennora.allround.ACTION_SOFTWARE":
                c2 = 4;
                break;
            default:
                c2 = -1;
                break;
        }
        // Each handled code waits 500 ms on the UI thread and pops the whole back stack: flag 1 is
        // POP_BACK_STACK_INCLUSIVE, and with a null name every entry is popped. HOME stops there,
        // GARBAGE_CLEAN posts h(1), ACCELERATE posts h(0), WX_CLEAN posts h(3) and SOFTWARE opens
        // AppManagerActivity.
        if (c2 != 0) {
            if (c2 != 1) {
                if (c2 != 2) {
                    if (c2 != 3) {
                        if (c2 == 4) {
                            ThreadPool.runUITask(new Runnable() {
                                @Override
                                public void run() {
                                    if (MainActivity.this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                        MainActivity.this.getSupportFragmentManager().popBackStackImmediate(null, 1);
                                    }
                                    BaseActivity activity = MainActivity.this;
                                    activity.startActivity(new Intent(activity, AppManagerActivity.class));
                                }
                            }, 500L);
                        }
                    } else {
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                if (MainActivity.this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                    MainActivity.this.getSupportFragmentManager().popBackStackImmediate(null, 1);
                                }
                                android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new h(3));
                            }
                        }, 500L);
                    }
                } else {
                    ThreadPool.runUITask(new Runnable() {
                        @Override
                        public void run() {
                            if (MainActivity.this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                                MainActivity.this.getSupportFragmentManager().popBackStackImmediate(null, 1);
                            }
                            android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new h(0));
                        }
                    }, 500L);
                }
            } else {
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (MainActivity.this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                            MainActivity.this.getSupportFragmentManager().popBackStackImmediate(null, 1);
                        }
                        android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new h(1));
                    }
                }, 500L);
            }
        } else {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (MainActivity.this.getSupportFragmentManager().getBackStackEntryCount() > 0) {
                        MainActivity.this.getSupportFragmentManager().popBackStackImmediate(null, 1);
                    }
                }
            }, 500L);
        }
    }

    /**
     * setIntent makes later getIntent() calls return the new intent, and the tab entry is logged
     * again from its extra_from value.
     */
    @Override
    @Instrumented
    public void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        setIntent(intent);
        trackTabEntry(intent);
    }

    /**
     * The hook runs first, then the same adHelper check as onResume, then the base onPause.
     */
    @Override
    public void onPause() {
        onPauseHook(this);
        r rVar = this.adHelper;
        if (rVar != null && rVar.f()) {
            android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(true);
        }
        super.onPause();
    }

    /**
     * Uses the same suspension gate as initData. A failed permission check finishes the activity,
     * and a visible update dialog skips the ad check and the hook.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (checkServiceSuspended()) {
            return;
        }
        if (!this.permissionChecker.a(getApplicationContext())) {
            finish();
            return;
        }
        Fragment appUpdateDialog = this.updateDialog;
        if (appUpdateDialog != null && appUpdateDialog.isVisible()) {
            return;
        }
        r rVar = this.adHelper;
        if (rVar != null && rVar.f()) {
            android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(true);
        }
        onResumeHook(this);
    }

    /**
     * Sends the startup events again only when a() on the event is true.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onUserAgreeEvent(android.support.v7.app.ActionBarDrawerToggle.y0.q qVar) {
        if (qVar.a()) {
            postStartupEvents();
        }
    }

    @Override
    public void initStatusBar() {
        android.support.v7.app.ActionBarDrawerToggle.h6.g c2 = android.support.v7.app.ActionBarDrawerToggle.h6.g.c(this);
        c2.e(true);
        c2.w();
    }

    /**
     * Shows g6 when s0.a.l() is true. When it is false and g6 is visible, it hides both g6 and x7.
     * x7 is never made visible here.
     */
    public final void updateFirstTabView() {
        View findViewById = this.tabLayout.findViewById(R.id.g6);
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.l()) {
            if (findViewById.getVisibility() != 0) {
                findViewById.setVisibility(0);
                VdsAgent.onSetViewVisibility(findViewById, 0);
            }
        } else if (findViewById.getVisibility() == 0) {
            findViewById.setVisibility(8);
            VdsAgent.onSetViewVisibility(findViewById, 8);
            View findViewById2 = this.tabLayout.findViewById(R.id.x7);
            findViewById2.setVisibility(8);
            VdsAgent.onSetViewVisibility(findViewById2, 8);
        }
    }

    /**
     * Mirrors updateFirstTabView for g8 and z6, driven by s0.a.n().
     */
    public final void updateSecondTabView() {
        View findViewById = this.tabLayout.findViewById(R.id.g8);
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.n()) {
            if (findViewById.getVisibility() != 0) {
                findViewById.setVisibility(0);
                VdsAgent.onSetViewVisibility(findViewById, 0);
            }
        } else if (findViewById.getVisibility() == 0) {
            findViewById.setVisibility(8);
            VdsAgent.onSetViewVisibility(findViewById, 8);
            View findViewById2 = this.tabLayout.findViewById(R.id.z6);
            findViewById2.setVisibility(8);
            VdsAgent.onSetViewVisibility(findViewById2, 8);
        }
    }

    /**
     * Skipped when c.S() is true. Otherwise it posts a j event, then an IsAcceptWritePermission
     * carrying the result of o.e on the base context.
     */
    public void postStartupEvents() {
        if (!c.S()) {
            android.support.v7.app.ActionBarDrawerToggle.od.c.d()
                    .b(new android.support.v7.app.ActionBarDrawerToggle.y0.j());
            boolean e2 = o.e(getBaseContext());
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().c(new IsAcceptWritePermission(e2));
        }
    }

    /**
     * When s0.a.o() is true, it shows a dialog under the tag strategy and returns true. Otherwise
     * it dismisses any dialog with that tag, so the dialog clears once the flag turns off.
     */
    public final boolean checkServiceSuspended() {
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.o()) {
            PushDialog.showDialog(this,
                    new m("\u62b1\u6b49\uff0c\u56e0\u6280\u672f\u5347\u7ea7\uff0c\nAPP\u6682\u505c\u670d\u52a1", true),
                    "strategy");
            return true;
        }
        PushDialog.dismissDialog(this, "strategy");
        return false;
    }

    /**
     * Returns the first attached fragment that is visible and has a true user-visible hint.
     * FragmentPagerAdapter sets that hint true only on the current page, which filters out the
     * other attached pages. Returns null when no fragment qualifies.
     */
    public final Fragment findVisibleFragment() {
        for (Fragment next : getSupportFragmentManager().getFragments()) {
            if (next != null && next.isVisible() && next.getUserVisibleHint()) {
                return next;
            }
        }
        return null;
    }

    /**
     * If any AntivirusFragment is among the manager's fragments, Back goes to onBackPressed and
     * the retention dialog is skipped.
     */
    public final boolean handleAntivirusBack() {
        for (Fragment next : getSupportFragmentManager().getFragments()) {
            if (next instanceof AntivirusFragment) {
                onBackPressed();
                return true;
            }
        }
        return false;
    }

    /**
     * Both confirm and cancel start RetentionAdActivity with request code 111, which
     * onActivityResult uses to end the activity. onDisplay opens the prompted function only when
     * the visible fragment is a BaseMvpFragment.
     */
    public final void handleBackPress() {
        if (handleAntivirusBack()) {
            return;
        }
        RetentionFlow.Companion.showDialog(getSupportFragmentManager(), new RetentionDialog.ActionListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(MainActivity.this, RetentionAdActivity.class);
                MainActivity.this.startActivityForResult(intent, 111);
            }

            @Override
            public void cancel() {
                Intent intent = new Intent(MainActivity.this, RetentionAdActivity.class);
                MainActivity.this.startActivityForResult(intent, 111);
            }

            @Override
            public void onDisplay(RetentionFlow.PromptEntry promptEntry) {
                if (MainActivity.visibleFragmentOf(MainActivity.this) instanceof BaseMvpFragment) {
                    RetentionDialog.jumpToFunction((BaseMvpFragment) MainActivity.visibleFragmentOf(MainActivity.this), MainActivity.this, promptEntry);
                }
            }
        });
    }

    /**
     * Creates the three helpers and the fullscreen ad presenter and adds them to the list. The
     * helper fields stay null until this runs, and onResume, onPause and onActivityResult use them
     * afterwards.
     */
    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> list) {
        q qVar = new q(getBaseContext());
        this.permissionChecker = qVar;
        list.add(qVar);
        r rVar = new r(getBaseContext());
        this.adHelper = rVar;
        list.add(rVar);
        s sVar = new s(getBaseContext());
        this.exitHelper = sVar;
        list.add(sVar);
        this.fullscreenAdPresenter = new FullscreenAdProviderPresenter(this, 8388608L, "exitappinterstitial", null);
        list.add(this.fullscreenAdPresenter);
    }

    /**
     * Recomputes everything from the current s0.a flags: both tab views, bar visibility, home
     * padding and swipe. viewPager is used without a null check because initData assigns it
     * together with tabLayout.
     */
    public void updateTabState(int i2) {
        if (this.tabLayout == null) {
            return;
        }
        updateSecondTabView();
        updateFirstTabView();
        boolean secondTabEnabled = android.support.v7.app.ActionBarDrawerToggle.s0.a.n();
        boolean z = false;
        int visibility;
        if (!secondTabEnabled && !android.support.v7.app.ActionBarDrawerToggle.s0.a.l()) {
            visibility = 8;
        } else {
            visibility = 0;
        }
        ViewGroup tabLayoutGroup = this.tabLayout;
        tabLayoutGroup.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(tabLayoutGroup, visibility);
        ((WifiHomeFragment) this.fragments.get(0)).setBottomPadding(this.tabLayout.getVisibility() == 8);
        // Same swipe rule as initData: swiping is on only when both flags are true.
        this.viewPager.setSlide(android.support.v7.app.ActionBarDrawerToggle.s0.a.l()
                && android.support.v7.app.ActionBarDrawerToggle.s0.a.n() ? true : z);
    }

    /**
     * Does nothing unless tasksEnabled is set. Tab 1 needs g6 visible and tab 2 needs g8 visible,
     * while other indices pass straight through. The badge count is nextInt(20) + 1, which falls
     * between 1 and 20.
     */
    public final void scheduleDelayedTab(int i2) {
        if (!this.tasksEnabled) {
            return;
        }
        if (i2 != 1) {
            if (i2 == 2 && this.tabLayout.findViewById(R.id.g8).getVisibility() != 0) {
                return;
            }
        } else if (this.tabLayout.findViewById(R.id.g6).getVisibility() != 0) {
            return;
        }
        int nextInt = new Random(System.currentTimeMillis()).nextInt(20) + 1;
        this.tabLayout.showBadge(i2, nextInt);
    }

    /**
     * i3 is a delay in minutes. A task still live for the same tab makes the call return, so two
     * swipes away from page 1 within 20 minutes schedule only one badge. Finished tasks stay in
     * the map and are replaced on the next call.
     */
    public final void scheduleTabChange(int i2, int i3) {
        if (this.pendingTabTasks == null) {
            this.pendingTabTasks = new SparseArray<>();
        }
        b bVar = this.pendingTabTasks.get(i2);
        if (bVar != null && !bVar.isDisposed()) {
            return;
        }
        // Emits i2 once after the delay and passes it to scheduleDelayedTab, which still checks
        // tasksEnabled and tab visibility at that time.
        b task = n.a(Integer.valueOf(i2)).b(i3, TimeUnit.MINUTES).b(android.support.v7.app.ActionBarDrawerToggle.dd.b.a())
                .a(android.support.v7.app.ActionBarDrawerToggle.ic.a.a())
                .b(new android.support.v7.app.ActionBarDrawerToggle.mc.g<Integer>() {
            @Override
            public void accept(Integer integer) throws Exception {
                MainActivity.scheduleDelayedTabFor(MainActivity.this, integer.intValue());
            }
        });
        this.pendingTabTasks.put(i2, task);
    }

    /**
     * Empty static hooks that onPause and onResume call with this activity.
     */
    public static void onPauseHook(Context context) {
    }

    public static void onResumeHook(Context context) {
    }

    /**
     * An extra_from of 1 logs notificationBar; a missing extra or any other value logs
     * defaultPage.
     */
    public final void trackTabEntry(Intent intent) {
        if (intent.getIntExtra("extra_from", 0) == 1) {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("tabShow", new String[]{"pageEnter", "notificationBar"});
        } else {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("tabShow", new String[]{"pageEnter", "defaultPage"});
        }
    }

    /**
     * Reads the activity's fragments list on every call, so getCount and getItem always follow
     * that list as it stands at that moment.
     */
    public class MainPagerAdapter extends FragmentPagerAdapter {
        @Override
        public int getCount() {
            return MainActivity.this.fragments.size();
        }

        @Override
        public Fragment getItem(int i2) {
            return (Fragment) MainActivity.this.fragments.get(i2);
        }

        public MainPagerAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }
    }

    /**
     * Handler for z1.a events with an empty body.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(android.support.v7.app.ActionBarDrawerToggle.z1.a aVar) {
    }
}
