/*
 * Settings screen with a quick-clean toggle, a red-dot hint, a bottom ad and links to the about,
 * privacy and user-contract pages. addPresenters creates the toggle, ad and red-dot presenters,
 * and initData and onResume then use them. Toggle changes go through setQuickCleanChecked so the
 * presenter's active flag and the Switch agree. Turning the toggle on needs float-window
 * permission; without it the switch is forced off and a permission dialog activity opens. The ad
 * load is posted to the UI thread through a single Runnable, which onDestroyView removes before
 * destroying the ad presenter.
 */
package com.valdalix.master.mvp.view.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import com.zennora.allround.util.DensityUtils;
import com.valdalix.master.mvp.contract.ToggleStateContract;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.mvp.presenter.MainPagePresenter;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager;
import com.valdalix.master.base.BasePresenter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.mvp.presenter.AdProviderPresenter;
import com.valdalix.master.mvp.view.activity.FloatPermissionDialogActivity;
import com.valdalix.master.mvp.view.activity.SecurityPrivacyActivity;
import com.valdalix.master.mvp.view.activity.UserPrivacyActivity;
import com.valdalix.master.utils.PermissionUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.R;

import java.util.List;

/*设置*/
public class SettingsPageFragment extends BaseMvpFragment implements View.OnClickListener ,ToggleStateContract, IAdProviderContract.AdView{

    public TextView tvTitle;

    public ImageView ivBack;

    public RelativeLayout layoutQuickClean;

    public RelativeLayout layoutUserContract;

    public RelativeLayout layoutPrivatePolicy;

    public RelativeLayout layoutAbout;

    public Switch switchQuickClean;

    public ViewGroup mAdContainerView;

    public ImageView ivRedDot;

    @Override
    public int[] getAdMargins() {
        // Fixed margin values handed to the ad contract implementation; nothing in this class
        // reads them.
        return new int[]{85,0,36,0,22};
    }

    public AdProviderPresenter adPresenter;

    public MainPagePresenter redDotHelper;
    public boolean showRedDot;

    @Override
    public int getAdLayoutId() {
        return R.layout.aj;
    }

    /**
     * Requests an ad sized from the screen width, with the second size 36 smaller. For example, a
     * 1080-wide screen gives loadAd 1080 and 1044. The null check skips the load if addPresenters
     * has not yet created the presenter.
     */
    public Runnable adRefreshTask = () -> {
        if (adPresenter != null) {
            int width = DensityUtils.getScreenWidth();
            adPresenter.loadAd(getActivity(), width, width - 36);
        }
    };

    /**
     * 取消刷新广告
     */
    public final void cancelAdRefresh() {
        // Removal matches this same Runnable instance, which is why the task is kept in one field
        // rather than built as a new lambda on each schedule.
        ThreadPool.removeUITaskCallbacks(adRefreshTask);
    }

    /**
     * 计划广告刷新时间
     */
    public final void scheduleAdRefresh() {
        // A zero delay still posts the load, so it runs on a later UI loop pass instead of inside
        // initData.
        ThreadPool.runUITask(adRefreshTask, 0);
    }

    /**
     * Keeps the flag in the arguments so it survives fragment recreation; initViews reads it back
     * under the same key.
     */
    public static SettingsPageFragment newInstance(boolean showRedDot) {
        Bundle args = new Bundle();
        args.putBoolean("SETTINGSHOWREDOT", showRedDot);
        SettingsPageFragment fragment = new SettingsPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.cs;
    }

