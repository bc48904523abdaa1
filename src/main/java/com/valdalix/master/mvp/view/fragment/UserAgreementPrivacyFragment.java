/*
 * Shows a modal dialog that asks the user to accept the terms before continuing. A checkbox sets
 * agreed, and only while agreed is true does the R.id.es click store the agreement with
 * AppStateHelper, post UserAgreeEvent(true) and close the dialog. The R.id.et click shows a toast,
 * posts UserAgreeEvent(false) and leaves the dialog open. The other two clicks open
 * SecurityPrivacyActivity or UserPrivacyActivity, and the back key finishes the host activity
 * instead of dismissing the dialog.
 */
package com.valdalix.master.mvp.view.fragment;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import com.zennora.allround.state.AppStateHelper;
import com.valdalix.master.bean.event.UserAgreeEvent;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.OnClick;

import com.valdalix.master.base.BaseDialogFragment;
import com.valdalix.master.mvp.view.activity.SecurityPrivacyActivity;
import com.valdalix.master.mvp.view.activity.UserPrivacyActivity;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zennora.allround.R;

/**
 * 用户协议,隐私政策
 */

public class UserAgreementPrivacyFragment extends BaseDialogFragment {

    public CheckBox mCbCheck;
    public TextView tvAgreement;
    public TextView tvUserAgreement;
    public TextView tvPrivacy;
    public TextView tvDisAgreement;

    /**
     * Mirrors the checkbox and starts false, so the confirm click is refused until the box has
     * been ticked.
     */
    public boolean agreed;

    public static UserAgreementPrivacyFragment newInstance(boolean isFirstStart) {
        UserAgreementPrivacyFragment privacyFragment = new UserAgreementPrivacyFragment();
        return privacyFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Neither an outside touch nor back cancels the dialog, so it is dismissed only in
        // onViewClicked or torn down together with its activity.
        getDialog().setCanceledOnTouchOutside(false);
        getDialog().setCancelable(false);

        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode,
                                 KeyEvent event) {
                // Back is consumed here and ends the whole activity, because the uncancelable
                // dialog would otherwise ignore it. Other keys fall through.
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    getActivity().finish();
                    return true;
                }
                return false;
            }
        });
    }

    @Override
    public void initViews(View view) {
    }

    @Override
    public void initListeners(View view) {
        mCbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @Instrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // VdsAgent is told of each check change, and below of each toast that is shown.
                VdsAgent.onCheckedChanged(this, buttonView, isChecked);
                agreed = isChecked;
                // A ticked box gives white text on the R.drawable.av background, and an unticked
                // one gives #c1c1c1 text on R.drawable.aw.
                tvAgreement.setTextColor(Color.parseColor(agreed ? "#FFFFFF" : "#c1c1c1"));
                tvAgreement.setBackground(getActivity().getResources().getDrawable(agreed ? R.drawable.av : R.drawable.aw));
            }
        });

    }

    @Override
    public void initData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.bm;
    }

    @OnClick({R.id.es, R.id.et, R.id.og, R.id.oh})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.es:
                if (agreed) {
                    AppStateHelper.setAgreeState("Agree");
                    org.greenrobot.eventbus.EventBus.getDefault().post(new UserAgreeEvent(true));
                    // The state-loss variant avoids the exception a plain dismiss throws when the
                    // host has already saved its state.
                    dismissAllowingStateLoss();
                } else {
                    Toast confirmToast = Toast.makeText(getContext(), "请确认已阅读《用户协议》及《隐私政策》", Toast.LENGTH_SHORT);
                    confirmToast.show();
                    VdsAgent.showToast(confirmToast);
                }
                break;
            case R.id.et:
                Toast disagreeToast = Toast.makeText(getContext(), getResources().getString(R.string.av), Toast.LENGTH_SHORT);
                disagreeToast.show();
                VdsAgent.showToast(disagreeToast);
                // A refusal leaves the dialog on screen and only reports UserAgreeEvent(false) on
                // EventBus.
                org.greenrobot.eventbus.EventBus.getDefault().post(new UserAgreeEvent(false));

                break;
            case R.id.og:
                SecurityPrivacyActivity.launch(getActivity());
                break;
            case R.id.oh:
                UserPrivacyActivity.start(getActivity());

                break;
        }
    }
}
