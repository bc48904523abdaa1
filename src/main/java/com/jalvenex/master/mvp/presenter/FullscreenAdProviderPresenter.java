/*
 * Manages one full-screen ad slot for a given scene and page: it loads through a wrapped loader,
 * shows what is loaded, and reports each outcome to a statistics chain. Callers use showAdOrLoad.
 * It shows at once if an ad is present for currentAdSource; otherwise it starts a load and sets
 * showOnLoad, so the loader's listener shows the ad when it fills. The flags waitingToShow,
 * loadInProgress, showOnLoad and loadStarted are shared between the public methods and the
 * listener callbacks. showCallback holds the caller's listener until one of those paths calls a()
 * on it and clears it.
 */
package com.jalvenex.master.mvp.presenter;

import android.app.Activity;
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.i8.k;
import android.support.v7.app.ActionBarDrawerToggle.i8.n;
import android.support.v7.app.ActionBarDrawerToggle.k.d;
import android.support.v7.app.ActionBarDrawerToggle.p1.w;
import android.support.v7.app.ActionBarDrawerToggle.v1.c;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.text.TextUtils;
import android.widget.Toast;

import com.jalvenex.master.MyApplication;
import com.jalvenex.master.mvp.contract.IFullscreenAdProviderContract$Presenter;
import com.jalvenex.master.mvp.view.fragment.PhoneAccelerationFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.util.SceneStatistics;
import com.ui.Asa;
import com.zennora.allround.R;

import java.lang.ref.WeakReference;

