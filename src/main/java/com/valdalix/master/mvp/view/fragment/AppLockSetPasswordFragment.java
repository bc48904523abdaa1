package com.jalvenex.master.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.a2.t;
import android.support.v7.app.ActionBarDrawerToggle.pa.a;
import android.support.v7.app.ActionBarDrawerToggle.q1.v;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.wangnan.library.GestureLockView;
import com.zennora.allround.R;

import java.util.List;

/**
 * Sets the app-lock pattern in two passes: the first entry is stored, and the second must match it
 * exactly.
 */
public class AppLockSetPasswordFragment extends BaseMvpFragment {
    public TextView mTvTitle;
    public TextView mTvDesc;
    public GestureLockView mLockView;

    public int step = 1; //1=第一次设置，2=确认设置
    public String password;

    public static AppLockSetPasswordFragment newInstance() {
        return new AppLockSetPasswordFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.c3;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initViews(View view) {
        mLockView.setGestureLockListener(new a() {
            @Override
            public void a(String password) {
                // An empty result is ignored and leaves the step unchanged.
                if (!TextUtils.isEmpty(password)) {
                    // Entries shorter than 4 characters are rejected. On the confirm step a short
                    // entry shows the mismatch message rather than the too-short one.
                    if (password.length() < 4) {
                        mLockView.a(600L);
                        if (step == 1) {
                            showTooShortToastMessage();
                        } else {
                            showMismatchToastMessage();
                        }
                        return;
                    }

                    if (step == 1) {
                        // The first entry is kept in memory, and every later confirm attempt is
                        // compared against it.
                        AppLockSetPasswordFragment.this.password = password;
                        showDescriptionView();
                        mLockView.b();
                        step = 2;
                        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("setPwdPage2");
                    } else {
                        // 前后两次密码匹配，设置密码成功
                        if (TextUtils.equals(AppLockSetPasswordFragment.this.password, password)) {
                            v.g().b(AppLockSetPasswordFragment.this.password);
                            ((BaseMvpActivity) getActivity()).switchFragment(
                                    AppLockSetPasswordFragment.this, AppLockFragment.newInstance());
                            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("setAppLockSuccess");
                            MainPageFragment.appLockSet = true;
                        } else {
                            mLockView.a(600L);
                            showMismatchToastMessage();
                        }
                    }
                }
            }

            @Override
            public void a() {

            }

            @Override
            public void b(String password) {
            }
        });

        android.support.v7.app.ActionBarDrawerToggle.r8.a.a("setPwdPage1");
    }

    @Override
    public void initListeners(View view) {
    }

    @Override
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {

    }

    public final void showDescriptionView() {
        mTvDesc.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvDesc, View.VISIBLE);
    }

    public final void showTooShortToastMessage() {
        t.a(R.string.b1);
    }

    public final void showMismatchToastMessage() {
        t.a(R.string.b0);
    }

    public void onBackClick() {
        exitOrPop();
    }

}
