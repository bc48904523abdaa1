/*
 * Runs the home page: a storage panel that either plays a scan count-up or a resting blue panel, a
 * row of function tiles with descriptions, an onboarding guide overlay, and a swinging permission
 * icon. lazyInit and setUserVisibleHint are the entry points: they run the guide steps, or call
 * updateFunctionStatus, reportHomePageShow and updateAutoPermissionGuide in turn. The static
 * currentFunctionId is the slot naming which tile carries a highlighted description, and the
 * guide, tile refresh and tap handlers all read or set it. Every navigation goes through
 * openChildFragment, which also arms the ad shown when this page becomes visible again.
 */
package com.jalvenex.master.mvp.view.fragment;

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
import android.support.v7.app.ActionBarDrawerToggle.a2.p;
import android.support.v7.app.ActionBarDrawerToggle.c2.d;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.j0;
import android.support.v7.app.ActionBarDrawerToggle.p1.o;
import android.support.v7.app.ActionBarDrawerToggle.p1.o0;
import android.support.v7.app.ActionBarDrawerToggle.p1.r0;
import android.support.v7.app.ActionBarDrawerToggle.p1.w;
import android.support.v7.app.ActionBarDrawerToggle.p1.y;
import android.support.v7.app.ActionBarDrawerToggle.r1.i;
import android.support.v7.app.ActionBarDrawerToggle.r1.r;
import android.support.v7.app.ActionBarDrawerToggle.r1.s;
import android.support.v7.app.ActionBarDrawerToggle.r8.a;
import android.support.v7.app.ActionBarDrawerToggle.y0.h;
import android.support.v7.app.ActionBarDrawerToggle.y0.j;
import android.support.v7.app.ActionBarDrawerToggle.z0.b;
import android.text.SpannableString;
import android.text.Spanned;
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

import com.airbnb.lottie.LottieAnimationView;
import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.bean.event.IsAcceptWritePermission;
import com.jalvenex.master.bean.event.IsAppBackEvent;
import com.jalvenex.master.bean.event.ShowPermissionGuideEvent;
import com.jalvenex.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.jalvenex.master.mvp.view.activity.AppManagerActivity;
import com.jalvenex.master.widget.HomeMarqueeView;
import com.cleaner.util.AppFileItem;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Most methods read the view fields below without null checks, so they must be bound before
 * initViews, lazyInit and setUserVisibleHint run. The six interfaces bring callbacks; of these,
 * only b(boolean, String) changes views here.
 */
