/*
 * Shows the security and privacy settings page: initView wires the back button to close the page,
 * sets the title text and styles the status bar with ImmersionBar. The floating menu is hidden in
 * onResume and shown again in onPause, so it is off only while this page is in the foreground.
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

public class SecurityPrivacyActivity extends BaseMvpActivity {

    public static void launch(Context context) {
        Intent intent = new Intent(context, SecurityPrivacyActivity.class);
        // Single-top avoids stacking a second copy when this page is already on top, and the
        // new-task flag allows launching from a non-activity Context.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_security_privacy;
    }

    @Override
    public void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView)

                findViewById(R.id.tv_title)).

                setText(R.string.setting_security_privacy);

        ImmersionBar.with(this).statusBarView(R.id.status_bar_view).keyboardEnable(true).statusBarDarkFont(true, .2f).transparentStatusBar().init();
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Hidden after the base resume runs, so the floating menu stays off while this page is
        // visible.
        FloatMenuManager2.getInstance().

                setShowing(false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Turned back on when the page leaves the foreground, undoing the hide from onResume.
        FloatMenuManager2.getInstance().

                setShowing(true);
    }
}
