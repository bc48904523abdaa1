package com.jalvenex.master.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.a2.t;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.o1.b;
import android.support.v7.app.ActionBarDrawerToggle.p1.q;
import android.support.v7.app.ActionBarDrawerToggle.q1.v;
import android.support.v7.app.ActionBarDrawerToggle.y5.a;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists apps offered for locking above two permission rows. The items arrive through d(), and the
 * lock button hands the selected ones to AppLockSetPasswordFragment. The permission rows stay
 * visible until both permissions are granted.
 */
public class AppLockRecommendFragment extends BaseMvpFragment implements q {

    public TextView tvRecommendTitle;
    public RecyclerView mRvAppList;
    public View mLoadingView;
    public RippleTextView mBtnView;
    public View mScrollView;
    public View mLayoutPermission;
    public TextView mTvPermission1;
    public TextView mTvPermission2;

    public boolean firstPermissionRequested;
    public boolean secondPermissionRequested;
    public boolean hasUsagePermission;

    public List<android.support.v7.app.ActionBarDrawerToggle.x0.a> items = new ArrayList<>();
    public a<android.support.v7.app.ActionBarDrawerToggle.x0.a, android.support.v7.app.ActionBarDrawerToggle.y5.b> adapter;
    public int selectedCount;

    public android.support.v7.app.ActionBarDrawerToggle.r1.j permissionHelper;

    @Override
    public int getLayoutId() {
        return R.layout.cr;
    }

    @Override
    public void initData() {
        hasUsagePermission = hasUsagePermissionGranted();
        permissionHelper.f();
    }

    @Override
    public void initViews(View view) {
        mBtnView.setMask(R.drawable.bm);
        updatePermissionViews();
    }

