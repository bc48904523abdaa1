/*
 * Shows an in-app uninstall dialog with a random junk size in kilobytes; once the user taps clean,
 * it plays the same Lottie cleaning animation and then opens InstallResultActivity. It registers
 * no presenter of its own. Instead it asks AdPresenterFactory's uninstall-result presenter to load
 * an ad at the moment cleaning starts, alongside the animation. Home and recent-apps presses
 * registered in initView close the task when this activity is its root, and onDestroy removes
 * those listeners.
 */
package com.valdalix.master.mvp.view.activity;

import android.animation.Animator;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.ui.HomeKeyWatcher;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.zennora.allround.util.DensityUtils;

import java.util.List;
import java.util.Random;

public class UnInstallSoftwareDialogActivity extends BaseMvpActivity implements View.OnClickListener, HomeKeyWatcher.OnRecentPressedListener, HomeKeyWatcher.OnHomePressedListener {

    RelativeLayout uninstallDialogRl;
    RelativeLayout cleanAnimatorRl;
    LottieAnimationView cleanAnimationView;

    private TextView contentText, cleanButton, uninstallSizeText;
    private ImageView closeButton;
    private String uninstallAppName;
    private int uninstallCount;

    /**
     * Always overwritten in initView before any text shows it.
     */
    private String junkSize = "20KB";
    Random random = new Random();

    @Override
    public int getLayoutId() {
        return R.layout.dialog_uninstall_software_inner_layout;
    }

    /**
     * Left empty on purpose: the ad presenter used on clean is fetched from the factory in
     * onClick.
     */
    @Override
    protected void initPresenters(List<BasePresenter> presenters) {

    }

    @Override
    public void initView() {
        StatisticsLogger.logEvent("outerPopWindowShow", new String[]{"outerPopEntrance", "uninstallCleaning"});
        closeButton = findViewById(R.id.close);
        cleanButton = findViewById(R.id.clean_up);
        contentText = findViewById(R.id.content);
        cleanAnimationView = findViewById(R.id.iv_clean);
        uninstallSizeText = findViewById(R.id.uninstall_size);
        uninstallDialogRl = findViewById(R.id.uninstall_dialog_rl);
        cleanAnimatorRl = findViewById(R.id.clean_animator_rl);

        closeButton.setOnClickListener(this);
        cleanButton.setOnClickListener(this);
        uninstallAppName = getIntent().getStringExtra("applicationUninstallName");
        uninstallCount = getIntent().getIntExtra("applicationUninstallNum", 1);
        int junkNum = 0;
        // Adds 10 to 29 KB per uninstall, since nextInt(20) is 0 to 19; three uninstalls give 30
        // to 87 KB. A count of 0 or less skips the loop and yields "0KB".
        for(int i = 0; i < uninstallCount; i++){
            junkNum += random.nextInt(20)+10;
        }

        junkSize = junkNum + "KB";

        // More than one uninstall uses the multi-app string with the count; otherwise the string
        // with the app name is used. Both take junkSize as the second format argument.
        if(uninstallCount > 1){
            contentText.setText(getString(R.string.uninstall_dialog_content_multi, uninstallCount, junkSize));
        }else {
            contentText.setText(getString(R.string.uninstall_dialog_content, uninstallAppName, junkSize));
        }
        HomeKeyWatcher.addListener((HomeKeyWatcher.OnHomePressedListener)this);
        HomeKeyWatcher.addListener((HomeKeyWatcher.OnRecentPressedListener)this);
    }

    @Override
    public void onRecentPressed() {
        // Acts only when this activity is the task root; on API 21 and up, finishAndRemoveTask
        // also clears the task from recents.
        if (isTaskRoot()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onHomePressed() {
        if (isTaskRoot()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    @Override
    public void onDestroy() {
        HomeKeyWatcher.removeListener((HomeKeyWatcher.OnRecentPressedListener)this);
        HomeKeyWatcher.removeListener((HomeKeyWatcher.OnHomePressedListener)this);
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.clean_up:
                StatisticsLogger.logEvent("outerCleaningButtonClick", new String[]{"outerPopEntrance", "uninstallCleaning"});
                playCleanAnimation();
                int adWidth = DensityUtils.getScreenWidthDp() - 48;
                // Width is the screen width in dp minus 48, and height is 24 less than the width;
                // the load starts right after the animation does, so both run together.
                AdPresenterFactory.getInstance().getUninstallResultAdPresenter().loadAd(this, adWidth, adWidth - 24);
                break;
            case R.id.close:
                finish();
                break;
        }
    }

    private void playCleanAnimation(){

        uninstallDialogRl.setVisibility(View.GONE);
        cleanAnimatorRl.setVisibility(View.VISIBLE);
        uninstallSizeText.setText(getString(R.string.uninstall_size, junkSize));
        cleanAnimationView.bringToFront();
        cleanAnimationView.setImageAssetsFolder("main_junk_lottie");
        cleanAnimationView.setAnimation("garbage_collect.json");
        cleanAnimationView.playAnimation();
        cleanAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Passes false for the bottom-popup flag, so the result page always gets the
                // centre-style result string.
                finish();
                InstallResultActivity.start(getApplicationContext(), getString(R.string.uninstall_result_content, junkSize), false, false);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });

    }
}
