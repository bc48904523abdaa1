/*
 * Drives the result screen that follows a cleaning, speed-up, cooling, scan or network feature,
 * with the type argument choosing titles, statistics events and ad slot numbers. collectObservers
 * reads the arguments and builds the fullscreen and native ad presenters. initViews fills the
 * result texts, then starts the finish animation either at once (isClean) or as the callback of a
 * result interstitial. When that Lottie animation ends, the native result ad loads, the entry ad
 * and news list appear, and the banner collapses. The news list pages through NativeCPUManager as
 * the user scrolls. Back navigation is ignored until resultShown is set at the end of the
 * collapse.
 */
package com.jalvenex.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.AnimationDrawable;
import android.net.wifi.WifiInfo;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.a2.p;
import android.support.v7.app.ActionBarDrawerToggle.a2.r;
import android.support.v7.app.ActionBarDrawerToggle.i8.n;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.t;
import android.support.v7.app.ActionBarDrawerToggle.p1.w;
import android.support.v7.app.ActionBarDrawerToggle.s0.a;
import android.support.v7.app.ActionBarDrawerToggle.t1.i;
import android.support.v7.app.ActionBarDrawerToggle.w7.b;
import android.support.v7.app.ActionBarDrawerToggle.y0.f;
import android.support.v7.app.ActionBarDrawerToggle.y0.g;
import android.support.v7.app.ActionBarDrawerToggle.y0.j;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.baidu.mobads.sdk.api.CPUAdRequest;
import com.baidu.mobads.sdk.api.CpuLpFontSize;
import com.baidu.mobads.sdk.api.IBasicCPUData;
import com.baidu.mobads.sdk.api.NativeCPUManager;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.bean.event.IsAcceptWritePermission;
import com.jalvenex.master.mvp.presenter.CleanResultAdPresenter;
import com.jalvenex.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.jalvenex.master.wifi.WifiSupportManager;
import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsContentPage;
import com.kwad.sdk.api.KsEntryElement;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Receives callbacks from the ad presenters through t and w (the a(...), g(), d(),
 * getAdContainerView and onAd* overrides) and news pages through NativeCPUManager.CPUAdListener,
 * so every SDK result lands on fields of this one fragment.
 */
