package com.ui;

import android.content.Intent;

import com.gyf.immersionbar.ImmersionBar;
import com.zentetec.common.sdk.R;

public class Asa extends Ada {

    @Override
    protected void setupViews() {
        if (isFinishing()) return;

        super.setupViews();

        ImmersionBar.with(this).statusBarColor(R.color.white).statusBarDarkFont(true).fitsSystemWindows(true).init();
    }

    @Override
    protected boolean prepareContent(Intent data) {
        if (isFinishing()) return false;

        if (!super.prepareContent(data)) {
            return false;
        }

        return true;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.commercialize_ad_activity_full_screen;
    }

    @Override
    protected int getLayoutIdFromIntent(Intent intent) {
        int layoutId = intent.getIntExtra("layout_id", 0);
        return layoutId == 0 ? R.layout.commercialize_ad_full_screen : layoutId;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.lockersdk_alpha_in, R.anim.lockersdk_alpha_out);
    }
}
