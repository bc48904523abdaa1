/*
 * Home-page grid of six feature shortcuts, each wired in the constructor to a click handler that
 * opens a screen through the activity. Every handler follows the same pattern: it reads a
 * per-feature "first use" preference, clears it, then logs a homePageClick event tagged firstin or
 * UnFirstin. The two storage-heavy features check storage permission first. If it is missing, they
 * request it through one shared RxPermissions helper and open the screen only from the grant
 * callback. The antivirus entry picks between a fresh scan and the result page, based on the time
 * of the last scan.
 */
package com.valdalix.master.mvp.view.adapter.vh;

import android.Manifest;
import android.view.View;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.view.fragment.AntivirusFragment;
import com.valdalix.master.mvp.view.fragment.ArpCheckFragment;
import com.valdalix.master.mvp.view.fragment.FinishCleanFragment2;
import com.valdalix.master.mvp.view.fragment.NetSpeedTestFragment;
import com.valdalix.master.mvp.view.fragment.PhoneAccelerationFragment;
import com.valdalix.master.mvp.view.fragment.VideoCleanFragment;
import com.valdalix.master.mvp.view.fragment.WXCleanerFragment;
import com.valdalix.master.utils.AppPreferences;
import com.valdalix.master.utils.PermissionUtils;
import com.valdalix.master.wifi.WifiBean;
import com.zennora.allround.state.AppStateHelper;
import io.reactivex.functions.Consumer;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.disposables.Disposable;

public class FunctionEntryViewHolder extends BaseViewHolder<WifiBean> {