    @Override
    public void initViews(View view) {
        tvTitle.setText("设置");
        // Relies on creation through newInstance; otherwise getArguments returns null.
        showRedDot = getArguments().getBoolean("SETTINGSHOWREDOT");
        // INVISIBLE keeps the dot's layout space, unlike the GONE used in setRedDotVisible.
        ivRedDot.setVisibility(showRedDot ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void initData() {
        // Starts with the toggle off; onResume later resyncs it from the permission and the
        // presenter.
        quickCleanHelper.applyState(false);
        scheduleAdRefresh();
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void addPresenters(List<BasePresenter> observers) {
        // The quick-clean presenter must exist before initData and onResume call it, so it is
        // created here and added to the list passed in.
        quickCleanHelper = new ToggleStatePresenter(getContext());
        observers.add(quickCleanHelper);
        adPresenter = new AdProviderPresenter(getActivity(), 120, 2048, "settingbottomad", null, null);
        observers.add(adPresenter);
        redDotHelper = new MainPagePresenter(getActivity());
        observers.add(redDotHelper);
    }

    public ToggleStatePresenter quickCleanHelper;

    @Override
    public ViewGroup getAdContainer() {
        return mAdContainerView;
    }

    @Override
    public void onAdStatus(boolean success, boolean adLoadSuccess) {
    }

    @Override
    public void onAdClose() {

    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        // Handles two ids: back exits or pops, and the quick-clean row flips the switch. Any other
        // id does nothing.
        switch (v.getId()) {
            case R.id.ib:
                exitOrPop();
                break;
            case R.id.rs:
                // Only the Switch widget is flipped here; setQuickCleanChecked is not called on
                // this path.
                switchQuickClean.setChecked(!switchQuickClean.isChecked());
                break;
        }
    }

    /**
     * Settles the toggle's final state. If checked is true without permission, the presenter goes
     * inactive, the switch goes off and the permission dialog activity starts. With permission,
     * the toggle stays on and the red dot is hidden.
     */
    public void handleSwitchStateChanged(boolean isChecked) {
        if (isChecked) {
            if (!PermissionUtils.hasFloatWindowPermission(getActivity())) {
                // permission not granted
                setQuickCleanChecked(false);
                jumpFloatPermissionPage();
            } else {
                setQuickCleanChecked(true);
                setRedDotVisible(false);
            }
        } else {
            setQuickCleanChecked(false);
        }
    }

    public void jumpFloatPermissionPage() {
        FloatPermissionDialogActivity.start (getContext());
    }

    public void setRedDotVisible(boolean visible) {
        // The null guard lets this run before the views are bound.
        if (ivRedDot != null) {
            if (visible) {
                ivRedDot.setVisibility(View.VISIBLE);
            } else {
                ivRedDot.setVisibility(View.GONE);
            }
        }
    }

    public void jumpAboutPage(){
        AboutUsFragment aboutFragment = AboutUsFragment.newInstance();
        ((BaseMvpActivity) getActivity()).switchFragment(this, aboutFragment);
    }

    public void jumpPrivatePolicyPage(){
        SecurityPrivacyActivity.launch(getActivity());
    }

    public void jumpUserContractPage(){
        UserPrivacyActivity.start(getActivity());
    }

    public void onAppMemorySpaceAnalyzeClick() {
        Intent intent = new Intent(Settings.ACTION_INTERNAL_STORAGE_SETTINGS);
        startActivity(intent);
        FloatMenuManager.getInstance().setOwnJump(true);
    }

    public void sendMail() {
        // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mail links; the
        // subject and an empty CC are added as extras.
        Uri uri = Uri.parse("mailto:feedback@mail.example");
        Intent intent = new Intent(Intent.ACTION_SENDTO, uri);
        intent.putExtra(Intent.EXTRA_CC, "");
        intent.putExtra(Intent.EXTRA_SUBJECT, "我要反馈");
        startActivity(Intent.createChooser(intent, "请选择邮件类应用"));
    }

    @Override
    public void onDestroyView() {
        // Cancels before destroying the presenter so a still-queued refresh cannot call loadAd on
        // a destroyed presenter.
        cancelAdRefresh();
        if (adPresenter != null) {
            adPresenter.onDestroy();
        }
        super.onDestroyView();

    }

    @Override
    public void onResume() {
        super.onResume();
        // The dot first follows isRecentlyChecked; the permission branch below can override it
        // through setRedDotVisible.
        ivRedDot.setVisibility(redDotHelper.isRecentlyChecked() ? View.VISIBLE : View.INVISIBLE);
        StatisticsLogger.logEvent("settingpageShow");
        // Without permission the toggle is forced off. With permission, isActive decides the
        // switch, and the dot shows only when the toggle is off. For example, isActive false
        // leaves the switch off and the dot visible.
        if (!PermissionUtils.hasFloatWindowPermission(getActivity())) {
            // permission not granted
            setQuickCleanChecked(false);
        } else {
            if(!quickCleanHelper.isEnabled()) {
                setQuickCleanChecked(false);
            }
            boolean isChecked = quickCleanHelper.isActive();
            setQuickCleanChecked(isChecked);
            setRedDotVisible(!isChecked);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            boolean quickCleanServiceOn = quickCleanHelper.isActive();
            // A pending request counts as on. The switch is checked and handleSwitchStateChanged
            // then applies the permission check, which may turn it back off.
            switchQuickClean.setChecked(quickCleanServiceOn || quickCleanPending);
            handleSwitchStateChanged(quickCleanServiceOn || quickCleanPending);
            StatisticsLogger.logEvent("settingpageShow");
        }
    }

    /**
     * Writes the presenter first, then the widget, so both hold the same value after every call.
     */
    public final void setQuickCleanChecked(boolean check) {
        quickCleanHelper.setActive(check);
        switchQuickClean.setChecked(check);
    }

    /**
     * When true, setUserVisibleHint treats the toggle as on even if the presenter reports it
     * inactive.
     */
    public boolean quickCleanPending;

}