    /**
     * Runs from onResume after a delay and from onActivityResult. It may therefore run after
     * unbind has nulled the views, which the null check covers.
     */
    public final void updatePermissionViews() {
        if (mTvPermission1 == null) {
            return;
        }
        // Fires when usage access was granted after initData. hasUsagePermission is never updated,
        // so every later refresh also enters this branch.
        if (hasUsagePermissionGranted() && !hasUsagePermission) {
            b.a(getActivity());
        }
        // Despite its name, true means the permission layout is hidden. It ends true only when
        // both the float and usage permissions are granted.
        boolean showPermission = false;
        if (hasFloatPermission()) {
            mTvPermission1.setEnabled(false);
            mTvPermission1.setClickable(false);
            mTvPermission1.setText(R.string.h0);
            mTvPermission1.setBackgroundResource(R.drawable.c6);
            // The result event is logged only on the first refresh after the row was tapped,
            // because both flags are cleared at the end of this method.
            if (firstPermissionRequested) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                                "float"});
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("EVENT_SYSPERMISSIONRESULT",
                        "hasPermission: " + hasFloatPermission());
            }
            showPermission = true;
        } else {
            mTvPermission1.setEnabled(true);
            mTvPermission1.setClickable(true);
            mTvPermission1.setText(R.string.gz);
            mTvPermission1.setBackgroundResource(R.drawable.c5);
            if (firstPermissionRequested) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                                "float"});
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("EVENT_SYSPERMISSIONRESULT",
                        "hasPermission: " + hasFloatPermission());
            }
        }

        if (hasUsagePermissionGranted()) {
            mTvPermission2.setEnabled(false);
            mTvPermission2.setClickable(false);
            mTvPermission2.setText(R.string.h0);
            mTvPermission2.setBackgroundResource(R.drawable.c6);
            if (secondPermissionRequested) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                                "app_usage"});
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("EVENT_SYSPERMISSIONRESULT",
                        "hasUsagePermission: " + hasUsagePermissionGranted());
            }
        } else {
            mTvPermission2.setEnabled(true);
            mTvPermission2.setClickable(true);
            mTvPermission2.setText(R.string.gz);
            mTvPermission2.setBackgroundResource(R.drawable.c5);
            if (secondPermissionRequested) {
                android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                                "app_usage"});
                android.support.v7.app.ActionBarDrawerToggle.w7.b.a("EVENT_SYSPERMISSIONRESULT",
                        "hasUsagePermission: " + hasUsagePermissionGranted());
            }
            // A missing usage permission keeps the layout shown, even if the float permission is
            // granted.
            showPermission = false;
        }
        if (showPermission) {
            setPermissionLayoutVisible(false);
        } else {
            setPermissionLayoutVisible(true);
        }
        // Cleared so that the refresh from onActivityResult and the delayed one from onResume do
        // not both log the same result.
        secondPermissionRequested = false;
        firstPermissionRequested = false;
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {
        // Created here and registered as an observer, so the helper is ready before initData calls
        // f() on it.
        permissionHelper = new android.support.v7.app.ActionBarDrawerToggle.r1.j(getContext());
        observers.add(permissionHelper);
    }

    @Override
    public void initImmersionBar() {
        android.support.v7.app.ActionBarDrawerToggle.h6.g immersionBar =
                android.support.v7.app.ActionBarDrawerToggle.h6.g.a(this);
        immersionBar.d(true);
        immersionBar.e(true);
        immersionBar.w();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            // Matches the request code used in onRequestSecondPermissionClick. Other request codes
            // are ignored.
            case 11: {
                updatePermissionViews();
                break;
            }
        }
    }

    public void onBackClick() {
        exitOrPop();
    }

    public void onLockUpBtnClick() {
        // With nothing selected, a toast is shown and no selection is saved.
        if (selectedCount <= 0) {
            t.a(R.string.is);
            return;
        }
        // The selection is collected into a set, so duplicate c() values collapse into one entry.
        // It is passed to v.g() before switching to the password screen.
        Set<String> appSet = new HashSet<>();
        for (android.support.v7.app.ActionBarDrawerToggle.x0.a item : items) {
            if (item.d()) {
                appSet.add(item.c());
            }
        }
        v.g().a(appSet);
        ((BaseMvpActivity) getActivity()).switchFragment(this,
                AppLockSetPasswordFragment.newInstance());
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("appLockBtnClick");
    }

    public void onRequestFirstPermissionClick() {
        // Set before leaving the screen so that the next refresh logs the allow or reject result.
        firstPermissionRequested = true;
        o.h(getContext());
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionPageShow",
                new String[]{"functionItem", "appLock"});
    }

    public void onRequestSecondPermissionClick() {
        secondPermissionRequested = true;
        // Opens the system usage-access settings with request code 11 and then immediately starts
        // PermissionGuideActivity as well.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
        startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("sysPermissionPageShow",
                new String[]{"functionItem", "appLock"});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refreshes 1000 ms after resume instead of immediately. By then the views may be unbound,
        // which updatePermissionViews tolerates.
        ThreadPool.runUITask(() -> updatePermissionViews(), 1000L);
    }

    public final void setPermissionLayoutVisible(boolean visible) {
        // permissionPageShow is logged only on a change from GONE to visible, so repeated
        // refreshes while the layout is shown log nothing. A change from INVISIBLE is not logged
        // either.
        if (visible && mLayoutPermission.getVisibility() == View.GONE) {
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("permissionPageShow",
                    new String[]{"functionItem", "appLock"});
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        mLayoutPermission.setVisibility(visibility);
        VdsAgent.onSetViewVisibility(mLayoutPermission, visibility);
    }

    @Override
    public void d(List<android.support.v7.app.ActionBarDrawerToggle.x0.a> items) {
        // Adopts the given list as the list the adapter and the click handler index into.
        // selectedCount is increased for every item already selected.
        this.items = items;
        for (android.support.v7.app.ActionBarDrawerToggle.x0.a item : this.items) {
            if (item.d()) {
                selectedCount++;
            }
        }

        // Shows the button and the content and hides the loading view. Each change is mirrored to
        // VdsAgent.
        mBtnView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mBtnView, View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mScrollView, View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);

        tvRecommendTitle.setText(getResources().getString(R.string.b5, selectedCount));
        setLockButtonBackground(selectedCount > 0);

        // The adapter, layout manager and decoration are set up only on the first delivery. Later
        // deliveries just pass the new list with adapter.b.
        if (adapter == null) {
            adapter = new a<android.support.v7.app.ActionBarDrawerToggle.x0.a,
                    android.support.v7.app.ActionBarDrawerToggle.y5.b>(R.layout.d3, this.items) {
                @Override
                public void a(@NonNull android.support.v7.app.ActionBarDrawerToggle.y5.b holder,
                        android.support.v7.app.ActionBarDrawerToggle.x0.a item) {
                    holder.a(R.id.j_, item.a());
                    holder.a(R.id.v3, item.b());
                    if (item.d()) {
                        holder.a(R.id.io, R.drawable.hy);
                    } else {
                        holder.a(R.id.io, R.drawable.hx);
                    }
                }
            };
            adapter.a(new a.f() {
                @Override
                public void a(a baseAdapter, View view, int position) {
                    android.support.v7.app.ActionBarDrawerToggle.x0.a item =
                            AppLockRecommendFragment.this.items.get(position);
                    // Toggles the tapped item in place. The count, button background and check
                    // icon are then updated directly, without rebinding the row.
                    item.a(!item.d());

                    if (item.d()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    setLockButtonBackground(selectedCount > 0);

                    if (item.d()) {
                        ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.hy);
                    } else {
                        ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.hx);
                    }
                }
            });
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    // The list itself never scrolls vertically.
                    return false;
                }
            });
            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Adds itemOffset above every row, including the first.
                    outRect.top = itemOffset;
                }
            });
            mRvAppList.setAdapter(adapter);
        } else {
            adapter.b(this.items);
        }
    }

    public final void setLockButtonBackground(boolean selected) {
        if (selected) {
            mBtnView.setBackgroundResource(R.drawable.bl);
        } else {
            mBtnView.setBackgroundResource(R.drawable.bm);
        }
    }

    /**
     * Requires the fragment to be attached, since getActivity() is passed on.
     */
    public final boolean hasFloatPermission() {
        return o.d(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsagePermissionGranted() {
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        // Above Lollipop the op is checked; otherwise it counts as granted
        int mode = AppOpsManager.MODE_ALLOWED;
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow("android:get_usage_stats",
                    Process.myUid(), android.support.v7.app.ActionBarDrawerToggle.g7.a.b());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Computed once from 12f when the class loads, and shared by all rows.
     */
    public static final int itemOffset = d.a(12f);
}