public class FullscreenAdProviderPresenter extends a<w>
        implements IFullscreenAdProviderContract$Presenter {

    /**
     * Set when no load could start yet; the a(hasMore) handler then retries loadAd while the
     * stored activity is still alive.
     */
    public boolean waitingToShow;
    /**
     * Set before each load request and cleared by the e, d and a handlers; while it is true,
     * loadAd refuses to start another load.
     */
    public boolean loadInProgress;

    /**
     * Holds the value c.k().e() had when handler c ran, so handler b can restore it with a(true).
     */
    public boolean sdkPaused;
    /**
     * Asks handler e to show the ad as soon as a load fills; set only by a successful load in
     * showAdOrLoad.
     */
    public boolean showOnLoad;

    /**
     * The source string from the last handler e call; every availability check and show request
     * uses it.
     */
    public String currentAdSource;
    /**
     * Reset at the start of each loadAd call, so handler a only releases showCallback when the
     * current attempt never started.
     */
    public boolean loadStarted;
    public int adTimeout;
    public WeakReference<Activity> activityRef;

    public d lifecycleOwner;
    public android.support.v7.app.ActionBarDrawerToggle.s0.a adLoader;

    /**
     * Compared against adLoader.c() in milliseconds, so the default of 1 blocks a show within 1000
     * ms of that time.
     */
    public int showIntervalSeconds = 1;
    /**
     * Upper bound on adLoader.e(); the default of 99 applies until an info object from
     * adLoader.g() replaces it.
     */
    public int maxLoadCount = 99;
    /**
     * Passed to k.a as a gate in loadAd; a false result records load_rate and stops the load.
     */
    public int loadRate;
    /**
     * Pending caller listener; each path that calls a() on it also sets it to null, so it is not
     * called a second time by that path.
     */
    public n showCallback;
    public String scene;
    public String pageName;

    /**
     * Registers with the owner's lifecycle, builds the loader for this scene and page, and
     * attaches the listener before copying any limits already available from adLoader.g().
     */
    public FullscreenAdProviderPresenter(d inLifecycleOwner, long advicThreshold, String inScene,
            String inPageName) {
        super(android.support.v7.app.ActionBarDrawerToggle.g7.a.a());
        this.lifecycleOwner = inLifecycleOwner;
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().a(this);
        }
        scene = inScene;
        pageName = inPageName;
        adLoader = new android.support.v7.app.ActionBarDrawerToggle.s0.a(125, advicThreshold, inScene, inPageName,
                null);
        adLoader.d();
        // The anonymous listener is the only place load and show results flow back into the
        // presenter's flags.
        adLoader.a(new android.support.v7.app.ActionBarDrawerToggle.s0.a.a_2() {
            @Override
            public void e(String s) {
                super.e(s);
                loadInProgress = false;
                currentAdSource = s;
                // Notifies the attached view of the fill before the pending show runs, so the view
                // is told even when no show follows.
                w callback = FullscreenAdProviderPresenter.this.d();
                if (callback != null) {
                    callback.onAdLoad(scene);
                }
                // Clears the flag before showAd so a later fill cannot trigger a second show for
                // the same request.
                if (showOnLoad && activityRef != null) {
                    showOnLoad = false;
                    Activity activity = activityRef.get();
                    if (activity != null) {
                        showAd(activity, showCallback);
                    }
                }
                if (PhoneAccelerationFragment.isFirstUse && TextUtils
                        .equals(scene, "resultpageinterstitial")
                        && TextUtils.equals(pageName, "speedingResultPage")) {
                    //插屏广告填充的时候
                    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstResultInAdFill",
                            new String[]{"adSdkName",
                                    android.support.v7.app.ActionBarDrawerToggle.h7.c.b()
                                            .c(android.support.v7.app.ActionBarDrawerToggle.h7.c.b().c(s))});
                }
            }

            @Override
            public void c(String s) {
                super.c(s);
                // Runs only when h7 reports l(s) and the scene is one of the three interstitial
                // names; any other scene skips the pause and the toast.
                if (android.support.v7.app.ActionBarDrawerToggle.h7.c.b().l(s) && (TextUtils
                        .equals(scene, "inappinterstitial")
                        || TextUtils
                                .equals(scene, "resultpageinterstitial")
                        || TextUtils
                                .equals(scene, "getDeepCleanad"))) {
                    sdkPaused = c.k().e();
                    if (sdkPaused) {
                        c.k().a(false);
                    }
                    if (o.d(android.support.v7.app.ActionBarDrawerToggle.g7.a.a())) {
                        android.support.v7.app.ActionBarDrawerToggle.v1.d.c().b();
                    } else {
                        Toast t = Toast.makeText(android.support.v7.app.ActionBarDrawerToggle.g7.a.a(), R.string.iy,
                                Toast.LENGTH_LONG);
                        t.show();
                        // The toast is shown first and then also reported to the agent.
                        VdsAgent.showToast(t);
                    }
                }
                if (PhoneAccelerationFragment.isFirstUse && TextUtils
                        .equals(scene, "resultpageinterstitial")
                        && TextUtils.equals(pageName, "speedingResultPage")) {
                    //插屏广告展示的时候
                    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstResultInAdShow",
                            new String[]{"adSdkName",
                                    android.support.v7.app.ActionBarDrawerToggle.h7.c.b()
                                            .c(android.support.v7.app.ActionBarDrawerToggle.h7.c.b().c(s))});
                }
            }

            @Override
            public void b(String s) {
                super.b(s);
                // Releases the pending listener, then undoes the c-handler's state, so the
                // listener sees the flags before reset.
                if (showCallback != null) {
                    showCallback.a();
                    showCallback = null;
                }
                android.support.v7.app.ActionBarDrawerToggle.v1.d.c().a();
                if (sdkPaused) {
                    c.k().a(true);
                }
                sdkPaused = false;
                showOnLoad = false;
                // Handlers b and d both end by disabling this application flag.
                MyApplication.getInstance().setIfmiEnabled(false);
            }

            @Override
            public void d(String s) {
                super.d(s);
                loadInProgress = false;
                showOnLoad = false;
                if (showCallback != null) {
                    showCallback.a();
                    showCallback = null;
                }
                MyApplication.getInstance().setIfmiEnabled(false);
            }

            @Override
            public void a(boolean hasMore) {
                // Retries only while a show is still wanted and the weak activity has not been
                // collected; limits are refreshed first, because loadAd reads them again.
                if (hasMore && waitingToShow && activityRef != null && activityRef.get() != null) {
                    android.support.v7.app.ActionBarDrawerToggle.v0.a.a_2 adInfo = adLoader.g();
                    if (adInfo != null) {
                        maxLoadCount = adInfo.k();
                        loadRate = adInfo.p();
                        adTimeout = adInfo.n();
                    }
                    loadAd(activityRef.get());
                } else {
                    loadInProgress = false;
                    waitingToShow = false;
                    // If a load did start, the listener is left in place for the fill or show
                    // handlers to release.
                    if (showCallback != null && !loadStarted) {
                        showCallback.a();
                        showCallback = null;
                    }
                }
            }
        });
        // Without info these fields keep their defaults: maxLoadCount 99, loadRate 0, adTimeout 0.
        android.support.v7.app.ActionBarDrawerToggle.v0.a.a_2 adInfo = adLoader.g();
        if (adInfo != null) {
            maxLoadCount = adInfo.k();
            loadRate = adInfo.p();
            adTimeout = adInfo.n();
        }
    }

    @Override
    public void onDestroy() {
        // Clearing activityRef afterwards makes later e and a handler calls see a null activity
        // and skip showing or retrying.
        if (adLoader != null) {
            adLoader.i();
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().b(this);
        }
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    /**
     * Falls back to 15000 while adLoader.g() returns null.
     */
    public long getReloadDelay() {
        android.support.v7.app.ActionBarDrawerToggle.v0.a.a_2 adInfo = adLoader.g();
        if (adInfo != null) {
            return adInfo.q();
        } else {
            return 15000;
        }
    }

    /**
     * True in the same case where loadAd takes its waiting path instead of loading.
     */
    public boolean hasNoAdInfo() {
        return adLoader.g() == null;
    }

    /**
     * Returns true if either a show succeeded or a load was started for a deferred show. On
     * failure the listener is called at once, so the caller never waits for a show that will not
     * come.
     */
    public boolean showAdOrLoad(Activity activity, n listener) {
        boolean success;
        if (android.support.v7.app.ActionBarDrawerToggle.h7.c.b().a(currentAdSource, adLoader.f())) {
            showOnLoad = false;
            success = showAd(activity, listener);
        } else {
            // A true result from loadAd's waiting path (no info yet) also arms showOnLoad, so the
            // eventual fill still shows.
            success = loadAd(activity);
            if (success) {
                activityRef = new WeakReference<>(activity);
                showOnLoad = true;
                showCallback = listener;
            }
            if (!success && listener != null) {
                listener.a();
            }
        }
        return success;
    }

    /**
     * With maxLoadCount 99, a loader count of 99 or more records load_max and refuses further
     * loads.
     */
    public final boolean canLoadMore() {
        int loadCnt = adLoader.e();
        if (loadCnt >= maxLoadCount) {
            adLoader.f()
                    .addFail("load_ad_max")
                    .statistic(SceneStatistics.STATISTIC_FAIL);
            return false;
        }
        return true;
    }

    /**
     * Lets callers add their own reason to the same fail statistic used internally.
     */
    public void recordFailure(String reason) {
        adLoader.f().addFail(reason).statistic(SceneStatistics.STATISTIC_FAIL);
    }

    public boolean loadAd(Activity activity) {
        // Checked before any flag changes, so a refusal here leaves the presenter's state
        // untouched.
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.k()) {
            return false;
        }
        loadStarted = false;
        android.support.v7.app.ActionBarDrawerToggle.v0.a.a_2 adInfo = adLoader.g();
        // No info yet: asks the loader via j() and returns true, leaving the actual load to the
        // a(hasMore) retry.
        if (adInfo == null) {
            waitingToShow = true;
            adLoader.j();
            activityRef = new WeakReference<>(activity);
            return true;
        }
        maxLoadCount = adInfo.k();
        loadRate = adInfo.p();
        adTimeout = adInfo.n();
        // Limits are refreshed even when a load in progress makes this call return false.
        if (loadInProgress) {
            return false;
        }
        // An ad already present ends the call with load_has_ad when i(currentAdSource) is true;
        // otherwise has_ad_but_not_loaded is recorded and loading goes on.
        if (android.support.v7.app.ActionBarDrawerToggle.h7.c.b().a(currentAdSource, adLoader.f())) {
            if (android.support.v7.app.ActionBarDrawerToggle.h7.c.b().i(currentAdSource)) {
                adLoader.f()
                        .addFail("load_has_ad")
                        .statistic(SceneStatistics.STATISTIC_FAIL);
                return false;
            }
            adLoader.f().addFail("has_ad_but_not_loaded")
                    .statistic(SceneStatistics.STATISTIC_FAIL);
        }
        if (!k.a(loadRate)) {
            adLoader.f().addFail("load_rate").statistic(SceneStatistics.STATISTIC_FAIL);
            return false;
        }
        // The source is handed to the loader before the count check, so canLoadMore applies to
        // that source's loader state.
        adLoader.a(currentAdSource);
        if (canLoadMore()) {
            // Set before the request so the e, d and a handlers can clear it even if they run
            // during this call.
            loadInProgress = true;
            loadStarted = adLoader
                    .a(activity, android.support.v7.app.ActionBarDrawerToggle.m8.d.d() - 40);
            // A request that did not start calls j() and sets waitingToShow, letting handler a
            // retry later.
            waitingToShow = !loadStarted;
            if (waitingToShow) {
                adLoader.j();
            }
            if (PhoneAccelerationFragment.isFirstUse && TextUtils
                    .equals(scene, "resultpageinterstitial")
                    && TextUtils.equals(pageName, "speedingResultPage")) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstResultInAdLoad");
            }
            return loadStarted;
        }
        return false;
    }

    public boolean showAd(Activity activity, n listener) {
        // The call is counted first, so every attempt appears in the statistics even when it
        // fails.
        adLoader.f().statistic(SceneStatistics.STATISTIC_CALL);
        boolean success = true;
        if (activity == null) {
            adLoader.f().addFail("activity_null").statistic(SceneStatistics.STATISTIC_FAIL);
            success = false;
        }

        // Runs even after a null activity, so both show_no_ad and activity_null can be recorded
        // for one call.
        if (!android.support.v7.app.ActionBarDrawerToggle.h7.c.b().a(currentAdSource, adLoader.f())) {
            adLoader.f()
                    .addFail("show_no_ad")
                    .statistic(SceneStatistics.STATISTIC_FAIL);
            success = false;
        }
        // Example: with showIntervalSeconds 1 and adLoader.c() 400 ms ago, 400 < 1000, so
        // show_interval is recorded.
        if (success && (System.currentTimeMillis() - adLoader.c() < showIntervalSeconds * 1000L)) {
            adLoader.f().addFail("show_interval").statistic(SceneStatistics.STATISTIC_FAIL);
            success = false;
        }
        // Looked up for every call, but only checked for null once the earlier checks have passed.
        Object decision = android.support.v7.app.ActionBarDrawerToggle.h7.c.b().c(currentAdSource);
        if (success && null == decision) {
            adLoader.f().addFail("show_ad_null").statistic(SceneStatistics.STATISTIC_FAIL);
            success = false;
        }
        if (success) {
            // Stored before b(decision) so the b and d handlers can release the listener if they
            // fire.
            showCallback = listener;
            android.support.v7.app.ActionBarDrawerToggle.h7.a.a_2 showRequest =
                    new android.support.v7.app.ActionBarDrawerToggle.h7.a.a_2(activity, Asa.class);
            showRequest.a(currentAdSource);
            showRequest.k(adTimeout);
            showRequest.i(R.layout.at);
            // The converted width is scaled by 0.5625 and cast down; a converted value of 320
            // gives 180.
            showRequest.d((int) (android.support.v7.app.ActionBarDrawerToggle.m8.d.a(
                    android.support.v7.app.ActionBarDrawerToggle.m8.d.d() - 40) * 0.5625));
            showRequest.b(true);
            showRequest.a(adLoader.f());
            success = showRequest.b(decision);
            if (success) {
                adLoader.f()
                        .addSdkName(android.support.v7.app.ActionBarDrawerToggle.h7.c.b().c(decision))
                        .addUnitId(android.support.v7.app.ActionBarDrawerToggle.h7.c.b().b(decision))
                        .statistic(SceneStatistics.STATISTIC_SUCCESS);
            }
            if (PhoneAccelerationFragment.isFirstUse && TextUtils
                    .equals(scene, "resultpageinterstitial")
                    && TextUtils.equals(pageName, "speedingResultPage")) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("firstResultInAd2Show",
                        new String[]{"adSdkName",
                                android.support.v7.app.ActionBarDrawerToggle.h7.c.b().c(decision)});
            }
        }
        // On failure the stored listener is dropped only if it is this one, so a different pending
        // listener is kept; this caller's listener is then called at once.
        if (!success && listener != null) {
            if (showCallback == listener) {
                showCallback = null;
            }
            listener.a();
        }
        return success;
    }
}
