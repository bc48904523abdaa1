/*
 * Handles package added and removed broadcasts by refreshing app records, posting RefreshEvent
 * (and AfterUninstallEvent on removal) to EventBus, and launching dialog activities. Each branch
 * is gated by a FeatureSwitches bit under key 127: bit 2 for installs, bit 3 for removals. An
 * install starts a background scan that shows InstallSoftwareDialogActivity only for a non-system
 * app first installed under a minute ago, then stamps it in recentInstalls. Broadcasts that return
 * early skip AppChangeNotifier.notifyChanged; all others, including other actions, reach it.
 */
package com.valdalix.master.http.broacastReceiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.ActivityLauncher;
import com.zentetec.common.util.AppChangeNotifier;
import com.zentetec.common.utils.thread.ThreadPool;
import com.valdalix.master.bean.event.AfterUninstallEvent;
import com.zennora.allround.event.RefreshEvent;
import com.valdalix.master.mvp.view.activity.InstallSoftwareDialogActivity;
import com.valdalix.master.mvp.view.activity.UnInstall4OuterActivity;
import com.valdalix.master.mvp.view.activity.UnInstallSoftwareDialogActivity;
import com.zennora.allround.util.AppInfoUtils;
import com.zennora.allround.appstore.InstalledAppRecorder;
import com.zennora.allround.config.FeatureSwitches;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

public class UnAndInstallReceiver extends BroadcastReceiver {

  /**
   * While true, a removal skips launching UnInstall4OuterActivity but still records the removal
   * and posts both events.
   */
  public static boolean pendingUninstallDialog = false;
  /**
   * Written and read only by showInstallDialog on a pool thread; holds the label of the last
   * matched package.
   */
  private String installLabel;

  @Override
  public void onReceive(Context context, Intent intent) {
    VdsAgent.onBroadcastReceiver(this, context, intent);
    // The package name is the scheme-specific part of the data URI, e.g. "package:com.example.app"
    // gives "com.example.app".
    String dataString = intent.getData().getSchemeSpecificPart();
    if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_ADDED)) {
      Log.d("getInstallSoftwares 收到", dataString);
      // A null result means the switch bit is off, so install handling and the final notifyChanged
      // are both skipped.
      if (FeatureSwitches.getInstance().find(127, 1L << 2) == null) {
        return;
      }
      AppInfoUtils.loadInstalledApps(context);
      //相同包名相隔2分钟内不在重复检测
      if (!recentInstalls.containsKey(dataString) ||
          System.currentTimeMillis() - recentInstalls.get(dataString) > 1000 * 60 * 2) {
        // Runs when the package has no stamp or its stamp is over 120000 ms old; a stamp 90 s old
        // skips the check, one 150 s old allows it.
        checkInstalledInBackground(context, dataString);
      }
      AppInfoUtils.loadInstalledApps(context);

      InstalledAppRecorder.getInstance().onPackageAdded(dataString);
      EventBus.getDefault().post(new RefreshEvent());
    } else if (TextUtils.equals(intent.getAction(), Intent.ACTION_PACKAGE_REMOVED)) {
      if (FeatureSwitches.getInstance().find(127, 1L << 3) == null) {
        return;
      }
      // A removal for a package that still resolves is treated as an update, so nothing is
      // recorded, shown or posted.
      if (isPackageInstalled(dataString)) {//当前卸载只是更新自身
        return;
      }
      if (!UnAndInstallReceiver.pendingUninstallDialog) {
        String name = AppInfoUtils.getAppName(dataString);
        // If AppInfoUtils has no name for the package, no activity is launched but the removal is
        // still recorded.
        if (!TextUtils.isEmpty(name)) {
          Intent it = new Intent(context, UnInstall4OuterActivity.class);
          it.putExtra("applicationUninstallName", name);
          ActivityLauncher.launch(context, it, 11);
        }
      }

      InstalledAppRecorder.getInstance().onPackageRemoved(dataString);
      EventBus.getDefault().post(new RefreshEvent());
      EventBus.getDefault().post(new AfterUninstallEvent(dataString));
    }

    AppChangeNotifier.notifyChanged();
  }

  /**
   * Launches UnInstallSoftwareDialogActivity with the app name and a caller-supplied count; a null
   * context, empty package name or unknown app name does nothing. It calls startActivity directly
   * rather than going through ActivityLauncher.
   */
  public static void showUninstallDialog(Context context, String packageName, int uninstallNum) {
    if (context == null || TextUtils.isEmpty(packageName)) {
      return;
    }
    String name = AppInfoUtils.getAppName(packageName);
    if (!TextUtils.isEmpty(name)) {
      Intent it = new Intent(context, UnInstallSoftwareDialogActivity.class);
      it.putExtra("applicationUninstallName", name);
      it.putExtra("applicationUninstallNum", uninstallNum);
      context.startActivity(it);
    }
  }

  private boolean enabled = false;

  /**
   * Static and concurrent because showInstallDialog writes it on a pool thread while onReceive
   * reads it; entries are never removed, so it keeps one timestamp per package that ever got the
   * dialog.
   */
  private static Map<String, Long> recentInstalls = new ConcurrentHashMap<>();

  /**
   * Returns at once; the full installed-package scan runs off the UI thread.
   */
  public void checkInstalledInBackground(Context context, String packageName) {
    //在后台线程查找新安装的应用
    ThreadPool.runOnNonUIThread(() -> UnAndInstallReceiver.this.showInstallDialog(packageName, context));
  }

  private void showInstallDialog(String packageName, Context context) {
    if (TextUtils.isEmpty(packageName)) {
      return;
    }
    // Flags 0 requests basic package info only; the loop stops at the first package whose name
    // matches.
    List<PackageInfo> packages = context.getPackageManager().getInstalledPackages(0);
    for (int i = 0; i < packages.size(); i++) {
      PackageInfo packageInfo = packages.get(i);
      // System apps are skipped, so installing or updating one never shows the dialog.
      if ((packageInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) == 0) {
        if (TextUtils.equals(packageName, packageInfo.packageName)) {
          PackageManager packageManager = context.getPackageManager();
          installLabel = packageInfo.applicationInfo.loadLabel(packageManager).toString();
          long duration = System.currentTimeMillis() - packageInfo.firstInstallTime;
          // Only a firstInstallTime under 60 s old counts as new; an update of an older app keeps
          // its original firstInstallTime and is ignored.
          if (duration < 60 * 1000) {
            Intent it = new Intent(context, InstallSoftwareDialogActivity.class);
            it.putExtra("nameInstall", installLabel);
            ActivityLauncher.launch(context, it, 11);
            // The stamp is written only when the dialog is launched, so a package that was skipped
            // is checked again on its next broadcast.
            recentInstalls.put(packageName, System.currentTimeMillis());
          }
          break;
        }
      }
    }
  }

  /**
   * Looks the package up through the app-wide context; NameNotFoundException means it is not
   * installed and yields false.
   */
  public static boolean isPackageInstalled(String name) {
    boolean isExist = false;
    PackageManager mPackageManager = AppContextHolder.getContext()
            .getPackageManager();
    try {
      PackageInfo mPackageInfo = mPackageManager.getPackageInfo(name,
          PackageManager.GET_GIDS);
      //试图通过获得PackageInfo来判断这个包名能不能获取到
      if (mPackageInfo != null) {
        isExist = true;//能正常获取包说明已安装
      }
    } catch (PackageManager.NameNotFoundException e) {
      isExist = false;//获取包错误一定是不存在，未安装
      e.printStackTrace();
    }
    return isExist;
  }
}
