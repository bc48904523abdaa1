/*
 * Shows the result screen after a cleaning, speed-up, Wi-Fi or antivirus task, with the variant
 * chosen by the "ex_type" string that the static factories put into the arguments bundle.
 * addPresenters picks ad placement ids and a page name for that type, and initViews fills the
 * result texts, records first-show statistics and then either plays the finish animation directly
 * or hands it to the result-page interstitial presenter. When the Lottie animation ends, the
 * result card ad, a short-video entry card and a news feed are revealed while the top banner
 * collapses; back navigation in handleExitResult only acts after that collapse has finished. The
 * news feed loads page by page through the NativeCPUManager callbacks, driven by scroll position,
 * and several timestamp fields measure how long news and video pages stay in view for statistics.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.cleaner.util.SizeFormatter;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.service.Logger;
import com.zentetec.common.util.DelayedTask;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.event.FirstFunBackEvent;
import com.valdalix.master.bean.event.FirstFunFinishEvent;
import com.valdalix.master.bean.event.IsAcceptWritePermission;
import com.valdalix.master.bean.event.PermissionCheckEvent;
import com.valdalix.master.bean.event.RefreshHomeEvent;
import com.valdalix.master.mvp.contract.ICleanResultAdContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.CleanResultAdPresenter;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.valdalix.master.mvp.view.adapter.NativeAdAdapter;
import com.valdalix.master.receiver.HomeWatcherReceiver;
import com.valdalix.master.utils.AppPreferences;
import com.valdalix.master.utils.DateUtils;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.utils.ScreenUtils;
import com.valdalix.master.wifi.WifiSupportManager;
import com.zennora.allround.ads.AdSwitchHelper;
import com.zennora.allround.device.SpeedUpConditions;
import com.zennora.allround.gj.AdLoader;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.state.AppStateHelper;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

/**
 * Acts as the listener for three callback sets: NativeCPUManager.CPUAdListener receives news
 * pages, ICleanResultAdContract.AdCallback lets the result card presenter show, hide and resize
 * mAdContainerView1, and IFullscreenAdProviderContract.AdCallback receives fullscreen ad events,
 * whose methods here are empty.
 */
