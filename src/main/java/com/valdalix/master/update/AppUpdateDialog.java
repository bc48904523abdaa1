/*
 * Shows a non-cancelable update prompt driven by Bugly Beta's upgrade info and download callbacks.
 * onCreateView reads the current upgrade info and dismisses the dialog when there is none.
 * Otherwise it fills in the title and feature text and registers a download listener that swaps
 * the update button for a progress row during progress callbacks and restores the button on
 * completion or failure. Tapping the update text starts the Beta download, and tapping close posts
 * an UpdateCloseEvent and dismisses. onDestroyView unregisters the listener.
 */
package com.valdalix.master.update;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.valdalix.master.R;
import com.valdalix.master.utils.ToastUtils;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;
import com.tencent.bugly.beta.download.DownloadListener;
import com.tencent.bugly.beta.download.DownloadTask;

import org.greenrobot.eventbus.EventBus;

/**
 *  描述:app更新提示弹框
 */
public class AppUpdateDialog extends DialogFragment implements View.OnClickListener {
    TextView tvUpdateTips;
    TextView tvUpdate;
    private ProgressBar progressBar;
    ImageView ivClose;
    private TextView tvProgress;
    TextView tvUpdateName;
    private RelativeLayout rlProgress;

    /**
     * Set in onCreateView, and initViews relies on it being non-null.
     */
    private UpgradeInfo upgradeInfo;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL,R.style.MyDialogStyle);
        // Back presses and outside touches do not dismiss the dialog. Only the close button, when
        // shown, or the missing-info path in onCreateView do.
        this.setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        upgradeInfo = Beta.getUpgradeInfo();
        if(upgradeInfo == null){
            // Dismissing with state loss allowed avoids an exception if state is already saved,
            // and returning null gives the dialog no content view.
            dismissAllowingStateLoss();
            return null;
        }
        View view = inflater.inflate(R.layout.dialog_app_update, container,false);
        initViews(view);
        return view;
    }

    private void initViews(View view){
        tvUpdateTips = (TextView) view.findViewById(R.id.recycler_update_tips);
        tvUpdateName = (TextView) view.findViewById(R.id.tv_update_name);
        tvUpdate = (TextView) view.findViewById(R.id.tv_update);
        progressBar = (ProgressBar) view.findViewById(R.id.download_progress);
        tvProgress = (TextView) view.findViewById(R.id.tv_progress);
        rlProgress = (RelativeLayout) view.findViewById(R.id.rl_progress);
        ivClose = (ImageView) view.findViewById(R.id.iv_close);
        tvUpdate.setOnClickListener(this);
        ivClose.setOnClickListener(this);
        // 根据升级类型判断是否显示关闭按钮
        if (upgradeInfo.upgradeType == 2) {
            ivClose.setVisibility(View.GONE);
        } else {
            ivClose.setVisibility(View.VISIBLE);
        }
        tvUpdateName.setText(upgradeInfo.title);
        tvUpdateTips.setText(upgradeInfo.newFeature);

        //注册监听器
        Beta.registerDownloadListener(new DownloadListener(){
            @Override
            public void onReceive(DownloadTask task) {
                // Only status 2 updates the progress views. Other statuses leave the views as they
                // are.
                if (task.getStatus() == 2) {
                    // The swap from button to progress row happens once, on the first status-2
                    // callback while the button is still visible.
                    if(tvUpdate.getVisibility() == View.VISIBLE) {
                        tvUpdate.setVisibility(View.GONE);
                        VdsAgent.onSetViewVisibility(tvUpdate, View.GONE);
                        rlProgress.setVisibility(View.VISIBLE);
                        VdsAgent.onSetViewVisibility(rlProgress, View.VISIBLE);
                    }
                    progressBar.setMax((int) task.getTotalLength());
                    progressBar.setProgress((int) task.getSavedLength());
                    // The percentage uses long arithmetic before string concatenation. For
                    // example, 3,000,000 saved of 12,000,000 gives 300,000,000 / 12,000,000 = 25,
                    // shown as "25%".
                    tvProgress.setText(task.getSavedLength() * 100 / task.getTotalLength() + "%");
                }
            }

            @Override
            public void onCompleted(DownloadTask task) {
                tvUpdate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvUpdate, View.VISIBLE);
                rlProgress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlProgress, View.GONE);
                // The button comes back with an install label, and tapping it again calls
                // Beta.startDownload().
                tvUpdate.setText("下载完成,点击安装");
            }

            @Override
            public void onFailed(DownloadTask task, int code, String extMsg) {
                // On failure the button returns with a retry label, so a tap calls startDownload
                // again.
                ToastUtils.show("下载失败");
                tvUpdate.setVisibility(View.VISIBLE);
                VdsAgent.onSetViewVisibility(tvUpdate, View.VISIBLE);
                tvUpdate.setText("重新下载");
                rlProgress.setVisibility(View.GONE);
                VdsAgent.onSetViewVisibility(rlProgress, View.GONE);
            }
        });
    }

    @Override
    @Instrumented
    public void onClick(View v) {
        VdsAgent.onClick(this, v);
        switch (v.getId()) {
            case R.id.tv_update:
                Beta.startDownload();
                break;
            case R.id.iv_close:
                // Lets subscribers react to the user closing the prompt. The update button never
                // posts this event.
                EventBus.getDefault().post(new UpdateCloseEvent());
                dismissAllowingStateLoss();
                break;
            default:
                break;
        }
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initViews, so download callbacks stop reaching views that
        // are being torn down.
        Beta.unregisterDownloadListener();
    }
}
