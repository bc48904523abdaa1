/*
 * Shows the apps proposed for locking, lets the user toggle each one, and shows two permission
 * rows for float window and usage access. The presenter created in addPresenters fills the list
 * through showList, which counts locked items into selectedCount; row clicks keep that counter and
 * the button background in step. updatePermissionViews redraws both rows from live permission
 * checks. It runs from initViews, after the usage settings screen returns and one second after
 * each resume. The lock button reads the locked flags of items, stores their package names through
 * AppLockHelper and moves on to the password screen.
 */
package com.valdalix.master.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.utils.ToastUtils;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.usage.UsageAccessHelper;
import com.valdalix.master.mvp.contract.AppListContract;
import com.zennora.allround.lock.AppLockHelper;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.gyf.immersionbar.ImmersionBar;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.AppInfo;
import com.valdalix.master.mvp.presenter.AppListPresenter;
import com.valdalix.master.mvp.view.activity.PermissionGuideActivity;
import com.zennora.allround.log.LogUtil;
import com.zentetec.common.AppContextHolder;
import com.zentetec.statistics.StatisticsLogger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.ui.widget.ripple.RippleTextView;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Lists apps offered for locking above two permission rows. The items arrive through showList(), and the
 * lock button hands the selected ones to AppLockSetPasswordFragment. The permission rows stay
 * visible until both permissions are granted.
 */
public class AppLockRecommendFragment extends BaseMvpFragment implements AppListContract.View {

    public TextView tvRecommendTitle;
    public RecyclerView mRvAppList;
    public View mLoadingView;
    public RippleTextView mBtnView;
    public View mScrollView;
    public View mLayoutPermission;
    public TextView mTvPermission1;
    public TextView mTvPermission2;

    /**
     * firstPermissionRequested belongs to the float window row and secondPermissionRequested to
     * the usage access row; each is set by its click handler and decides whether the next redraw
     * logs an allow or reject event for that permission.
     */
    public boolean firstPermissionRequested;
    public boolean secondPermissionRequested;
    /**
     * Usage access state as seen at initData; updatePermissionViews compares it with a fresh check
     * so UsageAccessHelper.onAccessGranted is called once, after a later grant.
     */
    public boolean hasUsagePermission;

    /**
     * Replaced wholesale by showList; the row click handler reads from it by adapter position, so
     * it must be the same list the adapter holds.
     */
    public List<AppInfo> items = new ArrayList<>();
    public BaseQuickAdapter<AppInfo, BaseViewHolder> adapter;
    /**
     * Number of items whose locked flag is set; recounted in showList and moved by one per row
     * click. Only a value above zero lets the lock button proceed.
     */
    public int selectedCount;

    public AppListPresenter permissionHelper;

    @Override
    public int getLayoutId() {
        return R.layout.cr;
    }

    @Override
    public void initData() {
        // Captured before the first refresh so a grant made later can be told apart from one that
        // already existed.
        hasUsagePermission = hasUsagePermissionGranted();
        permissionHelper.refreshList();
    }

    @Override
    public void initViews(View view) {
        mBtnView.setMask(R.drawable.bm);
        // Draws the permission rows once right away, before the delayed refresh from onResume.
        updatePermissionViews();
    }

