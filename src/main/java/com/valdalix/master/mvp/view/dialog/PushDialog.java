/*
 * Shows a push message as a full-screen dialog with no dim behind it, driven by the
 * PushMessageEvent that showDialog sets before adding the fragment. In force mode the dialog
 * cannot be cancelled, and its button posts a sticky CloseAppEvent on the default EventBus.
 * Otherwise the button just dismisses the dialog. showDialog and dismissDialog locate the dialog
 * by the tag stop_service_dialog plus the page source. Both commit with state loss allowed.
 */
package com.valdalix.master.mvp.view.dialog;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.valdalix.master.base.BaseDialogFragment;
import com.valdalix.master.bean.event.CloseAppEvent;
import com.valdalix.master.bean.event.PushMessageEvent;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;
import com.zentetec.statistics.StatisticsLogger;

import org.greenrobot.eventbus.EventBus;

public class PushDialog extends BaseDialogFragment {

    public PushMessageEvent pushConfig;

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        // Swallow the back key
        getDialog().setOnKeyListener((dialog, keyCode, event) -> keyCode == KeyEvent.KEYCODE_BACK);
        // Force mode is applied here on the fragment and again in onStart on the Dialog, where
        // outside touches are also blocked.
        if(pushConfig != null && pushConfig.isForce()) {
            setCancelable(false);
        }
        StatisticsLogger.logEvent("PushPopupShow");
        if(pushConfig != null) {
            ((TextView)view.findViewById(R.id.yt)).setText(pushConfig.getMessage());
        }
        view.findViewById(R.id.cf).setOnClickListener(new View.OnClickListener() {
            @Instrumented
            @Override
            public void onClick(View v) {
                VdsAgent.onClick(this,v);
                if(pushConfig != null && pushConfig.isForce()) {
                    // The event is posted sticky, so subscribers that register later still receive
                    // it. The dialog itself stays open in force mode.
                    EventBus.getDefault().postSticky(new CloseAppEvent());
                } else {
                    dismissAllowingStateLoss();
                }
            }
        });
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bn;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog  = getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window!= null) {
                // MATCH_PARENT in both directions together with a dimAmount of 0 lets the dialog
                // cover the window without darkening what lies behind it.
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                WindowManager.LayoutParams layoutParams = window.getAttributes();
                layoutParams.dimAmount = 0.f;
                window.setAttributes(layoutParams);
            }
            if(pushConfig != null && pushConfig.isForce()) {
                dialog.setCanceledOnTouchOutside(false);
                dialog.setCancelable(false);
            }
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Committing with state loss allowed keeps show from throwing after the host has saved its
        // state.
        FragmentTransaction ft = manager.beginTransaction();
        VdsAgent.onFragmentTransactionAdd(ft, this, tag, ft.add(this, tag));
        ft.commitAllowingStateLoss();
    }

    public static PushDialog showDialog(FragmentActivity activity, PushMessageEvent config, String pageSource) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("stop_service_dialog" + pageSource);
        // An existing dialog under this tag is returned unchanged, so the new config is ignored
        // while that dialog exists.
        if (fragment instanceof PushDialog) {
            return (PushDialog) fragment;
        } else {
            PushDialog dialog = new PushDialog();
            dialog.pushConfig = config;
            dialog.show(fm, "stop_service_dialog" + pageSource);
            return dialog;
        }
    }

    public static void dismissDialog(FragmentActivity activity, String pageSource) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag("stop_service_dialog" + pageSource);
        // When no PushDialog is found under the tag, nothing happens.
        if (fragment instanceof PushDialog) {
            PushDialog dialog = (PushDialog) fragment;
            dialog.dismissAllowingStateLoss();
        }
    }
}