public class FinishCleanFragment2 extends BaseMvpFragment implements NativeCPUManager.CPUAdListener, ICleanResultAdContract.AdCallback, IFullscreenAdProviderContract.AdCallback {
    /**
     * Return value of inAppInterstitialPresenter.showAd in handleExitResult; the DelayedTask
     * passed to that same call reads it to decide whether to mark the main page ad as shown.
     */
    private boolean adShownOnBack;
    /**
     * Set when the short-video entry view is added and again when it is clicked;
     * setUserVisibleHint turns it into elapsed seconds and resets it to 0 so each opening is
     * logged once.
     */
    private long videoPlayStartTime;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.iv_clean_done)
    ImageView ivCleanDone;
    @BindView(R.id.tv_finish_title)
    TextView mTvFinishTitle;
    @BindView(R.id.tv_finish_desc)
    TextView mTvFinishDesc;
    @BindView(R.id.tv_finish_title_small)
    TextView mTvFinishTitleSmall;
    @BindView(R.id.tv_finish_desc_small)
    TextView mTvFinishDescSmall;
    /**
     * Full-size result block shown while the banner is tall; the collapse animation scales it down
     * and then swaps it for mRlResultSmall.
     */
    @BindView(R.id.rl_result)
    RelativeLayout mRlResult;
    @BindView(R.id.rl_result_small)
    RelativeLayout mRlResultSmall;
    @BindView(R.id.lottie_finish_clean)
    LottieAnimationView mLottieFinishClean;
    @BindView(R.id.rl_title_top)
    RelativeLayout mRlTitleTop;

    /**
     * Container handed to the result card presenter through getAdContainer; onAdShown,
     * hideAdContainer and resetContentLayout change its visibility and height.
     */
    @BindView(R.id.ad_container_view1)
    FrameLayout mAdContainerView1;
    /**
     * Receives the short-video entry view in showKsEntry; its top margin is zeroed when AdLoader
     * reports busy or when resetContentLayout runs.
     */
    @BindView(R.id.ad_container_view2)
    FrameLayout mAdContainerView2;
    @BindView(R.id.deep_clean_layout)
    RelativeLayout deepCleanLayout;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.tv_deep_clean)
    TextView tvDeepClean;
    @BindView(R.id.iv_bg_anim)
    ImageView ivBgAnim;
    @BindView(R.id.view_bg2)
    View viewBg2;
    /**
     * Sized to the whole screen in initViews, then animated down to 222dp after the finish
     * animation, together with viewBg2.
     */
    @BindView(R.id.rl_banner)
    RelativeLayout rlBanner;
    @BindView(R.id.sv_content)
    NestedScrollView svContent;
    /**
     * Stays hidden until showNews makes it visible; onAdLoaded only notifies the adapter once it
     * is visible.
     */
    @BindView(R.id.rv_news)
    RecyclerView rvNews;

    /**
     * Amount text inserted into the "%s" description strings; its length sets where the highlight
     * spans end, and the Wi-Fi speed-up variant shows it as the page title instead.
     */
    private String cleanAmount;
    /**
     * Read from "ex_clean_count" with a default of 18 and used only by the speed-up branch to pick
     * a random released-app count.
     */
    private int cleanCount;
    private String resultType;
    private ValueAnimator heightAnimator;
    private ObjectAnimator bgAnimator;
    private ValueAnimator scaleAnimator;
    /**
     * Set when the Lottie animation ends; lets handleEntryElement show the entry card at once if
     * the element arrives later than the animation.
     */
    private boolean entryReady;
    /**
     * Guards showKsEntry so the entry view is added to mAdContainerView2 at most once, whichever
     * of the two triggers comes first.
     */
    private boolean entryShown;
    private boolean isCleanDone;
    /**
     * Reported as "functionItem" in the ResultShow and ResultBtn events; the antivirus branch does
     * not assign it, so that page logs "unknown".
     */
    private String functionItemName = "unknown";
    /**
     * Set true in initViews and false in handleExitResult; with isRunnableReady it gates showing
     * the result-page interstitial.
     */
    private boolean isPageActive;
    private boolean isRunnableReady;
    private boolean isFirstTime;
    /**
     * Only cleared in onResume; no shown code sets it.
     */
    private boolean skipNextResume;
    private boolean savedMainPageFlag;
    private boolean videoPageOpened;
    private String resultPageName;
    private FullscreenAdProviderPresenter resultPageInterstitialPresenter;
    private FullscreenAdProviderPresenter inAppInterstitialPresenter;
    private FullscreenAdProviderPresenter deepCleanAdPresenter;
    private CleanResultAdPresenter cleanResultAdPresenter;
    private String functionEntrance;
    /**
     * Read from "ex_download_length" with a default of 0; the Wi-Fi speed test branch formats it
     * into the title and the broadband equivalent.
     */
    private long downloadLength;
    private NativeCPUManager cpuAdManager;
    private NativeAdAdapter newsAdapter;
    private List<IBasicCPUData> newsList;
    /**
     * Page number for the next news request; starts at 1 and is incremented after each request in
     * loadNextNews.
     */
    private int adPageIndex = 1;
    /**
     * True when the last NestedScrollView change moved downward (new scrollY greater than old).
     */
    private boolean scrollingToLast;
    /**
     * Set by the scroll listener when one of the last few news items is on screen; cleared just
     * before loadNextNews is triggered.
     */
    private boolean needLoadMore;
    /**
     * Holds the previous Y offset from the latest scroll event, which resetContentLayout scrolls
     * back to.
     */
    private int scrollY;
    /**
     * Read once in initViews; when true, the collapse end posts FirstFunFinishEvent and back posts
     * FirstFunBackEvent instead of showing the in-app interstitial.
     */
    private boolean autoReturnEnabled;
    /**
     * Becomes true only when the banner collapse animation ends; handleExitResult ignores back
     * presses until then.
     */
    private boolean resultAnimDone;
    private KsEntryElement entryElement;
    /**
     * Zero until the news list is first scrolled into view; onPause and setUserVisibleHint log the
     * seconds elapsed since this time.
     */
    private long newsShowStartTime;
    /**
     * Ensures the NewsShow event and the first news timer start happen once per fragment instance.
     */
    private boolean newsLogged;
    /**
     * Prevents overlapping news requests; set in loadNextNews and cleared by onAdLoaded or
     * onAdError.
     */
    private boolean newsLoading;

    /**
     * Builds a fragment with only the text, type and done flag; keys left out are read later with
     * their defaults (false, 0, null, or 18 for the clean count).
     */
    public static FinishCleanFragment2 newInstance(String cleanAmount, String resultType, boolean isCleanDone) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("ex_text", cleanAmount);
        arguments.putString("ex_type", resultType);
        arguments.putBoolean("ex_is_clean", isCleanDone);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Same as newInstance plus the "ex_function_entrance" string, which the result-page statistics
     * events report as functionEntrance.
     */
    public static FinishCleanFragment2 newInstanceWithEntrance(String cleanAmount, String resultType, boolean isCleanDone, String functionEntrance) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("ex_text", cleanAmount);
        arguments.putString("ex_type", resultType);
        arguments.putBoolean("ex_is_clean", isCleanDone);
        arguments.putString("ex_function_entrance", functionEntrance);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Adds "ex_is_first", which addPresenters reads into isFirstTime for the ifFirst value of the
     * junk cleaning event and the Wi-Fi speed-up first-time events.
     */
    public static FinishCleanFragment2 newInstanceFirst(String cleanAmount, String resultType, boolean isCleanDone, String functionEntrance, boolean isFirstTime) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("ex_text", cleanAmount);
        arguments.putString("ex_type", resultType);
        arguments.putBoolean("ex_is_clean", isCleanDone);
        arguments.putString("ex_function_entrance", functionEntrance);
        arguments.putBoolean("ex_is_first", isFirstTime);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Adds "ex_clean_count"; the speed-up branch derives the random released-app number from it.
     */
    public static FinishCleanFragment2 newInstanceWithCleanCount(String cleanAmount, String resultType, boolean isCleanDone, String functionEntrance, boolean isFirstTime, int cleanCount) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("ex_text", cleanAmount);
        arguments.putString("ex_type", resultType);
        arguments.putBoolean("ex_is_clean", isCleanDone);
        arguments.putString("ex_function_entrance", functionEntrance);
        arguments.putBoolean("ex_is_first", isFirstTime);
        arguments.putInt("ex_clean_count", cleanCount);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Omits "ex_text", so cleanAmount is null; the Wi-Fi speed test branch does not use it and
     * formats downloadLength instead.
     */
    public static FinishCleanFragment2 newInstanceWithDownload(String resultType, boolean isCleanDone, String functionEntrance, boolean isFirstTime, long downloadLength) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("ex_type", resultType);
        arguments.putBoolean("ex_is_clean", isCleanDone);
        arguments.putString("ex_function_entrance", functionEntrance);
        arguments.putBoolean("ex_is_first", isFirstTime);
        arguments.putLong("ex_download_length", downloadLength);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Adds "ex_dev_count", which is read only in the network safety branch, with a default of 2.
     */
    public static FinishCleanFragment2 newInstanceWithDevCount(String cleanAmount, String resultType, String functionEntrance, boolean isCleanDone, int devCount) {
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("ex_text", cleanAmount);
        arguments.putString("ex_type", resultType);
        arguments.putString("ex_function_entrance", functionEntrance);
        arguments.putBoolean("ex_is_clean", isCleanDone);
        arguments.putInt("ex_dev_count", devCount);
        fragment.setArguments(arguments);
        return fragment;
    }

    /**
     * Runs before initViews reads the other arguments, so it reads "ex_type" and "ex_is_first"
     * itself to choose the ad placements for this result type.
     */
    @Override
    protected void addPresenters(List<BasePresenter> presenterList) {
        resultType = getArguments().getString("ex_type");
        isFirstTime = getArguments().getBoolean("ex_is_first");
        long resultpageInterstitialId = 0;
        long inAppInterstitialId = 0;
        long cleanResultAdId = 0;
        // Each switch case overwrites the three ids and the page name; a type matching no case
        // keeps ids of 0 and an empty page name.
        resultPageName = "";
        // Ad placement ids for each result type
        switch (resultType) {
            case "wxClean":
                resultpageInterstitialId = 262144L;
                resultPageName = "wechatCleaningResultPage";
                inAppInterstitialId = 64L;
                cleanResultAdId = 64L;
                break;
            case "garbageClean":
                resultpageInterstitialId = 524288L;
                resultPageName = "cleaningResultPage";
                // Only the junk cleaning result gets a deep clean ad presenter; onBackClicked
                // falls back to opening the deep clean page directly when it is null.
                deepCleanAdPresenter = new FullscreenAdProviderPresenter(getActivity(), 134217728L, "getDeepCleanad", resultPageName);
                presenterList.add(deepCleanAdPresenter);
                inAppInterstitialId = 16L;
                cleanResultAdId = 16L;
                break;
            case "speedup":
                resultpageInterstitialId = 1048576L;
                resultPageName = "speedingResultPage";
                inAppInterstitialId = 32L;
                cleanResultAdId = 32L;
                break;
            case "coolDown":
                resultpageInterstitialId = 2097152L;
                resultPageName = "coolDownResultPage";
                inAppInterstitialId = 128L;
                cleanResultAdId = 128L;
                break;
            case "videoClean":
                resultpageInterstitialId = 4194304L;
                resultPageName = "videoCleanResultPage";
                inAppInterstitialId = 4096L;
                cleanResultAdId = 4096L;
                break;
            case "deep_clean":
                resultpageInterstitialId = 67108864L;
                resultPageName = "deepCleanResultPage";
                inAppInterstitialId = 33554432L;
                cleanResultAdId = 33554432L;
                break;
            case "type_wifi_speed_test":
                resultpageInterstitialId = 16L;
                resultPageName = "netspeedtest";
                inAppInterstitialId = 32L;
                cleanResultAdId = 32768L;
                break;
            case "type_wifi_speed_up":
                resultpageInterstitialId = 4L;
                resultPageName = "netaccelerate";
                inAppInterstitialId = 8L;
                cleanResultAdId = 8192L;
                break;
            case "type_net_safe":
                resultpageInterstitialId = 64L;
                resultPageName = "netsafe";
                inAppInterstitialId = 128L;
                cleanResultAdId = 131072L;
                break;
            case "antivirus":
                resultpageInterstitialId = 256L;
                resultPageName = "Antivirus";
                inAppInterstitialId = 512L;
                cleanResultAdId = 262144L;
                break;
        }
        // The result-page interstitial is obtained from the AdPresenterFactory singleton, while
        // the in-app interstitial below is constructed here for this fragment; all three go into
        // presenterList.
        resultPageInterstitialPresenter = AdPresenterFactory.getInstance()
                .getOrCreateFullscreenPresenter(resultpageInterstitialId, "resultpageinterstitial", resultPageName);
        presenterList.add(resultPageInterstitialPresenter);
        inAppInterstitialPresenter = new FullscreenAdProviderPresenter(getActivity(), inAppInterstitialId, "inappinterstitial", resultPageName);
        presenterList.add(inAppInterstitialPresenter);
        cleanResultAdPresenter = AdPresenterFactory.getInstance().getCleanResultPresenter(cleanResultAdId, resultPageName);
        presenterList.add(cleanResultAdPresenter);
    }

    @Override
    protected void initData() {
        int entryWidth = DensityUtils.getScreenWidth() - 24;
        if (cleanResultAdPresenter != null) {
            cleanResultAdPresenter.loadAd(getActivity(), entryWidth, entryWidth - 12);
        }
        loadEntryElement2(entryWidth);
        initNewsFeed();
    }

    private void initNewsFeed() {
        // When news is switched off, cpuAdManager, newsList and newsAdapter stay null, and the
        // scroll listener and showNews check the same switch or null adapter before using them.
        if (!AdSwitchHelper.isNewsEnabled()) {
            return;
        }
        cpuAdManager = new NativeCPUManager(getActivity(), "your_baidu_app_id", this);

        cpuAdManager.setLpFontSize(CpuLpFontSize.LARGE);



        // A persisted custom user id is reused across sessions; a new one is only created when
        // none is stored.
        String userId = AppStateHelper.getCustomUserId();

        if (TextUtils.isEmpty(userId)) {
            // A random UUID has 36 characters; removing the four hyphens leaves 32 hex characters,
            // of which the first 16 become the id.
            userId = UUID.randomUUID().toString().replace("-", "").substring(0, 16);
            AppStateHelper.setCustomUserId(userId);
        }

        CPUAdRequest.Builder adRequest = new CPUAdRequest.Builder();
        adRequest.setDownloadAppConfirmPolicy(1);
        adRequest.setCustomUserId(userId);
        // The request parameters must be set on the manager before the first loadAd call at the
        // end of this method.
        cpuAdManager.setRequestParameter(adRequest.build());

        // News requests time out after 10000 ms, that is 10 seconds.
        cpuAdManager.setRequestTimeoutMillis(10000);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNews.setLayoutManager(layoutManager);
        rvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Loads the next page only when scrolling has stopped, the last move was downward,
                // and the NestedScrollView listener has flagged that the end of the list is near.
                if (newState == RecyclerView.SCROLL_STATE_IDLE
                        && scrollingToLast
                        && needLoadMore) {
                    LogUtil.e("test", "=====> onScrollStateChanged: mIsSlidingToLast: " + scrollingToLast);
                    needLoadMore = false;
                    loadNextNews();
                }
            }
        });
        newsList = new ArrayList<>();
        // newsList is the list given to the adapter; onAdLoaded appends to it and then notifies
        // the adapter of the inserted range.
        newsAdapter = new NativeAdAdapter(R.layout.item_news_result, newsList);
        newsAdapter.bindToRecyclerView(rvNews);
        loadNextNews();
    }

    /**
     * The guard keeps at most one request in flight; the post-increment means the first call asks
     * for page 1, the next for page 2, and so on.
     */
    private void loadNextNews() {
        if (newsLoading) {
            return;
        }
        newsLoading = true;
        cpuAdManager.loadAd(adPageIndex++, 1022, true);
    }

    private void loadEntryElement2(int entryWidth) {
        // The scene id is parsed from a string literal, and any Throwable from the SDK is
        // swallowed, which leaves entryElement null so showKsEntry does nothing.
        if (!AdSwitchHelper.isVideoEnabled()) {
            return;
        }
        try {
            long ksScene = Long.parseLong("0000000000");
            KsScene scene = new KsScene.Builder(ksScene).build();
            scene.setWidth(entryWidth);

            KsAdSDK.getLoadManager().loadEntryElement(scene, new KsLoadManager.EntryElementListener() {
                @Override
                public void onEntryLoad(@Nullable Object obj) {
                    handleEntryElement((KsEntryElement) obj);
                }

                // Both branches simply return, so a load error leaves entryElement null and no
                // entry card is ever added.
                @Override
                public void onError(int code, String msg) {
                    if (getActivity() != null && !getActivity().isFinishing()) {
                        return;
                    }
                }

                // Stores the loaded element on the fragment; if the finish animation has already
                // ended it shows the card now, otherwise the animation end calls showKsEntry
                // later.
                public void handleEntryElement(@Nullable KsEntryElement entryElement) {
                    if (entryElement == null) {
                        return;
                    }
                    // Slide auto open is enabled only for elements whose getEntryViewType()
                    // returns 5.
                    if (entryElement.getEntryViewType() == 5) {
                        entryElement.setEnableSlideAutoOpen(true);
                    }

                    FinishCleanFragment2.this.entryElement = entryElement;

                    if (entryReady) {
                        showKsEntry();
                    }
                }
            }, false);
        } catch (Throwable ignored) {

        }
    }

    @Override
    protected void initViews(View view) {
        autoReturnEnabled = AppStateHelper.isAutoReturnEnabled();

        // The banner starts as large as the whole screen; playFinishAnimation later collapses it
        // to 222dp.
        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams2.width = ScreenUtils.getScreenSize(getActivity())[0];
        layoutParams2.height = ScreenUtils.getScreenSize(getActivity())[1];
        rlBanner.setLayoutParams(layoutParams2);
        isPageActive = true;

        // Texts fall back to the junk cleaning variant when no type was passed, although
        // addPresenters has already used the raw value.
        if (TextUtils.isEmpty(resultType)) {
            resultType = "garbageClean";
        }
        if (getArguments() != null) {
            // Missing keys default to 18 for the count, false for the done flag, null for the
            // strings and 0 for the download length.
            cleanCount = getArguments().getInt("ex_clean_count", 18);
            isCleanDone = getArguments().getBoolean("ex_is_clean", false);
            cleanAmount = getArguments().getString("ex_text");
            functionEntrance = getArguments().getString("ex_function_entrance");
            downloadLength = getArguments().getLong("ex_download_length");
        }

        // The done flag is logged as the "directshow" value in the junk cleaning and cool down
        // events.
        String isCleanDoneStr = isCleanDone ? "true" : "false";
        switch (resultType) {
            case "wxClean":
                tvTitle.setText("微信专清");
                functionItemName = "wechatCleaning";
                // First-show pattern used by most branches: the preference defaults to true, is
                // flipped to false on the first visit, and the value read before flipping decides
                // between "firstin" and "UnFirstin".
                boolean wxCleanResultShow = AppPreferences.getInstance().getBoolean("wechatCleaningResultPageShow", true);
                if (wxCleanResultShow) {
                    AppPreferences.getInstance().putBoolean("wechatCleaningResultPageShow", false);
                }
                StatisticsLogger.logEvent("wechatCleaningResultPageShow", new String[]{"ifFirst", wxCleanResultShow ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                HomeWatcherReceiver.pageEntrance = "wechatCleaningResultPage";
                // When the task was already done there is no amount to show, so both description
                // views are hidden and only the title remains.
                if (isCleanDone) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    // The prefix before %s is three characters, so the spans cover exactly the
                    // inserted amount: for "12.5MB" the string is 11 characters and white 32sp
                    // text runs from index 3 to 9.
                    String clearSize = String.format("清理了%s垃圾", cleanAmount);
                    SpannableString spannableString = new SpannableString(clearSize);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    spannableString.setSpan(foregroundColorSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                    spannableString.setSpan(absoluteSizeSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                // Resets the stored WeChat junk size to 0 after the result is shown; the deep
                // clean and video branches reset their sizes the same way.
                AppStateHelper.setWxSize(0.0F);
                break;
            case "garbageClean":
                tvTitle.setText("垃圾清理");
                functionItemName = "junkCleaning";
                StatisticsLogger.logEvent("cleaningResultPageShow", new String[]{
                        "directshow",
                        isCleanDoneStr,
                        "ifFirst",
                        isFirstTime ? "firstin" : "UnFirstin",
                        "functionEntrance",
                        functionEntrance});
                HomeWatcherReceiver.pageEntrance = "cleaningResultPage";
                if (isCleanDone) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    String clearSize = String.format("清理了%s垃圾", cleanAmount);
                    SpannableString spannableString = new SpannableString(clearSize);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    spannableString.setSpan(foregroundColorSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                    spannableString.setSpan(absoluteSizeSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                // Sets a static flag on MainPageFragment so the main page shows its deep clean
                // entry, and logs that the deep clean button was shown.
                MainPageFragment.showDeepCleanEntry = true;
                StatisticsLogger.logEvent("deepCleaningBtnShow", new String[]{"ifFirst", "UnFirstin"});
                String msg = getResources().getString(R.string.dialog_deep_clean_content);
                SpannableStringBuilder builder = new SpannableStringBuilder(msg);
                ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.parseColor("#FFFF5959"));
                // Colours the dialog string in red from index 26 to its end; the resource text
                // must be longer than 26 characters or setSpan throws.
                builder.setSpan(redSpan, 26, msg.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(builder);
                // The sliding highlight on the deep clean button runs only in the junk cleaning
                // variant, since only this branch calls it.
                startDeepCleanAnimation();
                break;
            case "deep_clean":
                tvTitle.setText("深度清理");
                functionItemName = "DeepClean";
                boolean isFirstDeepCleanResultShow = AppPreferences.getInstance().getBoolean("deepCleaningResultPageShow", true);
                if (isFirstDeepCleanResultShow) {
                    AppPreferences.getInstance().putBoolean("deepCleaningResultPageShow", false);
                }
                StatisticsLogger.logEvent("deepCleaningResultPageShow", new String[]{
                        "ifFirst", isFirstDeepCleanResultShow ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                // Records the deep clean result show in AppStateHelper in addition to the
                // first-show preference.
                AppStateHelper.recordDeepCleanShow();
                if (isCleanDone) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    String clearSize = String.format("清理了%s垃圾", cleanAmount);
                    SpannableString spannableString = new SpannableString(clearSize);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    spannableString.setSpan(foregroundColorSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                    spannableString.setSpan(absoluteSizeSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                AppStateHelper.setDeepCleanSize(0.0F);
                break;
            case "coolDown":
                tvTitle.setText("手机降温");
                functionItemName = "myPhoneCoolDown";
                // Cool down always hides the description views and shows only a fixed title,
                // regardless of the done flag.
                StatisticsLogger.logEvent("coolDownCoolDownResultPageShow", new String[]{"directshow", isCleanDoneStr});
                HomeWatcherReceiver.pageEntrance = "coolDownResultPage";
                mTvFinishTitle.setText("手机已降温");
                mTvFinishTitleSmall.setText("手机已降温");
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);
                break;
            case "speedup":
                tvTitle.setText("强力清理");
                functionItemName = "myPhoneSpeeding";
                boolean isSpeedUpResultShow = AppPreferences.getInstance().getBoolean("speedingResultShow", true);
                if (isSpeedUpResultShow) {
                    AppPreferences.getInstance().putBoolean("speedingResultShow", false);
                }
                StatisticsLogger.logEvent("speedingResultShow", new String[]{
                        "ifFirst", isSpeedUpResultShow ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                // Records an acceleration and zeroes the stored speed-up value each time this
                // result is shown.
                AppStateHelper.recordAcceleration();
                AppStateHelper.setSpeedupValue(0);
                HomeWatcherReceiver.pageEntrance = "speedingResultPage";
                // The daily speed-up counter only moves when at least one slow-device condition
                // holds: the same day adds one (a third run gives 3), any other stored date
                // restarts the count at 1.
                if (SpeedUpConditions.isDeviceHot() || SpeedUpConditions.isMemoryLow()
                        || SpeedUpConditions.isRunningAppsMany()) {
                    String lastSpeedUpDate = AppStateHelper.getLastSpeedUpDate();
                    // Dates are compared as "yyyy-MM-dd" strings, so the counter resets at the
                    // first run on a new calendar day.
                    String today = DateUtils.formatDate(DateUtils.getNow("yyyy-MM-dd"));
                    if (today.equals(lastSpeedUpDate)) {
                        AppStateHelper.setSpeedUpCount(AppStateHelper.getSpeedUpCount() + 1);
                    } else {
                        AppStateHelper.setSpeedUpCount(1);
                    }
                    AppStateHelper.setLastSpeedUpDate(today);
                }
                if (isCleanDone) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    Random random = new Random();
                    int releaseCount;
                    // Above 5 the released count falls in 5 to cleanCount-1, so the default 18
                    // gives 5 to 17; at 5 or less it is 0 to cleanCount-1, for example 0 to 2 for
                    // 3.
                    if (cleanCount > 5) {
                        releaseCount = random.nextInt(cleanCount - 5) + 5;
                    } else {
                        releaseCount = random.nextInt(cleanCount);
                    }
                    String releaseStr = String.format("释放了%d个后台应用", releaseCount);
                    SpannableString spannableString = new SpannableString(releaseStr);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    // The span length follows the number of digits, so for 12 it covers indexes 3
                    // to 5 after the three-character prefix.
                    spannableString.setSpan(foregroundColorSpan, 3, String.valueOf(releaseCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                    spannableString.setSpan(absoluteSizeSpan, 3, String.valueOf(releaseCount).length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                break;
            case "videoClean":
                tvTitle.setText("抖音快手专清");
                functionItemName = "vidCleaning";
                if (isCleanDone) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    String clearSize = String.format("清理了%s垃圾", cleanAmount);
                    SpannableString spannableString = new SpannableString(clearSize);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    spannableString.setSpan(foregroundColorSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                    spannableString.setSpan(absoluteSizeSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                boolean isVideoCleanResultShow = AppPreferences.getInstance().getBoolean("vidCleanResultPageShow", true);
                if (isVideoCleanResultShow) {
                    AppPreferences.getInstance().putBoolean("vidCleanResultPageShow", false);
                }
                StatisticsLogger.logEvent("vidCleanResultPageShow", new String[]{
                        "ifFirst", isVideoCleanResultShow ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                AppStateHelper.setVideoSize(0.0F);
                break;
            case "type_wifi_speed_test": {
                tvTitle.setText("网络测速");
                functionItemName = "myWifiSpeedTest";
                boolean wifiSpeedTestResultShow = AppPreferences.getInstance().getBoolean("wifiSpeedTestResultPageShow", true);
                if (wifiSpeedTestResultShow) {
                    AppPreferences.getInstance().putBoolean("wifiSpeedTestResultPageShow", false);
                }
                StatisticsLogger.logEvent("wifiSpeedTestResultPageShow", new String[]{"ifFirst", wifiSpeedTestResultShow ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                HomeWatcherReceiver.pageEntrance = "wifiSpeedTestResultPage";
                // The title shows the formatted download length per second, and the broadband
                // equivalent uses the same length multiplied by eight.
                String bandWidth = SizeFormatter.formatSize(downloadLength) + "/S";
                String bandFrequency = String.format(Locale.getDefault(), "%.0f", SizeFormatter.getSpeedValue(downloadLength * 8)) + SizeFormatter.getSpeedUnit(downloadLength * 8);
                // Every "B" is removed from the formatted value and unit, and the result is
                // inserted after the three-character prefix.
                bandFrequency = bandFrequency.replace("B", "");
                String detailInfo = "相当于" + bandFrequency + "宽带";
                SpannableString spannableString = new SpannableString(detailInfo);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFD51F"));
                // The span starts after the three-character prefix and covers bandFrequency,
                // coloured yellow and enlarged to 32sp.
                spannableString.setSpan(foregroundColorSpan, 3, bandFrequency.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                spannableString.setSpan(absoluteSizeSpan, 3, bandFrequency.length() + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(bandWidth);
                mTvFinishTitleSmall.setText(bandWidth);
                mTvFinishDesc.setText(spannableString);
                mTvFinishDescSmall.setText(spannableString);
                break;
            }
            case "type_wifi_speed_up":
                // This variant forces the title visible and shows cleanAmount as the title instead
                // of a fixed label.
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setText(cleanAmount);
                functionItemName = "wifiSpeedup";
                boolean isWifiSpeedUpShow = AppPreferences.getInstance().getBoolean("wifiSpeedUpResultPageShow", true);
                if (isWifiSpeedUpShow) {
                    AppPreferences.getInstance().putBoolean("wifiSpeedUpResultPageShow", false);
                }
                StatisticsLogger.logEvent("wifiSpeedUpResultPageShow", new String[]{
                        "ifFirst", isWifiSpeedUpShow ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                int networkUpgrade;
                // When the speed-up was already done, the stored percentage is reused so the same
                // number shows again; otherwise a new random value from 15 to 39 is drawn.
                if (isCleanDone) {
                    networkUpgrade = AppStateHelper.getNetUpgradePercent();
                } else {
                    Random random = new Random();
                    networkUpgrade = random.nextInt(25) + 15;
                }
                mTvFinishTitle.setText("网络已加速");
                mTvFinishTitleSmall.setText("网络已加速");
                // The chosen percentage is saved, so the next result page for a done speed-up
                // shows the same value.
                AppStateHelper.setNetUpgradePercent(networkUpgrade);
                String upgrade = String.format("网络提升%d%%", networkUpgrade);
                SpannableString upgradeString = new SpannableString(upgrade);
                ForegroundColorSpan upgradeColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                // The prefix before the number is four characters; for 27 the text is "网络提升27%"
                // and the span covers indexes 4 to 6, leaving the percent sign unstyled.
                upgradeString.setSpan(upgradeColorSpan, 4, String.valueOf(networkUpgrade).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan upgradeSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                upgradeString.setSpan(upgradeSizeSpan, 4, String.valueOf(networkUpgrade).length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(upgradeString);
                mTvFinishDescSmall.setText(upgradeString);
                if (isFirstTime) {
                    StatisticsLogger.logEvent("firstSpeedResultShow");
                }
                break;
            case "type_net_safe":
                tvTitle.setText("防蹭网");
                functionItemName = "myWifiSafe";
                boolean netSafeResultShow = AppPreferences.getInstance().getBoolean("wifiSafeResultPageShow", true);
                if (netSafeResultShow) {
                    AppPreferences.getInstance().putBoolean("wifiSafeResultPageShow", false);
                }
                StatisticsLogger.logEvent("wifiSafeResultPageShow", new String[]{
                        "ifFirst", netSafeResultShow ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                AppStateHelper.recordAcceleration();
                AppStateHelper.setSpeedupValue(0);
                HomeWatcherReceiver.pageEntrance = "wifiSafeResultPage";
                getArguments().getInt("ex_dev_count", 2);

                // The SSID is shown without the surrounding double quotes that WifiInfo.getSSID
                // adds for named networks; with no connection info the name is empty.
                WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(AppContextHolder.getContext());
                String deviceName;
                if (wifiInfo == null) {
                    deviceName = "";
                } else {
                    deviceName = wifiInfo.getSSID().replace("\"", "");
                }
                SpannableString deviceSpannable = new SpannableString("当前连接设备: " + deviceName);
                SpannableString viewDeviceSpannable = new SpannableString(deviceName + " 查看连接设备");
                ForegroundColorSpan spannable2 = new ForegroundColorSpan(Color.parseColor("#FFD51F"));
                // "当前连接设备:" is seven characters, so the yellow span starts at index 8, after the
                // colon and the space, and covers the network name.
                deviceSpannable.setSpan(spannable2, "当前连接设备:".length() + 1, deviceSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                // An anonymous subclass of the colour span also underlines the text, so the device
                // link looks clickable.
                ForegroundColorSpan spannable1 = new ForegroundColorSpan(Color.parseColor("#FFD51F")) {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                };
                // Starts after the network name and the following space, so only the trailing link
                // text is yellow and underlined; tapping tv_finish_desc_small opens the connected
                // devices page.
                viewDeviceSpannable.setSpan(spannable1, deviceName.length() + 1, viewDeviceSpannable.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                // Only the small result views are filled in this branch, so the large block keeps
                // its layout texts during the animation.
                mTvFinishTitleSmall.setText(deviceSpannable);
                mTvFinishDescSmall.setText(viewDeviceSpannable);
                break;
            case "antivirus":
                tvTitle.setText("杀毒");
                if (isCleanDone) {
                    mTvFinishTitle.setText("应用已安全");
                    mTvFinishTitleSmall.setText("应用已安全");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("应用已安全");
                    mTvFinishTitleSmall.setText("应用已安全");
                    String clearSize = String.format("解决了%s个危险问题", cleanAmount);
                    SpannableString spannableString = new SpannableString(clearSize);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) DensityUtils.spToPx(32.0F));
                    spannableString.setSpan(absoluteSizeSpan, 3, 3 + cleanAmount.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#FFFFFF"));
                    // The white colour covers the whole string here, while the 32sp size covers
                    // only the count after the three-character prefix.
                    spannableString.setSpan(foregroundColorSpan, 0, clearSize.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(spannableString);
                    mTvFinishDescSmall.setText(spannableString);
                }
                boolean isAntivirusResultShow = AppPreferences.getInstance().getBoolean("virusResultShow", true);
                if (isAntivirusResultShow) {
                    AppPreferences.getInstance().putBoolean("virusResultShow", false);
                }
                StatisticsLogger.logEvent("virusResultShow", new String[]{
                        "ifFirst", isAntivirusResultShow ? "firstin" : "UnFirstin",
                        "functionEntrance", functionEntrance});
                break;
        }

        // Tracks scroll direction and offset, logs the first news exposure, and flags when the
        // feed nears its end so the RecyclerView idle listener loads another page.
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            // The visibility rectangle is initialised from the scroll view's hit rectangle when
            // the listener is created, before any scrolling.
            Rect rect = new Rect();

            {
                svContent.getHitRect(rect);
            }

            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                FinishCleanFragment2.this.scrollY = oldScrollY;
                // The first scroll event after the news list becomes visible starts the news timer
                // and logs NewsShow once.
                if (!newsLogged && rvNews.getVisibility() == View.VISIBLE) {
                    newsLogged = true;
                    newsShowStartTime = System.currentTimeMillis();
                    StatisticsLogger.logEvent("NewsShow",
                            new String[]{"functionEntrance", "ResultPage"});
                }
                scrollingToLast = scrollY - oldScrollY > 0;
                // Request more news once one of the last items becomes visible
                for (int i = newsAdapter == null ? -1 : newsAdapter.getItemCount() - 2; i >= 0; i--) {
                    if (rvNews.findViewHolderForAdapterPosition(i) == null) {
                        continue;
                    }
                    View itemView = rvNews.findViewHolderForAdapterPosition(i).itemView;
                    if (itemView != null && itemView.getLocalVisibleRect(rect)) {
                        LogUtil.e("test", "====> total: " + newsAdapter.getItemCount() + ", pos: " + i);
                        // With 20 adapter items the loop starts at 18; if the lowest visible item
                        // is 17, then 20 - 4 = 16 <= 17 and more news is requested, while a
                        // visible item 10 is too far from the end.
                        if (newsAdapter.getItemCount() - 4 <= i) {
                            needLoadMore = true;
                        }
                        break;
                    }
                }
            }
        });

        // When AdLoader reports busy, the entry container's top margin is removed at once, as
        // resetContentLayout also does.
        if (AdLoader.isBusy()) {
            FrameLayout.LayoutParams layoutParams5 = (FrameLayout.LayoutParams) mAdContainerView2.getLayoutParams();
            layoutParams5.topMargin = 0;
            mAdContainerView2.setLayoutParams(layoutParams5);
        }

        LogUtil.d("wsLog", "initView");
        // Reveals the title bar and plays the finish animation; it is either executed directly or
        // handed to the result-page interstitial presenter.
        DelayedTask showFinishAnimTask = new DelayedTask(200L, 1) {
            @Override
            public void run() {
                mRlTitleTop.setVisibility(View.VISIBLE);
                playFinishAnimation();
                LogUtil.d("wsLog", "initViewRunnable");
            }
        };
        // A task that was already done skips the result-page interstitial; otherwise the task goes
        // to showAd and the presenter decides when it runs.
        if (isCleanDone) {
            showFinishAnimTask.execute();
        } else {
            isRunnableReady = true;
            FragmentActivity activity = getActivity();
            // isPageActive was set true above and isRunnableReady on the line before, so here only
            // a missing activity skips the call.
            if (activity != null && isPageActive && isRunnableReady) {
                resultPageInterstitialPresenter.showAd(activity, showFinishAnimTask);
            }
        }
    }

    private void playFinishAnimation() {
        // The animation assets come from the "lottie_finish_clean" asset folder and JSON file; the
        // listener below drives everything that follows the animation.
        mLottieFinishClean.useHardwareAcceleration(true);
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Everything the page offers appears only after the animation: the result card ad,
                // the short-video entry (if the element has loaded) and the news feed.
                cleanResultAdPresenter.showResult();
                entryReady = true;
                showKsEntry();
                showNews();
                mLottieFinishClean.setVisibility(View.GONE);
                mRlResult.setVisibility(View.VISIBLE);
                // The banner is reset to the screen height here so the collapse always starts from
                // full height.
                int bannerHeightPx = DensityUtils.getScreenHeight();
                ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
                layoutParams.height = bannerHeightPx;
                rlBanner.setLayoutParams(layoutParams);
                rlBanner.requestLayout();

                // After a 500 ms delay the banner height shrinks over 500 ms from the screen
                // height to 222dp, for example from 2340 to 666 pixels on a density of 3.
                heightAnimator = ValueAnimator.ofInt(bannerHeightPx,
                        DensityUtils.dpToPx(222.0F));
                heightAnimator.setDuration(500);
                heightAnimator.setStartDelay(500);
                heightAnimator.setInterpolator(new AccelerateInterpolator());
                heightAnimator.addUpdateListener(animation1 -> updateBannerHeight(animation1));
                // When the collapse ends the large result is replaced by the small one and back
                // becomes active; with auto return on, the return event is posted and the shown
                // count recorded.
                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        mRlResult.setVisibility(View.GONE);
                        mRlResult.requestLayout();
                        mRlResultSmall.setVisibility(View.VISIBLE);
                        mRlResultSmall.requestLayout();
                        resultAnimDone = true;
                        if (autoReturnEnabled) {
                            AppStateHelper.recordAutoReturnShown();
                            EventBus.getDefault().post(new FirstFunFinishEvent());
                        }
                    }
                });
                // Runs alongside the height animation with the same delay, duration and
                // interpolator, shrinking the large result block to a fifth of its size.
                scaleAnimator = ValueAnimator.ofFloat(1.0f, 0.2f);
                scaleAnimator.setDuration(500);
                scaleAnimator.setStartDelay(500);
                scaleAnimator.setInterpolator(new AccelerateInterpolator());
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        float scale = (float) animation.getAnimatedValue();
                        mRlResult.setScaleX(scale);
                        mRlResult.setScaleY(scale);
                        mRlResult.requestLayout();
                    }
                });
                scaleAnimator.start();
                heightAnimator.start();
            }

            // Applies each animated height to both rlBanner and viewBg2 so the background follows
            // the banner frame by frame.
            private void updateBannerHeight(ValueAnimator animation) {
                int toHeight = (int) animation.getAnimatedValue();
                ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
                layoutParams.height = toHeight;
                rlBanner.setLayoutParams(layoutParams);
                rlBanner.requestLayout();

                ViewGroup.LayoutParams layoutParams2 = viewBg2.getLayoutParams();
                layoutParams2.height = toHeight;
                viewBg2.setLayoutParams(layoutParams2);
            }
        });
    }

    /**
     * Waits for a layout pass because tvDeepClean has no width before it is measured; the listener
     * removes itself so the animator is created once.
     */
    private void startDeepCleanAnimation() {
        tvDeepClean.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int width = tvDeepClean.getWidth();
                // The highlight slides from 0 to the button width plus 65dp every 2300 ms and
                // restarts forever, until onDestroyView cancels it.
                bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, width + DensityUtils.dpToPx(65.0F));
                bgAnimator.setDuration(2300);
                bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
                bgAnimator.setRepeatMode(ValueAnimator.RESTART);
                bgAnimator.start();
                tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Handles three views: the back arrow exits like the system back, the small description opens
     * the connected devices page, and the deep clean button opens the deep clean page.
     */
    @OnClick({R.id.iv_back, R.id.tv_deep_clean,
            R.id.tv_finish_desc_small})
    public void onBackClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                StatisticsLogger.logEvent("backButtonClickPage", new String[]{"pageEntrance", HomeWatcherReceiver.pageEntrance});
                // An extra back event is logged only for a first-time Wi-Fi speed-up result.
                if ("type_wifi_speed_up".equals(resultType) && isFirstTime) {
                    StatisticsLogger.logEvent("firstSpeedBack");
                }
                handleExitResult();
                break;
            case R.id.tv_finish_desc_small:
                FragmentActivity activity = getActivity();
                // The connected devices page is opened with this fragment's own arguments, so it
                // sees the same type and "ex_dev_count" values.
                if (activity instanceof BaseMvpActivity) {
                    ((BaseMvpActivity) activity).switchFragment(FinishCleanFragment2.this,
                            ConnectedDeviceFragment.newInstance(getArguments()));
                }
                break;
            case R.id.tv_deep_clean:
                StatisticsLogger.logEvent("deepCleaningBtnClick", new String[]{"ifFirst", "UnFirstin"});
                // Opening the deep clean page is wrapped in a task so it can run after the deep
                // clean ad, which exists only for the junk cleaning result.
                DelayedTask task = new DelayedTask(1) {
                    @Override
                    public void run() {
                        ((BaseMvpActivity) Objects.requireNonNull(getActivity())).switchFragment(FinishCleanFragment2.this,
                                DeepCleanFragment.newInstance(false,"HomePageBtn"));
                    }
                };
                if (deepCleanAdPresenter != null) {
                    deepCleanAdPresenter.showAd(getActivity(), task);
                } else {
                    task.execute();
                }
                break;
        }
    }

    @Override
    public boolean isInterceptBack() {
        handleExitResult();
        return true;
    }

    /**
     * Leaves the result page: logs the back event, shows the in-app interstitial or posts the
     * auto-return event, rechecks permissions when requested, and finally pops to the root.
     */
    private void handleExitResult() {
        // Back before the collapse animation ends is ignored, so neither the ad nor the navigation
        // can start mid-animation.
        if (!resultAnimDone) {
            return;
        }
        boolean backFromResult = AppPreferences.getInstance().getBoolean("backFromResult", true);
        if (backFromResult) {
            AppPreferences.getInstance().putBoolean("backFromResult", false);
        }
        StatisticsLogger.logEvent("backFromResult", new String[]{
                "ifFirst", backFromResult ? "firstin" : "UnFirstin",
                "entrance", resultPageName});
        // Clears both page flags so the result-page interstitial gate in initViews no longer
        // holds.
        isPageActive = false;
        isRunnableReady = false;
        if (!autoReturnEnabled) {
            if (inAppInterstitialPresenter != null) {
                // The task passed to showAd reads adShownOnBack when it runs and then marks the
                // main page ad as shown.
                adShownOnBack = inAppInterstitialPresenter.showAd(getActivity(),
                        new DelayedTask(1) {
                            @Override
                            public void run() {
                                if (adShownOnBack) {
                                    MainPageFragment.mainPageAdShown = true;
                                }
                            }
                        });
            } else {
                adShownOnBack = false;
            }
            // If the back ad was shown, the current main page flag is saved and cleared; if not,
            // the main page is told an ad was already shown.
            if (adShownOnBack) {
                savedMainPageFlag = MainPageFragment.mainPageAdShown;
                MainPageFragment.mainPageAdShown = false;
            } else {
                MainPageFragment.mainPageAdShown = true;
            }
        } else {
            // With auto return on, no in-app interstitial is attempted; the back event is posted
            // instead.
            EventBus.getDefault().post(new FirstFunBackEvent());
        }
        // The recheck flag is cleared first so the check happens once; the storage permission
        // result is posted sticky so subscribers registered later still receive it.
        if (AppStateHelper.needsPermissionRecheck()) {
            AppStateHelper.clearPermissionRecheck();
            EventBus.getDefault().post(new PermissionCheckEvent());
            boolean has = PermissionUtils.hasStoragePermission(AppContextHolder.getContext());
            EventBus.getDefault().postSticky(new IsAcceptWritePermission(has));
        }
        // Runs in every branch once the collapse has finished, so each completed back press leaves
        // this page.
        popToRoot();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_finish_clean2;
    }

    @Override
    protected void initListeners(View view) {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cleanResultAdPresenter != null) {
            cleanResultAdPresenter.onResume();
        }
        if (skipNextResume) {
            skipNextResume = false;
            return;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Logs news viewing time in whole seconds with integer division, so 95400 ms becomes 95;
        // the start time is not reset here.
        if (newsShowStartTime > 0) {
            StatisticsLogger.logEvent("NewsShowTime", new String[]{
                    "functionEntrance", "ResultPage",
                    "NewsShowTime", String.valueOf((System.currentTimeMillis() - newsShowStartTime) / 1000)});
        }
    }

    @Override
    public void onDestroyView() {
        // ValueAnimator.cancel() on a running animator calls onAnimationEnd, so the listeners are
        // removed first. A view destroyed mid-collapse therefore does not swap the result views,
        // set resultAnimDone or post FirstFunFinishEvent.
        if (heightAnimator != null) {
            heightAnimator.removeAllListeners();
            heightAnimator.cancel();
        }
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        if (scaleAnimator != null) {
            scaleAnimator.cancel();
            // The scale animator only has an update listener, so cancelling before removing
            // listeners triggers no layout changes.
            scaleAnimator.removeAllListeners();
        }
        if (mLottieFinishClean != null) {
            mLottieFinishClean.removeAllUpdateListeners();
        }
        // A home refresh event is posted every time this view is destroyed, whichever path led
        // here.
        EventBus.getDefault().post(new RefreshHomeEvent());
        super.onDestroyView();
        // The result card presenter is destroyed after the base class has torn down the view.
        if (cleanResultAdPresenter != null) {
            cleanResultAdPresenter.onDestroy();
        }
    }

    /**
     * Fullscreen ad events need no handling on this page; the ad flow continues through the tasks
     * passed to showAd.
     */
    @Override
    public void onAdClick() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onAdDismissed(String code) {

    }


    @Override
    public ViewGroup getAdContainer() {
        return mAdContainerView1;
    }

    @Override
    public boolean isPageVisible() {
        return isVisible();
    }

    @Override
    public void onAdShown(boolean show, int height) {
        // The container is made visible and the show is logged only when the ad was shown and the
        // reported height is 0.
        if (show && height == 0) {
            if (mAdContainerView1 != null) {
                mAdContainerView1.setVisibility(View.VISIBLE);
            }
            StatisticsLogger.logEvent("ResultShow", new String[]{
                    "functionItem", functionItemName,
                    "ResultCardItem", "NativeAD"});
        }
    }

    @Override
    public void hideAdContainer() {
        // Hides the container only when it is not already gone, avoiding redundant visibility
        // changes.
        if (mAdContainerView1 != null && mAdContainerView1.getVisibility() != View.GONE) {
            mAdContainerView1.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResultCardClick(int category) {
        // Only category 0 is logged as a native ad card click; other categories are ignored.
        if (category == 0) {
            StatisticsLogger.logEvent(
                    "ResultBtn", new String[]{
                    "functionItem", functionItemName,
                    "ResultCardItem", "NativeAD"});
        }
    }

    /**
     * Called when the finish animation ends; it reveals the news list and adds a footer if pages
     * already loaded while the list was hidden.
     */
    public void showNews() {
        if (!AdSwitchHelper.isNewsEnabled()) {
            return;
        }
        LogUtil.e("test", "===> showNews: " + (newsList == null ? 0 : newsList.size()));
        rvNews.setVisibility(View.VISIBLE);
        // Pages loaded before the list was visible were only stored, so the adapter is refreshed
        // here and a footer added for them; otherwise onAdLoaded adds the footer with the first
        // page.
        if (newsList != null && !newsList.isEmpty()) {
            newsAdapter.notifyDataSetChanged();
            View footView = getLayoutInflater().inflate(R.layout.footer_news_result, null);
            newsAdapter.addFooterView(footView);
        }
        StatisticsLogger.logEvent(
                "ResultShow", new String[]{
                "functionItem", functionItemName,
                "ResultCardItem", "BaiduNews"});
    }

    /**
     * Called from both the animation end and handleEntryElement; the null and shown checks make it
     * effective only for the later of the two.
     */
    public void showKsEntry() {
        if (!AdSwitchHelper.isVideoEnabled()) {
            return;
        }
        if (entryElement == null) {
            return;
        }
        if (entryShown) {
            return;
        }
        entryShown = true;
        videoPlayStartTime = System.currentTimeMillis();
        // The click handler opens a content page from the same scene id and switches to its
        // fragment, logging VideoShow and a KSVideo card click; any failure is swallowed.
        View view = entryElement.getEntryView(getActivity(), new KsEntryElement.OnFeedClickListener() {
            @Override
            public void handleFeedClick(@KsEntryElement.EntranceType int type, int index, View view) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseMvpActivity) {
                    try {
                        long ksScene = Long.parseLong("0000000000");
                        KsScene scene = new KsScene.Builder(ksScene).build();
                        KsContentPage contentPage = KsAdSDK.getLoadManager().loadContentPage(scene);
                        contentPage.setAddSubEnable(true);
                        contentPage.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                            @Override
                            public void onLoadStart(KsContentPage contentPage, int total) {
                            }

                            @Override
                            public void onLoadFinish(KsContentPage contentPage, int total) {
                            }

                            @Override
                            public void onLoadError(KsContentPage contentPage) {
                            }
                        });
                        contentPage.setPageListener(new KsContentPage.PageListener() {
                            @Override
                            public void onPageEnter(KsContentPage.ContentItem item) {
                                Logger.getInstance().logContent("ksVideo", "ks_content", "0000000000", 0, "", "");
                            }

                            @Override
                            public void onPageLeave(KsContentPage.ContentItem item) {
                            }

                            @Override
                            public void onPagePause(KsContentPage.ContentItem item) {
                            }

                            @Override
                            public void onPageResume(KsContentPage.ContentItem item) {
                            }
                        });
                        contentPage.setVideoListener(new KsContentPage.VideoListener() {
                            @Override
                            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                                StatisticsLogger.logEvent("VideoPlayNum", new String[]{"functionEntrance", "ResultPage"});
                            }

                            @Override
                            public void onVideoPlayPaused(KsContentPage.ContentItem item) {
                            }

                            @Override
                            public void onVideoPlayResume(KsContentPage.ContentItem item) {
                            }

                            @Override
                            public void onVideoPlayCompleted(KsContentPage.ContentItem item) {
                            }

                            @Override
                            public void onVideoPlayError(KsContentPage.ContentItem item, int extra, int code) {
                            }
                        });

                        // Marks that a video page was opened and restarts the timer, so
                        // setUserVisibleHint logs the time spent once the fragment is visible
                        // again.
                        videoPageOpened = true;
                        videoPlayStartTime = System.currentTimeMillis();
                        ((BaseMvpActivity) activity).switchFragment(FinishCleanFragment2.this, contentPage.getFragment());
                        StatisticsLogger.logEvent("VideoShow", new String[]{"functionEntrance", "ResultPage"});

                        StatisticsLogger.logEvent("ResultBtn", new String[]{
                                "functionItem", functionItemName,
                                "ResultCardItem", "KSVideo"});

                    } catch (Throwable ignored) {
                    }
                }
            }
        });
        mAdContainerView2.setVisibility(View.VISIBLE);
        // The entry view goes into mAdContainerView2, which is made visible first; the KSVideo
        // card show is logged once because of entryShown.
        mAdContainerView2.addView(view);
        StatisticsLogger.logEvent(
                "ResultShow", new String[]{
                "functionItem", functionItemName,
                "ResultCardItem", "KSVideo"});
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // Video time is logged only after a video page was opened and only once, since both
            // the flag and the start time are reset.
            if (videoPageOpened && videoPlayStartTime > 0) {
                videoPageOpened = false;
                StatisticsLogger.logEvent("VideoPlayTime", new String[]{"functionEntrance", "ResultPage",
                        "VideoPlayTime", String.valueOf((System.currentTimeMillis() - videoPlayStartTime) / 1000)});
                videoPlayStartTime = 0;
            }
        }
        // Once the news timer has started, becoming visible restarts it and becoming hidden logs
        // the seconds since the last start.
        if (newsShowStartTime > 0) {
            if (isVisibleToUser) {
                newsShowStartTime = System.currentTimeMillis();
            } else {
                StatisticsLogger.logEvent("NewsShowTime", new String[]{
                        "functionEntrance", "ResultPage",
                        "NewsShowTime", String.valueOf((System.currentTimeMillis() - newsShowStartTime) / 1000)});
            }
        }
    }

    @Override
    public void onAdLoaded(List<IBasicCPUData> list) {
        LogUtil.e("test", "===> onAdLoaded: " + list.size());
        newsLoading = false;
        newsList.addAll(list);
        if (rvNews.getVisibility() != View.VISIBLE) {
            return;
        }
        // The footer goes in when the adapter holds only this page: no earlier items and no footer
        // yet, i.e. on the first page that arrives after the feed became visible.
        if (newsAdapter.getItemCount() == list.size()) {
            View footView = getLayoutInflater().inflate(R.layout.footer_news_result, null);
            newsAdapter.addFooterView(footView);
        }
        // The new page is inserted after the existing items: with 10 items already shown and 10
        // loaded, the range starts at 10 and counts 10.
        newsAdapter.notifyItemRangeInserted(newsList.size() - list.size(), list.size());
    }

    @Override
    public void onAdError(String s, int i) {
        LogUtil.e("test", "===> onAdError: " + s + ", " + i);
        newsLoading = false;
    }

    @Override
    public void onNoAd(String s, int i) {
        LogUtil.e("test", "===> onNoAd: " + s + ", " + i);
    }

    @Override
    public void onAdStatusChanged(String s) {
        LogUtil.e("test", "===> onAdStatusChanged: " + s);
    }

    @Override
    public void resetContentLayout() {
        svContent.scrollTo(0, scrollY);
        if (mAdContainerView1 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAdContainerView1.getLayoutParams();
            layoutParams.height = 0;
            mAdContainerView1.setLayoutParams(layoutParams);
        }
        if (mAdContainerView2 != null) {
            ViewGroup.LayoutParams layoutParams = mAdContainerView2.getLayoutParams();
            ((FrameLayout.LayoutParams) layoutParams).topMargin = 0;
            mAdContainerView2.setLayoutParams(layoutParams);
        }
    }
}