    public final void updatePermissionViews() {
        // The view binding's unbind sets these fields to null, and the delayed call from onResume
        // can arrive after that, so a null row means there is nothing left to draw.
        if (mTvPermission1 == null) {
            return;
        }
        // Fires when usage access was granted after initData. hasUsagePermission is then updated,
        // so later refreshes do not enter this branch again.
        if (hasUsagePermissionGranted() && !hasUsagePermission) {
            hasUsagePermission = true;
            UsageAccessHelper.onAccessGranted(getActivity());
        }
        // Set true by the float branch and forced back to false by the usage branch, so it is true
        // only with both granted; for example float granted but usage denied gives false and the
        // layout is shown.
        boolean showPermission = false;
        if (hasFloatPermission()) {
            // A granted row is disabled and relabelled so it cannot launch the request again.
            mTvPermission1.setEnabled(false);
            mTvPermission1.setClickable(false);
            mTvPermission1.setText(R.string.h0);
            mTvPermission1.setBackgroundResource(R.drawable.c6);
            if (firstPermissionRequested) {
                StatisticsLogger.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                                "float"});
                LogUtil.d("EVENT_SYSPERMISSIONRESULT",
                        "hasPermission: " + hasFloatPermission());
            }
            showPermission = true;
        } else {
            mTvPermission1.setEnabled(true);
            mTvPermission1.setClickable(true);
            mTvPermission1.setText(R.string.gz);
            mTvPermission1.setBackgroundResource(R.drawable.c5);
            if (firstPermissionRequested) {
                StatisticsLogger.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                                "float"});
                LogUtil.d("EVENT_SYSPERMISSIONRESULT",
                        "hasPermission: " + hasFloatPermission());
            }
        }

        if (hasUsagePermissionGranted()) {
            mTvPermission2.setEnabled(false);
            mTvPermission2.setClickable(false);
            mTvPermission2.setText(R.string.h0);
            mTvPermission2.setBackgroundResource(R.drawable.c6);
            if (secondPermissionRequested) {
                StatisticsLogger.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "allow", "permissionItem",
                                "app_usage"});
                LogUtil.d("EVENT_SYSPERMISSIONRESULT",
                        "hasUsagePermission: " + hasUsagePermissionGranted());
            }
        } else {
            mTvPermission2.setEnabled(true);
            mTvPermission2.setClickable(true);
            mTvPermission2.setText(R.string.gz);
            mTvPermission2.setBackgroundResource(R.drawable.c5);
            if (secondPermissionRequested) {
                StatisticsLogger.logEvent("sysPermissionResult",
                        new String[]{"functionItem", "appLock", "permissionResult", "reject", "permissionItem",
                                "app_usage"});
                LogUtil.d("EVENT_SYSPERMISSIONRESULT",
                        "hasUsagePermission: " + hasUsagePermissionGranted());
            }
            showPermission = false;
        }
        if (showPermission) {
            setPermissionLayoutVisible(false);
        } else {
            setPermissionLayoutVisible(true);
        }
        // Cleared after each redraw, so a later resume or result without a new click logs no
        // further result events.
        secondPermissionRequested = false;
        firstPermissionRequested = false;
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    protected void addPresenters(List<BasePresenter> observers) {
        // Created here and registered as an observer, so the helper is ready before initData calls
        // refreshList() on it.
        permissionHelper = new AppListPresenter(getContext());
        observers.add(permissionHelper);
    }

    @Override
    public void initImmersionBar() {
        ImmersionBar immersionBar =
                ImmersionBar.with(this);
        immersionBar.fitsSystemWindows(true);
        immersionBar.statusBarDarkFont(true);
        immersionBar.init();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 11 is the one used for the usage access settings screen in
        // onRequestSecondPermissionClick; other codes are ignored. The float window request has no
        // result path here and is picked up by the onResume refresh.
        switch (requestCode) {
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
        // selectedCount is only a counter; the set below is built from the locked flags
        // themselves.
        if (selectedCount <= 0) {
            ToastUtils.show(R.string.is);
            return;
        }
        // The selection is collected into a set, so duplicate package names collapse into one entry.
        // It is passed to AppLockHelper before switching to the password screen.
        Set<String> appSet = new HashSet<>();
        for (AppInfo item : items) {
            if (item.isLocked()) {
                appSet.add(item.getPackageName());
            }
        }
        AppLockHelper.getInstance().saveLockedPackages(appSet);
        ((BaseMvpActivity) getActivity()).switchFragment(this,
                AppLockSetPasswordFragment.newInstance());
        StatisticsLogger.logEvent("appLockBtnClick");
    }

    public void onRequestFirstPermissionClick() {
        firstPermissionRequested = true;
        // No result is awaited here; the row is redrawn when the fragment resumes.
        PermissionUtils.requestFloatWindowPermission(getContext());
        StatisticsLogger.logEvent("sysPermissionPageShow",
                new String[]{"functionItem", "appLock"});
    }

    public void onRequestSecondPermissionClick() {
        secondPermissionRequested = true;
        // Opened for result with code 11 so onActivityResult redraws the rows on return; the guide
        // activity is started right after it.
        startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS), 11);
        startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
        StatisticsLogger.logEvent("sysPermissionPageShow",
                new String[]{"functionItem", "appLock"});
    }

    @Override
    public void onResume() {
        super.onResume();
        // Permission state is rechecked one second after every resume, which is how a change made
        // in a settings screen reaches the rows.
        ThreadPool.runUITask(() -> updatePermissionViews(), 1000L);
    }

    public final void setPermissionLayoutVisible(boolean visible) {
        // The page show event is logged only on a change from GONE to visible, so repeated
        // refreshes while shown log nothing; a layout that is INVISIBLE does not count as GONE.
        if (visible && mLayoutPermission.getVisibility() == View.GONE) {
            StatisticsLogger.logEvent("permissionPageShow",
                    new String[]{"functionItem", "appLock"});
        }
        int visibility = visible ? View.VISIBLE : View.GONE;
        mLayoutPermission.setVisibility(visibility);
        // Reports the applied visibility to the GrowingIO agent; the same pairing follows each
        // setVisibility call in this class.
        VdsAgent.onSetViewVisibility(mLayoutPermission, visibility);
    }

    @Override
    public void showList(List<AppInfo> items) {
        this.items = items;
        // Recounted from scratch: for example five apps with three already locked give
        // selectedCount 3, a title formatted with 3, and the selected button background.
        selectedCount = 0;
        for (AppInfo item : this.items) {
            if (item.isLocked()) {
                selectedCount++;
            }
        }

        // Once a list arrives, the button and scroll content are shown and the loading view is
        // hidden.
        mBtnView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mBtnView, View.VISIBLE);
        mScrollView.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mScrollView, View.VISIBLE);
        mLoadingView.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(mLoadingView, View.GONE);

        tvRecommendTitle.setText(getResources().getString(R.string.b5, selectedCount));
        setLockButtonBackground(selectedCount > 0);

        // The adapter, layout manager and decoration are set up only on the first delivery. Later
        // deliveries just pass the new list with adapter.setNewData.
        if (adapter == null) {
            adapter = new BaseQuickAdapter<AppInfo,
                    BaseViewHolder>(R.layout.d3, this.items) {
                @Override
                public void convert(@NonNull BaseViewHolder holder,
                        AppInfo item) {
                    holder.setImageDrawable(R.id.j_, item.getIcon());
                    holder.setText(R.id.v3, item.getName());
                    // Icon R.id.io shows hy for a locked app and hx for an unlocked one; the click
                    // handler below sets the same images.
                    if (item.isLocked()) {
                        holder.setImageResource(R.id.io, R.drawable.hy);
                    } else {
                        holder.setImageResource(R.id.io, R.drawable.hx);
                    }
                }
            };
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    AppInfo item =
                            AppLockRecommendFragment.this.items.get(position);
                    // The click flips the flag on the shared item, then moves the counter by one:
                    // unlocking one of three locked apps leaves 2, and unlocking the last leaves
                    // 0, which resets the button to the unselected look.
                    item.setLocked(!item.isLocked());

                    if (item.isLocked()) {
                        selectedCount++;
                    } else {
                        selectedCount--;
                    }
                    setLockButtonBackground(selectedCount > 0);

                    // The clicked row's image is set directly instead of notifying the adapter, so
                    // the row is not rebound.
                    if (item.isLocked()) {
                        ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.hy);
                    } else {
                        ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.hx);
                    }
                }
            });
            // Vertical scrolling is turned off on the list itself.
            mRvAppList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            });
            mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    // Each row, the first included, gets a top gap of itemOffset pixels and no
                    // other offset.
                    outRect.top = itemOffset;
                }
            });
            mRvAppList.setAdapter(adapter);
        } else {
            // Hands the new list to the existing adapter, which keeps the click handler reading
            // the same list the rows are drawn from.
            adapter.setNewData(this.items);
        }
    }

    /**
     * bl is the look with a selection and bm the look without one.
     */
    public final void setLockButtonBackground(boolean selected) {
        if (selected) {
            mBtnView.setBackgroundResource(R.drawable.bl);
        } else {
            mBtnView.setBackgroundResource(R.drawable.bm);
        }
    }

    public final boolean hasFloatPermission() {
        return PermissionUtils.hasFloatWindowPermission(getActivity());
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public final boolean hasUsagePermissionGranted() {
        AppOpsManager appOps = (AppOpsManager) getActivity().getSystemService(Context.APP_OPS_SERVICE);
        // Above Lollipop the op is checked; otherwise it counts as granted
        int mode = AppOpsManager.MODE_ALLOWED;
        // Strictly greater than Lollipop: on API 21 the mode stays MODE_ALLOWED and the method
        // returns true, while on API 22 the usage stats op for this app's uid and package is
        // checked.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            mode = appOps.checkOpNoThrow("android:get_usage_stats",
                    Process.myUid(), AppContextHolder.getPackageName());
        }
        return (mode == AppOpsManager.MODE_ALLOWED);
    }

    /**
     * Twelve density-independent pixels converted once, when the class is initialised, and used as
     * the top gap of every row.
     */
    public static final int itemOffset = DensityUtils.dpToPx(12f);
}
