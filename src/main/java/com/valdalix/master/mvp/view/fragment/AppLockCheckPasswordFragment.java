/*
 * Shows the app lock password check together with a permission panel. A successful entry turns the
 * app lock off and pops to the root page when the fragment was created with ACTION_TYPE_CLOSE;
 * otherwise it switches to AppLockFragment. The panel is inflated lazily from a ViewStub and shown
 * while either the floating window permission or the usage-stats permission is missing.
 * updatePermissionViews refreshes the panel from initViews, one second after each resume, and when
 * the usage settings screen returns. hasUsageAccess keeps the last seen usage state, so
 * UsageAccessHelper hears only of a change to granted.
 */
package com.valdalix.master.mvp.view.fragment;

import android.app.AppOpsManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import com.valdalix.master.utils.PermissionUtils;
import com.gyf.immersionbar.ImmersionBar;
import com.zennora.allround.usage.UsageAccessHelper;
import com.zennora.allround.lock.AppLockHelper;
import com.zentetec.statistics.StatisticsLogger;
import com.zentetec.common.AppContextHolder;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.widget.AppLockPasswordView;
import com.valdalix.master.mvp.view.activity.PermissionGuideActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;

public class AppLockCheckPasswordFragment extends BaseMvpFragment
    implements View.OnClickListener {

  /**
   * Matches the usage access settings launch in onClick to its result in onActivityResult.
   */
  private static final int REQUEST_CODE_FOR_APP_USAGE_SETTINGS = 11;

  public AppLockPasswordView mAppLockPasswordView;
  public ViewStub mViewStubPermission;

  public int actionType;

  public TextView permissionButton;
  public TextView usageAccessButton;
  public View permissionView;
  public boolean hasUsageAccess;

  private static final String EX_ACTION_TYPE = "ex_action_type";
  public static final int ACTION_TYPE_CLOSE = 1;

  public static AppLockCheckPasswordFragment newInstance() {
    AppLockCheckPasswordFragment fragment = new AppLockCheckPasswordFragment();
    Bundle bundle = new Bundle();
    bundle.putInt(EX_ACTION_TYPE, ACTION_TYPE_CLOSE);
    fragment.setArguments(bundle);

    return fragment;
  }

  @Override
  public void initData() {
    hasUsageAccess = hasUsageStatsPermission();
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // newInstance always stores ACTION_TYPE_CLOSE; any other value, including the default 0 when
    // the key is absent, sends a successful entry on to AppLockFragment.
    actionType = getArguments().getInt(EX_ACTION_TYPE, 0);
  }

  @Override
  public void onResume() {
    super.onResume();
    // Posted to the UI thread with a one-second delay, so the panel is rechecked on every return
    // to this page.
    ThreadPool.runUITask(() -> updatePermissionViews(), 1000);
  }

  @Override
  public int getLayoutId() {
    return R.layout.dj;
  }

  @Override
  protected void addPresenters(List<BasePresenter> observers) {

  }

  @Override
  public void initViews(View view) {
    mAppLockPasswordView.setAppLockListener(new AppLockPasswordView.OnAppLockListener() {
      @Override
      public void onClose() {
        exitOrPop();
      }

      @Override
      public void onSuccess() {
        if (getActionType() == ACTION_TYPE_CLOSE) {
          AppLockHelper.getInstance().closeAppLock();
          finishPage();
        } else {
          ((BaseMvpActivity)getActivity()).switchFragment(AppLockCheckPasswordFragment.this,
              AppLockFragment.newInstance());
        }
      }
    });

    updatePermissionViews();
  }

  private void finishPage() {
    popToRoot();
  }


  @Override
  public void initListeners(View view) {

  }

  @Override
  public void initImmersionBar() {

    final ImmersionBar statusBar = ImmersionBar.with(this);
    statusBar.fitsSystemWindows(true);
    statusBar.statusBarDarkFont(true);
    statusBar.init();
  }

  private int getActionType() {
    return this.actionType;
  }

  @Override public void onActivityResult(int requestCode, int resultCode, Intent data) {
    // Only the usage settings request triggers a refresh; other request codes are ignored.
    if (requestCode == REQUEST_CODE_FOR_APP_USAGE_SETTINGS) {
      updatePermissionViews();
    }
  }

  @Override
  @Instrumented
  public void onClick(View v) {
    VdsAgent.onClick(this, v);
    // The ids are the two panel buttons assigned in updatePermissionViews. The first asks
    // PermissionUtils for the floating window permission; the second opens the usage access
    // settings for a result and puts PermissionGuideActivity in front of them.
    if (v.getId() == R.id.ck) {
      PermissionUtils.requestFloatWindowPermission(getContext());
      StatisticsLogger.logEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    } else if (v.getId() == R.id.cl){
      startActivityForResult(new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS),
          REQUEST_CODE_FOR_APP_USAGE_SETTINGS);
      startActivity(new Intent(getActivity(), PermissionGuideActivity.class));
      StatisticsLogger.logEvent("sysPermissionPageShow", new String[]{"functionItem", "appLock"});
    }
  }

  public final void updatePermissionViews() {
    // Does nothing while the stub field is not bound.
    if (mViewStubPermission == null) {
      return;
    }

    boolean hasFloat = hasFloatPermission();
    boolean hasUsage = hasUsageStatsPermission();

    // Notifies UsageAccessHelper only on a change from not granted to granted, then stores the new
    // state for the next check.
    if (hasUsage && !hasUsageAccess) {
      UsageAccessHelper.onAccessGranted(getActivity());
    }
    hasUsageAccess = hasUsage;

    if (hasFloat && hasUsage) {
      setPermissionViewVisible(false);
    } else {

      // A ViewStub can be inflated only once, so the panel and its button listeners are set up on
      // the first call that needs them and reused afterwards.
      if (null == permissionView) {
        permissionView = mViewStubPermission.inflate();
        permissionButton = (TextView) permissionView.findViewById(R.id.ck);
        usageAccessButton = (TextView) permissionView.findViewById(R.id.cl);

        permissionButton.setOnClickListener(this);
        usageAccessButton.setOnClickListener(this);
      }

      // A granted permission turns its button off and gives it the granted text and background; a
      // missing one re-enables the button with the request text and background. Each refresh logs
      // an allow or reject result per permission, so every resume logs again while the panel is
      // needed.
      if(hasFloat) {
        permissionButton.setEnabled(false);
        permissionButton.setClickable(false);
        permissionButton.setText(R.string.h0);
        permissionButton.setBackgroundResource(R.drawable.c6);

        StatisticsLogger.logEvent("sysPermissionResult",
                new String[]{
                        "functionItem", "appLock",
                        "permissionResult", "allow",
                        "permissionItem", "float"
                });
      } else {
        permissionButton.setEnabled(true);
        permissionButton.setClickable(true);
        permissionButton.setText(R.string.gz);
        permissionButton.setBackgroundResource(R.drawable.c5);

        StatisticsLogger.logEvent("sysPermissionResult",
                new String[]{
                        "functionItem", "appLock",
                        "permissionResult", "reject",
                        "permissionItem", "float"
                });
      }
      if (hasUsage) {
        usageAccessButton.setEnabled(false);
        usageAccessButton.setClickable(false);
        usageAccessButton.setText(R.string.h0);
        usageAccessButton.setBackgroundResource(R.drawable.c6);

        StatisticsLogger.logEvent("sysPermissionResult",
                new String[]{
                        "functionItem", "appLock",
                        "permissionResult", "allow",
                        "permissionItem", "app_usage"
                });
      } else {
        usageAccessButton.setEnabled(true);
        usageAccessButton.setClickable(true);
        usageAccessButton.setText(R.string.gz);
        usageAccessButton.setBackgroundResource(R.drawable.c5);

        StatisticsLogger.logEvent("sysPermissionResult",
                new String[]{
                        "functionItem", "appLock",
                        "permissionResult", "reject",
                        "permissionItem", "app_usage"
                });
      }
      setPermissionViewVisible(true);
    }
  }

  public final boolean hasFloatPermission() {
    return PermissionUtils.hasFloatWindowPermission(getActivity());
  }

  /**
   * Does nothing when the panel was never inflated, so hiding it before any permission went
   * missing has no effect.
   */
  public final void setPermissionViewVisible(boolean is) {
    if (permissionView != null) {
      int visibility = is ? View.VISIBLE : View.GONE;
      permissionView.setVisibility(visibility);
      VdsAgent.onSetViewVisibility(permissionView, visibility);
    }
  }

  /**
   * Below API 22 the check is skipped and mode stays 0, which equals AppOpsManager.MODE_ALLOWED,
   * so on API 21 the method returns true. On later versions it returns true only when
   * checkOpNoThrow reports MODE_ALLOWED for this app's uid and package.
   */
  @RequiresApi(api = Build.VERSION_CODES.KITKAT)
  public final boolean hasUsageStatsPermission () {
    AppOpsManager appOps = (AppOpsManager) getActivity()
        .getSystemService(Context.APP_OPS_SERVICE);
    int mode = 0;
    if (android.os.Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
      mode = appOps.checkOpNoThrow(AppOpsManager.OPSTR_GET_USAGE_STATS,
              android.os.Process.myUid(), AppContextHolder.getPackageName());
    }
    return (mode == AppOpsManager.MODE_ALLOWED);
  }
}
