/*
 * Dialog that asks for the password of the Wi-Fi network passed in its arguments. It checks the
 * trimmed entry and hands the network name and password to a listener. Showing, cancelling and
 * each failed connect attempt are logged through StatisticsLogger. The WifiBean travels as a
 * Serializable argument under "key_bean" and is read back in initViews. The caller must set the
 * listener with setListener; without one, a valid password neither notifies anyone nor closes the
 * dialog.
 */
package com.valdalix.master.mvp.view.fragment;

import android.app.Dialog;
import android.os.Bundle;
import com.valdalix.master.utils.ScreenUtils;
import com.valdalix.master.utils.ToastUtils;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.valdalix.master.base.BaseDialogFragment;
import com.valdalix.master.wifi.WifiBean;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.R;

public class WifiConnectDialog extends BaseDialogFragment {
    public WifiBean wifiBean;
    public WifiConnectListener listener;
    public EditText mEtPwd;
    public TextView mTvWifiName;

    /**
     * Storing the bean in the arguments bundle, not a field, lets getWifiBeanArgument read it back
     * in initViews.
     */
    public static WifiConnectDialog newInstance(WifiBean wifiBean) {
        WifiConnectDialog dialog = new WifiConnectDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("key_bean", wifiBean);
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    public int getLayoutId() {
        return R.layout.bt;
    }


    @Override
    public void initViews(View view) {
        // Only outside touches are blocked here; otherwise the dialog closes through the cancel
        // button or a successful submit.
        getDialog().setCanceledOnTouchOutside(false);
        wifiBean = getWifiBeanArgument();
        if (wifiBean != null) {
            mTvWifiName.setText(wifiBean.getWifiName());
        }
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initData() {

    }

    @Instrumented
    public void onClick(View view) {
        // The click is reported to the analytics agent before the id switch handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.vb:
                StatisticsLogger.logEvent("wifiConnPopupCancel");
                // dismissAllowingStateLoss closes the dialog even if the activity's state has
                // already been saved, where a plain dismiss would throw.
                dismissAllowingStateLoss();
                break;
            case R.id.vq:
                submitPassword();
                break;
            default:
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
                // The integer division happens first, so a 1080px screen gives 1080 / 5 * 4 =
                // 864px wide, and a 1082px screen gives 864px too.
                window.setLayout(ScreenUtils.getScreenWidth(getContext()) / 5 * 4, ViewGroup.LayoutParams.WRAP_CONTENT);
            }
        }

        StatisticsLogger.logEvent("wifiConnPopupShow");
    }

    public final void submitPassword() {
        // An empty or whitespace-only entry shows a toast, logs success false with the same text
        // as failReason, and keeps the dialog open.
        if (TextUtils.isEmpty(getPassword())) {
            ToastUtils.show("请输入密码");
            StatisticsLogger.logEvent("wifiConnPopupConn", new String[] {"success", "false","failReason", "请输入密码"});
            return;
        } else if (getPassword().length() < 8) {
            ToastUtils.show("请输入大于8位的密码");
            StatisticsLogger.logEvent("wifiConnPopupConn", new String[] {"success", "false","failReason", "请输入大于8位的密码"});
            return;
        }

        // The dialog closes only after the listener has received the name and password; with no
        // bean or no listener it stays open silently.
        if (wifiBean != null && listener != null) {
            listener.onPasswordSubmit(wifiBean.getWifiName(), getPassword());
            dismissAllowingStateLoss();
        }
    }

    public final String getPassword() {
        return mEtPwd.getText().toString().trim();
    }

    public final WifiBean getWifiBeanArgument() {
        Bundle bundle = getArguments();
        // Returns null when the dialog was created without arguments, for example by the
        // constructor instead of newInstance.
        return bundle != null ? (WifiBean) bundle.getSerializable("key_bean") : null;
    }

    public void setListener(WifiConnectListener listener) {
        this.listener = listener;
    }

    public interface WifiConnectListener {
        void onPasswordSubmit(String wifiName, String password);
    }
}
