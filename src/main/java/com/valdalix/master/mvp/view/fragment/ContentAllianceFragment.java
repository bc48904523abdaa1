/*
 * Hosts a content page supplied by the KsAdSDK as a main tab and records statistics about it.
 * initViews calls loadContent, which builds a scene, gets the page from the SDK's load manager,
 * attaches page and video listeners, and then swaps the page's own Fragment into the activity
 * layout. The listeners log each event and forward it to onPageEvent or onVideoEvent. The video
 * resume callback starts a timer in playStartTime, and setUserVisibleHint reports that timer and
 * clears it when the tab is hidden.
 */
package com.valdalix.master.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import com.zentetec.common.service.Logger;
import com.zennora.allround.log.LogUtil;
import android.view.View;

import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.zentetec.statistics.StatisticsLogger;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsScene;
import com.zennora.allround.R;

import java.util.List;

public class ContentAllianceFragment extends BaseMvpFragment implements MainTabPage {
    /**
     * Assigned in loadContent before bindListeners and showContentFragment run, and both of those
     * dereference it.
     */
    private KsContentPage mContentPage;
    private long playStartTime;
    /**
     * Both indices stay at -1 until the owner calls setPosition or setPageIndex, and the getters
     * return them unchanged.
     */
    private int position = -1;
    private int pageIndex = -1;

    public static ContentAllianceFragment newInstance() {
        Bundle args = new Bundle();
        ContentAllianceFragment fragment = new ContentAllianceFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void addPresenters(List<BasePresenter> observers) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.c8;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View root) {
        loadContent();
    }

    private void loadContent() {
        // Long.parseLong throws NumberFormatException if the string is not a valid long.
        long posId = Long.parseLong("0000000000");

        KsScene contentScene = new KsScene.Builder(posId).build();

        mContentPage = KsAdSDK.getLoadManager().loadContentPage(contentScene);

        // Listeners are attached before the page fragment is committed, so callbacks raised once
        // it is shown reach this class.
        bindListeners();
        showContentFragment();

    }

    private void showContentFragment() {
        // Uses the activity's fragment manager rather than a child manager, so getActivity() must
        // be non-null at this point.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        Fragment contentPageFragment = mContentPage.getFragment();
        FragmentTransaction replaced = transaction.replace(R.id.kp, contentPageFragment);
        // Gives VdsAgent the original transaction, the container id, the fragment and the
        // transaction returned by replace, mirroring the call above.
        VdsAgent.onFragmentTransactionReplace(transaction, R.id.kp, contentPageFragment, replaced);
        // commitAllowingStateLoss does not throw if the activity has already saved its state, but
        // the change can then be lost on restore.
        replaced.commitAllowingStateLoss();
    }

    private void bindListeners() {
        mContentPage.setPageListener(new KsContentPage.PageListener() {
            @Override
            public void onPageEnter(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "页面Enter");

                // Each page callback logs the item position and forwards the item with an event
                // name, and entering a page also sends a content log record.
                onPageEvent(contentItem, "Enter");
                // 上报页面进入事件
                Logger.getInstance().logContent("ksVideo", "ks_content", "0000000000", 0, "", "");

            }

            @Override
            public void onPageLeave(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "页面Leave");

                onPageEvent(contentItem, "Leave");
            }

            @Override
            public void onPagePause(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "页面Pause");

                onPageEvent(contentItem, "Pause");
            }

            @Override
            public void onPageResume(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "页面Resume");

                onPageEvent(contentItem, "Resume");
            }
        });

        mContentPage.setVideoListener(new KsContentPage.VideoListener() {
            @Override
            public void onVideoPlayStart(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "视频PlayStart");

                onVideoEvent("PlayStart");

                //播放次数
                StatisticsLogger.logEvent("VideoPlayNum",
                        new String[]{"functionEntrance", "Tab"});

            }

            @Override
            public void onVideoPlayPaused(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "视频PlayPaused");

                onVideoEvent("PlayPaused");
            }

            @Override
            public void onVideoPlayResume(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "视频PlayResume");

                onVideoEvent("PlayResume");

                //打点播放时长
                if (playStartTime == 0) {
                    playStartTime = System.currentTimeMillis();
                }

            }

            @Override
            public void onVideoPlayError(KsContentPage.ContentItem contentItem, int what, int extra) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "视频PlayError");

                onVideoEvent("PlayError");
            }

            @Override
            public void onVideoPlayCompleted(KsContentPage.ContentItem contentItem) {
                LogUtil.e("ContentPage", "position: " + contentItem.position + "视频PlayCompleted");

                onVideoEvent("PlayCompleted");
            }
        });
    }

    private void onPageEvent(KsContentPage.ContentItem contentItem, String eventName) {

    }

    private void onVideoEvent(String eventName) {

    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public int getTabIndex() {
        return position;
    }

    @Override
    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int index) {
        this.pageIndex = index;
    }

    @Override
    public void initListeners(View root) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        LogUtil.e("ContentPage", "visible: " + isVisibleToUser);

        // Reports only when the tab becomes hidden while a span is open; a visible hint or a zero
        // playStartTime leaves the timer alone.
        if (!isVisibleToUser && playStartTime > 0) {
            // Elapsed time is sent in whole seconds through integer division: a start at 1,000,000
            // ms and a hide at 1,065,400 ms give 65,400 / 1000 = "65".
            StatisticsLogger.logEvent("VideoPlayTime",
                    new String[]{"functionEntrance", "Tab",
                            "VideoPlayTime", String.valueOf((System.currentTimeMillis() - playStartTime) / 1000)});

            // Resetting to zero lets the next resume open a fresh span and keeps the same span
            // from being reported twice.
            playStartTime = 0;
        }
    }
}
