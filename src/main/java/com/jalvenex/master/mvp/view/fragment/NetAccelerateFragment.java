/*
 * Shows the network speed-up screen either for a Wi-Fi network (key_type 0, with a WifiBean) or
 * for the mobile network (key_type 1), depending on which factory built the fragment. initViews
 * reads those arguments, plays a rocket Lottie animation and adds one ItemProgressView row for
 * each step name. Each row gets its own subscription whose callback marks that row completed. The
 * last row's callback calls c.q0() and swaps in FinishCleanFragment2 through showFinishPage. When
 * currentTimeMillis minus c.z() is under 20 minutes, no rows are built and the finish page is
 * shown at once. onDestroyView disposes every stored subscription handle.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.ActionBarDrawerToggle.a2.h;
import android.support.v7.app.ActionBarDrawerToggle.fc.n;
import android.support.v7.app.ActionBarDrawerToggle.jc.b;
import android.support.v7.app.ActionBarDrawerToggle.mc.g;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.widget.ItemProgressView;
import com.jalvenex.master.wifi.WifiBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetAccelerateFragment extends BaseMvpFragment {

    /**
     * Step names shown as rows in Wi-Fi mode. With four entries, the last row is given the
     * 8-second delay (2 × 4).
     */
    public static final String[] wifiSpeedItems = {"智能调整WLAN模式", "优化WiFi连接引擎", "优化WiFi信号频段干扰", "优化WiFi内存，减少网络丢包"};
    /**
     * Step names shown as rows in mobile mode. With three entries, the last row is given the
     * 6-second delay.
     */
    public static final String[] mobileSpeedItems = {"减少延迟，优化网络稳定性", "优化无线模块内核，提升速度", "优化Host/DNS域服务器"};
    public WifiBean wifiBean;

    public String[] itemNames;
    /**
     * Holds only the most recently created subscription, and that one is also in speedDisposables.
     */
    public b speedDisposable;
    private final List<b> speedDisposables = new ArrayList<>();
    /**
     * Copied from checkFirstTime() in initData. isInterceptBack reports it, and the back-button
     * branch of onClick checks it.
     */
    public boolean firstEntry;

    /**
     * Stores only key_type 1 and no WifiBean, so getWifiBean returns null for this instance.
     */
    public static NetAccelerateFragment newMobileInstance() {
        NetAccelerateFragment accelerateFragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_type", 1);
        accelerateFragment.setArguments(bundle);
        return accelerateFragment;
    }

    /**
     * Stores the bean and key_type 0. The bean goes through putSerializable, so WifiBean must be
     * Serializable.
     */
    public static NetAccelerateFragment newInstance(WifiBean wifiBean) {
        NetAccelerateFragment accelerateFragment = new NetAccelerateFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_wifi_bean", wifiBean);
        bundle.putSerializable("key_type", 0);
        accelerateFragment.setArguments(bundle);
        return accelerateFragment;
    }
    @Override
    public boolean isInterceptBack() {
        return firstEntry;
    }
    /**
     * Falls back to 0 (Wi-Fi) when there are no arguments or no key_type entry, so a fragment
     * built with plain new runs in Wi-Fi mode.
     */
    public final int getSpeedType() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return bundle.getInt("key_type", 0);
        }
        return 0;
    }

    public final WifiBean getWifiBean() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            return (WifiBean) bundle.getSerializable("key_wifi_bean");
        }
        return null;
    }

    public RelativeLayout mRlTitleTop;
    /**
     * R.id.ib is the back view and R.id.vs is the continue text, as bound in the ViewBinding. Back
     * does nothing while firstEntry is true, and continue always pops to root.
     */
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.ib:
                if(firstEntry) return;
                popToRoot();
                break;
            case R.id.vs:
                popToRoot();
                break;
            default:
                break;
        }
    }
    public View mStatusBarView;

    @Override
    public void initViews(final View rootView) {
        // Each array alternates key and value. checkFirstTime() picks "firstin"/"AutoSpeeding"
        // when true and "UnFirstin"/"HomePageBtn" when false.
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSpeedUpPageShow", new String[]{
                "ifFirst",checkFirstTime()?"firstin":"UnFirstin",
                "functionEntrance", checkFirstTime()?"AutoSpeeding":"HomePageBtn"});
        mTvTitle.setText("超级加速");

        mRlTitleTop.setBackgroundColor(Color.TRANSPARENT);
        mStatusBarView.setBackgroundColor(Color.TRANSPARENT);

        // When c.q() returns 0, the root height is handed to c.c after the next layout pass. The
        // listener removes itself first, so later layouts do not call it again.
        if (c.q() == 0) {
            rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    c.c(rootView.getHeight());
                }
            });
        }

        //20分钟内，已加速执行直接进入完成页面
        if (System.currentTimeMillis() - c.z() < 20 * 60 * 1000L) {
            showFinishPage(true);
            return;
        }

        // Only the asset folder and JSON file differ between modes: Wi-Fi uses huojian8 and mobile
        // uses huojian6. Both play once, without looping.
        if (getSpeedType() == 0) {
            mLottieSpeed.useHardwareAcceleration(true);
            mLottieSpeed.setImageAssetsFolder("huojian8");
            mLottieSpeed.setAnimation("huojian8.json");
            mLottieSpeed.loop(false);
            mLottieSpeed.playAnimation();
        } else {
            mLottieSpeed.useHardwareAcceleration(true);
            mLottieSpeed.setImageAssetsFolder("huojian6");
            mLottieSpeed.setAnimation("huojian6.json");
            mLottieSpeed.loop(false);
            mLottieSpeed.playAnimation();
        }

        switch (getSpeedType()) {
            case 0:
                itemNames = wifiSpeedItems;
                wifiBean = getWifiBean();
                if (wifiBean != null) {
                    String wifiName = wifiBean.getWifiName();
                    // A name containing "unknown" is replaced with a fixed in-progress label. A
                    // null bean leaves mTvWifiName unchanged.
                    if (wifiName.contains("unknown")){
                        wifiName = "网络优化中";
                    }
                    else {
                        wifiName = wifiBean.getWifiName();
                    }
                    mTvWifiName.setText(wifiName);
                }
                break;
            case 1:
                mTvWifiName.setText("移动网络");
                itemNames = mobileSpeedItems;
                break;
            default:
                break;
        }

        // Row i passes 2*(i+1) seconds to n.e, so the value climbs from 2 for i=0 to 8 for i=3 in
        // Wi-Fi mode. The row height comes from h.a with 46.
        for (int i = 0; i < itemNames.length; i++) {
            final ItemProgressView itemProgressView = new ItemProgressView(getContext());
            itemProgressView.setItemName(itemNames[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                    h.a(getContext(), 46.0F));

            // The index is kept as a final copy so each callback compares its own row position
            // with the last one.
            final int index = i;
            if (i == itemNames.length - 1) {
                itemProgressView.markLastItem();
            }
            mItemContainer.addView(itemProgressView, layoutParams);
            speedDisposable = n.e(2 * (i + 1), TimeUnit.SECONDS).a(android.support.v7.app.ActionBarDrawerToggle.ic.a.a())
                    .b((g<Long>) tick -> {
                        itemProgressView.setCompleted(true);
                        // Only the last row's callback calls c.q0() and moves to the finish page
                        // with isDirect false.
                        if (index == itemNames.length - 1) {
                            c.q0();
                            showFinishPage(false);
                        }
                    });
            speedDisposables.add(speedDisposable);
        }
        if(checkFirstTime()){
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstSpeedShow");
        }
        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page","page","page_net_speed");

    }

    /**
     * isDirect is true on the 20-minute shortcut and false after the rows complete. The entrance
     * label and first-time flag match those sent with the page-show event. The swap happens only
     * when the host is a BaseMvpActivity; otherwise the call does nothing.
     */
    public final void showFinishPage(boolean isDirect) {
        if (getActivity() instanceof BaseMvpActivity) {
            ((BaseMvpActivity) getActivity()).switchFragment(this, FinishCleanFragment2.newInstance("网络加速",
                    "type_wifi_speed_up", isDirect, checkFirstTime()?"AutoSpeeding":"HomePageBtn",checkFirstTime()));
        }
    }

    public LottieAnimationView mLottieSpeed;
    public TextView mTvWifiName;
    public LinearLayout mItemContainer;
    public TextView mTvTitle;
    public TextView mTvResult;
    public TextView mTvContinue;
    public View ivBack;

    @Override
    public void initListeners(View rootView) {

    }

    @Override
    public void initData() {
        firstEntry = checkFirstTime();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ci;
    }

    @Override
    public void collectObservers(List<a> observers) {

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // speedDisposable is also in the list, so the isDisposed checks stop the same handle from
        // being disposed twice.
        if (speedDisposable != null && !speedDisposable.isDisposed()) {
            speedDisposable.dispose();
        }
        for (b disposable : speedDisposables) {
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
        // Clearing the list lets a recreated view start empty, since initViews adds new handles
        // each time it runs.
        speedDisposables.clear();
    }
}
