package com.jalvenex.master.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v7.app.ActionBarDrawerToggle.h7.c;
import android.support.v7.app.ActionBarDrawerToggle.k.d;
import android.support.v7.app.ActionBarDrawerToggle.p1.t;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.jalvenex.master.mvp.contract.ICleanResultAdContract;
import com.zentetec.common.util.SceneStatistics;
import com.ui.Bas;
import com.zennora.allround.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class CleanResultAdPresenter extends a<t> implements ICleanResultAdContract.Presenter {

    public android.support.v7.app.ActionBarDrawerToggle.s0.a adManager;

    public String adKey;

    public boolean cached;

    public List<android.support.v7.app.ActionBarDrawerToggle.oa.a> adViews;

    public WeakReference<Activity> activityRef;

    /**
     * 广告类型
     */
    public int adType;

    public boolean pendingShow;

    /**
     * 广告适配宽度
     */
    public int adWidth;

    public d lifecycleOwner;

    /**
     * 判断是否正在加载广告
     */
    public boolean loading;

    /**
     * Registers for lifecycle callbacks only when the context is a d; onDestroy unregisters the
     * same owner.
     */
    public CleanResultAdPresenter(Context context, long position, String scene1, String scene2) {
        super(context);
        if (context instanceof d) {
            lifecycleOwner = (d) context;
            lifecycleOwner.getLifecycle().a(this);
        }
        adManager = new android.support.v7.app.ActionBarDrawerToggle.s0.a(127, position, scene1, scene2, null);
        adManager.a(new android.support.v7.app.ActionBarDrawerToggle.s0.a.a_2() {
            @Override
            public void a(boolean isClient) {
                // Retries only if a show is still pending and the activity is alive. Loading is
                // cleared first, because requestAd returns early while it is set.
                if (isClient && pendingShow && activityRef != null && activityRef.get() != null) {
                    loading = false;
                    requestAd(activityRef.get(), adType, adWidth);
                } else {
                    pendingShow = false;
                }
            }

            @Override
            public void e(String adKey) {
                super.e(adKey);
                // Only the first key is adopted; later keys are ignored until onDestroy clears
                // adKey.
                if (TextUtils.isEmpty(CleanResultAdPresenter.this.adKey)) {
                    CleanResultAdPresenter.this.adKey = adKey;
                    if (c.b().k(CleanResultAdPresenter.this.adKey)) {
                        loading = false;
                    }
                    t view = CleanResultAdPresenter.this.d();
                    if (view != null && view.g()) {
                        loadAdInto(CleanResultAdPresenter.this.adKey, 0, view.getAdContainerView());
                    }
                }
            }

            @Override
            public void g(String placeId) {
                t view = CleanResultAdPresenter.this.d();
                if (view == null) {
                    return;
                }
                // Slot 0 if the place id matches the stored key, otherwise slot 1.
                view.a(true, TextUtils.equals(placeId, adKey) ? 0 : 1);
            }

            @Override
            public void a(String placeId) {
                super.a(placeId);
                t view = CleanResultAdPresenter.this.d();
                if (view == null) {
                    return;
                }
                view.a(TextUtils.equals(placeId, adKey) ? 0 : 1);
            }

            @Override
            public void f(String placeId) {
                super.f(placeId);
                t view = CleanResultAdPresenter.this.d();
                if (view == null) {
                    return;
                }
                view.d();
            }

            @Override
            public void b(String adkey) {
                super.b(adkey);
                t view = CleanResultAdPresenter.this.d();
                if (view == null) {
                    return;
                }
                view.onAdClose();
            }

            @Override
            public void d(String placeId) {
                super.d(placeId);
                // Loading stays set only for a non-empty id containing "no register"; any other
                // failure allows a new request.
                if (TextUtils.isEmpty(placeId) || !placeId.contains("no register")) {
                    loading = false;
                }
            }

        });
    }

    @Override public void onDestroy() {
        // Cleanup runs only when views exist. A cached key is handed back and nulled so a later
        // key can be adopted.
        if (adViews != null && !adViews.isEmpty()) {
            for (android.support.v7.app.ActionBarDrawerToggle.oa.a adView : adViews) {
                adView.a();
            }
            adViews.clear();
            if (cached) {
                adManager.a(adKey);
                adKey = null;
                cached = false;
            }
            loading = false;
        }
        if (lifecycleOwner != null) {
            lifecycleOwner.getLifecycle().b(this);
        }
        if (activityRef != null) {
            activityRef.clear();
        }
    }

    @Override public void onResume() {
        if (adViews != null) {
            for (android.support.v7.app.ActionBarDrawerToggle.oa.a adView : adViews) {
                adView.h();
            }
        }
    }

    public void loadAd() {
        adManager.f().statistic(SceneStatistics.AD_LOAD);
        t view = d();
        if (view == null) {
            return;
        }
        // At most two views are kept; a third load is refused.
        if (adViews != null && adViews.size() == 2) {
            return;
        }
        loadAdInto(adKey, 0, view.getAdContainerView());
    }

    public void requestAd(Activity activity, int type, int adWidth) {
        if (android.support.v7.app.ActionBarDrawerToggle.s0.a.k()) {
            return;
        }
        // Reset before the early returns, so slot 0 can be filled again on the next loadAdInto.
        cached = false;
        if (c.b().h(adKey)) {
            return;
        }
        if (loading) {
            return;
        }
        loading = true;
        this.adWidth = adWidth;
        adType = type;
        // If the show does not start now, the activity is held weakly and the callback retries
        // after j(). The reference must not keep the activity alive.
        pendingShow = !adManager.b(activity, type);
        if (pendingShow) {
            activityRef = new WeakReference<>(activity);
            adManager.j();
        } else if (activityRef != null) {
            activityRef.clear();
        }
    }

    public final void loadAdInto(String adKey, int adPos, ViewGroup adContainer) {
        // Slot 0 is filled once until cached is reset; other slots are never blocked here.
        if (adPos == 0 && cached) {
            return;
        }
        if (TextUtils.isEmpty(adKey)) {
            return;
        }
        final Object ad = c.b().c(adKey);
        if (ad == null) {
            return;
        }
        t view = d();
        if (view == null) {
            return;
        }
        Intent intent = android.support.v7.app.ActionBarDrawerToggle.h7.a.a(adKey, ad);
        intent.putExtra(android.support.v7.app.ActionBarDrawerToggle.h7.a.b_3, adManager.h());
        intent.putExtra(android.support.v7.app.ActionBarDrawerToggle.h7.a.c, 2);
        intent.putExtra(android.support.v7.app.ActionBarDrawerToggle.h7.a.d_3, true);
        // 0.5625 is 9/16, for a 16:9 box. For example, a converted width of 320 gives 180. A width
        // of 0 or less sends no value.
        if (adWidth > 0) {
            intent.putExtra(android.support.v7.app.ActionBarDrawerToggle.h7.a.e,
                    (int) (android.support.v7.app.ActionBarDrawerToggle.m8.d.a(adWidth) * 0.5625));
        }
        intent.putExtra(android.support.v7.app.ActionBarDrawerToggle.h7.a.f, new int[] {
                Gravity.END | Gravity.TOP,
                10,
                0,
                0,
                6
        });
        android.support.v7.app.ActionBarDrawerToggle.oa.a theAdView =
                android.support.v7.app.ActionBarDrawerToggle.oa.a.a(R.layout.ah, null);
        theAdView.a(intent);
        Bas adView = theAdView.b();
        // Margins are scaled only for views that are not fixed size. Each found view's parent must
        // use LinearLayout params, or the cast throws.
        if (!adView.isFixedSize()) {
            // Scale the vertical margins to the screen height (640 as reference)
            final float ratio = android.support.v7.app.ActionBarDrawerToggle.m8.d.b() * 1.0f / 640;
            View closeButton = adView.findViewById(R.id.aq);
            if (closeButton != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) closeButton.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                closeButton.requestLayout();
            }
            View iconView = adView.findViewById(R.id.b1);
            if (iconView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iconView.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                iconView.requestLayout();
            }
            View titleView = adView.findViewById(R.id.b0);
            if (titleView != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) titleView.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                titleView.requestLayout();
            }
            View button = adView.findViewById(R.id.ai);
            if (button != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) button.getLayoutParams();
                lp.topMargin = (int) (ratio * lp.topMargin);
                lp.bottomMargin = (int) (ratio * lp.bottomMargin);
                button.requestLayout();
            }
        }
        // The container holds only the newest ad view.
        adContainer.removeAllViews();
        adContainer.addView(theAdView.b(true, true));
        view.a(!adView.isHidden(), adPos);
        adManager.a(theAdView.c(), theAdView.e());
        if (adViews == null) {
            adViews = new ArrayList<>();
        }
        adViews.add(theAdView);
        // Only slot 0 sets cached; slot 1 can be refilled freely.
        if (adPos == 0) {
            cached = true;
        }
    }
}
