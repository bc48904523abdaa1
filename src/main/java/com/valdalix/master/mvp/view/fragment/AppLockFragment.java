/*
 * Shows the installed apps, each with a per-app lock toggle and a check-all toggle, and writes the
 * lock choices through AppLockHelper. addPresenters creates mAdHelper and initData asks it for a
 * sorted list. showList is the contract callback that receives a list, stores it in mAppList and
 * builds or refreshes the adapter. Row clicks, check-all and the settings panel all change the
 * same AppInfo objects in mAppList. saveAppLockSettings reads those objects on back and on every
 * pause. The close-lock panel is shown with a mask behind it, and a press on the mask hides it
 * again.
 */
package com.valdalix.master.mvp.view.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import com.gyf.immersionbar.ImmersionBar;
import com.zennora.allround.util.DensityUtils;
import com.valdalix.master.mvp.contract.AppListContract;
import com.zennora.allround.lock.AppLockHelper;
import com.valdalix.master.mvp.presenter.AppListPresenter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.AppInfo;
import com.zentetec.statistics.StatisticsLogger;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * function：应用锁UI层
 */
public class AppLockFragment extends BaseMvpFragment implements AppListContract.View {

  public RecyclerView mRvAppList;
  public View mLoadingView;
  public View mScrollView;
  public ImageView mIvCheckAll;
  public View mViewCloseAppLock;
  public View mMaskView;
  public BaseQuickAdapter mAdapter;
  /**
   * Starts true; showList() can only clear it, and onCheckAllClick() flips it.
   */
  public boolean mAllChecked = true;

  public List<AppInfo> mAppList = new ArrayList<>();

  public AppListPresenter mAdHelper;

  /**
   * This is 12 dp converted to pixels once, when the class loads. Every list row uses it as its
   * top offset.
   */
  public static final int itemSpacing = DensityUtils.dpToPx(12.0F);

  public static int getItemSpacing() {
    return itemSpacing;
  }

  public static AppLockFragment newInstance() {
    return new AppLockFragment();
  }

  /**
   * Back is always consumed here. Settings are saved and the stack is popped to root before true
   * is returned.
   */
  @Override public boolean isInterceptBack() {
    onBackClick();
    return true;
  }

  @Override public int getLayoutId() {
    return R.layout.c2;
  }

  @Override public void initImmersionBar() {
    ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.fitsSystemWindows(true);
    statusBar.statusBarDarkFont(true);
    statusBar.init();
  }

  /**
   * 保存应用是否锁屏信息
   */
  public final void saveAppLockSettings() {
    // When AppLockHelper.getInstance().isBlocked() is true nothing is written, neither the list nor the locked set.
    if (AppLockHelper.getInstance().isBlocked()) {
      return;
    }
    // A set, so duplicate package names among checked apps are stored once; with nothing checked an
    // empty set is stored.
    Set<String> appLockListStr = new HashSet<>();
    // Example: apps A locked, B unlocked and C locked give the set {A, C}, while saveAppList still
    // receives all three.
    for (AppInfo app : mAppList) {
      if (app.isLocked()) {
        appLockListStr.add(app.getPackageName());
      }
    }
    // Both the full list with each app's lock flag and the set of locked package names are
    // written, the list first.
    AppLockHelper.getInstance().saveAppList(mAppList);
    AppLockHelper.getInstance().saveLockedPackages(appLockListStr);
  }