public class FinishCleanFragment2 extends BaseMvpFragment implements t,
        w, NativeCPUManager.CPUAdListener {

    /**
     * Set true at the end of the view setup in initViews and cleared by handleBack; together with
     * initialized it gates the result interstitial that precedes the finish animation.
     */
    public boolean viewReady;
    /**
     * Set true only on the non-clean path of initViews, just before the interstitial check, and
     * cleared again in handleBack.
     */
    public boolean initialized;
    /**
     * Holds the return value of interstitialPresenter.showAdOrLoad in handleBack; it decides
     * MainPageFragment.needRefresh there and is read again inside the ad's callback.
     */
    public boolean interstitialShown;
    /**
     * Taken from ex_is_clean (default false): when true, the count or size descriptions are hidden
     * and the finish animation starts without the result interstitial.
     */
    public boolean isClean;
    /**
     * From ex_is_first; only the wifi speed-up type reads it for the firstSpeed events, and the
     * garbage clean page puts it into its show event.
     */
    public boolean isFirst;
    /**
     * From ex_text and inserted into the description templates; it must be non-null for every type
     * that formats it when isClean is false, because text.length() is used for the span bounds.
     */
    public String text;

    /**
     * Always returns true so the default back handling never runs; handleBack itself does nothing
     * until resultShown is true, so back presses during the finish animation are swallowed.
     */
    @Override
    public boolean isInterceptBack() {
        handleBack();
        return true;
    }

    /**
     * Holds the previous scroll offset (oldScrollY) recorded by the svContent listener; d()
     * scrolls back to this value.
     */
    public int scrollY;
    public RelativeLayout rlBanner;
    public NestedScrollView svContent;
    public View viewBg2;
    /**
     * Grows rlBanner and viewBg2 after the finish animation; onDestroyView strips its listeners
     * before cancelling it.
     */
    public ValueAnimator heightAnimator;
    /**
     * Shrinks mRlResult from full size to 0.2 in step with heightAnimator.
     */
    public ValueAnimator scaleAnimator;
    public RotateAnimation rotateAnimation;
    /**
     * True when the last svContent scroll moved the content forward (scrollY increased); together
     * with nearEnd it triggers the next news page.
     */
    public boolean slidingToLast;
    /**
     * Set by the scroll scan when a visible news row lies among the last four adapter positions,
     * and cleared once the resulting page request goes out.
     */
    public boolean nearEnd;
    public RelativeLayout mRlTitleTop;
    public RelativeLayout mRlResult;
    public RelativeLayout mRlResultSmall;
    public LottieAnimationView mLottieFinishClean;
    public FrameLayout mAdContainerView1;
    public FrameLayout mAdContainerView2;
    public TextView mTvFinishTitle;
    public TextView mTvFinishTitleSmall;
    public TextView mTvFinishDesc;
    public TextView mTvFinishDescSmall;
    public RelativeLayout deepCleanLayout;
    public ImageView ivBgAnim;
    public TextView tvDeepClean;
    public TextView tvContent;
    public ImageView ivCleanDone;
    public ImageView shieldIcon;
    public LottieAnimationView lottieShield;
    public TextView tvTitle;
    public ObjectAnimator bgAnimator;
    /**
     * Page number for the next news request; post-incremented in requestNews and never reset, so
     * after a failed page the retry asks for the following page, not the same one.
     */
    public int adPage = 1;
    /**
     * From ex_download_length; only the wifi speed test type formats it into the title and
     * description.
     */
    public long downloadLength;
    /**
     * Entry element delivered by onEntryLoad; showEntryAd returns early while it is null.
     */
    public KsEntryElement ksEntryElement;
    public NativeCPUManager cpuAdManager;
    /**
     * The backing list shared with newsAdapter; onAdLoaded appends each page to it and then
     * notifies the adapter of the inserted range.
     */
    public List<IBasicCPUData> cpuAdList;
    public RecyclerView rvNews;
    /**
     * Bound to rvNews in initNews and fed the same list object as cpuAdList, so appends to
     * cpuAdList are what the adapter shows.
     */
    public i newsAdapter;
    /**
     * Guards requestNews against overlapping requests; only onAdLoaded and onAdError clear it, so
     * no further page is requested until one of them arrives.
     */
    public boolean newsLoading;

    /**
     * Shows or hides the news list by a.l(), the same gate used by initNews and showNews; the
     * visibility is compared first so an unchanged state does not call setVisibility again.
     */
    public final void refreshNewsVisibility() {
        if (a.l()) {
            if (rvNews.getVisibility() != View.VISIBLE) {
                rvNews.setVisibility(View.VISIBLE);
            }
        } else {
            if (rvNews.getVisibility() == View.VISIBLE) {
                rvNews.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shows or hides the entry ad container by a.n(), the gate also checked by loadEntryAd and
     * showEntryAd.
     */
    public final void refreshAdVisibility() {
        if (a.n()) {
            if (mAdContainerView2.getVisibility() != View.VISIBLE) {
                mAdContainerView2.setVisibility(View.VISIBLE);
            }
        } else {
            if (mAdContainerView2.getVisibility() == View.VISIBLE) {
                mAdContainerView2.setVisibility(View.GONE);
            }
        }
    }

    /**
     * shieldIcon is assigned only in the virus branch of initViews, so the null check makes this a
     * no-op otherwise; the background must be an AnimationDrawable or the cast throws
     * ClassCastException.
     */
    public final void stopShieldAnimation() {
        if (shieldIcon == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) shieldIcon.getBackground();
        if (animationDrawable != null) {
            animationDrawable.stop();
        }
    }

    /**
     * The slide distance depends on tvDeepClean's width, which is zero before layout, so the
     * animator is built inside the first global layout pass: ivBgAnim moves from 0 to that width
     * plus d.a(65.0F) every 2300 ms, restarting from 0 forever.
     */
    public final void startBgAnimation() {
        tvDeepClean.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int tvWidth = tvDeepClean.getWidth();
                bgAnimator = ObjectAnimator.ofFloat(ivBgAnim, "translationX", 0, tvWidth
                        + d.a(65.0F));
                bgAnimator.setDuration(2300);
                bgAnimator.setRepeatCount(ValueAnimator.INFINITE);
                bgAnimator.setRepeatMode(ValueAnimator.RESTART);
                bgAnimator.start();
                // Removing the listener inside its own callback keeps later layout passes from
                // creating and starting a second, overlapping animator.
                tvDeepClean.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
        });
    }

    /**
     * Builds the news pipeline only when a.l() is true, leaving cpuAdManager, cpuAdList and
     * newsAdapter null otherwise; onAdLoaded and the scroll listener depend on these being set
     * whenever news is enabled.
     */
    public final void initNews() {
        if (!a.l()) {
            return;
        }
        String appId = "YOUR_BAIDU_APP_ID";
        cpuAdManager = new NativeCPUManager(getActivity(), appId, FinishCleanFragment2.this);
        cpuAdManager.setLpFontSize(CpuLpFontSize.LARGE);
        // The user id comes from c.e(); when it is empty a fresh one is made and passed to c.b,
        // and the same value goes into the request below.
        String userId = c.e();
        if (TextUtils.isEmpty(userId)) {
            String uuidPrefix = UUID.randomUUID().toString().replace("-", "");
            // A UUID string without dashes always has 32 hex characters, so the length test always
            // picks 16 and the id is the first 16 of them.
            userId = uuidPrefix.substring(0, uuidPrefix.length() > 16 ? 16 : uuidPrefix.length());
            c.b(userId);
        }
        CPUAdRequest.Builder builder = new CPUAdRequest.Builder();
        builder.setDownloadAppConfirmPolicy(1);
        builder.setCustomUserId(userId);
        cpuAdManager.setRequestParameter(builder.build());
        // Requests that get no answer within 10 × 1000 = 10,000 ms time out.
        cpuAdManager.setRequestTimeoutMillis(10 * 1000);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
        rvNews.setLayoutManager(layoutManager);
        // Paging fires only when the list settles (SCROLL_STATE_IDLE) after a forward scroll that
        // reached near the end; nearEnd is cleared before the request so one settle produces one
        // request.
        rvNews.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if (slidingToLast && nearEnd) {
                        b.b("test", "=====> onScrollStateChanged: mIsSlidingToLast: " + slidingToLast);
                        nearEnd = false;
                        requestNews();
                    }
                }
            }
        });
        // The list is created empty and handed to the adapter before the first request, so a page
        // that arrives early is stored in the same list the adapter reads.
        cpuAdList = new ArrayList<>();
        newsAdapter = new i(R.layout.d8, cpuAdList);
        newsAdapter.b(rvNews);
        // The first page is requested right away, during initData, so it may already be in
        // cpuAdList when showNews runs after the finish animation.
        requestNews();

    }

    /**
     * Returns silently while a request is outstanding; otherwise it asks for the current adPage
     * and advances it, so calls go out for page 1, 2, 3 and so on.
     */
    public final void requestNews() {
        if (newsLoading) {
            return;
        }
        newsLoading = true;
        // The post-increment passes the old value: with adPage at 1, page 1 is requested and
        // adPage becomes 2.
        cpuAdManager.loadAd(adPage++, 1022, true);
    }

    /**
     * Does nothing until resultShown is set at the end of the banner collapse. After that it logs
     * the back event, shows an interstitial or posts the virus event, handles the c.S() case, and
     * returns to the root with popToRoot.
     */
    public final void handleBack() {
        if (!resultShown) {
            return;
        }
        // Reads the "backFromResult" flag with a default of true and writes false when it was
        // true, so the event carries "firstin" on the first back from a result page and
        // "UnFirstin" after that.
        boolean isSp = r.b().a("backFromResult", true);
        if (isSp) {
            r.b().b("backFromResult", false);
        }
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("backFromResult",
                new String[]{"ifFirst", isSp ? "firstin" : "UnFirstin", "entrance", pageName});
        // Clearing both flags makes the viewReady && initialized check in initViews fail until
        // they are set again.
        viewReady = false;
        initialized = false;

        // Without a virus result, an interstitial is offered on leaving.
        // MainPageFragment.needRefresh is set true at once when none was shown, and false when one
        // was; in the shown case the ad's callback sets it true again.
        if (!hasVirus) {
            //展示整页广告
            if (interstitialPresenter != null) {
                interstitialShown = interstitialPresenter.showAdOrLoad(getActivity(),
                        new n(1) {
                    @Override
                    public void run() {
                        if (interstitialShown) {
                            MainPageFragment.needRefresh = true;
                        }
                    }
                });
            } else {
                interstitialShown = false;
            }
            if (interstitialShown) {
                MainPageFragment.needRefresh = false;
            } else {
                MainPageFragment.needRefresh = true;
            }
        } else {
            // With a virus result, an f event is posted instead; it carries hasVirus only if the
            // deep clean button was not pressed, since that button already posted its own event.
            f event = new f();
            if (!virusClicked) {
                event.a(hasVirus);
            }
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(event);
        }

        // When c.S() is true, c.r0() runs, a j event is posted, and an IsAcceptWritePermission
        // event carries the result of o.e for the object from g7.a.a().
        if (c.S()) {
            c.r0();
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new j());
            boolean acceptWritePermission = o.e(android.support.v7.app.ActionBarDrawerToggle.g7.a.a());
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().c(new IsAcceptWritePermission(acceptWritePermission));
        }
        // Runs on every path past the resultShown guard, after the ad and event work above.
        popToRoot();
    }

    /**
     * Plays the Lottie finish animation from the lottie_finish_clean assets. Its end is the hub of
     * the result flow: the native result ad loads, animationDone is set, the entry ad and news
     * appear, and the banner grows while the large result shrinks. At the end of the collapse the
     * small result replaces the large one and resultShown enables back handling.
     */
    public final void playFinishAnimation() {
        mLottieFinishClean.useHardwareAcceleration(true);
        mLottieFinishClean.setImageAssetsFolder("lottie_finish_clean");
        mLottieFinishClean.setAnimation("lottie_finish_clean.json");
        mLottieFinishClean.playAnimation();
        mLottieFinishClean.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                resultAdPresenter.loadAd();
                // animationDone is set before showEntryAd, so an entry element that arrives later
                // in onEntryLoad is shown immediately; one that arrived earlier is shown by the
                // call below.
                animationDone = true;
                showEntryAd();
                showNews();
                mLottieFinishClean.setVisibility(View.GONE);
                mRlResult.setVisibility(View.VISIBLE);
                // The banner is set to d.c() before the animator starts, so it begins at the same
                // height as the animator's first value instead of the full size set in initViews.
                int statBarHeight = d.c();
                ViewGroup.LayoutParams layoutParams = rlBanner.getLayoutParams();
                layoutParams.height = statBarHeight;
                rlBanner.setLayoutParams(layoutParams);
                rlBanner.requestLayout();
                // After a 500 ms delay the height runs from d.c() up to d.a(222.0F) over 500 ms
                // with acceleration.
                heightAnimator = ValueAnimator.ofInt(statBarHeight, d.a(222.0F));
                heightAnimator.setDuration(500);
                heightAnimator.setStartDelay(500);
                heightAnimator.setInterpolator(new AccelerateInterpolator());
                // Each frame gives rlBanner and viewBg2 the same height, so the background view
                // stays exactly as tall as the banner throughout.
                heightAnimator.addUpdateListener(animation1 -> {
                    int value = (int) animation1.getAnimatedValue();
                    ViewGroup.LayoutParams layoutParams1 = rlBanner.getLayoutParams();
                    layoutParams1.height = value;
                    rlBanner.setLayoutParams(layoutParams1);
                    rlBanner.requestLayout();
                    ViewGroup.LayoutParams layoutParams2 = viewBg2.getLayoutParams();
                    layoutParams2.height = value;
                    viewBg2.setLayoutParams(layoutParams2);
                });
                heightAnimator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // The shrunken large result is replaced by the small one only when the
                        // height animation ends, so the swap happens at the final banner height.
                        mRlResult.setVisibility(View.GONE);
                        mRlResult.requestLayout();
                        mRlResultSmall.setVisibility(View.VISIBLE);
                        mRlResultSmall.requestLayout();
                        // Back presses start to work from here; before this, handleBack returns at
                        // once.
                        resultShown = true;

                        // Only on a virus result: c.n0() runs and a g event is posted, once the
                        // collapse has finished.
                        if (hasVirus) {
                            c.n0();
                            android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(new g());
                        }
                    }
                });
                // Uses the same 500 ms delay and 500 ms duration as heightAnimator, so the large
                // result reaches 0.2 scale exactly when the banner reaches full height and the
                // views are swapped.
                scaleAnimator = ValueAnimator.ofFloat(1f, 0.2f);
                scaleAnimator.setDuration(500);
                scaleAnimator.setStartDelay(500);
                scaleAnimator.setInterpolator(new AccelerateInterpolator());
                scaleAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator valueAnimator) {
                        float value = (float) valueAnimator.getAnimatedValue();
                        mRlResult.setScaleX(value);
                        mRlResult.setScaleY(value);
                        mRlResult.requestLayout();
                    }
                });
                // Both animators start in the same pass, so their shared delay keeps them in step.
                scaleAnimator.start();
                heightAnimator.start();
            }

            @Override
            public void onAnimationStart(Animator animation) {
                // The animation view is shown when playback starts, and onAnimationEnd hides it
                // again.
                mLottieFinishClean.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows the news list once the finish animation has ended. If a page already arrived, the
     * adapter is refreshed and the R.layout.bz view is handed to newsAdapter.h; if not, onAdLoaded
     * does both when the first page lands. The ResultShow event is logged either way.
     */
    public void showNews() {
        if (!a.l()) {
            return;
        }
        b.b("test", "===> showNews: " + (cpuAdList == null ? 0 : cpuAdList.size()));
        rvNews.setVisibility(View.VISIBLE);
        // A list that is still empty skips the refresh, because onAdLoaded will notify the
        // inserted range itself.
        if (cpuAdList != null && !cpuAdList.isEmpty()) {
            newsAdapter.notifyDataSetChanged();
            newsAdapter.h(getLayoutInflater().inflate(R.layout.bz, null));
        }
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("ResultShow",
                new String[]{"functionItem", statFunction, "ResultCardItem", "BaiduNews"});
    }

    /**
     * Starts the shield frame animation on shieldIcon's AnimationDrawable background; it has the
     * same null guard and cast rule as stopShieldAnimation.
     */
    public final void startShieldAnimation() {
        if (shieldIcon == null) {
            return;
        }
        AnimationDrawable animationDrawable = (AnimationDrawable) shieldIcon.getBackground();
        if (animationDrawable != null) {
            animationDrawable.start();
        }
    }

    /**
     * Delivered on the main thread (ThreadMode.MAIN), so both refresh methods can touch views
     * directly; it re-applies the a.n() and a.l() gates to the already built screen.
     */
    @l(threadMode = ThreadMode.MAIN)
    public void onAppStrategyUpdateEvent(android.support.v7.app.ActionBarDrawerToggle.y0.a event) {
        refreshAdVisibility();
        refreshNewsVisibility();
    }

    /**
     * Dispatches clicks by view id: R.id.ib goes back through handleBack, R.id.vy opens the
     * antivirus flow, and R.id.wd opens the connected-device page with this fragment's arguments.
     */
    public void onBackClicked(View v) {
        switch (v.getId()) {
            case R.id.ib:
                // The firstSpeedBack event is logged only for the wifi speed-up type on a first
                // run, before handleBack, which may itself return early.
                if ("type_wifi_speed_up".equals(type)) {
                    if (isFirst) {
                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstSpeedBack");
                    }
                }
                handleBack();
                break;
            case R.id.vy:
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("deepCleaningBtnClick",
                        new String[]{"ifFirst", "UnFirstin"});
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("resultPageVirusClick");
                // The switch to AntivirusFragment and the removal of this fragment are wrapped in
                // one task, so they can run after a fullscreen ad or straight away.
                n exitTask = new n(1) {
                    @Override
                    public void run() {
                        ((BaseMvpActivity) Objects.requireNonNull(getActivity())).switchFragment(FinishCleanFragment2.this, AntivirusFragment.newInstance("HomePageBtn"));
                        getActivity().getSupportFragmentManager().beginTransaction().remove(FinishCleanFragment2.this).commit();
                    }
                };
                // deepCleanAdPresenter is created only for the garbageClean type in
                // collectObservers; for every other type exitTask.a() is called instead.
                if (deepCleanAdPresenter != null) {
                    deepCleanAdPresenter.showAdOrLoad(getActivity(), exitTask);
                } else {
                    exitTask.a();
                }
                // Once set, the later events built in handleBack and onDestroyView no longer carry
                // hasVirus, because this click has already posted one.
                virusClicked = true;
                f event = new f();
                event.a(hasVirus);
                android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(event);
                break;
            case R.id.wd:
                // getActivity() can be null or another activity type; the instanceof check covers
                // both before the cast.
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseMvpActivity) {
                    ((BaseMvpActivity) activity).switchFragment(this, ConnectedDeviceFragment.newInstance(getArguments()));
                }
                break;
        }
    }

    /**
     * Animators and Lottie listeners are released before the views go away, so no callback can
     * touch detached views or set resultShown after the view is destroyed.
     */
    @Override
    public void onDestroyView() {
        if (heightAnimator != null) {
            // Listeners are removed before cancel() because cancel() fires onAnimationEnd, which
            // would swap the result views, set resultShown and, on a virus result, post the g
            // event during teardown.
            heightAnimator.removeAllListeners();
            heightAnimator.cancel();
        }
        if (bgAnimator != null) {
            bgAnimator.cancel();
        }
        if (scaleAnimator != null) {
            // scaleAnimator has only an update listener, which cancel() does not call, so here the
            // order of cancel and removal does not matter.
            scaleAnimator.cancel();
            scaleAnimator.removeAllListeners();
        }
        if (mLottieFinishClean != null) {
            mLottieFinishClean.removeAllUpdateListeners();
            mLottieFinishClean.removeAllAnimatorListeners();
        }

        // An n event is posted on every view teardown, and it carries hasVirus only when the deep
        // clean button was not pressed.
        android.support.v7.app.ActionBarDrawerToggle.y0.n event = new android.support.v7.app.ActionBarDrawerToggle.y0.n();
        if (!virusClicked) {
            event.a(hasVirus);
        }
        android.support.v7.app.ActionBarDrawerToggle.od.c.d().b(event);
        super.onDestroyView();
        // The result ad presenter is released after super.onDestroyView(); a null check is still
        // needed when this runs without collectObservers having set it.
        if (resultAdPresenter != null) {
            resultAdPresenter.onDestroy();
        }
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        stopShieldAnimation();
    }

    /**
     * Read from c.O() at the start of initViews; it chooses the shield block, the extra step when
     * the collapse ends, and the path in handleBack.
     */
    public boolean hasVirus;
    public boolean virusClicked;
    /**
     * Start time in milliseconds for the video play duration event; it is reset to 0 once that
     * event is logged in setUserVisibleHint.
     */
    public long videoPlayStart;
    /**
     * Set at the end of the finish animation; onEntryLoad reads it to decide whether a late entry
     * element can be shown at once.
     */
    public boolean animationDone;
    /**
     * Becomes true only when the banner collapse ends and is never reset in the shown code;
     * handleBack does nothing before that.
     */
    public boolean resultShown;
    /**
     * Makes showEntryAd add the entry view at most once, even though both playFinishAnimation and
     * onEntryLoad call it.
     */
    public boolean entryShown;
    public String type;
    /**
     * Zero until the first scroll that finds the news list visible, and positive after that;
     * onPause and setUserVisibleHint log elapsed seconds only while it is positive.
     */
    public long newsShowStart;
    /**
     * Makes the NewsShow event and the start of news timing happen on the first qualifying scroll
     * only.
     */
    public boolean newsShown;

    /**
     * Logs the whole seconds since newsShowStart when the fragment pauses; integer division
     * truncates, so 4,999 ms is reported as "4".
     */
    @Override
    public void onPause() {
        super.onPause();
        if (newsShowStart > 0) {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("NewsShowTime", new String[]{"functionEntrance", "ResultPage",
                    "NewsShowTime", String.valueOf((System.currentTimeMillis() - newsShowStart) / 1000)});
        }
    }

    /**
     * Set when the user opens the content page from the entry ad; setUserVisibleHint clears it
     * after logging the play time once the fragment is visible again.
     */
    public boolean videoPlaying;

    /**
     * Forwards resume to the result ad presenter when one exists.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resultAdPresenter != null) {
            resultAdPresenter.onResume();
        }
        if (resumePending) {
            resumePending = false;
        }
    }

    public boolean resumePending;

    /**
     * On becoming visible after a video was opened, logs the seconds since videoPlayStart and
     * resets the video state. For news, becoming visible restarts the clock and becoming hidden
     * logs the elapsed time, but only after news timing has started.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && videoPlaying && videoPlayStart > 0) {
            videoPlaying = false;
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("VideoPlayTime", new String[]{"functionEntrance", "ResultPage",
                    "VideoPlayTime", String.valueOf((System.currentTimeMillis() - videoPlayStart) / 1000)});
            videoPlayStart = 0;
        }
        if (newsShowStart > 0) {
            if (isVisibleToUser) {
                // Restarting the clock on each return keeps time spent on a covering fragment out
                // of the next NewsShowTime value.
                newsShowStart = System.currentTimeMillis();
            } else {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("NewsShowTime", new String[]{"functionEntrance", "ResultPage",
                        "NewsShowTime", String.valueOf((System.currentTimeMillis() - newsShowStart) / 1000)});
            }
        }
    }

    /**
     * From ex_clean_count, defaulting to 18; the speedup type uses it as the upper bound for the
     * random app count.
     */
    public int cleanCount;
    public String functionEntrance;
    /**
     * Stays "unknown" for the antivirus type and for unlisted types, because only the other cases
     * of initViews assign it; it appears in every ResultShow and ResultBtn event.
     */
    public String statFunction = "unknown";
    public String pageName;
    /**
     * Built in collectObservers with the type's interstitial slot; initViews shows it before the
     * finish animation on the non-clean path.
     */
    public FullscreenAdProviderPresenter resultInterstitialPresenter;
    /**
     * Built with the type's entry ad slot under "inappinterstitial"; handleBack offers it when
     * leaving without a virus result.
     */
    public FullscreenAdProviderPresenter interstitialPresenter;

    /**
     * Exists only for the garbageClean type; the R.id.vy click shows it before switching to the
     * antivirus page.
     */
    public FullscreenAdProviderPresenter deepCleanAdPresenter;

    /**
     * Native result ad presenter: initData requests it, the finish animation's end loads it, and
     * onDestroyView releases it.
     */
    public CleanResultAdPresenter resultAdPresenter;

    /**
     * Sizes the native result ad from d.d() minus 24: if d.d() were 1080, the request would be
     * 1056 wide and 1044 tall. The same width goes to the entry ad, and news setup starts last.
     */
    @Override
    public void initData() {
        int adContainerWidth = d.d() - 24;
        if (resultAdPresenter != null) {
            resultAdPresenter.requestAd(getActivity(), adContainerWidth, adContainerWidth - 12);
        }
        loadEntryAd(adContainerWidth);
        initNews();
    }

    @Override
    public int getLayoutId() {
        return R.layout.ca;
    }

    /**
     * Reads type and isFirst from the arguments and picks three slot numbers and a page name per
     * type. It builds the presenters from them and adds each to observers, and initViews and
     * handleBack rely on these presenters. getArguments() must be non-null here, and ex_type must
     * be present, because a switch on a null String throws NullPointerException.
     */
    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {
        type = getArguments().getString("ex_type");
        isFirst = getArguments().getBoolean("ex_is_first");
        long interstitialSlot;
        long entryAdSlot;
        long nativeAdSlot;
        pageName = "";
        // The three cleaning types and cooling use one number for both the entry and native slots;
        // the four network and antivirus types use different ones. Any other type falls to default
        // with all slots 0 and pageName left as "".
        switch (type) {
            case "garbageClean":
                interstitialSlot = 524288L;
                pageName = "cleaningResultPage";
                // Only the garbageClean type gets this extra presenter, and it is registered
                // alongside the other three.
                deepCleanAdPresenter = new FullscreenAdProviderPresenter(getActivity(), 134217728L,
                        "getDeepCleanad", pageName);
                observers.add(deepCleanAdPresenter);
                entryAdSlot = 16L;
                nativeAdSlot = 16L;
                break;
            case "speedup":
                interstitialSlot = 1048576L;
                pageName = "speedingResultPage";
                entryAdSlot = 32L;
                nativeAdSlot = 32L;
                break;
            case "coolDown":
                interstitialSlot = 2097152L;
                pageName = "coolDownResultPage";
                entryAdSlot = 128L;
                nativeAdSlot = 128L;
                break;
            case "videoClean":
                interstitialSlot = 4194304L;
                pageName = "videoCleanResultPage";
                entryAdSlot = 4096L;
                nativeAdSlot = 4096L;
                break;
            case "deep_clean":
                interstitialSlot = 67108864L;
                pageName = "deepCleanResultPage";
                entryAdSlot = 33554432L;
                nativeAdSlot = 33554432L;
                break;
            case "wxClean":
                interstitialSlot = 262144L;
                pageName = "wechatCleaningResultPage";
                entryAdSlot = 64L;
                nativeAdSlot = 64L;
                break;
            case "type_wifi_speed_up":
                interstitialSlot = 4L;
                pageName = "netaccelerate";
                entryAdSlot = 8L;
                nativeAdSlot = 8192L;
                break;
            case "type_wifi_speed_test":
                interstitialSlot = 16L;
                pageName = "netspeedtest";
                entryAdSlot = 32L;
                nativeAdSlot = 32768L;
                break;
            case "antivirus":
                interstitialSlot = 256L;
                pageName = "Antivirus";
                entryAdSlot = 512L;
                nativeAdSlot = 262144L;
                break;
            case "type_net_safe":
                interstitialSlot = 64L;
                pageName = "netsafe";
                entryAdSlot = 128L;
                nativeAdSlot = 131072L;
                break;
            default:
                entryAdSlot = 0;
                interstitialSlot = 0;
                nativeAdSlot = 0;
                break;
        }

        // The result interstitial presenter comes from r1.i.a() with the interstitial slot; it is
        // used once, in initViews, before the finish animation.
        resultInterstitialPresenter = android.support.v7.app.ActionBarDrawerToggle.r1.i.a().b(
                interstitialSlot,
                "resultpageinterstitial", pageName);

        observers.add(resultInterstitialPresenter);

        interstitialPresenter = new FullscreenAdProviderPresenter(getActivity(), entryAdSlot,
                "inappinterstitial", pageName);
        observers.add(interstitialPresenter);

        // The native result presenter also comes from r1.i.a(), keyed by nativeAdSlot and the page
        // name.
        resultAdPresenter = android.support.v7.app.ActionBarDrawerToggle.r1.i.a().a(nativeAdSlot, pageName);
        observers.add(resultAdPresenter);
    }

    /**
     * Fills the screen for the current type in the order virus block, banner size, arguments,
     * per-type texts and events, scroll listener, and finally the start of the finish animation.
     * The per-type switch runs after the arguments are read, because several cases format text,
     * cleanCount or downloadLength.
     */
    @Override
    public void initViews(View parent) {
        hasVirus = c.O();
        // The virus warning block appears only when a.m() is false and c.O() reported a virus.
        if (!a.m()) {
            if (hasVirus) {
                String tips = getResources().getString(R.string.hw);
                SpannableString spanString = new SpannableString(tips);
                int orange = Color.parseColor("#FF3232");
                // Characters 5 to 8 of the R.string.hw text are coloured; the string must be at
                // least 9 characters long, or setSpan throws IndexOutOfBoundsException.
                spanString.setSpan(new ForegroundColorSpan(orange), 5, 9, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spanString);
                lottieShield.useHardwareAcceleration(true);
                lottieShield.playAnimation();
                View vgShield = parent.findViewById(R.id.ej);
                vgShield.setVisibility(View.VISIBLE);
                shieldIcon = parent.findViewById(R.id.ji);
                // The shield frame animation starts 300 ms after view setup, by which time the
                // vgShield container made visible just above has been laid out.
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        startShieldAnimation();
                    }
                }, 300);
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("resultPageVirusShow");
            }
        }

        // The banner takes its width and height from the two-element array returned by p.a;
        // playFinishAnimation later sets its height to d.c() and grows it from there.
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlBanner.getLayoutParams();
        layoutParams.width = p.a(getActivity())[0];
        layoutParams.height = p.a(getActivity())[1];
        rlBanner.setLayoutParams(layoutParams);
        viewReady = true;
        // This fallback changes only the initViews switch; collectObservers has already switched
        // on the original value.
        if (TextUtils.isEmpty(type)) {
            type = "garbageClean";
        }

        if (getArguments() != null) {
            // Defaults apply when a newInstance overload left a key out: cleanCount 18 and isClean
            // false, while text and functionEntrance become null.
            cleanCount = getArguments().getInt("ex_clean_count", 18);
            isClean = getArguments().getBoolean("ex_is_clean", false);
            text = getArguments().getString("ex_text");
            functionEntrance = getArguments().getString("ex_function_entrance");
            downloadLength = getArguments().getLong("ex_download_length");
        }

        // The garbageClean and coolDown show events send this string as their directshow
        // parameter.
        final String isDirectShow = isClean ? "true" : "false";

        switch (type) {
            //微信清理
            case "wxClean":
                tvTitle.setText("微信专清");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "wx_clean"});
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.wx_clean);
                statFunction = "wechatCleaning";
                // First-show pattern used by most cases: the key is read with a default of true
                // and set to false when it was true, so the event reports "firstin" only the first
                // time this page type is shown.
                boolean isSp200 = r.b().a("wechatCleaningResultPageShow", true);
                if (isSp200) {
                    r.b().b("wechatCleaningResultPageShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wechatCleaningResultPageShow", new String[]{"ifFirst", isSp200 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                if (isClean) {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("微信垃圾已清理");
                    mTvFinishTitleSmall.setText("微信垃圾已清理");
                    // The template puts text after a three-character prefix, so the span runs from
                    // 3 to text.length() + 3: a text of six characters gives the range 3 to 9,
                    // covering just the inserted amount.
                    String descStr = String.format("清理了%s垃圾", text);
                    SpannableString descSpan = new SpannableString(descStr);
                    int white = Color.parseColor("#FFFFFF");
                    descSpan.setSpan(new ForegroundColorSpan(white), 3, text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) d.b(32.0F));
                    descSpan.setSpan(absoluteSizeSpan, 3, text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(descSpan);
                    mTvFinishDescSmall.setText(descSpan);
                }
                c.d(0.0F);
                break;
            //网速测试结果页
            case "type_wifi_speed_test":
                tvTitle.setText("网络测速");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "speed_test"});
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.net_speed_test);
                statFunction = "myWifiSpeedTest";
                boolean isSp19 = r.b().a("wifiSpeedTestResultPageShow", true);
                if (isSp19) {
                    r.b().b("wifiSpeedTestResultPageShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSpeedTestResultPageShow", new String[]{"ifFirst", isSp19 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                // The title shows d6.a.a(downloadLength) followed by "/S". The description number
                // comes from downloadLength × 8, formatted with no decimals and joined to the
                // d6.a.d unit, and every "B" in that string is then removed.
                String currentSpeed = String.format("%s/S", android.support.v7.app.ActionBarDrawerToggle.d6.a.a(downloadLength));
                String speedStr = String.format(Locale.getDefault(), "%.0f", android.support.v7.app.ActionBarDrawerToggle.d6.a.c(downloadLength * 8));
                speedStr = speedStr + android.support.v7.app.ActionBarDrawerToggle.d6.a.d(downloadLength * 8);
                speedStr = speedStr.replace("B", "");
                String descStr = "相当于" + speedStr + "宽带";
                SpannableString descSpan = new SpannableString(descStr);
                int yellow = Color.parseColor("#FFD51F");
                // The descStr prefix is three characters long, so a speedStr of length 4 is
                // coloured and enlarged from index 3 to 7.
                descSpan.setSpan(new ForegroundColorSpan(yellow), 3, speedStr.length() + 3,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan((int) d.b(32.0F));
                descSpan.setSpan(absoluteSizeSpan, 3, speedStr.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishTitle.setText(currentSpeed);
                mTvFinishTitleSmall.setText(currentSpeed);
                mTvFinishDesc.setText(descSpan);
                mTvFinishDescSmall.setText(descSpan);
                break;
            //网络加速结果页
            case "type_wifi_speed_up":
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "net_speed"});
                tvTitle.setVisibility(View.VISIBLE);
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.wifi_accelerate);
                // For this type the toolbar title shows the caller's text instead of a fixed
                // label.
                tvTitle.setText(text);
                statFunction = "wifiSpeedup";
                boolean isSp18 = r.b().a("wifiSpeedUpResultPageShow", true);
                if (isSp18) {
                    r.b().b("wifiSpeedUpResultPageShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSpeedUpResultPageShow", new String[]{"ifFirst", isSp18 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

                int percent;
                // percent is c.y() on a clean run; otherwise 50 + nextInt(25), which lies between
                // 50 and 74, so it always has two digits.
                if (isClean) {
                    percent = c.y();
                } else {
                    Random random = new Random();
                    percent = 50 + random.nextInt(25);
                }
                c.d(percent);
                String proportion = String.format("提升%d%%", percent);
                descStr = "网络已加速: " + proportion;
                descSpan = new SpannableString(descStr);
                yellow = Color.parseColor("#FFD51F");
                // The prefix takes indices 0 to 6 and the percent word starts at 7, so with two
                // digits the range 6 to 12 covers the space before it, the word, both digits and
                // the "%" sign.
                descSpan.setSpan(new ForegroundColorSpan(yellow), 6, 12, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mTvFinishDesc.setText(descSpan);
                mTvFinishDescSmall.setText(descSpan);

                // The descriptions are hidden and the same span becomes the title, so the speed-up
                // message appears as the headline in both the large and small layouts.
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);
                mTvFinishTitleSmall.setText(descSpan);
                mTvFinishTitle.setText(descSpan);
                if (isFirst) {
                    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstSpeedResultShow");
                }
                break;
            //垃圾清理
            case "garbageClean":
                tvTitle.setText("垃圾清理");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "clean"});
                statFunction = "junkCleaning";
                // Unlike the other types, garbageClean takes its first-run flag from isFirst, not
                // from a stored key.
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("cleaningResultPageShow", new String[]{"directshow", isDirectShow, "ifFirst", isFirst ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});

                if (isClean) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    String descStr2 = String.format("清理了%s垃圾", text);
                    SpannableString descSpan2 = new SpannableString(descStr2);
                    int white2 = Color.parseColor("#FFFFFF");
                    descSpan2.setSpan(new ForegroundColorSpan(white2), 3, text.length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan2 = new AbsoluteSizeSpan((int) d.b(32.0F));
                    descSpan2.setSpan(absoluteSizeSpan2, 3, text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(descSpan2);
                    mTvFinishDescSmall.setText(descSpan2);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("deepCleaningBtnShow", new String[]{"ifFirst", "UnFirstin"});
                String message = getResources().getString(R.string.ce);
                // Text from index 26 to the end of R.string.ce is coloured; the resource must be
                // at least 26 characters long, or setSpan throws.
                SpannableStringBuilder spannableString = new SpannableStringBuilder(message);
                 int numColor = Color.parseColor("#FFFF5959");
                spannableString.setSpan(new ForegroundColorSpan(numColor), 26, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvContent.setText(spannableString);
                // The sliding background of the deep clean button runs for this type only.
                startBgAnimation();
                break;
            //视频清理
            case "videoClean":
                tvTitle.setText("抖音快手专清");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "video_clean"});
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.video_clean);
                statFunction = "vidCleaning";

                if (isClean) {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("垃圾已清理干净");
                    mTvFinishTitleSmall.setText("垃圾已清理干净");
                    String descStr5 = String.format("清理了%s垃圾", text);
                    SpannableString descSpan5 = new SpannableString(descStr5);
                    int white5 = Color.parseColor("#FFFFFF");
                    descSpan5.setSpan(new ForegroundColorSpan(white5), 3, text.length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan5 = new AbsoluteSizeSpan((int) d.b(32.0F));
                    descSpan5.setSpan(absoluteSizeSpan5, 3, text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(descSpan5);
                    mTvFinishDescSmall.setText(descSpan5);
                }

                boolean isSp2 = r.b().a("vidCleanResultPageShow", true);
                if (isSp2) {
                    r.b().b("vidCleanResultPageShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("vidCleanResultPageShow", new String[]{"ifFirst", isSp2 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                c.c(0.0F);
                break;
            //手机加速
            case "speedup":
                tvTitle.setText("强力清理");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "speed_up"});
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.phone_accelerate);
                statFunction = "myPhoneSpeeding";
                boolean isSp3 = r.b().a("speedingResultShow", true);
                if (isSp3) {
                    r.b().b("speedingResultShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("speedingResultShow", new String[]{"ifFirst", isSp3 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                c.i0();
                c.b(0);

                // When any of the three b2.f checks is true, the formatted date is compared with
                // c.h(): if they match, c.g gets c.D() + 1, otherwise 1, and the date is then
                // passed to c.d.
                if (android.support.v7.app.ActionBarDrawerToggle.b2.f.j()
                        || android.support.v7.app.ActionBarDrawerToggle.b2.f.i()
                        || android.support.v7.app.ActionBarDrawerToggle.b2.f.h()) {
                    String lastSpeedDate = c.h();
                    String date = android.support.v7.app.ActionBarDrawerToggle.a2.f.a(
                            android.support.v7.app.ActionBarDrawerToggle.a2.f.a("yyyy-MM-dd"));
                    if (date.equals(lastSpeedDate)) {
                        c.g(c.D() + 1);
                    } else {
                        c.g(1);
                    }
                    c.d(date);
                }

                if (isClean) {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已加速");
                    mTvFinishTitleSmall.setText("手机已加速");

                    Random random = new Random();
                    int killed;
                    // With the default cleanCount of 18, killed falls between 5 and 17. At 5 or
                    // below, nextInt(cleanCount) gives 0 to cleanCount − 1, and cleanCount must be
                    // positive here, since Random.nextInt requires a positive bound.
                    if (cleanCount > 5) {
                        killed = random.nextInt(cleanCount - 5) + 5;
                    } else {
                        killed = random.nextInt(cleanCount);
                    }
                    String descStr3 = String.format("释放了%d个后台应用", killed);
                    SpannableString descSpan3 = new SpannableString(descStr3);
                    int white3 = Color.parseColor("#FFFFFF");
                    // The span starts after the three-character prefix and spans the number's
                    // digits: killed = 12 gives the range 3 to 5.
                    descSpan3.setSpan(new ForegroundColorSpan(white3), 3,
                            String.valueOf(killed).length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan3 = new AbsoluteSizeSpan((int) d.b(32.0F));
                    descSpan3.setSpan(absoluteSizeSpan3, 3, String.valueOf(killed).length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(descSpan3);
                    mTvFinishDescSmall.setText(descSpan3);
                }
                break;
            //病毒查杀
            case "antivirus":
                tvTitle.setText("杀毒");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "anti_virus"});
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.antivirus);

                if (isClean) {

                    mTvFinishTitle.setText("应用已安全");
                    mTvFinishTitleSmall.setText("应用已安全");

                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {

                    mTvFinishTitle.setText("应用已安全");
                    mTvFinishTitleSmall.setText("应用已安全");
                    String title = String.format("解决了%s个危险问题", text);
                    SpannableString titleSpan = new SpannableString(title);
                    AbsoluteSizeSpan absoluteSize = new AbsoluteSizeSpan((int) d.b(32.0F));
                    // Only the inserted count is enlarged, while the white colour covers the whole
                    // description from 0 to title.length().
                    titleSpan.setSpan(absoluteSize, 3, text.length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleSpan.setSpan(new ForegroundColorSpan(Color.parseColor("#FFFFFF")),
                            0, title.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    mTvFinishDesc.setText(titleSpan);
                    mTvFinishDescSmall.setText(titleSpan);
                }
                boolean isSp4 = r.b().a("virusResultShow", true);
                if (isSp4) {
                    r.b().b("virusResultShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("virusResultShow", new String[]{"ifFirst", isSp4 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                break;
            //手机降温
            case "coolDown":
                tvTitle.setText("手机降温");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "cooling"});
                statFunction = "myPhoneCoolDown";
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("coolDownCoolDownResultPageShow", new String[]{"directshow", isDirectShow});
                mTvFinishTitle.setText("手机已降温");
                mTvFinishTitleSmall.setText("手机已降温");
                // coolDown shows only the fixed title, so text and isClean have no effect on its
                // texts.
                mTvFinishDesc.setVisibility(View.GONE);
                mTvFinishDescSmall.setVisibility(View.GONE);
                break;
            //深度清理
            case "deep_clean":
                tvTitle.setText("深度清理");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "deep_clean"});
                statFunction = "DeepClean";
                boolean isSp7 = r.b().a("deepCleaningResultPageShow", true);
                if (isSp7) {
                    r.b().b("deepCleaningResultPageShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("deepCleaningResultPageShow", new String[]{"ifFirst", isSp7 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                c.l0();
                if (isClean) {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    mTvFinishDesc.setVisibility(View.GONE);
                    mTvFinishDescSmall.setVisibility(View.GONE);
                } else {
                    mTvFinishTitle.setText("手机已清理干净");
                    mTvFinishTitleSmall.setText("手机已清理干净");
                    String descStr6 = String.format("清理了%s垃圾", text);
                    SpannableString descSpan6 = new SpannableString(descStr6);
                    int white6 = Color.parseColor("#FFFFFF");
                    descSpan6.setSpan(new ForegroundColorSpan(white6), 3, text.length() + 3,
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    AbsoluteSizeSpan absoluteSizeSpan6 = new AbsoluteSizeSpan((int) d.b(32.0F));
                    descSpan6.setSpan(absoluteSizeSpan6, 3, text.length() + 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mTvFinishDesc.setText(descSpan6);
                    mTvFinishDescSmall.setText(descSpan6);
                }
                c.b(0.0F);
                break;
            //网络安全
            case "type_net_safe":
                tvTitle.setText("防蹭网");
                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", new String[]{"page", "page_finish", "function", "network_security"});
                RetentionFlow.INSTANCE.markShown(RetentionFlow.RFEnum.anti_rubbing_net);
                statFunction = "myWifiSafe";
                boolean isSp8 = r.b().a("wifiSafeResultPageShow", true);
                if (isSp8) {
                    r.b().b("wifiSafeResultPageShow", false);
                }
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("wifiSafeResultPageShow", new String[]{"ifFirst", isSp8 ? "firstin" : "UnFirstin", "functionEntrance", functionEntrance});
                c.i0();
                c.b(0);

                getArguments().getInt("ex_dev_count", 2);
                WifiInfo wifiInfo = WifiSupportManager.getConnectionInfo(android.support.v7.app.ActionBarDrawerToggle.g7.a.a());
                // getSSID() returns the name in double quotes, and those are stripped for display;
                // a null WifiInfo gives an empty name, which leaves both spans running from their
                // prefix length to the end.
                String wifiName = wifiInfo == null ? "" : wifiInfo.getSSID().replace("\"", "");
                SpannableString descSpan7 = new SpannableString("当前连接设备: " + wifiName);
                SpannableString checkSpan = new SpannableString(wifiName + " 查看连接设备");
                // "当前连接设备: " is 8 characters long, so the yellow span from 8 to the end covers
                // only the network name.
                descSpan7.setSpan(new ForegroundColorSpan(Color.parseColor("#FFD51F")), 8,
                        descSpan7.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The anonymous subclass adds an underline to the yellow colour for the link-like
                // check text.
                ForegroundColorSpan checkForegroundSpan = new ForegroundColorSpan(Color.parseColor("#FFD51F")) {
                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(true);
                    }
                };
                // The span starts after the name and its following space, so only the trailing
                // label is coloured and underlined.
                checkSpan.setSpan(checkForegroundSpan, wifiName.length() + 1, checkSpan.length(),
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Only the small-layout views get text here; the large title and description keep
                // their layout defaults.
                mTvFinishTitleSmall.setText(descSpan7);
                mTvFinishDescSmall.setText(checkSpan);
                break;
            default:
                break;
        }

        // bounds is used as the output buffer of getLocalVisibleRect in the scroll loop, and each
        // call there overwrites what getHitRect stored.
        Rect bounds = new Rect();
        svContent.getHitRect(bounds);
        svContent.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // The field stores the offset before this scroll step, and d() later scrolls back
                // to that value.
                FinishCleanFragment2.this.scrollY = oldScrollY;
                if (!newsShown && rvNews.getVisibility() == View.VISIBLE) {
                    newsShown = true;
                    newsShowStart = System.currentTimeMillis();
                    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("NewsShow", new String[]{"functionEntrance", "ResultPage"});
                }

                // A positive difference means the content moved forward, toward the end of the
                // news list.
                slidingToLast = (scrollY - oldScrollY) > 0;
                //找到最后一个可见的新闻条目，接近列表末尾时标记需要加载更多
                for (int i = newsAdapter == null ? -1 : newsAdapter.getItemCount() - 2; i >= 0; i--) {
                    if (rvNews.findViewHolderForAdapterPosition(i) != null) {
                        View view = rvNews.findViewHolderForAdapterPosition(i).itemView;
                        if (view != null) {
                            if (view.getLocalVisibleRect(bounds)) {
                                b.b("test", "====> total: "
                                        + newsAdapter.getItemCount() + ", pos: " + i);

                                if (newsAdapter.getItemCount() - 4 <= i) {
                                    nearEnd = true;
                                }
                                break;
                            }
                        }
                    }
                }
            }
        });

        // When a.k() is true, the entry ad container loses its top margin from the start; d()
        // applies the same change later as well.
        if (a.k()) {
            FrameLayout.LayoutParams adContainerLp = (FrameLayout.LayoutParams) mAdContainerView2.getLayoutParams();
            adContainerLp.topMargin = 0;
            mAdContainerView2.setLayoutParams(adContainerLp);
        }

        b.a("wsLog", "initView");
        // The runnable reveals the title bar and starts the finish animation; it is either run
        // directly or handed to the interstitial as its completion task.
        n initViewRunnable = new n(200L, 1) {
            @Override
            public void run() {
                mRlTitleTop.setVisibility(View.VISIBLE);
                playFinishAnimation();
                b.a("wsLog", "initViewRunnable");
            }
        };
        // A clean run starts the animation straight away. Otherwise the animation starts through
        // the interstitial's callback, and viewReady and initialized are always true here, so only
        // a null activity stops the runnable from being handed over and the animation from
        // starting.
        if (isClean) {
            initViewRunnable.a();
        } else {
            initialized = true;
            FragmentActivity activity = getActivity();
            if (activity != null && viewReady && initialized) {
                //显示插屏
                resultInterstitialPresenter.showAdOrLoad(activity, initViewRunnable);
            }
        }
    }

    /**
     * Requests the entry element only when a.n() allows it, at the given container width. The
     * element can arrive before or after the finish animation ends, and both orders end in
     * showEntryAd, which entryShown keeps to a single display. Any Throwable during the request is
     * swallowed, leaving the container empty.
     */
    public final void loadEntryAd(int containerWidth) {
        if (!a.n()) {
            return;
        }
        try {
            long posId = Long.parseLong("0000000000");
            KsScene scene = new KsScene.Builder(posId).build();
            scene.setWidth(containerWidth);
            KsAdSDK.getLoadManager().loadEntryElement(scene, new KsLoadManager.EntryElementListener<KsEntryElement>() {
                @Override
                public void onEntryLoad(@Nullable KsEntryElement ksEntryElement) {
                    if (ksEntryElement == null) {
                        return;
                    }
                    // Slide auto-open is enabled only for entry view type 5.
                    if (ksEntryElement.getEntryViewType() == 5) {
                        ksEntryElement.setEnableSlideAutoOpen(true);
                    }
                    FinishCleanFragment2.this.ksEntryElement = ksEntryElement;
                    // If the finish animation is still running, the element is only stored here
                    // and playFinishAnimation's end shows it.
                    if (animationDone) {
                        showEntryAd();
                    }
                }

                @Override
                public void onError(int code, String message) {
                    // A load error only returns; ksEntryElement stays null, so showEntryAd later
                    // returns without adding anything.
                    if (getActivity() != null && getActivity().isFinishing()) {
                        return;
                    }
                }
            }, false);
        } catch (Throwable e) {
        }
    }

    /**
     * Adds the entry element to mAdContainerView2 once, after checking the activity, the a.n()
     * gate, the loaded element and entryShown. A click opens a content page as a new fragment
     * through switchFragment, and starts the video timing that setUserVisibleHint reports on
     * return.
     */
    public void showEntryAd() {
        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }
        if (a.n()) {
            if (ksEntryElement == null) {
                return;
            }
            if (entryShown) {
                return;
            }
            // The flag is set before the view is built, so a second call, from onEntryLoad or the
            // animation end, returns at the check above.
            entryShown = true;
        } else {
            return;
        }
        // This start time is overwritten when the user clicks into the content page, so the
        // reported play time runs from the click.
        videoPlayStart = System.currentTimeMillis();
        View entryElementView = ksEntryElement.getEntryView(getActivity(), new KsEntryElement.OnFeedClickListener() {
            @Override
            public void handleFeedClick(@KsEntryElement.EntranceType int entranceType, int position, View view) {
                FragmentActivity activity = getActivity();
                if (activity instanceof BaseMvpActivity) {
                    try {
                        long posId = Long.parseLong("0000000000");
                        KsScene trifeedScene = new KsScene.Builder(posId).build();
                        // The content page uses its own scene; its page and video listeners only
                        // log enter and play events, and the other callbacks are left empty.
                        KsContentPage fragment = KsAdSDK.getLoadManager().loadContentPage(trifeedScene);
                        fragment.setAddSubEnable(true);
                        fragment.addPageLoadListener(new KsContentPage.OnPageLoadListener() {
                            @Override
                            public void onLoadStart(KsContentPage page, int status) {

                            }
                            @Override
                            public void onLoadFinish(KsContentPage page, int status) {

                            }

                            @Override
                            public void onLoadError(KsContentPage page) {

                            }

                        });
                        fragment.setPageListener(new KsContentPage.PageListener() {
                            @Override
                            public void onPageEnter(KsContentPage.ContentItem item) {
                                android.support.v7.app.ActionBarDrawerToggle.b8.c.d().e("ksVideo", "ks_content", "0000000000",0,"","");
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
                        fragment.setVideoListener(new KsContentPage.VideoListener() {
                            @Override
                            public void onVideoPlayStart(KsContentPage.ContentItem item) {
                                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("VideoPlayNum", new String[]{"functionEntrance", "ResultPage"});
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
                            public void onVideoPlayError(KsContentPage.ContentItem item,
                                                         int what,
                                                         int extra) {

                            }
                        });

                        // Both values are set before switching fragments, so setUserVisibleHint
                        // sees an open video when this fragment becomes visible again.
                        videoPlaying = true;
                        videoPlayStart = System.currentTimeMillis();
                        BaseMvpActivity baseMvpActivity = (BaseMvpActivity) activity;
                        // Any Throwable while building or switching to the content page is
                        // swallowed, so the click does nothing and no VideoShow event is logged.
                        baseMvpActivity.switchFragment(FinishCleanFragment2.this, fragment.getFragment());
                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("VideoShow", new String[]{"functionEntrance", "ResultPage"});
                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("ResultBtn", new String[]{"functionItem", statFunction, "ResultCardItem", "KSVideo"});
                    } catch (Throwable e) {
                    }
                }
            }
        });
        // The container is made visible even if refreshAdVisibility hid it earlier, since a.n()
        // was just checked to be true.
        mAdContainerView2.setVisibility(View.VISIBLE);
        mAdContainerView2.addView(entryElementView);
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("ResultShow", new String[]{"functionItem", statFunction, "ResultCardItem", "KSVideo"});
    }

    /**
     * Reports the fragment's current Fragment.isVisible() state.
     */
    @Override
    public boolean g() {
        return isVisible();
    }

    /**
     * Scrolls svContent back to the last saved offset, then gives mAdContainerView1 zero height
     * and mAdContainerView2 zero top margin; each container is null-checked first.
     */
    @Override
    public void d() {
        svContent.scrollTo(0, scrollY);

        if (mAdContainerView1 != null) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mAdContainerView1.getLayoutParams();
            layoutParams.height = 0;
            mAdContainerView1.setLayoutParams(layoutParams);
        }
        if (mAdContainerView2 != null) {
            FrameLayout.LayoutParams adContainerLp = (FrameLayout.LayoutParams) mAdContainerView2.getLayoutParams();
            adContainerLp.topMargin = 0;
            mAdContainerView2.setLayoutParams(adContainerLp);
        }
    }

    /**
     * Returns the container that a(boolean, int) makes visible and onAdClose hides again.
     */
    @Override
    public ViewGroup getAdContainerView() {
        return mAdContainerView1;
    }

    @Override
    public void onAdLoad(String placementId) {

    }

    /**
     * The container is shown and ResultShow logged only when success is true and code is 0; any
     * other combination changes nothing.
     */
    @Override
    public void a(boolean success, int code) {
        if (success && code == 0) {
            if (mAdContainerView1 != null) {
                mAdContainerView1.setVisibility(View.VISIBLE);
            }
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("ResultShow", new String[]{"functionItem", statFunction, "ResultCardItem", "NativeAD"});
        }
    }

    /**
     * Only code 0 logs a ResultBtn event for the native ad card.
     */
    @Override
    public void a(int code) {
        if (code == 0) {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("ResultBtn", new String[]{"functionItem", statFunction, "ResultCardItem", "NativeAD"});
        }
    }

    /**
     * The container is hidden only if it is not already GONE.
     */
    @Override
    public void onAdClose() {
        if (mAdContainerView1 != null && mAdContainerView1.getVisibility() != View.GONE) {
            mAdContainerView1.setVisibility(View.GONE);
        }
    }

    /**
     * Clearing newsLoading lets the next near-end scroll request again; adPage has already
     * advanced, so that request asks for the following page.
     */
    @Override
    public void onAdError(String message, int code) {
        b.b("test", "===> onAdError: " + message + ", " + code);
        newsLoading = false;
    }

    @Override
    public void onAdStatusChanged(String status) {
        b.b("test", "===> onAdStatusChanged: " + status);
    }

    @Override
    public void a(View view) {

    }

    @Override
    public void onDisLikeAdClick(int position, String title) {

    }

    @Override
    public void onVideoDownloadFailed() {

    }

    @Override
    public void onVideoDownloadSuccess() {

    }

    /**
     * Clears newsLoading and appends the page to the shared list even while the list is hidden, so
     * showNews can display it later with notifyDataSetChanged. When the list is visible, the new
     * range is inserted from the old size: a page of 10 after 10 items is inserted at position 10
     * with a count of 10.
     */
    @Override
    public void onAdLoaded(List<IBasicCPUData> adItemList) {
        b.b("test", "===> onAdLoaded: " + adItemList.size());
        newsLoading = false;
        cpuAdList.addAll(adItemList);
        if (rvNews.getVisibility() != View.VISIBLE) {
            return;
        }
        // When the adapter holds only this page (no earlier items, no footer), the R.layout.bz view
        // is handed to newsAdapter.h before the range insert is notified. showNews does the same
        // for a list that is already filled.
        if (newsAdapter.getItemCount() == adItemList.size()) {
            newsAdapter.h(getLayoutInflater().inflate(R.layout.bz, null));
        }
        newsAdapter.notifyItemRangeInserted(cpuAdList.size() - adItemList.size(), adItemList.size());
    }

    /**
     * Leaves out ex_function_entrance, ex_is_first and ex_clean_count, so initViews uses null,
     * false and 18.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean) {
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", type);
        args.putBoolean("ex_is_clean", isClean);
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Adds the function entrance that the show events report; ex_is_first stays unset, so isFirst
     * is false.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance) {
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", type);
        args.putBoolean("ex_is_clean", isClean);
        args.putString("ex_function_entrance", functionEntrance);
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Also sets ex_is_first, which the wifi speed-up and garbage clean types read.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance, boolean isFirst) {
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", type);
        args.putBoolean("ex_is_clean", isClean);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_first", isFirst);
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Adds ex_clean_count, which the speedup type uses as the bound for its random app count; it
     * must be positive on a non-clean speedup run.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, boolean isClean, String functionEntrance, boolean isFirst, int cleanCount) {
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", type);
        args.putBoolean("ex_is_clean", isClean);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_first", isFirst);
        args.putInt("ex_clean_count", cleanCount);
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Has no ex_text, so text is null; only types that do not format text on the chosen isClean
     * path, such as type_wifi_speed_test, can use it.
     */
    public static FinishCleanFragment2 newInstance(String type, boolean isClean, String functionEntrance, boolean isFirst, long downloadLength) {
        Bundle args = new Bundle();
        args.putString("ex_type", type);
        args.putBoolean("ex_is_clean", isClean);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_first", isFirst);
        args.putLong("ex_download_length", downloadLength);
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The parameter order differs from the other overloads (functionEntrance before isClean), and
     * ex_is_first is not set, so isFirst stays false.
     */
    public static FinishCleanFragment2 newInstance(String text, String type, String functionEntrance, boolean isClean, int devCount) {
        Bundle args = new Bundle();
        args.putString("ex_text", text);
        args.putString("ex_type", type);
        args.putString("ex_function_entrance", functionEntrance);
        args.putBoolean("ex_is_clean", isClean);
        args.putInt("ex_dev_count", devCount);
        FinishCleanFragment2 fragment = new FinishCleanFragment2();
        fragment.setArguments(args);
        return fragment;
    }
}
