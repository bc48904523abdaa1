/*
 * Runs an app-manager screen that shows four list tabs only after usage-stats access is granted,
 * and otherwise shows a permission layout with a button that opens the system usage-access
 * settings. AppManagerActivity_ViewBinding fills the public view fields and sends clicks to
 * click(). initView() picks the layout from hasUsageAccess(). When the settings screen returns,
 * onActivityResult() checks access again and calls initView() to rebuild. EventBus events on the
 * main thread toggle the loading view and the uninstall button's background, and the uninstall
 * button opens one system uninstall prompt per entry in the presenter's soft list.
 */
package com.valdalix.master.mvp.view.activity;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import com.gyf.immersionbar.ImmersionBar;
import com.zennora.allround.usage.UsageAccessHelper;
import org.greenrobot.eventbus.Subscribe;
import com.valdalix.master.mvp.contract.SoftManageContract;
import com.valdalix.master.mvp.presenter.SoftManagePresenter;
import com.zentetec.statistics.StatisticsLogger;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.CloseLoadingEvent;
import com.valdalix.master.bean.event.UnInstallButtonStateEvent;
import com.valdalix.master.bean.softwaremanagement.SoftInfo;
import com.valdalix.master.mvp.view.activity.PermissionGuideActivity;
import com.valdalix.master.mvp.view.fragment.SoftwareManagementDateFragment;
import com.valdalix.master.mvp.view.fragment.SoftwareManagementElecQuanFragment;
import com.valdalix.master.mvp.view.fragment.SoftwareManagementFrequencyFragment;
import com.valdalix.master.mvp.view.fragment.SoftwareManagementSizeFragment;
import com.valdalix.master.widget.SlideTapTopLayout;
import com.valdalix.master.widget.ViewBottomNavigation;
import com.valdalix.master.widget.ViewPagerSlideForbid;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen with four app-list tabs that first needs usage-stats access. Without that access it shows
 * the permission layout instead of the pager. initView() runs again after the settings screen
 * returns.
 */
public class AppManagerActivity extends BaseMvpActivity implements SoftManageContract.View {

    /**
     * These view fields are set by AppManagerActivity_ViewBinding and set back to null by its
     * unbind(), so code that can run after unbinding must check them.
     */
    public TextView tvUninstall;
    public ViewPagerSlideForbid viewPager;
    public SlideTapTopLayout slideTapTopLayout;
    public RelativeLayout rlPermissionLayout;
    public View loadingView;

    public FragmentPagerAdapter pagerAdapter;
    public Fragment dateFragment;
    public Fragment frequencyFragment;
    public Fragment sizeFragment;
    public Fragment elecQuanFragment;
    /**
     * Backs the pager adapter, and its order gives the tab indices: 0 date, 1 frequency, 2 size, 3
     * elecQuan, which setupTabChangeListener passes straight to the pager.
     */
    public List<Fragment> fragments = new ArrayList<>();

    public SoftManagePresenter presenter;


    @Override
    public int getLayoutId() {
        return R.layout.c4;
    }

    @Override
    protected void initPresenters(List<BasePresenter> observers) {
        // The presenter gets the application context, not the activity. It is added to the
        // observers list the base class passes in, and onDestroy releases it.
        presenter = new SoftManagePresenter(this.getApplicationContext());
        observers.add(presenter);
    }