  @Override public void initViews(View view) {
    // A press on the mask closes the panel. Returning false leaves the touch unconsumed, so it
    // goes on to the mask's own touch handling.
    mMaskView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          setCloseAppLockPanelVisible(false);
        }
        return false;
      }
    });

    // 应用锁页面展示
    StatisticsLogger.logEvent("appLockPageShow");
  }

  @Override public void initListeners(View view) {
  }

  @Override public void initData() {
    // This relies on addPresenters having already created mAdHelper.
    mAdHelper.loadSortedList();
  }

  @Override public void showList(List<AppInfo> appList) {
    // The list is assigned, not copied, so later toggles change the very AppInfo objects passed
    // in.
    mAppList = appList;
    // An empty list leaves mAllChecked unchanged. For [locked, unlocked], mAllChecked is set to
    // false at the second item and the loop stops.
    for (AppInfo appBean : mAppList) {
      if (!appBean.isLocked()) {
        // 若有一项未被勾选，则全选按钮为未勾选状态
        mAllChecked = false;
        break;
      }
    }
    mScrollView.setVisibility(View.VISIBLE);
    mLoadingView.setVisibility(View.GONE);
    if (mAllChecked) {
      mIvCheckAll.setImageResource(R.drawable.no);
    } else {
      mIvCheckAll.setImageResource(R.drawable.nn);
    }
    // The adapter, click listener, layout manager and decoration are set up only on the first
    // call. Later calls just hand the new list to the adapter, so the decoration is never added
    // twice.
    if (mAdapter == null) {
      mAdapter = new BaseQuickAdapter<AppInfo, BaseViewHolder>(R.layout.d3, mAppList) {
        // Each row shows the app's icon and name, plus a lock image chosen from bean.isLocked().
        @Override public void convert(@NonNull BaseViewHolder helper, AppInfo bean) {
          helper.setImageDrawable(R.id.j_, bean.getIcon());
          helper.setText(R.id.v3, bean.getName());

          if (bean.isLocked()) {
            helper.setImageResource(R.id.io, R.drawable.no);
          } else {
            helper.setImageResource(R.id.io, R.drawable.nn);
          }
        }
      };
      mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
          // Reads the field, so it indexes the list from the latest showList() call.
          AppInfo bean = mAppList.get(position);
          // Only the clicked row's image is updated directly, with no adapter notify. Nothing is
          // persisted until saveAppLockSettings runs.
          bean.setLocked(!bean.isLocked());
          if (bean.isLocked()) {
            ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.no);

            // 开启单个应用锁按钮点击
            StatisticsLogger.logEvent("closeOpenSingleAppLockBtnClick",
                new String[] { "appLockStatus", "open" });
          } else {
            ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.nn);

            // 关闭单个应用锁按钮点击
            StatisticsLogger.logEvent("closeOpenSingleAppLockBtnClick",
                new String[] { "appLockStatus", "close" });
          }
        }
      });
      mRvAppList.setLayoutManager(new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false) {
        @Override public boolean canScrollVertically() {
          // 禁止 RecyclerView 自身纵向滚动
          return false;
        }
      });
      mRvAppList.addItemDecoration(new RecyclerView.ItemDecoration() {
        @Override public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
            @NonNull RecyclerView.State state) {
          super.getItemOffsets(outRect, view, parent, state);

          // Every row, the first one included, gets itemSpacing pixels above it. The other offsets
          // keep the values set by super.
          outRect.top = getItemSpacing();
        }
      });
      mRvAppList.setAdapter(mAdapter);
    } else {
      mAdapter.setNewData(mAppList);
    }
  }

  @Override protected void addPresenters(List<BasePresenter> observers) {
    // The presenter is created here and added to observers. initData later uses this same
    // instance.
    mAdHelper = new AppListPresenter(getContext());
    observers.add(mAdHelper);
  }

  public void onBackClick() {
    saveAppLockSettings();
    popToRoot();
  }

  public void onSettingClick() {
    // The panel opens with the mask behind it, and a press on the mask closes it again (see
    // initViews).
    setCloseAppLockPanelVisible(true);
  }

  public void onCheckAllClick() {
    // 反选
    mAllChecked = !mAllChecked;
    if (mAllChecked) {
      mIvCheckAll.setImageResource(R.drawable.no);
      // Every app gets the new flag, so the rows match the check-all image. With an empty list
      // only the image changes.
      for (AppInfo bean : mAppList) {
        bean.setLocked(true);
        mAdapter.notifyDataSetChanged();
      }
    } else {
      mIvCheckAll.setImageResource(R.drawable.nn);
      for (AppInfo bean : mAppList) {
        bean.setLocked(false);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  public void onCloseAppLockClick() {
    ((BaseMvpActivity) getActivity()).switchFragment(this, AppLockCheckPasswordFragment.newInstance());
    setCloseAppLockPanelVisible(false);

    // 一键关闭应用锁
    StatisticsLogger.logEvent("closeAllAppLock");
  }

  /**
   * 离开页面时保存应用锁设置
   */
  @Override public void onPause() {
    super.onPause();

    // Settings are saved on every pause as well as on back, so toggles are kept however the page
    // is left.
    saveAppLockSettings();
  }

  public final void setCloseAppLockPanelVisible(boolean visible) {
    // Opening makes the panel and mask visible and plays the open animation on the panel. Closing
    // plays the close animation and hides both views.
    if (visible) {
      Animation openAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a2);
      mViewCloseAppLock.setVisibility(View.VISIBLE);
      mViewCloseAppLock.startAnimation(openAnim);
      mMaskView.setVisibility(View.VISIBLE);
    } else {
      Animation closeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a3);
      mViewCloseAppLock.startAnimation(closeAnim);
      mViewCloseAppLock.setVisibility(View.GONE);
      mMaskView.setVisibility(View.GONE);
    }
  }
}
