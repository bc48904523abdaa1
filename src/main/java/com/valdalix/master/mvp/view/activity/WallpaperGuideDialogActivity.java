/*
 * Shows a wallpaper guide dialog and logs that it appeared. ButterKnife binds the positive button
 * and the close icon to a single handler. The positive button logs a click, opens
 * WallpaperPreviewActivity and finishes this dialog; the close icon only finishes.
 */
package com.valdalix.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;

import butterknife.OnClick;

import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;

import java.util.List;

public class WallpaperGuideDialogActivity extends BaseMvpActivity {

    public static void start(Context context){
        Intent intent = new Intent(context, WallpaperGuideDialogActivity.class);
        // NEW_TASK allows a start from a non-activity context; SINGLE_TOP avoids stacking a second
        // dialog on top of an existing one.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_wallpaper_guide;
    }

    @Override
    public void initView() {
        StatisticsLogger.logEvent("DwallpaperPopupShow");
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {

    }

    @OnClick({R.id.tv_positive, R.id.iv_close})
    public void jumpPermissionMonitorPage(View view) {
        switch (view.getId()) {
            case R.id.tv_positive:
                StatisticsLogger.logEvent("DwallpaperPopupActBtnClick");
                Intent intent = new Intent(getApplicationContext(), WallpaperPreviewActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);
                // Finishing after the launch removes the dialog, so Back from the preview does not
                // return to it.
                finish();
                break;

            case R.id.iv_close:
                finish();
                break;
        }
    }
}