public class MainPageFragment2 extends BaseMvpFragment implements
        j0,
        o,
        y,
        o0,
        r0,
        w {

    /**
     * Static, so it lives for the process and is shared by every instance of the page. -1 means no
     * tile is highlighted; otherwise it holds the tile id set by updateFunctionStatus or a guide
     * step: 1002 speedup, 1010 deep clean, 1003 cool, 1008 video, 1001 wx.
     */
    public static int currentFunctionId = -1;
    /**
     * Set by startScanAnimation and cleared only by showBlueScanView and onDestroyView, not when
     * the scan ends. While true, a second scan start returns at once and the junkCleaning item
     * reports status cleanable.
     */
    public static boolean scanning;
    /**
     * Total in MB for the scan count-up and the marquee card; from 1000 upward both show it
     * divided by 1000 with unit GB.
     */
    public static float scanTotalMb;
    /**
     * Deep-clean figure in MB as last built by updateFunctionStatus, with the time-based growth
     * already added.
     */
    public static float deepCleanSizeMb;

    public View mBgStorage;
    public View mInBlueView;
    public View mInScanValueView;
    public TextView mTvBottomTips;
    public TextView mScanTvValue;
    public TextView mScanTvUnit;
    public LottieAnimationView lottieScanLine;
    public ImageView ivAutoPermission;
    public ImageView ivAutoPermissionTips;
    public View bgOverLayGuide;
    public HomeMarqueeView mHomeMarqueeView;
    public LottieAnimationView lottieStorageScroll;
    public LottieAnimationView lottieStorageScan;
    public LinearLayout containerSpeedup;
    public View containerSpeedupGuide;
    public LinearLayout containerDeepClean;
    public View containerDeepCleanGuide;
    public ImageView ivSpeedup;
    public TextView tvDescSpeedup;
    public TextView tvDescSpeedupGuide;
    public LottieAnimationView lottieSpeedup;
    public LottieAnimationView lottieSpeedupGuide;
    public ImageView ivCool;
    public TextView tvDescCool;
    public ImageView ivDeepClean;
    public TextView tvDescDeepClean;
    public LottieAnimationView lottieDeepClean;
    public LottieAnimationView lottieDeepCleanGuide;
    public ImageView ivDescGuideDeepClean;
    public TextView tvDescDeepCleanGuide;
    public ImageView ivApp;
    public TextView tvDescApp;
    public ImageView ivArrowGuideSpeedup;
    public LottieAnimationView lottieStorageScanGuide;
    public LottieAnimationView lottieStorageScrollGuide;
    // 扫描和循环动画共用一个箭头
    public ImageView ivArrowGuideStorage;
    public ImageView ivDescGuideStorage;
    public ImageView ivDescGuideSpeedup;
    public ImageView ivArrowGuideDeepClean;
    public ImageView ivCloseGuide;
    public TextView tvDescWxClean;
    public TextView tvDescVideoClean;
    public ImageView ivVideoClean;
    public ImageView ivWxClean;

    /**
     * Built in addPresenters from i.e("home"); onResume and setUserVisibleHint call showAd on it,
     * each behind its own one-shot flag.
     */
    public FullscreenAdProviderPresenter adPresenter;

    public ConstraintLayout rootLayout;

    public float scanProgress;
    public float scanStep;

    /**
     * Kept in fields because later code calls them directly: the scan-line listener calls
     * speedupItem.a(true) at start and a(false) at end, and onAppClick and setUserVisibleHint read
     * appItem.f().
     */
    public s speedupItem;
    public r appItem;
    /**
     * Function id the current guide step highlights, or -1 when no guide is up; the onGuide*Click
     * handlers ignore taps unless they match it.
     */
    public int guideFunctionId = -1;
    /**
     * Id already opened from the current guide step. Each step resets it to -1, so a second tap on
     * the same highlighted tile does not open the function twice.
     */
    public int guideClickedId = -1;
    /**
     * Guide step 0, 1 or 2, or -1 when no guide runs; showGuideForStep advances from it and events
     * report it as index step + 1.
     */
    public int guideStep = -1;
    /**
     * Guide setup read in lazyInit from x7.c.d().c(163, b.class); when null, the three steps fall
     * back to ids 1009, 1002 and 1010.
     */
    public b.a guideInfo;
    /**
     * Taken from c.N() in lazyInit and set to false whenever the page is hidden, so later shows
     * report UnFirstin.
     */
    public boolean isFirstIn;
    /**
     * The flag passed to the last reportHomePageShow. Each tile tap reports it and then clears it,
     * so only the first tap after a show is tagged firstin.
     */
    public boolean showFirstIn;
    /**
     * Set at the end of the first step of lazyInit; setUserVisibleHint does nothing until then.
     */
    public boolean initDone;
    /**
     * Keeps showBlueScanView from running twice in a row; startScanAnimation and onDestroyView
     * clear it.
     */
    public boolean blueScanActive;
    /**
     * Set when a pending guide is dropped. While scanning is also true it keeps the deep-clean
     * tile off, and the first refresh that hides that tile clears it again.
     */
    public boolean skipDeepClean;
    /**
     * True while the guide overlay is up or about to be shown. It makes back close the guide and
     * holds back the ad in setUserVisibleHint.
     */
    public boolean guideShowing;
    /**
     * Set by showGuide and never cleared here. It tells setUserVisibleHint that the guide has
     * already run, so returning to the page moves to the next step instead of starting over.
     */
    public boolean guideActive;
    /**
     * Armed by openChildFragment and consumed by setUserVisibleHint, so one ad is shown per return
     * from a child page, and only when no guide is showing.
     */
    public boolean pendingAdShow = false;
    /**
     * Built once by playRotateAnimation and reused; cancelled whenever the permission icon is
     * hidden and in onDestroyView.
     */
    public Animation rotateAnimation;
    /**
     * Built once in startScanAnimation; each run resets its end value to the current total.
     */
    public ValueAnimator scanAnimator;
    /**
     * Set by onAppClick, which leaves through an activity rather than a child fragment; onResume
     * consumes it to show the ad on return.
     */
    public boolean adShowAfterResume = false;

    /**
     * Asset paths for the storage guide animations. showStorageGuide sets all four, and the other
     * guides and updateFunctionStatus clear storageScanJson.
     */
    public String storageScanFolder;
    public String storageScanJson;
    public String storageScrollFolder;
    public String storageScrollJson;

    @Override
    public int getLayoutId() {
        return R.layout.cg;
    }

    @Override
    public void initViews(View rootView) {
        // d(this) is called only when a(this) is false, so a second initViews makes no second d
        // call; onDestroyView undoes it with f(this) under the opposite check.
        if (!android.support.v7.app.ActionBarDrawerToggle.od.c.d().a(this)) {
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().d(this);
        }

        // The same asset font is loaded again for the marquee card when the scan line ends.
        Typeface typeface = Typeface.createFromAsset(android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getAssets(), "fonts/dincondbold.otf");
        mScanTvValue.setTypeface(typeface);

        // The ratio choice needs the screen size and laid-out params, so it waits for the first
        // global layout pass.
        mBgStorage.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // Removed first so the ratio is set only once; left in place, every later layout
                // pass would reset the params and ask for another layout.
                mBgStorage.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                // The array is read as width at index 0 and height at index 1.
                int[] metrics = p.a(getActivity());
                int width = metrics[0];
                int height = metrics[1];

                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) mBgStorage.getLayoutParams();

                // height minus width is the height left over beyond a square as wide as the
                // screen. When that, less the first m8.d.a value, is under the second, the panel
                // gets the flatter 1:0.85 ratio; otherwise it gets 1:0.95.
                if (height - width - android.support.v7.app.ActionBarDrawerToggle.m8.d.a(68.0F)
                        < android.support.v7.app.ActionBarDrawerToggle.m8.d.a(230.0F)) {
                    // ConstraintLayout reads this as width to height, so for a panel 1000 pixels
                    // wide the height becomes 850 here and 950 in the other branch.
                    params.dimensionRatio = "1:0.85";
                } else {
                    params.dimensionRatio = "1:0.95";
                }
                // Setting the params back is what makes the layout apply the new ratio.
                mBgStorage.setLayoutParams(params);
            }
        });
    }

    @Override
    public void initListeners(View rootView) {

    }

    @Override
    public void refreshStatusBar() {
        g statusBar = g.a(this);
        statusBar.i(R.id.st);
        statusBar.e(true);
        statusBar.w();
    }

    @Override
    public boolean onBackPressed() {
        // While the guide is up, back closes it through the same path as the close button and the
        // press is consumed.
        if (guideShowing) {
            onGuideCloseClick();
            return true;
        }
        return super.onBackPressed();
    }

    @Override
    public void lazyInit() {
        // isFirstIn is read before any report below uses it, and initDone opens setUserVisibleHint
        // for later calls.
        isFirstIn = c.N();
        initDone = true;

        // On a first run without a2.o.e, the acceleration page opens at once with source
        // AutoSpeeding and the guide stays pending behind guideShowing.
        if (checkFirstTime()) {
            if (!android.support.v7.app.ActionBarDrawerToggle.a2.o.e(getContext())) {
                guideShowing = true;
                openChildFragment(PhoneAccelerationFragment.newInstance("AutoSpeeding"));
            } else {
                // A null guideInfo starts the guide with the default ids; k() true sends the user
                // to acceleration instead; j() == 1 starts the guide; any other answer shows the
                // normal page at once.
                guideInfo = (b.a) android.support.v7.app.ActionBarDrawerToggle.x7.c.d().c(163, b.class);
                if (guideInfo == null) {
                    guideShowing = true;
                    showFirstGuide();
                } else if (guideInfo.k()) {
                    guideShowing = true;
                    openChildFragment(PhoneAccelerationFragment.newInstance("AutoSpeeding"));
                } else if (guideInfo.j() == 1) {
                    guideShowing = true;
                    showFirstGuide();
                } else {
                    updateFunctionStatus();
                    reportHomePageShow(isFirstIn);
                    updateAutoPermissionGuide();
                }
            }
        } else {
            updateFunctionStatus();
            reportHomePageShow(this.isFirstIn);
            updateAutoPermissionGuide();
            // Later runs may be asked through the GO_FUNCTION_ID argument to open a function
            // straight away: 1009 junk cleaning, 1002 acceleration, 1010 deep clean. -1 or any
            // other value opens nothing.
            Bundle bundle = getArguments();
            if (bundle != null) {
                int functionId = bundle.getInt("GO_FUNCTION_ID", -1);
                switch (functionId) {
                    case 1009:
                        onCleanClick();
                        break;
                    case 1002:
                        onAccelerationClick();
                        break;
                    case 1010:
                        onDeepCleanClick();
                        break;
                }
            }
        }
    }

    /**
     * Counts how many of three checks fail. The icon and its tip appear when at least one fails,
     * unless the guide is done (k() true) and the isHomeGarbageCleanClickFirst flag is still true,
     * in which case both stay hidden. Example: with guideInfo null, a2.o.e false and the other two
     * true, denied is 1, so the icon shows and starts swinging.
     */
    public final void updateAutoPermissionGuide() {

        int denied = 0;
        if (!android.support.v7.app.ActionBarDrawerToggle.a2.o.e(getActivity())) denied++;
        if (!d.b(getContext())) denied++;
        if (!android.support.v7.app.ActionBarDrawerToggle.a2.o.d(getActivity())) denied++;

        boolean guideDone = guideInfo != null && guideInfo.k();
        // The flag reads as true when it has never been written.
        boolean isFirstClick = android.support.v7.app.ActionBarDrawerToggle.a2.r.b().a("isHomeGarbageCleanClickFirst", true);
        if (!guideDone || !isFirstClick) {
            if (denied == 0) {
                // The swing is cancelled before the icon is hidden so the reused animation does
                // not keep running on a gone view.
                if (rotateAnimation != null) {
                    rotateAnimation.cancel();
                }
                ivAutoPermission.setVisibility(View.GONE);
                ivAutoPermissionTips.setVisibility(View.GONE);
            } else {
                ivAutoPermission.setVisibility(View.VISIBLE);
                ivAutoPermissionTips.setVisibility(View.VISIBLE);

                // The tip hides itself after 3000 ms while the icon keeps swinging; the null check
                // covers a field no longer set by then.
                ThreadPool.runUITask(new Runnable() {
                    @Override
                    public void run() {
                        if (ivAutoPermissionTips != null) {
                            ivAutoPermissionTips.setVisibility(View.GONE);
                        }
                    }
                }, 3000L);
                playRotateAnimation(ivAutoPermission);
                // Sent each time the icon is shown, tagged firstin or UnFirstin from isFirstIn.
                a.a("pmsionEtrShow", new String[]{"ifFirst", isFirstIn ? "firstin" : "UnFirstin"});
            }
        } else {
            if (rotateAnimation != null) {
                rotateAnimation.cancel();
            }
            ivAutoPermission.setVisibility(View.GONE);
            ivAutoPermissionTips.setVisibility(View.GONE);
        }
    }

    @l(sticky = true, threadMode = ThreadMode.MAIN)
    public void afterWritePermission(IsAcceptWritePermission accept) {
        // Passes the accept flag on with needCheckExist false, then hands the same event object to
        // od.c.d().e.
        onStorageStateChanged(accept.isAccept(), false);
        if (accept != null) {
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().e(accept);
        }
    }

    @Override
    public void addPresenters(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> itemBeans) {
        // Items are added in a fixed order: speedup item, app item, then the ad presenter for the
        // home slot. The first two are kept in fields because later methods call them directly.
        speedupItem = new s(getActivity());
        itemBeans.add(speedupItem);
        itemBeans.add(appItem = new r(getContext()));
        adPresenter = i.e("home");
        itemBeans.add(adPresenter);
    }

    public void jumpToSettingsPage() {
        // Reads speedupItem, so addPresenters must have run first.
        openChildFragment(SettingsPageFragment.newInstance(speedupItem.e()));
        a.a("settingIconClick");
    }

    @Override
    public int[] l() {
        return new int[]{85, 0, 36, 0, 22};
    }

    @Override
    public void a(boolean view) {

    }

    @Override
    public void b(boolean start, String key) {

        // On start the value view is shown if it was gone and the bottom tip reads 正在扫描： followed
        // by key; on stop the value view is hidden.
        if (start) {
            if (mInScanValueView.getVisibility() == View.GONE) {
                mInScanValueView.setVisibility(View.VISIBLE);
            }
            mTvBottomTips.setText(String.format("正在扫描：%s", key));
        } else {
            mInScanValueView.setVisibility(View.GONE);
        }
    }

    @Override
    public void b(String key, double percent) {

    }

    @Override
    public void c(List<AppFileItem> apkFiles) {

    }

    @Override
    public void a(List<AppFileItem> junkCache) {

    }

    @Override
    public void a(boolean maybe, boolean clean) {

    }

    public void onStorageStateChanged(boolean storageExist, boolean needCheckExist) {

    }

    public void onAccelerationClick() {
        // Every tile tap follows one pattern: open the target, send homePageClick with ifFirst,
        // functionItem and functionStatus, then clear showFirstIn. functionStatus is cleanable
        // when the tile's description view is visible, otherwise finishcleaning.
        openChildFragment(PhoneAccelerationFragment.newInstance("HomePageBtn"));
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "myPhoneSpeeding"
                        , "functionStatus", tvDescSpeedup.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    public void onDeepCleanClick() {
        openChildFragment(DeepCleanFragment.newInstance(false, "HomePageBtn"));
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "DeepClean"
                        , "functionStatus", tvDescDeepClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    public void onAppClick() {
        // This tap starts AppManagerActivity instead of a child fragment, so the ad is armed
        // through adShowAfterResume for onResume rather than pendingAdShow.
        adShowAfterResume = true;
        // When v1.c.k().e() and appItem.f() are both true, v1.c.k().a(false) runs before leaving;
        // setUserVisibleHint calls a(true) under appItem.f() when the page shows again.
        if (android.support.v7.app.ActionBarDrawerToggle.v1.c.k().e()) {
            if (appItem.f()) {
                android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(false);
            }
        }

        Intent intent = new Intent(getActivity(), AppManagerActivity.class);
        startActivity(intent);
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "appManage"
                        , "functionStatus", tvDescApp.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    public void onCleanClick() {
        // c.Q() runs before the junk-cleaning page opens.
        c.Q();
        openChildFragment(GarbageCleaningFragment.newInstance("HomePageBtn"));
        // Status here comes from the static scanning flag, not from a description view.
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "junkCleaning"
                        , "functionStatus", scanning ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    public void onCoolClick() {
        openChildFragment(PhoneCoolingFragment.newInstance());
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "myPhoneCoolDown"
                        , "functionStatus", tvDescCool.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    public void onVideoCleanClick() {
        openChildFragment(VideoCleanFragment.newInstance());
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "vidCleaning"
                        , "functionStatus", tvDescVideoClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    public void onWXClick() {
        openChildFragment(WXCleanerFragment.newInstance());
        a.a("homePageClick"
                , new String[]{"ifFirst", showFirstIn ? "firstin" : "UnFirstin"
                        , "functionItem", "wechatCleaning"
                        , "functionStatus", tvDescWxClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        this.showFirstIn = false;
    }

    @Override
    public void onDestroyView() {
        // Stops every animation that could still call back into views of this page; the scan line
        // and counter also lose their listeners, so a late end callback cannot touch views that
        // are going away.
        if (rotateAnimation != null) {
            rotateAnimation.cancel();
        }
        if (lottieScanLine != null) {
            lottieScanLine.cancelAnimation();
            lottieScanLine.removeAllAnimatorListeners();
        }
        if (scanAnimator != null) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }
        if (lottieStorageScanGuide != null) {
            lottieStorageScanGuide.cancelAnimation();
        }
        if (lottieStorageScrollGuide != null) {
            lottieStorageScrollGuide.cancelAnimation();
        }
        if (lottieStorageScan != null) {
            lottieStorageScan.cancelAnimation();
        }
        if (lottieStorageScroll != null) {
            lottieStorageScroll.cancelAnimation();
        }
        if (lottieSpeedup != null) {
            lottieSpeedup.cancelAnimation();
        }
        if (lottieSpeedupGuide != null) {
            lottieSpeedupGuide.cancelAnimation();
        }
        if (lottieDeepClean != null) {
            lottieDeepClean.cancelAnimation();
        }
        if (lottieDeepCleanGuide != null) {
            lottieDeepCleanGuide.cancelAnimation();
        }
        // scanning is static and outlives the view; left true, startScanAnimation on the next view
        // would return at once and never scan.
        scanning = false;
        blueScanActive = false;
        if (android.support.v7.app.ActionBarDrawerToggle.od.c.d().a(this)) {
            android.support.v7.app.ActionBarDrawerToggle.od.c.d().f(this);
        }
        super.onDestroyView();
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onFloatBallFunClickEvent(android.support.v7.app.ActionBarDrawerToggle.y0.i event) {
        // Same id mapping as GO_FUNCTION_ID in lazyInit: 1002, 1009 and 1010; other ids are
        // ignored.
        switch (event.a) {
            case 1002:
                onAccelerationClick();
                break;
            case 1009:
                onCleanClick();
                break;
            case 1010:
                onDeepCleanClick();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only onAppClick arms this flag, and it is cleared before showAd so a second resume shows
        // no second ad.
        if (adPresenter != null && adShowAfterResume) {
            adShowAfterResume = false;
            adPresenter.showAd(getActivity(), null);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Sends one homePageShow per tile, seven in all, each tagged with the same ifFirst. Each
     * status is read from current view visibility, so the report reflects what the last tile
     * refresh left on screen. The flag is also kept in showFirstIn for the next tap.
     */
    public final void reportHomePageShow(boolean isFirstIn) {
        this.showFirstIn = isFirstIn;
        String firstIn = isFirstIn ? "firstin" : "UnFirstin";
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "junkCleaning"
                        , "functionStatus", scanning ? "cleanable" : "finishcleaning"});
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "wechatCleaning"
                        , "functionStatus", tvDescWxClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "myPhoneSpeeding"
                        , "functionStatus", tvDescSpeedup.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "myPhoneCoolDown"
                        , "functionStatus", tvDescCool.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "appManage"
                        , "functionStatus", tvDescApp.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "vidCleaning"
                        , "functionStatus", tvDescVideoClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
        a.a("homePageShow"
                , new String[]{"ifFirst", firstIn
                        , "functionItem", "DeepClean"
                        , "functionStatus", tvDescDeepClean.getVisibility() == View.VISIBLE ? "cleanable" : "finishcleaning"});
    }

    public void openChildFragment(BaseMvpFragment fragment) {
        // Armed before the host check, so it is set even when the host is not a BaseMvpActivity
        // and nothing opens.
        pendingAdShow = true;

        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).startFragment(this, fragment);
        }
    }

    public void playRotateAnimation(ImageView view) {
        // The first call builds the animation; later calls start the same instance on the given
        // view.
        if (rotateAnimation != null) {
            view.startAnimation(rotateAnimation);
        } else {
            // Rotates about the view's centre from 0 to 20 degrees. CycleInterpolator(3) maps
            // progress t to sin(6πt), so each 1000 ms run swings between -20 and +20 degrees three
            // times.
            rotateAnimation = new RotateAnimation(0f, 20f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setInterpolator(new CycleInterpolator(3f));
            // -1 is Animation.INFINITE, so the swing runs until cancelled; the first swing starts
            // after a 1000 ms offset.
            rotateAnimation.setRepeatCount(-1);
            rotateAnimation.setDuration(1000L);
            rotateAnimation.setStartOffset(1000L);
            view.startAnimation(rotateAnimation);
        }
    }

    public void onGuideCleanClick() {
        // Acts only when the current guide step highlights 1009 and has not opened it yet; the
        // next two handlers keep the same rule for 1002 and 1010.
        if (guideClickedId == 1009 || guideFunctionId != 1009) {
            return;
        }

        guideClickedId = 1009;
        openGuideFunction();
    }

    public void onGuideAccelerationClick() {
        if (guideClickedId == 1002 || guideFunctionId != 1002) {
            return;
        }

        guideClickedId = 1002;
        openGuideFunction();
    }

    public void onGuideDeepCleanClick() {
        if (guideClickedId == 1010 || guideFunctionId != 1010) {
            return;
        }

        guideClickedId = 1010;
        openGuideFunction();
    }

    public final void openGuideFunction() {
        // The event name defaults to DeepClean, which covers 1010 and any id not listed. Deep
        // clean opens with true here, while the tile tap opens it with false. On return,
        // setUserVisibleHint sees guideActive and advances to the next step.
        String functionName = "DeepClean";
        switch (guideFunctionId) {
            case 1009:
                functionName = "junkCleaning";
                openChildFragment(GarbageCleaningFragment.newInstance("HomePageGuide"));
                break;
            case 1002:
                functionName = "myPhoneSpeeding";
                openChildFragment(PhoneAccelerationFragment.newInstance("HomePageGuide"));
                break;
            case 1010:
                openChildFragment(DeepCleanFragment.newInstance(true, "HomePageGuide"));
                break;
        }
        // index is one-based: step 0 reports 1. The storagePermission value is the a2.o.e result
        // as true or false.
        a.a("NewGuideBtn", new String[]{
                "index", String.valueOf(guideStep + 1),
                "guideItem", "Masking",
                "functionItem", functionName,
                "storagePermission", String.valueOf(android.support.v7.app.ActionBarDrawerToggle.a2.o.e(getActivity()))
        });
    }

    public void onGuideCloseClick() {
        // Closing at any step ends the whole guide, not only the current step.
        guideShowing = false;
        String functionName = "DeepClean";
        switch (guideFunctionId) {
            case 1009:
                functionName = "junkCleaning";
                break;
            case 1002:
                functionName = "myPhoneSpeeding";
                break;
        }
        a.a("NewGuideClose", new String[]{
                "index", String.valueOf(guideStep + 1),
                "guideItem", "Masking",
                "functionItem", functionName,
                "storagePermission", String.valueOf(android.support.v7.app.ActionBarDrawerToggle.a2.o.e(getActivity()))
        });
        dismissGuide(true);
    }

    public void dismissGuide(boolean isRefresh) {
        // hideGuideViews calls reportHomePageShow(true) before the tile refresh below, so that
        // report uses tile states from before the refresh.
        hideGuideViews();
        guideShowing = false;
        guideFunctionId = -1;
        guideStep = -1;
        if (isRefresh) {
            // With false, the tiles keep whatever state the guide left on them.
            updateFunctionStatus();
        }
    }

    /**
     * Runs the tiles as a priority chain: speedup, deep clean, cool, video, wx. Each is off when
     * c.w() is true, when an earlier one is shown, when currentFunctionId holds another tile, or
     * when its own time check is under 20 minutes. So at most one of the five shows its
     * description. App text comes last, only while the slot is free or holds 1005.
     */
    public final void updateFunctionStatus() {
        android.support.v7.app.ActionBarDrawerToggle.w7.b.b("test", "=====> startScan");

        long scanTime = c.n();// 上次完成扫描的时间

        if (scanTime > 0) storageScanJson = null;

        // Example: a value ten minutes old gives 600000 ms, under 1200000 ms, so the blue panel
        // shows; zero or one 25 minutes old replays the scan.
        long time = System.currentTimeMillis() - scanTime;
        // 20 分钟内扫描过则显示蓝色待机页，否则重新播放扫描动画
        if (scanTime == 0) {
            startScanAnimation();
        } else if (time < 1200000L) {
            showBlueScanView();
        } else {
            startScanAnimation();
        }

        boolean usedAll = c.w();

        // 手机加速
        boolean isShowAcceleration = true;
        // The slot check lets speedup keep a slot it already holds as 1002 and yields when another
        // tile holds it.
        if (usedAll) {
            isShowAcceleration = false;
        } else if (currentFunctionId != -1 && currentFunctionId != 1002) {// 当前显示功能不是加速
            isShowAcceleration = false;
        } else {
            long now = System.currentTimeMillis();
            long lastClear = c.A();

            // Same 20-minute window as the storage panel, measured from c.A().
            if (now - lastClear < 1200000L) {
                isShowAcceleration = false;
            }
        }
        if (isShowAcceleration) {
            tvDescSpeedup.setVisibility(View.VISIBLE);
            ivSpeedup.setVisibility(View.GONE);

            ivSpeedup.setImageResource(R.drawable.ky);
            // Plays only when newly revealed, so repeated refreshes do not restart the looping
            // animation.
            if (lottieSpeedup.getVisibility() != View.VISIBLE) {
                lottieSpeedup.setVisibility(View.VISIBLE);
                lottieSpeedup.playAnimation();
            }

            // Text is built only when taking a free slot; when the slot already holds 1002, the
            // text already on the view, possibly set by the speedup guide, is kept.
            if (currentFunctionId == -1) {
                int speedUpPercent = c.o();

                if (speedUpPercent == 0) {
                    // A zero from c.o() counts as unset: a percent from 50 to 82 is drawn and
                    // passed to c.b(int).
                    speedUpPercent = new Random().nextInt(33) + 50;
                    c.b(speedUpPercent);
                }
                String speedUp = getString(R.string.fr, speedUpPercent);
                SpannableString spannableString = new SpannableString(speedUp);

                int firstStart = 0;
                // Bold covers the digits plus one more character, so the R.string.fr text must
                // begin with the number: for 65 the first three characters are bold and the rest
                // gets an AbsoluteSizeSpan sized by m8.d.b(12.0F).
                int firstEnd = String.valueOf(speedUpPercent).length() + 1;

                spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int lastStart = firstEnd;
                int lastEnd = speedUp.length();
                spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescSpeedup.setText(spannableString);

                currentFunctionId = 1002;
            }

        } else {
            tvDescSpeedup.setVisibility(View.INVISIBLE);
            lottieSpeedup.cancelAnimation();
            lottieSpeedup.setVisibility(View.GONE);
            ivSpeedup.setVisibility(View.VISIBLE);

            ivSpeedup.setImageResource(R.drawable.kx);

            // Freeing the slot lets a lower tile take it later in the same pass.
            if (currentFunctionId == 1002) {
                currentFunctionId = -1;
            }
        }

        // 深度清理
        boolean isShowKeepFast = true;
        if (usedAll) {
            isShowKeepFast = false;
        } else if (isShowAcceleration) {
            isShowKeepFast = false;
        } else if (skipDeepClean && scanning) {
            isShowKeepFast = false;
        } else if (currentFunctionId != -1 && currentFunctionId != 1010) {
            isShowKeepFast = false;
        } else {
            long currentTimeMillis = System.currentTimeMillis();
            long last = c.i();

            if (currentTimeMillis - last < 1200000L) isShowKeepFast = false;
        }

        if (isShowKeepFast) {
            tvDescDeepClean.setVisibility(View.VISIBLE);
            ivDeepClean.setVisibility(View.GONE);
            ivDeepClean.setImageResource(R.drawable.kv);
            if (lottieDeepClean.getVisibility() != View.VISIBLE) {
                lottieDeepClean.setVisibility(View.VISIBLE);
                lottieDeepClean.playAnimation();
            }

            if (currentFunctionId == -1) {
                // A zero from c.p() counts as unset: a size of 94 to 898 MB is drawn and passed to
                // c.b(float), and now goes to c.c(long) as the start time, so no growth applies on
                // that pass.
                deepCleanSizeMb = c.p();
                long startTime = c.j();

                if (deepCleanSizeMb == 0.0F) {
                    deepCleanSizeMb = new Random().nextInt(805) + 94;
                    c.b(deepCleanSizeMb);

                    startTime = System.currentTimeMillis();
                    c.c(startTime);
                }

                long now = System.currentTimeMillis();
                long time1 = now - startTime;
                long seconds = time1 / 1000;

                // Past 3 seconds the size grows by ln(seconds)*10, but never by less than 100; ln
                // only passes 10 beyond about 22026 seconds. Example: 3600 s gives 81.9, raised to
                // 100, so a stored 500 shows as 600MB.
                if (seconds > 3) {
                    float growth4s = (float) (Math.log(seconds) * 10);
                    growth4s = growth4s > 100 ? growth4s : 100;
                    deepCleanSizeMb += growth4s;
                }

                String formatter;
                // The GB branch divides by 1000 and keeps at most one decimal: 980 plus 100 gives
                // 1080, shown as 1.1GB; exactly 1000 takes the MB branch and shows 1000MB.
                if (deepCleanSizeMb > 1000) {// 4位数
                    DecimalFormat df = new DecimalFormat("#.#GB");
                    formatter = df.format(deepCleanSizeMb / 1000);
                } else { // 2、3位数
                    DecimalFormat df = new DecimalFormat("#MB");
                    formatter = df.format(deepCleanSizeMb);
                }
                String keepFast = getString(R.string.cw, formatter);
                SpannableString spannableString = new SpannableString(keepFast);
                int firstStart = 0;
                // Only the formatted size is bold, unlike the speedup text, which bolds one
                // character past the digits.
                int firstEnd = formatter.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int lastStart = firstEnd;
                int lastEnd = keepFast.length();
                spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescDeepClean.setText(spannableString);

                currentFunctionId = 1010;
            }
        } else {
            // The flag lasts only until the first refresh that hides the deep-clean tile.
            skipDeepClean = false;

            tvDescDeepClean.setVisibility(View.INVISIBLE);
            ivDeepClean.setVisibility(View.VISIBLE);
            lottieDeepClean.cancelAnimation();
            lottieDeepClean.setVisibility(View.GONE);


            ivDeepClean.setImageResource(R.drawable.ku);

            if (currentFunctionId == 1010) {
                currentFunctionId = -1;
            }
        }


        // 设备降温
        boolean isShowCharger = true;
        if (usedAll) {
            isShowCharger = false;
        } else if (isShowAcceleration || isShowKeepFast) {
            isShowCharger = false;
        } else if (currentFunctionId != -1 && currentFunctionId != 1003) {
            isShowCharger = false;
        } else {
            long timeMillis = System.currentTimeMillis();
            long last = c.B();

            if (timeMillis - last < 1200000L) isShowCharger = false;
        }
        if (isShowCharger) {
            ivCool.setImageResource(R.drawable.ks);

            tvDescCool.setVisibility(View.VISIBLE);
            // Unlike the other tiles, this text is rebuilt on every pass, even when the slot
            // already holds 1003; the 4 or 5 is drawn anew and not stored, so two refreshes can
            // show different values.
            int coolTemperature = new Random().nextInt(2) + 4;
            String temperatureStr = String.valueOf(coolTemperature);
            String cool = getString(R.string.cv, coolTemperature);
            SpannableString spannableString = new SpannableString(cool);

            int firstStart = 0;
            // Bold length is the digit count plus four. The value is always one digit, so the
            // first five characters of the R.string.cv text are bold.
            int firstEnd = temperatureStr.length() + 3 + 1;
            spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

            int lastStart = firstEnd;
            int lastEnd = cool.length();
            spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            tvDescCool.setText(spannableString);

            currentFunctionId = 1003;
        } else {
            tvDescCool.setVisibility(View.INVISIBLE);
            ivCool.setImageResource(R.drawable.kr);

            if (currentFunctionId == 1003) {
                currentFunctionId = -1;
            }
        }

        // 视频清理
        boolean isShowVideoClean = true;
        if (usedAll) {
            isShowVideoClean = false;
        } else if (isShowAcceleration || isShowKeepFast || isShowCharger) {
            isShowVideoClean = false;
        } else if (currentFunctionId != -1 && currentFunctionId != 1008) {
            isShowVideoClean = false;
        } else {
            long timeMillis = System.currentTimeMillis();
            long last = c.F();

            if (timeMillis - last < 1200000L) isShowVideoClean = false;
        }

        if (isShowVideoClean) {
            // Here the visibility, icon and text are all set only when taking a free slot; with
            // the slot already 1008 the views are left as they were.
            if (currentFunctionId == -1) {
                tvDescVideoClean.setVisibility(View.VISIBLE);
                ivVideoClean.setImageResource(R.drawable.l4);
                float videoSizeMb = c.r();
                // A zero from c.r() counts as unset: 101 to 898 MB is drawn and passed to
                // c.c(float), and now is passed to c.f; the start time for growth is then read
                // from c.s().
                if (videoSizeMb == 0.0F) {
                    videoSizeMb = new Random().nextInt(798) + 101;
                    c.c(videoSizeMb);

                    c.f(System.currentTimeMillis());
                }

                long startTime = c.s();
                long now = System.currentTimeMillis();
                long time1 = now - startTime;
                long seconds = time1 / 1000;
                // Same growth rule as deep clean: at least 100 MB once more than 3 seconds have
                // passed.
                if (seconds > 3) {
                    float growth4s = (float) (Math.log(seconds) * 10);
                    growth4s = growth4s > 100 ? growth4s : 100;
                    videoSizeMb += growth4s;
                }

                String formatter;
                if (videoSizeMb > 1000) {// 4位数
                    DecimalFormat df = new DecimalFormat("#.#GB");
                    formatter = df.format(videoSizeMb / 1000);
                } else { // 2位数 3位数
                    DecimalFormat df = new DecimalFormat("#MB");
                    formatter = df.format(videoSizeMb);
                }
                // Uses the same R.string.cw text and the same bolding as the deep-clean tile.
                String keepFast = getString(R.string.cw, formatter);
                SpannableString spannableString = new SpannableString(keepFast);
                int firstStart = 0;
                int firstEnd = formatter.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int lastStart = firstEnd;
                int lastEnd = keepFast.length();
                spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescVideoClean.setText(spannableString);


                currentFunctionId = 1008;
            }
        } else {
            tvDescVideoClean.setVisibility(View.INVISIBLE);
            ivVideoClean.setImageResource(R.drawable.l3);

            if (currentFunctionId == 1008) {
                currentFunctionId = -1;
            }
        }

        // 微信助手
        boolean isShowWx = true;
        if (usedAll) {
            isShowWx = false;
        } else if (isShowAcceleration || isShowKeepFast || isShowCharger || isShowVideoClean) {
            isShowWx = false;
        } else if (currentFunctionId != -1 && currentFunctionId != 1001) {
            isShowWx = false;
        } else {
            long timeMillis = System.currentTimeMillis();
            long last = c.H();

            if (timeMillis - last < 1200000L) isShowWx = false;
        }

        if (isShowWx) {
            // As with video, the views are touched only when the slot is free.
            if (currentFunctionId == -1) {

                ivWxClean.setImageResource(R.drawable.lb);
                tvDescWxClean.setVisibility(View.VISIBLE);

                float wxSizeMb = c.t();
                // A zero from c.t() counts as unset: 53 to 898 MB is drawn and passed to
                // c.d(float), and now is passed to c.l; the start time is then read from c.I().
                if (wxSizeMb == 0.0F) {
                    wxSizeMb = new Random().nextInt(846) + 53;
                    c.d(wxSizeMb);

                    c.l(System.currentTimeMillis());
                }

                long startTime = c.I();
                long now = System.currentTimeMillis();
                long time1 = now - startTime;
                long seconds = time1 / 1000;
                if (seconds > 3) {
                    float growth4s = (float) (Math.log(seconds) * 10);
                    growth4s = growth4s > 100 ? growth4s : 100;
                    wxSizeMb += growth4s;
                }

                String formatter;
                if (wxSizeMb > 1000) {// 4位数
                    DecimalFormat df = new DecimalFormat("#.#GB");
                    formatter = df.format(wxSizeMb / 1000);
                } else { // 2位数 3位数
                    DecimalFormat df = new DecimalFormat("#MB");
                    formatter = df.format(wxSizeMb);
                }
                String keepFast = getString(R.string.cw, formatter);
                SpannableString spannableString = new SpannableString(keepFast);
                int firstStart = 0;
                int firstEnd = formatter.length();
                spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                int lastStart = firstEnd;
                int lastEnd = keepFast.length();
                spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                tvDescWxClean.setText(spannableString);


                currentFunctionId = 1001;
            }
        } else {
            tvDescWxClean.setVisibility(View.INVISIBLE);
            ivWxClean.setImageResource(R.drawable.la);

            if (currentFunctionId == 1001) {
                currentFunctionId = -1;
            }
        }

        // 应用管理
        if (currentFunctionId == -1 || currentFunctionId == 1005) {
            // Without usage-stats access no count is asked for and the text stays hidden.
            if (hasUsageStatsPermission()) {
                final android.support.v7.app.ActionBarDrawerToggle.q1.w helper =
                        android.support.v7.app.ActionBarDrawerToggle.q1.w.a(android.support.v7.app.ActionBarDrawerToggle.g7.a.a());
                // The text update is posted through ThreadPool.runUITask, not done inside the
                // callback itself.
                helper.a(new android.support.v7.app.ActionBarDrawerToggle.q1.w.e() {
                    @Override
                    public void a() {
                        ThreadPool.runUITask(new Runnable() {
                            @Override
                            public void run() {
                                // The check can end after the page's view is gone; nothing is shown then.
                                if (getView() == null) {
                                    return;
                                }
                                // The count from helper.f() is filled into R.string.cu before the
                                // text is shown.
                                int appCount = helper.f();
                                String app = getString(R.string.cu, appCount);
                                tvDescApp.setText(app);
                                tvDescApp.setVisibility(View.VISIBLE);
                            }
                        });
                    }
                });
            } else {
                tvDescApp.setVisibility(View.INVISIBLE);
            }
        } else {
            tvDescApp.setVisibility(View.INVISIBLE);
        }


        // c.c(false) runs at the end of every refresh, after all tiles are decided.
        c.c(false);


    }

    /**
     * When shown: an armed ad is shown first unless the guide is up, then a started guide moves to
     * its next step, a pending guide starts when a2.o.e passes and j() == 1, and otherwise the
     * guide is dropped and the normal page refreshed. When hidden, isFirstIn is cleared and c.m0()
     * runs.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (!initDone) {
            return;
        }

        if (isVisibleToUser && !guideShowing && adPresenter != null && pendingAdShow) {
            pendingAdShow = false;
            adPresenter.showAd(getActivity(), null);
        }

        if (isVisibleToUser) {
            refreshStatusBar();
            if (guideShowing) {
                if (guideActive) {
                    // A step of -1 here ends the guide and restores the normal page without
                    // another report.
                    if (guideStep == -1) {
                        guideShowing = false;
                        updateFunctionStatus();
                        updateAutoPermissionGuide();
                    } else {
                        // Returning from a guided function advances: step 0 goes to the second
                        // step, 1 to the third, 2 closes the guide.
                        showGuideForStep();
                    }
                } else if (android.support.v7.app.ActionBarDrawerToggle.a2.o.e(getContext())
                        && guideInfo != null && guideInfo.j() == 1) {
                    guideShowing = true;
                    showFirstGuide();
                } else {
                    guideShowing = false;
                    // The dropped-guide path sets skipDeepClean before the refresh, and ifFirst
                    // comes from checkFirstTime() rather than isFirstIn.
                    skipDeepClean = true;

                    updateFunctionStatus();
                    updateAutoPermissionGuide();
                    reportHomePageShow(checkFirstTime());
                }
            } else {
                updateFunctionStatus();
                reportHomePageShow(isFirstIn);
                updateAutoPermissionGuide();
            }
        } else {
            isFirstIn = false;
            c.m0();
        }

        // Pairs with v1.c.k().a(false) in onAppClick.
        if (isVisibleToUser && appItem.f()) {
            android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(true);
        }
    }

    /**
     * Hides every guide view, restores the two normal tile containers, and stops guide animations
     * still running. It then reports the page show as firstin and refreshes the permission icon.
     */
    public final void hideGuideViews() {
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

        reportHomePageShow(true);
        updateAutoPermissionGuide();
    }

    /**
     * Stores the id, marks the guide up and shows the overlay for 1009, 1002 or 1010, then sends
     * NewGuideShow. For any other id the flags are still set and the event names DeepClean, but no
     * overlay is shown.
     */
    public final void showGuide(int guideFunctionId) {
        this.guideFunctionId = guideFunctionId;
        guideActive = true;
        guideShowing = true;
        String functionName = "DeepClean";
        switch (guideFunctionId) {
            case 1009:
                functionName = "junkCleaning";

                showStorageGuide();
                break;
            case 1002:
                functionName = "myPhoneSpeeding";

                showSpeedupGuide();
                break;
            case 1010:

                showDeepCleanGuide();
                break;
        }
        a.a("NewGuideShow", new String[]{
                "index", String.valueOf(guideStep + 1),
                "guideItem", "Masking",
                "functionItem", functionName,
                "storagePermission", String.valueOf(android.support.v7.app.ActionBarDrawerToggle.a2.o.e(getActivity()))
        });
    }

    public final void showFirstGuide() {
        // The three steps form a chain: each takes its id from guideInfo (g, h, i) or a default of
        // 1009, 1002, 1010, and an id of -1 skips to the next step. Example: g() -1 and h() 1002
        // starts at step 1 on speedup.
        int guideFunctionId = guideInfo == null ? 1009 : guideInfo.g();
        if (guideFunctionId == -1) {
            showSecondGuide();
        } else {
            guideClickedId = -1;
            guideStep = 0;

            showGuide(guideFunctionId);
        }
    }

    public final void showSecondGuide() {
        // Step 1, default 1002; -1 moves on to the third step.
        int guideFunction = guideInfo == null ? 1002 : guideInfo.h();
        if (guideFunction == -1) {
            showThirdGuide();
        } else {
            guideClickedId = -1;
            guideStep = 1;

            showGuide(guideFunction);
        }
    }

    public final void showThirdGuide() {
        // Step 2, default 1010; -1 ends the guide and refreshes the tiles.
        int guideFunction = guideInfo == null ? 1010 : guideInfo.i();
        if (guideFunction == -1) {
            dismissGuide(true);
        } else {
            guideClickedId = -1;
            guideStep = 2;

            showGuide(guideFunction);
        }
    }

    /**
     * Stops the storage guide animations and the normal speedup and deep-clean animations, then
     * advances one step from guideStep. For -1 or any other value nothing is shown.
     */
    public final void showGuideForStep() {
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
                showSecondGuide();
                break;
            case 1:
                showThirdGuide();
                break;
            case 2:
                dismissGuide(true);
                break;
            default:
                break;
        }
    }


    public static float getScanTotalMb() {
        return scanTotalMb;
    }

    /**
     * Shows the guide copy of the speedup tile in place of the real one and hides the other
     * guides. Both the guide text and the normal tile text get a fresh 70 to 89 percent, passed to
     * c.b(int), the same overload updateFunctionStatus uses for this percent.
     */
    public final void showSpeedupGuide() {

        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);
        containerSpeedup.setVisibility(View.INVISIBLE);
        containerDeepClean.setVisibility(View.VISIBLE);

        containerDeepCleanGuide.setVisibility(View.GONE);
        ivArrowGuideDeepClean.setVisibility(View.GONE);
        ivDescGuideDeepClean.setVisibility(View.GONE);
        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);

        storageScanJson = null;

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

        tvDescSpeedupGuide.setTextColor(getResources().getColor(R.color.cd));
        Random random = new Random();
        int i = random.nextInt(20) + 70;
        c.b(i);
        String speedUp = getString(R.string.fr, i);
        SpannableString spannableString = new SpannableString(speedUp);
        int firstStart = 0;
        // Same bolding as the tile: the digits plus one character.
        int firstEnd = String.valueOf(i).length() + 1;
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int lastStart = firstEnd;
        int lastEnd = speedUp.length();
        spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescSpeedupGuide.setText(spannableString);
        tvDescSpeedup.setText(spannableString);

        // Holding slot 1002 makes the next refresh keep this text on the speedup tile instead of
        // building its own, while that tile stays shown.
        currentFunctionId = 1002;
    }

    /**
     * Plays the one-shot scan guide; when it ends, the looping scroll guide takes over and the
     * shared arrow is moved below R.id.mn.
     */
    public final void showStorageGuide() {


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

        storageScanFolder = "lottie_storage_scan_1.8/images";
        storageScanJson = "lottie_storage_scan_1.8/1.8.json";

        storageScrollFolder = "lottie_storage_scroll_1.8/images";
        storageScrollJson = "lottie_storage_scroll_1.8/xunhuan.json";

        lottieStorageScanGuide.setImageAssetsFolder(storageScanFolder);
        lottieStorageScanGuide.setAnimation(storageScanJson);
        // 扫描动画结束后切换为循环滚动动画
        lottieStorageScanGuide.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each listener removes itself inside its own callback, so the chained step runs
                // once even if the animation is played again.
                lottieStorageScanGuide.removeAllAnimatorListeners();

                lottieStorageScrollGuide.setVisibility(View.VISIBLE);
                lottieStorageScrollGuide.setImageAssetsFolder(storageScrollFolder);
                lottieStorageScrollGuide.setAnimation(storageScrollJson);
                lottieStorageScrollGuide.setRepeatCount(ValueAnimator.INFINITE);
                lottieStorageScrollGuide.setRepeatMode(ValueAnimator.RESTART);
                lottieStorageScrollGuide.addAnimatorListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        // The scan view is hidden only once the scroll view has started.
                        lottieStorageScrollGuide.removeAllAnimatorListeners();
                        lottieStorageScanGuide.setVisibility(View.GONE);
                    }
                });
                lottieStorageScrollGuide.playAnimation();

                // The arrow is re-anchored only after the scan animation ends.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) ivArrowGuideStorage.getLayoutParams();
                layoutParams.topToBottom = R.id.mn;
                ivArrowGuideStorage.setLayoutParams(layoutParams);
            }
        });
        lottieStorageScanGuide.playAnimation();
    }

    /**
     * Shows the guide copy of the deep-clean tile in place of the real one, hides the other
     * guides, and fills both texts with a fresh size.
     */
    public final void showDeepCleanGuide() {

        ivCloseGuide.setVisibility(View.VISIBLE);
        bgOverLayGuide.setVisibility(View.VISIBLE);
        containerSpeedup.setVisibility(View.VISIBLE);
        containerSpeedupGuide.setVisibility(View.GONE);
        ivArrowGuideSpeedup.setVisibility(View.GONE);
        ivDescGuideSpeedup.setVisibility(View.GONE);

        containerDeepClean.setVisibility(View.INVISIBLE);
        lottieStorageScanGuide.setVisibility(View.GONE);
        lottieStorageScrollGuide.setVisibility(View.GONE);
        ivArrowGuideStorage.setVisibility(View.GONE);
        ivDescGuideStorage.setVisibility(View.GONE);

        storageScanJson = null;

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

        Random random = new Random();
        // Draws 1000 to 1799 and passes it to c.b(float), the same overload that seeds the
        // deep-clean size. Any draw above 1000 shows in GB: 1420 gives 1.42, shown as 1.4GB; a
        // draw of exactly 1000 shows 1000MB.
        float docX1000 = random.nextInt(800) + 1000;
        c.b(docX1000);

        String formatter;
        if (docX1000 > 1000) {
            DecimalFormat df = new DecimalFormat("#.#GB");
            formatter = df.format(docX1000 / 1000);
        } else {
            DecimalFormat df = new DecimalFormat("#MB");
            formatter = df.format(docX1000);
        }
        String keepFast = getString(R.string.cw, formatter);
        SpannableString spannableString = new SpannableString(keepFast);
        int firstStart = 0;
        int firstEnd = formatter.length();
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), firstStart, firstEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        int lastStart = firstEnd;
        int lastEnd = keepFast.length();
        spannableString.setSpan(new AbsoluteSizeSpan((int) android.support.v7.app.ActionBarDrawerToggle.m8.d.b(12.0F)), lastStart, lastEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvDescDeepCleanGuide.setText(spannableString);
        tvDescDeepClean.setText(spannableString);

        // Holding slot 1010 keeps this text on the deep-clean tile at the next refresh, while that
        // tile stays shown.
        currentFunctionId = 1010;
    }

    /**
     * Starts the storage count-up unless one is running. The total comes from c.l(), with c.m() as
     * its start time, and grows with age like the tiles. The scan-line animation drives the rest:
     * its start starts a 3500 ms counter from 0 to the total, and its end stops the counter and
     * fills the marquee with a size card and a second card.
     */
    public final void startScanAnimation() {
        if (scanning) {
            return;
        }

        scanTotalMb = c.l();
        long startTime = c.m();

        if (mInBlueView.getVisibility() == View.VISIBLE) {
            mInBlueView.setVisibility(View.GONE);
        }
        // A total of zero or below counts as unset: 53 to 898 MB is drawn and passed to
        // c.a(float), and now goes to c.d(long).
        if (scanTotalMb <= 0) {
            Random random = new Random();
            float varScanSizeMb = random.nextInt(846) + 53;
            c.a(varScanSizeMb);
            scanTotalMb = varScanSizeMb;

            startTime = System.currentTimeMillis();
            c.d(startTime);
        }

        long now = System.currentTimeMillis();
        long time = now - startTime;
        long seconds = time / 1000;
        // Example: a total of 300 last drawn 7200 s ago gives ln(7200)*10 = 88.8, raised to 100,
        // so the count-up runs to 400.
        if (seconds > 3) {
            float growth4s = (float) (Math.log(seconds) * 10);
            growth4s = growth4s > 100 ? growth4s : 100;
            scanTotalMb += growth4s;
        }

        // Set before any listener runs and not cleared when the line ends, so a later call stays
        // blocked until showBlueScanView or onDestroyView.
        scanning = true;
        blueScanActive = false;

        // The animator is built once. Every call sets the current total as its end value.
        if (scanAnimator == null) {
            scanAnimator = ValueAnimator.ofFloat(0, scanTotalMb);
            scanAnimator.setDuration(3500L);
            scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            scanAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    float animatedValue = (float) animation.getAnimatedValue();

                    // Below 1000 the counter shows whole MB; from 1000 it shows GB with one
                    // decimal, so 1234.5 becomes 1.2 with unit GB.
                    if (animatedValue < 1000) {
                        String format = String.format(Locale.getDefault(), "%.0f", animatedValue);
                        mScanTvValue.setText(format);
                        mScanTvUnit.setText("MB");
                    } else {
                        String format = String.format(Locale.getDefault(), "%.1f", animatedValue / 1000);
                        mScanTvValue.setText(format);
                        mScanTvUnit.setText("GB");
                    }
                }
            });
        }

        // Without this, the reused animator would keep the end value from the run that built it.
        scanAnimator.setFloatValues(0, scanTotalMb);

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
        // Added on every run and removed at the end; the scanning guard keeps a second listener
        // from being added while one is still attached.
        lottieScanLine.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "onAnimationEnd");
                lottieScanLine.cancelAnimation();
                lottieScanLine.removeAllAnimatorListeners();
                speedupItem.a(false);
                // The counter is cancelled when the line ends, so its text stops wherever the 3500
                // ms run had reached if the line ends first.
                scanAnimator.cancel();
                lottieScanLine.setVisibility(View.GONE);
                mHomeMarqueeView.setVisibility(View.VISIBLE);
                // Both cards are inflated without a parent and handed to the marquee together
                // through setViews.
                View inflate = LayoutInflater.from(getActivity()).inflate(R.layout.d1, null);
                View appInflate = LayoutInflater.from(getActivity()).inflate(R.layout.d2, null);
                TextView mTvBigVal = (TextView) inflate.findViewById(R.id.z3);
                TextView mTvUnit = (TextView) inflate.findViewById(R.id.yx);
                Typeface fromAsset = Typeface.createFromAsset(android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getAssets(), "fonts/dincondbold.otf");
                mTvBigVal.setTypeface(fromAsset);
                // The card uses the same 1000 MB cut-over and formats as the live counter.
                if (getScanTotalMb() < 1000) {
                    mTvBigVal.setText(String.format(Locale.getDefault(), "%.0f", getScanTotalMb()));
                    mTvUnit.setText("MB");
                } else {
                    mTvBigVal.setText(String.format(Locale.getDefault(), "%.1f", (getScanTotalMb() / 1000)));
                    mTvUnit.setText("GB");
                }
                List<View> list = new ArrayList<>();
                list.add(inflate);
                list.add(appInflate);
                mHomeMarqueeView.setViews(list);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("wsLog", "onAnimationStart");
                scanStep = getScanTotalMb() / 40;
                scanProgress = 0;
                mInScanValueView.setVisibility(View.VISIBLE);

                speedupItem.a(true);
                scanAnimator.start();
            }
        });
        lottieScanLine.playAnimation();
    }

    /**
     * Switches the storage panel to the resting blue state once per stretch. It clears scanning,
     * passes 0 to c.a, the overload that takes the drawn scan total, and stops and empties a
     * visible marquee. It then loops the blue animation and shows free and total space.
     */
    public final void showBlueScanView() {
        if (blueScanActive) {
            return;
        }
        blueScanActive = true;
        scanning = false;
        c.a(0.0F);

        if (mHomeMarqueeView.getVisibility() == View.VISIBLE) {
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
        TextView mTvTitle = (TextView) mInBlueView.findViewById(R.id.z3);
        TextView mTvDesc = (TextView) mInBlueView.findViewById(R.id.v9);
        // Both values are divided by 1024 three times and shown with at most one decimal:
        // 34359738368 gives 32 and 68719476736 gives 64.
        long availSize = android.support.v7.app.ActionBarDrawerToggle.a2.s.a();
        long totalSize = android.support.v7.app.ActionBarDrawerToggle.a2.s.b();
        DecimalFormat format = new DecimalFormat("#.#");
        String desc = getString(R.string.i1
                , format.format(availSize / 1024f / 1024f / 1024f)
                , format.format(totalSize / 1024f / 1024f / 1024f));
        mTvTitle.setText("点击清理");
        mTvDesc.setText(desc);
    }

    /**
     * Above API 21 it asks AppOpsManager about the usage-stats op for this uid, with g7.a.b() as
     * the package argument. On 21 and below, mode stays 0, which equals MODE_ALLOWED, so the
     * method returns true.
     */
    @RequiresApi(api = 19)
    public final boolean hasUsageStatsPermission() {
        AppOpsManager appOpsManager = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        int mode = 0;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mode = appOpsManager.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS
                    , android.os.Process.myUid(), android.support.v7.app.ActionBarDrawerToggle.g7.a.b());
        }

        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    @l(threadMode = ThreadMode.MAIN)
    public void showInit(j event) {
    }

    @l(threadMode = ThreadMode.MAIN)
    public void toFunction(h event) {
        // Maps codes 0 to 3 to acceleration and junk cleaning (source SetUp), then cooling and wx
        // cleaning; other codes open nothing.
        switch (event.a) {
            case 0:
                openChildFragment(PhoneAccelerationFragment.newInstance("SetUp"));
                break;
            case 1:
                openChildFragment(GarbageCleaningFragment.newInstance("SetUp"));
                break;
            case 2:
                openChildFragment(PhoneCoolingFragment.newInstance());
                break;
            case 3:
                openChildFragment(WXCleanerFragment.newInstance());
                break;
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    public void showFloat(IsAppBackEvent event) {

    }

    @Override
    public ViewGroup getAdContainerView() {
        return null;
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.aj;
    }

    @Override
    public void onAdLoad(String name) {
    }

    @Override
    public void onAdClose() {

    }

    @l(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(ShowPermissionGuideEvent event) {
    }
}