    /**
     * Created lazily on the first permission request and reused by both storage features; it is
     * tied to the fragment, not the activity.
     */
    private RxPermissions permissionHelper;
    private Disposable permissionDisposable;
    /**
     * RxPermissions emits one Boolean for this array, true only when both read and write are
     * granted.
     */
    private String[] storagePermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE
            , Manifest.permission.WRITE_EXTERNAL_STORAGE};


    /**
     * Each listener calls VdsAgent.lambdaOnClick inside its handler, so click tracking happens
     * before any navigation.
     */
    public FunctionEntryViewHolder(View itemView, BaseMvpFragment fragment) {
        super(itemView, fragment);
        itemView.findViewById(R.id.ctl_antivirus).setOnClickListener(v -> onAntivirusClick(v));
        itemView.findViewById(R.id.ctl_wx_clean).setOnClickListener(v -> onWechatCleanClick(v));
        itemView.findViewById(R.id.ctl_video_clean).setOnClickListener(v -> onVideoCleanClick(v));
        itemView.findViewById(R.id.ctl_net_speed_test).setOnClickListener(v -> onNetSpeedClick(v));
        itemView.findViewById(R.id.ctl_anti_rubbing_net).setOnClickListener(v -> onNetSafeClick(v));
        itemView.findViewById(R.id.ctl_phone_accelerate).setOnClickListener(v -> onPhoneAccelerateClick(v));
    }


    private void onAntivirusClick(View v) {
        VdsAgent.lambdaOnClick(v);
        long time = System.currentTimeMillis();
        // 1200000 ms = 20 minutes
        if (time - AppStateHelper.getLastAntivirusTime() >= 1200000L) {
            activity.switchFragment(fragment, AntivirusFragment.newInstance("HomePageBtn"));
        } else {
            activity.switchFragment(fragment, FinishCleanFragment2.newInstanceWithEntrance("", "antivirus", true, "HomePageBtn"));
        }
        // The flag defaults to true and is read before it is cleared, so only the very first click
        // on this entry logs "firstin"; later clicks log "UnFirstin".
        boolean isFirst = AppPreferences.getInstance().getBoolean("Antivirus", true);
        if (isFirst){
            AppPreferences.getInstance().putBoolean("Antivirus", false);
        }
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                "functionItem", "Antivirus"});
    }

    /**
     * With permission already held, the cleaning screen opens at once and no permission events are
     * logged; the homePageClick event comes from openWechatClean.
     */
    private void onWechatCleanClick(View v) {
        VdsAgent.lambdaOnClick(v);
        if (hasStoragePermission()) {
            openWechatClean();
        } else {
            if (permissionHelper == null) {
                permissionHelper = new RxPermissions(fragment);
            }
            // The grant result arrives later on the subscriber, so openWechatClean runs only when
            // the user grants both permissions; a denial shows a toast and logs "reject" without
            // opening anything.
            permissionDisposable = permissionHelper.request(storagePermissions).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onPermissionResult((Boolean) o);
                }

                public void onPermissionResult(Boolean granted) throws Exception {
                    if (granted) {
                        openWechatClean();
                        StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "wechatCleaning",
                                "permissionResult", "allow", "permissionItem", "storage"});
                    } else {
                        fragment.showToast("微信专清功能需要开启存储权限");
                        StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "wechatCleaning",
                                "permissionResult", "reject", "permissionItem", "storage"});
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    // Errors from the permission request show a generic failure toast and log no
                    // result event.
                    onPermissionError((Throwable) o);
                }

                public void onPermissionError(Throwable error) throws Exception {
                    fragment.showToast(fragment.getString(R.string.toast_grant_permission_failed));
                }
            });
            // Logged right after the request is made, before the user answers, so it counts
            // dialogs shown rather than outcomes.
            StatisticsLogger.logEvent("sysPermissionPageShow", new String[]{"functionItem", "wechatCleaning"});
        }
    }

    /**
     * Same flow as onWechatCleanClick, but it opens the video screen and logs under "vidCleaning".
     */
    private void onVideoCleanClick(View v) {
        VdsAgent.lambdaOnClick(v);
        if (hasStoragePermission()) {
            openVideoClean();
        } else {
            if (permissionHelper == null) {
                permissionHelper = new RxPermissions(fragment);
            }
            permissionDisposable = permissionHelper.request(storagePermissions).subscribe(new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onPermissionResult((Boolean) o);
                }

                public void onPermissionResult(Boolean granted) throws Exception {
                    if (granted) {
                        openVideoClean();
                        StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "vidCleaning",
                                "permissionResult", "allow", "permissionItem", "storage"});
                    } else {
                        fragment.showToast("短视频专清功能需要开启存储权限");
                        StatisticsLogger.logEvent("sysPermissionResult", new String[]{"functionItem", "vidCleaning",
                                "permissionResult", "reject", "permissionItem", "storage"});
                    }
                }
            }, new Consumer() {
                @Override
                public void accept(Object o) throws Exception {
                    onPermissionError((Throwable) o);
                }

                public void onPermissionError(Throwable error) throws Exception {
                    fragment.showToast(fragment.getString(R.string.toast_grant_permission_failed));
                }
            });
            StatisticsLogger.logEvent("sysPermissionPageShow", new String[]{"functionItem", "vidCleaning"});
        }
    }

    /**
     * These three network and speed entries need no permission check and navigate straight away.
     */
    private void onNetSpeedClick(View v) {
        VdsAgent.lambdaOnClick(v);
        activity.switchFragment(fragment, NetSpeedTestFragment.newInstance("HomePageBtn"));
        boolean isFirst = AppPreferences.getInstance().getBoolean("netSpeedTest", true);
        if (isFirst){
            AppPreferences.getInstance().putBoolean("netSpeedTest", false);
        }
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                "functionItem", "netSpeedTest"});
    }

    private void onNetSafeClick(View v) {
        VdsAgent.lambdaOnClick(v);
        activity.switchFragment(fragment, ArpCheckFragment.newInstance("HomePageBtn"));
        boolean isFirst = AppPreferences.getInstance().getBoolean("netSafe", true);
        if (isFirst){
            AppPreferences.getInstance().putBoolean("netSafe", false);
        }
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                "functionItem", "netSafe"});
    }

    private void onPhoneAccelerateClick(View v) {
        VdsAgent.lambdaOnClick(v);
        activity.switchFragment(fragment, PhoneAccelerationFragment.newInstanceWithEntrance("HomePageBtn"));
        boolean isFirst = AppPreferences.getInstance().getBoolean("phoneSpeed", true);
        if (isFirst){
            AppPreferences.getInstance().putBoolean("phoneSpeed", false);
        }
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                "functionItem", "phoneSpeed"});
    }

    /**
     * A null bean is ignored and the previous bean is kept; the bean is stored but no views here
     * depend on it.
     */
    @Override
    public void bind(WifiBean bean) {
        if (bean == null) return;
        this.bean = bean;
    }

    /**
     * Checked on every click, so permission granted or revoked in system settings is picked up
     * without rebinding.
     */
    private boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(fragment.getContext());
    }

    /**
     * Both the direct path and the permission-grant callback use this method, so the first-use
     * flag and homePageClick event are recorded only when the screen actually opens.
     */
    final void openWechatClean() {
        activity.switchFragment(fragment, WXCleanerFragment.newInstance());
        boolean isFirst = AppPreferences.getInstance().getBoolean("wechatClean", true);
        if (isFirst){
            AppPreferences.getInstance().putBoolean("wechatClean", false);
        }
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                "functionItem", "wechatClean"});
    }

    final void openVideoClean() {
        activity.switchFragment(fragment, VideoCleanFragment.newInstance());
        boolean isFirst = AppPreferences.getInstance().getBoolean("videoClean", true);
        if (isFirst){
            AppPreferences.getInstance().putBoolean("videoClean", false);
        }
        StatisticsLogger.logEvent("homePageClick", new String[]{"ifFirst", isFirst ? "firstin" : "UnFirstin",
                "functionItem", "videoClean"});
    }
}
