/*
 * Shows a news feed tab: a horizontal strip of eight channel tabs above a container that holds one
 * CpuAdView for the selected channel. initViews makes sure a persistent custom user id exists,
 * builds the tabs and loads the first channel. Tapping a tab goes through selectItem to loadAd,
 * which replaces the old ad view with a new one. Lifecycle callbacks forward pause, resume and
 * destroy to the current ad view. setUserVisibleHint measures how long the tab stays visible and
 * logs it in seconds.
 */
package com.valdalix.master.mvp.view.fragment;

import android.os.Bundle;
import com.zennora.allround.state.AppStateHelper;
import com.valdalix.master.mvp.view.adapter.TitleTabAdapter;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.CPUWebAdRequestParam;
import com.baidu.mobads.sdk.api.CpuAdView;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.TitleTabItem;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public class NewsFragment extends BaseMvpFragment implements MainTabPage {
    public RecyclerView rvType;
    public RelativeLayout containerNews;
    public TitleTabAdapter typeAdapter;
    public CpuAdView adView;
    public String userId;
    public long showStartTime;

    public static NewsFragment newInstance() {
        NewsFragment fragment = new NewsFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void initViews(View rootView) {
        // The id is generated once and then stored, so later runs reuse it. A UUID string drops
        // its four dashes, leaving 32 hex characters, and the first 16 are kept.
        userId = AppStateHelper.getCustomUserId();
        if (TextUtils.isEmpty(userId)) {
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            AppStateHelper.setCustomUserId(userId);
        }
        List<TitleTabItem> list = new ArrayList<>();
        // The first value of each item is the channel id passed to CpuAdView. This item, with
        // 1021, is at index 0 and so is loaded first.
        list.add(new TitleTabItem(1021, "热点"));
        list.add(new TitleTabItem(1001, "娱乐"));
        list.add(new TitleTabItem(1002, "体育"));
        list.add(new TitleTabItem(1003, "图片"));
        list.add(new TitleTabItem(1005, "手机"));
        list.add(new TitleTabItem(1006, "财经"));
        list.add(new TitleTabItem(1007, "汽车"));
        list.add(new TitleTabItem(1008, "房产"));

        typeAdapter = new TitleTabAdapter(R.layout.d9, list);
        
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext(),LinearLayoutManager.HORIZONTAL, false);
        rvType.setLayoutManager(layoutManager);
        // The horizontal layout manager is set before binding, so the tab strip scrolls sideways.
        typeAdapter.bindToRecyclerView(rvType);
        typeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                NewsFragment fragment = NewsFragment.this;
                selectItem(fragment, getTypeAdapter(fragment).getItem(position));
            }
        });
        // This call must come after userId and typeAdapter are set, because loadAd reads both.
        // showStartTime is set after it and becomes non-zero, which turns on the timing in
        // setUserVisibleHint.
        loadAd(list.get(0));
        showStartTime = System.currentTimeMillis();
    }

    /**
     * Both stay -1 until the host calls the setters, and the MainTabPage getters return them.
     */
    public int tabIndex = -1;
    public int pageIndex = -1;

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    @Override
    public int getTabIndex() {
        return tabIndex;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Ad calls are made only while attached to an activity. Any exception from the ad view is
        // ignored, so teardown continues.
        if(getActivity() != null){
            try {
                if(adView != null){
                    adView.onDestroy();
                }
            }catch (Exception ex){
                
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        if(getActivity() != null){
            try {
                if(adView != null){
                    adView.onPause();
                }
            }catch (Exception ex){
                
            }
        }

    }

    /**
     * A per-instance flag: the first onResume returns without touching adView, and every later one
     * forwards onResume.
     */
    public boolean skipFirstResume = true;

    @Override
    public void onResume() {
        super.onResume();
        if (skipFirstResume) {
            skipFirstResume = false;
            return;
        }
        if (adView != null) {
            try {
                adView.onResume();
            } catch (Exception ex) {
                
            }
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A value of zero means initViews has not run yet, so earlier visibility changes are
        // ignored. Becoming visible restarts the clock. Becoming hidden logs whole seconds; for
        // example, 95,400 ms elapsed logs "95" because of integer division.
        if (showStartTime > 0) {
            if (isVisibleToUser) {
                showStartTime = System.currentTimeMillis();
            } else {
                StatisticsLogger.logEvent("NewsShowTime", new String[]{
                        "functionEntrance", "Tab",
                        "NewsShowTime",
                        String.valueOf((System.currentTimeMillis() - showStartTime) / 1000)});
            }
        }
    }

    public static void selectItem(NewsFragment fragment, TitleTabItem channel) {
        fragment.loadAd(channel);
    }

    /**
     * The tab highlight is updated first. The previous ad view is then removed and destroyed
     * before the new one is created, so the container holds one ad view at a time.
     */
    public final void loadAd(TitleTabItem channel) {
        typeAdapter.setSelectedItem(channel);
        // 构造广告请求参数
        CPUWebAdRequestParam adRequestParam = new CPUWebAdRequestParam.Builder()
                // 设置内容详情页字号
                .setLpFontSize(CpuLpFontSize.LARGE)
                .setLpDarkMode(false)
                .setCustomUserId(userId).build();
        if (adView != null) {
            containerNews.removeView(adView);
            try {
                adView.onDestroy();
            } catch (Exception ex) {

            }
        }
        // 通过构造方法生成CpuAdView
        adView = new CpuAdView(this.getContext(),appId,channel.getId(),adRequestParam);

        // The new view is sized to its content and centered in the container.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        containerNews.addView(adView, layoutParams);
    }

    /**
     * Returns exactly what the ad view's onKeyBackDown returns. adView is only set once initViews
     * has run.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (adView.onKeyBackDown(keyCode, event)) {
            return true;
        }
        return false;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    @Override
    public void initListeners(View rootView) {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.cl;
    }

    @Override
    public void addPresenters(List<BasePresenter> observers) {

    }
    /**
     * Static accessor used by the tab click listener to read the tapped item from the adapter.
     */
    public static TitleTabAdapter getTypeAdapter(NewsFragment fragment) {
        return fragment.typeAdapter;
    }

    private static final String appId = "YOUR_BAIDU_APP_ID";
}