    @Override
    public void initView() {
        // The status bar is set up again each time initView runs, including the rerun after the
        // settings screen returns.
        ImmersionBar statusBar = ImmersionBar.with(this);
        statusBar.statusBarView(R.id.st);
        statusBar.statusBarDarkFont(true, 0.2f);
        statusBar.init();
        if (hasUsageAccess()) {
            StatisticsLogger.logEvent("appManagePageShow");
            rlPermissionLayout.setVisibility(View.GONE);
            // Each setVisibility call is paired with a VdsAgent call that takes the same view and
            // value; keep the pairs together when changing visibility.
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.GONE);
            findViewById(R.id.o_).setVisibility(View.VISIBLE);
            // The loading view stays visible until a CloseLoadingEvent with isShowLoading() false
            // hides it.
            loadingView.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(loadingView, View.VISIBLE);
            // Cleared because initView() also runs from onActivityResult. Without this the list
            // would grow from 4 to 8 fragments on the second run.
            fragments.clear();
            dateFragment = SoftwareManagementDateFragment.newInstance();
            frequencyFragment = SoftwareManagementFrequencyFragment.newInstance();
            sizeFragment = SoftwareManagementSizeFragment.newInstance();
            elecQuanFragment = SoftwareManagementElecQuanFragment.newInstance();
            fragments.add(dateFragment);
            fragments.add(frequencyFragment);
            fragments.add(sizeFragment);
            fragments.add(elecQuanFragment);
            // A new adapter is built on each run. getItem only returns fragments already built
            // above, so getCount and getItem depend on the list being cleared and refilled first.
            pagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
                @Override
                public int getCount() {
                    return fragments.size();
                }

                @Override
                public Fragment getItem(int position) {
                    return fragments.get(position);
                }
            };
            viewPager.setAdapter(pagerAdapter);
            // Page changes come through the tab listener set in setupTabChangeListener, which
            // switches pages by index.
            viewPager.setSlide(false);
            // A limit of 4 is more than the three neighbours any of the four pages can have, so
            // every page stays created while switching tabs.
            viewPager.setOffscreenPageLimit(4);
            viewPager.setCurrentItem(0);
        } else {
            rlPermissionLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(rlPermissionLayout, View.VISIBLE);
            StatisticsLogger.logEvent("permissionPageShow", new String[]{"functionItem", "appManage"});
            View view = findViewById(R.id.o_);
            view.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(view, View.GONE);
        }
        // Runs in both branches, so the tab listener is set even when only the permission layout
        // shows; each rerun replaces the earlier listener.
        setupTabChangeListener();
    }

    // Usage stats access is only checked above Lollipop; older versions count as granted.
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsageAccess() {
        // mode starts as MODE_ALLOWED and only the SDK check can change it. On API 21 the result
        // is true without asking; on API 23 checkOpNoThrow decides, and MODE_DEFAULT, MODE_IGNORED
        // or MODE_ERROR all give false.
        AppOpsManager appOps = (AppOpsManager) this.getSystemService(Context.APP_OPS_SERVICE);
        int mode = AppOpsManager.MODE_ALLOWED;
        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), this.getPackageName());
        }
        return mode == AppOpsManager.MODE_ALLOWED;
    }

    @Override
    public void refreshSoftList() {

    }

    /**
     * Builds a URI such as "package:com.example.app" and sends ACTION_DELETE, which opens the
     * system uninstall prompt. The activity does not learn whether the user confirmed.
     */
    public final void uninstallPackage(String packageName){
        Uri u = Uri.parse("package:" + packageName);
        Intent in = new Intent(Intent.ACTION_DELETE,u);
        in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);


        startActivity(in);
    }

    public void click(View view) {
        switch (view.getId()) {
            // The close event is logged only when the permission layout is showing, the same rule
            // as in onBackPressed.
            case R.id.ib:
                if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
                    StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "appManage"});
                }
                finish();
                break;
            case R.id.op:
                // Request code 0 is what onActivityResult matches on. The guide activity starts
                // right after it, on top of the settings screen.
                startActivityForResult(new Intent("android.settings.USAGE_ACCESS_SETTINGS"), 0);
                Intent intent = new Intent(this, PermissionGuideActivity.class);
                StatisticsLogger.logEvent("permissionGivenButtonClick", new String[]{"functionItem", "appManage", "permissionItem", "app_usage"});
                startActivity(intent);
                StatisticsLogger.logEvent("sysPermissionPageShow", new String[]{"functionItem", "appManage"});
                break;
            case R.id.yw:
                // An empty or null list returns before logging, so "uninstallBtnClick" is only
                // logged when at least one prompt was opened. Three entries open three prompts,
                // one after another.
                List<SoftInfo> listData = presenter.getSoftList();
                if (listData == null || listData.size() == 0){
                    return;
                }
                for (SoftInfo info : listData) {
                    uninstallPackage(info.getPackageName());
                }

                StatisticsLogger.logEvent("uninstallBtnClick");
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // resultCode is ignored because the settings screen does not report the choice; access is
        // checked again instead.
        if (requestCode == 0) {
            if (hasUsageAccess()) {
                UsageAccessHelper.onAccessGranted(getApplicationContext());
                StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "appManage", "permissionResult", "allow", "permissionItem", "app_usage"});
            } else {
                StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "appManage", "permissionResult", "reject", "permissionItem", "app_usage"});
            }
            // Rebuilds the screen for the new state: the tabs if access is now granted, the
            // permission layout again if not.
            initView();
        }

    }

    @Override
    public void onBackPressed() {
        if (rlPermissionLayout.getVisibility() == View.VISIBLE) {
            StatisticsLogger.logEvent("permissionPageCloseButtonClick", new String[]{"functionItem", "appManage"});
        }
        super.onBackPressed();
    }

    @Override
    public void onDestroy() {
        if (presenter != null) {
            // The presenter is released before super.onDestroy(), which happens while the base
            // class may still hold it in its observers list.
            presenter.release();
        }
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public void setupTabChangeListener() {
        slideTapTopLayout.setTabChangeListener(new ViewBottomNavigation.OnTabChangeListener() {
            @Override
            public void onTabChange(int newOne) {
                // Passing false switches pages without the scroll animation; newOne is used as a
                // direct index into fragments.
                viewPager.setCurrentItem(newOne, false);

            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(CloseLoadingEvent event) {
        // loadingView is null once the binding is unbound, so a late event is ignored instead of
        // failing.
        if (loadingView != null){
            int visibility = event.isShowLoading() ? View.VISIBLE : View.GONE;
            loadingView.setVisibility(visibility);
            VdsAgent.onSetViewVisibility(loadingView, visibility);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(UnInstallButtonStateEvent event) {

        // Only the background changes. The button stays clickable either way, and click() does its
        // own empty-list check.
        if (event.isEnable()){
            tvUninstall.setBackgroundResource(R.drawable.shape_unintall_bt_red);
        }else {
            tvUninstall.setBackgroundResource(R.drawable.shape_unintall_bt);
        }

    }


}
