package com.jalvenex.master.mvp.view.fragment;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.app.ActionBarDrawerToggle.h6.g;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.p1.q;
import android.support.v7.app.ActionBarDrawerToggle.q1.v;
import android.support.v7.app.ActionBarDrawerToggle.r1.j;
import android.support.v7.app.ActionBarDrawerToggle.y5.a;
import android.support.v7.app.ActionBarDrawerToggle.y5.b;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.zennora.allround.R;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * function：应用锁UI层
 */
public class AppLockFragment extends BaseMvpFragment implements q {

  public RecyclerView mRvAppList;
  public View mLoadingView;
  public View mScrollView;
  public ImageView mIvCheckAll;
  public View mViewCloseAppLock;
  public View mMaskView;
  public a mAdapter;
  /**
   * Starts true; d() can only clear it, and onCheckAllClick() flips it.
   */
  public boolean mAllChecked = true;

  public List<android.support.v7.app.ActionBarDrawerToggle.x0.a> mAppList = new ArrayList<>();

  public j mAdHelper;

  public static final int itemSpacing = d.a(12.0F);

  public static int getItemSpacing() {
    return itemSpacing;
  }

  public static AppLockFragment newInstance() {
    return new AppLockFragment();
  }

  /**
   * Returning true consumes the back press; settings are saved before leaving to the root.
   */
  @Override public boolean isInterceptBack() {
    onBackClick();
    return true;
  }

  @Override public int getLayoutId() {
    return R.layout.c2;
  }

  @Override public void initStatusBar() {
    g statusBar = g.a(this);
    statusBar.d(true);
    statusBar.e(true);
    statusBar.w();
  }

  /**
   * 保存应用是否锁屏信息
   */
  public final void saveAppLockSettings() {
    // When v.g().f() is true nothing is written, neither the list nor the locked set.
    if (v.g().f()) {
      return;
    }
    // A set, so duplicate c() values among checked apps are stored once; with nothing checked an
    // empty set is stored.
    Set<String> appLockListStr = new HashSet<>();
    for (android.support.v7.app.ActionBarDrawerToggle.x0.a app : mAppList) {
      if (app.d()) {
        appLockListStr.add(app.c());
      }
    }
    v.g().a(mAppList);
    v.g().a(appLockListStr);
  }

  @Override public void initViews(View view) {
    mMaskView.setOnTouchListener(new View.OnTouchListener() {
      @Override public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
          setCloseAppLockPanelVisible(false);
        }
        // Returning false leaves the touch unconsumed, so it still reaches the views below the
        // mask.
        return false;
      }
    });

    // 应用锁页面展示
    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("appLockPageShow");
  }

  @Override public void initListeners(View view) {
  }

  @Override public void initData() {
    // mAdHelper is created in collectObservers(); this call throws if that has not run first.
    mAdHelper.e();
  }

  /**
   * Takes the new list and shows it; an empty list leaves mAllChecked as it was.
   */
  @Override public void d(List<android.support.v7.app.ActionBarDrawerToggle.x0.a> appList) {
    mAppList = appList;
    for (android.support.v7.app.ActionBarDrawerToggle.x0.a appBean : mAppList) {
      if (!appBean.d()) {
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
    // Adapter, layout manager and decoration are set up once; later calls only hand the new list
    // to the existing adapter.
    if (mAdapter == null) {
      mAdapter = new a<android.support.v7.app.ActionBarDrawerToggle.x0.a, b>(R.layout.d3, mAppList) {
        @Override public void a(@NonNull b helper, android.support.v7.app.ActionBarDrawerToggle.x0.a bean) {
          helper.a(R.id.j_, bean.a());
          helper.a(R.id.v3, bean.b());

          if (bean.d()) {
            helper.a(R.id.io, R.drawable.no);
          } else {
            helper.a(R.id.io, R.drawable.nn);
          }
        }
      };
      mAdapter.a(new a.f() {
        @Override public void a(a adapter, View view, int position) {
          // Reads the field, so it indexes the list from the latest d() call.
          android.support.v7.app.ActionBarDrawerToggle.x0.a bean = mAppList.get(position);
          bean.a(!bean.d());
          // Only the clicked row's icon is updated in place; the adapter is not notified.
          if (bean.d()) {
            ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.no);

            // 开启单个应用锁按钮点击
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("closeOpenSingleAppLockBtnClick",
                new String[] { "appLockStatus", "open" });
          } else {
            ((ImageView) view.findViewById(R.id.io)).setImageResource(R.drawable.nn);

            // 关闭单个应用锁按钮点击
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("closeOpenSingleAppLockBtnClick",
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

          // Every row, including the first, gets itemSpacing above it as its only offset.
          outRect.top = getItemSpacing();
        }
      });
      mRvAppList.setAdapter(mAdapter);
    } else {
      mAdapter.b(mAppList);
    }
  }

  @Override public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {
    mAdHelper = new j(getContext());
    observers.add(mAdHelper);
  }

  public void onBackClick() {
    // Saves before popToRoot() so the choices are written while this fragment is still current;
    // onPause() may save again.
    saveAppLockSettings();
    popToRoot();
  }

  public void onSettingClick() {
    setCloseAppLockPanelVisible(true);
  }

  public void onCheckAllClick() {
    // 反选
    mAllChecked = !mAllChecked;
    // Applies the new state to every item; with an empty list only the icon changes.
    if (mAllChecked) {
      mIvCheckAll.setImageResource(R.drawable.no);
      for (android.support.v7.app.ActionBarDrawerToggle.x0.a bean : mAppList) {
        bean.a(true);
        mAdapter.notifyDataSetChanged();
      }
    } else {
      mIvCheckAll.setImageResource(R.drawable.nn);
      for (android.support.v7.app.ActionBarDrawerToggle.x0.a bean : mAppList) {
        bean.a(false);
        mAdapter.notifyDataSetChanged();
      }
    }
  }

  public void onCloseAppLockClick() {
    ((BaseMvpActivity) getActivity()).switchFragment(this, AppLockCheckPasswordFragment.newInstance());
    setCloseAppLockPanelVisible(false);

    // 一键关闭应用锁
    android.support.v7.app.ActionBarDrawerToggle.r8.a.a("closeAllAppLock");
  }

  /**
   * 离开页面时保存应用锁设置
   */
  @Override public void onPause() {
    super.onPause();

    // Saving here also covers leaving the page without the back button.
    saveAppLockSettings();
  }

  public final void setCloseAppLockPanelVisible(boolean visible) {
    if (visible) {
      Animation openAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a2);
      mViewCloseAppLock.setVisibility(View.VISIBLE);
      mViewCloseAppLock.startAnimation(openAnim);
      // The mask shows with the panel so that a touch anywhere on it closes the panel.
      mMaskView.setVisibility(View.VISIBLE);
    } else {
      Animation closeAnim = AnimationUtils.loadAnimation(getContext(), R.anim.a3);
      mViewCloseAppLock.startAnimation(closeAnim);
      mViewCloseAppLock.setVisibility(View.GONE);
      mMaskView.setVisibility(View.GONE);
    }
  }
}
