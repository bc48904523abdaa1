package com.valdalix.master.mvp.view.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.utils.PermissionUtils;

import java.util.List;

/**
 * Explains why the float ball needs to draw over other apps and opens the system page that grants
 * it.
 */
public class FloatPermissionDialogActivity extends BaseMvpActivity {

    public static void start(Context context) {
        Intent starter = new Intent(context, FloatPermissionDialogActivity.class);
        starter.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(starter);
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_float_permission_dialog;
    }

    @Override
    public void initView() {
        findViewById(R.id.tv_float_permission_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PermissionUtils.requestFloatWindowPermission(FloatPermissionDialogActivity.this);
                finish();
            }
        });
        findViewById(R.id.tv_float_permission_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initImmersionBar() {
    }
}
