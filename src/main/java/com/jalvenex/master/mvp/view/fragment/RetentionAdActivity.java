package com.jalvenex.master.mvp.view.fragment;

import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.p1.o;
import android.support.v7.app.ActionBarDrawerToggle.r1.i;
import android.support.v7.app.ActionBarDrawerToggle.w0.a;
import android.support.v7.app.ActionBarDrawerToggle.w7.b;
import android.view.ViewGroup;
import android.widget.Toast;

import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.mvp.presenter.AdProviderPresenter;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zennora.allround.R;

import java.util.List;

/**
 * Shows an ad and always closes with result -1 (Activity.RESULT_OK), whether the ad closes or
 * cannot be shown.
 */
public class RetentionAdActivity extends BaseMvpActivity implements o {
    public AdProviderPresenter adPresenter;

    @Override
    public void a(boolean canExit, boolean showToast) {
        // canExit is not used; only the toast depends on the arguments.
        if (showToast) {
            Toast mToast = Toast.makeText(this, "正在退出....", 1);
            mToast.show();
            VdsAgent.showToast(mToast);
        }
    }

    @Override
    public void addPresenters(List<a> list) {
        adPresenter = i.a().a("switch");
        list.add(adPresenter);
    }

    @Override
    public ViewGroup getAdContainerView() {
        return (ViewGroup) findViewById(R.id.hr);
    }

    @Override
    public int[] l() {
        return new int[]{8388693, 0, 120, 0, 16};
    }

    @Override
    public int i() {
        return R.layout.at;
    }

    @Override
    public int getLayoutId() {
        return R.layout.ab;
    }

    @Override
    public void initData() {
        b.a("onActivityResult", "onCreate");
        int defalutWidth = d.d();
        adPresenter.a(this, defalutWidth, d.b());
        // If the presenter reports false after setup, the activity closes at once with the same
        // result as after the ad.
        if (!adPresenter.e()) {
            finishWithResult();
        }
    }

    @Override
    public void onAdClose() {
        finishWithResult();
    }

    public final void finishWithResult() {
        setResult(-1);
        finish();
    }

    /**
     * Back is swallowed; only onAdClose or the failed check in initData close the activity.
     */
    @Override
    public void onBackPressed() {
    }
}
