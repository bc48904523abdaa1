/*
 * Collects an app-lock pattern from the gesture view in two passes and, when both entries match,
 * saves it through AppLockHelper and switches to AppLockFragment. The listener set in initViews
 * does all the work, using step and password as shared state. A valid first entry moves step from
 * 1 to 2, and nothing shown moves it back. The back view's click reaches onBackClick through the
 * binding class and leaves via exitOrPop.
 */
package com.valdalix.master.mvp.view.fragment;

import com.valdalix.master.utils.ToastUtils;
import com.wangnan.library.listener.OnGestureLockListener;
import com.zennora.allround.lock.AppLockHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.base.BaseMvpFragment;
import com.zentetec.statistics.StatisticsLogger;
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

    /**
     * Only moves from 1 to 2. After a mismatch the user stays on the confirm step and is checked
     * against the same stored first entry.
     */
    public int step = 1; //1=第一次设置，2=确认设置
    /**
     * Null until a first entry of at least 4 characters is accepted.
     */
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
        // Only onComplete acts. onStarted and onProgress are empty, so a partial pattern changes
        // nothing.
        mLockView.setGestureLockListener(new OnGestureLockListener() {
            @Override
            public void onComplete(String password) {
                // An empty result is ignored and leaves the step unchanged.
                if (!TextUtils.isEmpty(password)) {
                    // Entries shorter than 4 characters are rejected. On the confirm step a short
                    // entry shows the mismatch message rather than the too-short one.
                    if (password.length() < 4) {
                        mLockView.showErrorStatus(600L);
                        if (step == 1) {
                            showTooShortToastMessage();
                        } else {
                            showMismatchToastMessage();
                        }
                        return;
                    }

                    // Example: a 5-character first entry is stored and step becomes 2. Entering
                    // the same 5 characters then saves it, while any other entry of 4 or more
                    // characters shows the mismatch toast and keeps step at 2.
                    if (step == 1) {
                        // The first entry is kept in memory, and every later confirm attempt is
                        // compared against it.
                        AppLockSetPasswordFragment.this.password = password;
                        showDescriptionView();
                        mLockView.clearView();
                        step = 2;
                        StatisticsLogger.logEvent("setPwdPage2");
                    } else {
                        // 前后两次密码匹配，设置密码成功
                        if (TextUtils.equals(AppLockSetPasswordFragment.this.password, password)) {
                            // The password goes to AppLockHelper before the switch. The static
                            // MainPageFragment.appLockSet flag is set only on this success path.
                            AppLockHelper.getInstance().savePassword(AppLockSetPasswordFragment.this.password);
                            ((BaseMvpActivity) getActivity()).switchFragment(
                                    AppLockSetPasswordFragment.this, AppLockFragment.newInstance());
                            StatisticsLogger.logEvent("setAppLockSuccess");
                            MainPageFragment.appLockSet = true;
                        } else {
                            mLockView.showErrorStatus(600L);
                            showMismatchToastMessage();
                        }
                    }
                }
            }

            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(String password) {
            }
        });

        // Logged once per initViews call for the first pass; setPwdPage2 is logged when the second
        // pass begins.
        StatisticsLogger.logEvent("setPwdPage1");
    }

    @Override
    public void initListeners(View view) {
    }

    @Override
    protected void addPresenters(List<BasePresenter> observers) {

    }

    /**
     * Called only when a first entry is accepted, so the description is shown from the confirm
     * step on, and nothing shown hides it again. The change is mirrored to VdsAgent.
     */
    public final void showDescriptionView() {
        mTvDesc.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(mTvDesc, View.VISIBLE);
    }

    public final void showTooShortToastMessage() {
        ToastUtils.show(R.string.b1);
    }

    public final void showMismatchToastMessage() {
        ToastUtils.show(R.string.b0);
    }

    public void onBackClick() {
        exitOrPop();
    }

}
