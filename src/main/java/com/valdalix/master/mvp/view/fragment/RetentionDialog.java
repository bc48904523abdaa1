/*
 * Presents one RetentionFlow.PromptEntry in a dialog five sixths of the screen wide that ignores
 * outside taps and swallows the back key, so the user has to press one of its two buttons. The
 * entry must be set through setEntry before the view is built, because initViews reads its text
 * and tag and logs a show event. Each click is routed to the ActionListener and then closes the
 * dialog. trackEvent logs to StatisticsLogger and also raises a per-type counter in RetentionFlow.
 * The static jumpToFunction maps an entry's type to the screen the activity switches to.
 */
package com.valdalix.master.mvp.view.fragment;

import android.app.Dialog;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.valdalix.master.base.BaseDialogFragment;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.utils.NetworkUtils;
import com.valdalix.master.utils.ScreenUtils;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;
import com.zentetec.statistics.StatisticsLogger;

public class RetentionDialog extends BaseDialogFragment {

    public TextView tv_msg;
    public TextView tv_commit;

    /**
     * May be null. Clicks still close the dialog, but nobody is notified.
     */
    public ActionListener listener;
    /**
     * Required before initViews and before every trackEvent call, since both dereference it.
     */
    public RetentionFlow.PromptEntry entry;

    public interface ActionListener {
        void cancel();

        void onConfirm();

        void onDisplay(RetentionFlow.PromptEntry entry);
    }

    @Override
    public int getLayoutId() {
        return R.layout.bp;
    }

    @Override
    public void initListeners(View rootView) {

    }

    @Override
    public void initViews(View rootView) {
        getDialog().setCanceledOnTouchOutside(false);
        // The message may carry a coloured span built by PromptEntry.toSpannable.
        tv_msg.setText(entry.toSpannable());
        // The commit button's label is the entry's tag, which PromptEntry fills from its title
        // argument.
        tv_commit.setText(entry.tag);
        trackEvent("backPopShow");
    }

    @Override
    public void initData() {
    }

    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            // Cancel button: notifies the listener, then closes the dialog without logging a
            // click.
            case R.id.vb:
                if (listener != null) {
                    listener.cancel();
                }
                dismissAllowingStateLoss();
                break;
            // Commit button: hands the entry to onDisplay. The click is only logged when a
            // listener exists.
            case R.id.vp:
                if (listener != null) {
                    listener.onDisplay(entry);
                    trackEvent("backPopClick");
                }
                dismissAllowingStateLoss();
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        Dialog dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                // Width is the integer screen width divided by 6, times 5. For example, 1080 px
                // gives 180 * 5 = 900, and 1081 px also gives 900 because the division truncates
                // first. -2 is WRAP_CONTENT, so the height follows the content.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()) / 6 * 5, -2);
            }
            // Returning true for keycode 4, the Android back key, consumes it so back cannot
            // dismiss the dialog. Other keys pass through.
            dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                //点击返回键监控
                return  4 == keyCode;
            });
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        FragmentTransaction ft = manager.beginTransaction();
        // Same commit pattern as show in RetentionByeByeDialog, which is safe to call after the
        // activity has saved its state.
        VdsAgent.onFragmentTransactionAdd(ft, this, tag, ft.add(this, tag));
        ft.commitAllowingStateLoss();
    }

    public final void trackEvent(String name) {
        // Logs the event with an empty parameter array, then adds one to the stored count for this
        // entry's type and event name.
        StatisticsLogger.logEvent(name, new String[]{});
        RetentionFlow.incrementCount(entry.type, name);
    }

    public void setEntry(RetentionFlow.PromptEntry entry) {
        this.entry = entry;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public static void jumpToFunction(BaseMvpFragment fragment, BaseMvpActivity activity, RetentionFlow.PromptEntry entry) {
        // Without an activity, nothing is switched.
        if (activity == null) {
            return;
        }
        switch (entry.type) {
            case wx_clean:
                activity.switchFragment(fragment, WXCleanerFragment.newInstance());
                break;
            case video_clean:
                activity.switchFragment(fragment, VideoCleanFragment.newInstance());
                break;
            case antivirus:
                activity.switchFragment(fragment, AntivirusFragment.newInstance("HomePageBtn"));
                break;
            case net_speed_test:
                activity.switchFragment(fragment, NetSpeedTestFragment.newInstance("HomePageBtn"));
                break;
            case wifi_accelerate:
                // Wi-Fi takes precedence over mobile data. When neither is connected, this case
                // switches nothing.
                if (NetworkUtils.isWifiConnected(activity)) {
                    activity.switchFragment(fragment, NetAccelerateFragment.newWifiInstance(RetentionFlow.buildWifiBean(activity)));
                } else if (NetworkUtils.isMobileConnected(activity)) {
                    activity.switchFragment(fragment, NetAccelerateFragment.newMobileInstance());
                }
                break;
            case anti_rubbing_net:
                activity.switchFragment(fragment, ArpCheckFragment.newInstance("HomePageBtn"));
                break;
            case phone_accelerate:
                activity.switchFragment(fragment, PhoneAccelerationFragment.newInstanceWithEntrance("HomePageBtn"));
                break;
        }
    }
}
