/*
 * Displays the user privacy page: a back arrow that finishes, a title, and a transparent status
 * bar set up with ImmersionBar and dark status-bar text. While the page is in the foreground it
 * tells FloatMenuManager2 to stop showing, and on pause it sets showing back to true.
 */
package com.valdalix.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.gyf.immersionbar.ImmersionBar;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;

import java.util.List;

/**
 * 用户隐私页面
 */
public class UserPrivacyActivity extends BaseMvpActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, UserPrivacyActivity.class);
        // NEW_TASK lets callers start it from a non-activity context; SINGLE_TOP reuses an
        // instance already on top instead of stacking a second one.
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_user_privacy;
    }



    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView tvTitle = findViewById(R.id.tv_title);
        tvTitle.setText(R.string.setting_user_privacy);

        ImmersionBar.with(this)
                .statusBarView(R.id.status_bar_view)
                .keyboardEnable(true)
                .statusBarDarkFont(true, 0.2f)
                .transparentStatusBar()
                .init();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with onPause, so the float menu is hidden only while this page is resumed.
        FloatMenuManager2.getInstance().setShowing(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        FloatMenuManager2.getInstance().setShowing(true);
    }
}
