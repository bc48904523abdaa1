/*
 * Shows an out-of-app popup after an app is installed, suggests cleaning leftover files, and hosts
 * an ad supplied by an AdProviderPresenter. initView picks a centered dialog or a bottom sheet
 * from the ad config, loads the ad into the matching container, and styles the app name in the
 * message. Later intents that carry a name switch the message to a count of installs. Tapping
 * clean plays a Lottie animation, then finishes and opens InstallResultActivity. Close callbacks
 * from PopupCloseNotifier end the task, and lifecycle and back events are forwarded to the
 * presenter.
 */
package com.valdalix.master.mvp.view.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.v7.widget.CardView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.MyApplication;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.AdProviderPresenter;
import com.ui.PopupCloseNotifier;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.gm.AdConfigData;
import com.zennora.allround.state.AppStateHelper;

import java.util.List;

/**
 * 类描述：安装软件dialog页面
 */
public class InstallSoftwareDialogActivity extends BaseMvpActivity implements View.OnClickListener,
        IAdProviderContract.AdView, PopupCloseNotifier.OnCloseListener, PopupCloseNotifier.OnFinishListener {

    RelativeLayout installDialogLayout;
    RelativeLayout cleanAnimatorLayout;
    private RelativeLayout contentParentLayout;
    LottieAnimationView cleanAnimationView;
    CardView adContainer;
    TextView contentText;
    /**
     * Created in initPresenters; drives ad loading, ad lifecycle and back handling for this popup.
     */
    private AdProviderPresenter adProviderPresenter;
    /**
     * Comes from the "nameInstall" extra. It is compared with this app's own name to choose
     * "selfCheck" or "othersCheck" for the presenter, events and result screen.
     */
    private String installedAppName;
    /**
     * Set to 1 by initView and raised by each later intent with a non-empty name; the
     * multi-install message shows this value.
     */
    private int installedCount = 0;
    /**
     * True only when the bottom layout was chosen. It is reported in events and passed on to
     * InstallResultActivity.
     */
    private boolean bottomPopupShown;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_install_software_layout;
    }

    @Override
    public void initView() {
        // finish() only schedules closing, so setup stops here when the app is in the foreground.
        if (MyApplication.getInstance().isAppInForeground()) {
            finish();
            return;
        }
        AppStateHelper.onOuterPopupShow();
        TextView titleText = (TextView) findViewById(R.id.title);
        titleText.setText("手机管家");
        cleanAnimationView = findViewById(R.id.iv_clean);
        installDialogLayout = findViewById(R.id.install_dialog_rl);
        cleanAnimatorLayout = findViewById(R.id.clean_animator_rl);
        contentParentLayout = findViewById(R.id.rl_content_parent);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.clean_up).setOnClickListener(this);
        findViewById(R.id.bottom_close).setOnClickListener(this);
        findViewById(R.id.tv_bottom_clean).setOnClickListener(this);
        // Needs adProviderPresenter to have been created in initPresenters before this point.
        AdConfigData.AdConfig adInfo = adProviderPresenter.getAdConfig();
        installedAppName = getIntent().getStringExtra("nameInstall");
        // If the installed app's name equals this app's name, the function type is "selfCheck";
        // any other name, including a different one, gives "othersCheck".
        adProviderPresenter.setFuncType(TextUtils.equals(getString(R.string.app_name), installedAppName) ?
                "selfCheck" : "othersCheck");
        // A missing config or ad type 1 selects the centered dialog; any other ad type selects the
        // bottom sheet.
        if (adInfo == null || 1 == adInfo.getAdType()) {//中插广告
            adProviderPresenter.setAdFormat("middlePopup");
            contentParentLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
            bottomPopupShown = false;
            View adLoadingCenter = findViewById(R.id.ad_loading_center);
            adLoadingCenter.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(adLoadingCenter, View.VISIBLE);
            View adLoadingBottom = findViewById(R.id.ad_loading_bottom);
            adLoadingBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adLoadingBottom, View.GONE);
            adContainer = findViewById(R.id.fl_ad_container_center);
            View bottomLayout = findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
            View installDialog = findViewById(R.id.install_dialog_rl);
            installDialog.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(installDialog, View.VISIBLE);
            contentText = findViewById(R.id.content);
            // The ad width leaves 48 dp of margin, so a 360 dp wide screen gives 312.
            int width = DensityUtils.getScreenWidthDp() - 48;
            adProviderPresenter.loadAd(this, width, 0);
            String content = "检测到您已安装" + installedAppName + "，建议清理残留垃圾文件，释放更多空间";
            SpannableString styledContent = new SpannableString(content);
            // Start index 7 is the length of the prefix "检测到您已安装", so the color and bold spans
            // cover exactly the app name. For a 3-character name they cover indices 7 to 10.
            styledContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                    7 + installedAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledContent.setSpan(new StyleSpan(Typeface.BOLD), 7,
                    7 + installedAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(styledContent);
            installedCount++;
        } else {//底部弹窗广告
            adProviderPresenter.setAdFormat("bottomPopup");
            bottomPopupShown = true;
            View adLoadingCenter = findViewById(R.id.ad_loading_center);
            adLoadingCenter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adLoadingCenter, View.GONE);
            View adLoadingBottom = findViewById(R.id.ad_loading_bottom);
            adLoadingBottom.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(adLoadingBottom, View.VISIBLE);
            adContainer = findViewById(R.id.fl_ad_container_bottom);
            View bottomLayout = findViewById(R.id.bottom_layout);
            bottomLayout.setVisibility(View.VISIBLE);
            VdsAgent.onSetViewVisibility(bottomLayout, View.VISIBLE);
            View installDialog = findViewById(R.id.install_dialog_rl);
            installDialog.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(installDialog, View.GONE);
            contentText = findViewById(R.id.tv_bottom_content);
            // The bottom sheet leaves 40 dp of margin, so a 360 dp wide screen gives 320.
            int width = DensityUtils.getScreenWidthDp() - 40;
            adProviderPresenter.loadAd(this, width, 0);
            String content = "您已安装" + installedAppName + "，建议清理残留文件";
            SpannableString styledContent = new SpannableString(content);
            // Here the prefix "您已安装" is 4 characters, so the spans start at index 4.
            styledContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 4,
                    4 + installedAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledContent.setSpan(new StyleSpan(Typeface.BOLD), 4,
                    4 + installedAppName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(styledContent);
            installedCount++;
        }
        // With no config or an empty ad id, both loading indicators are hidden whichever layout
        // was chosen.
        if (adInfo == null || TextUtils.isEmpty(adInfo.getAdId())) {
            View adLoadingCenter = findViewById(R.id.ad_loading_center);
            adLoadingCenter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adLoadingCenter, View.GONE);
            View adLoadingBottom = findViewById(R.id.ad_loading_bottom);
            adLoadingBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adLoadingBottom, View.GONE);
        }

        // The event arguments are alternating keys and values. They match the click event in
        // onClick, so shows and clicks can be paired.
        StatisticsLogger.logEvent("outerPopupShow", new String[]{
                "entrance", "outeraskPopupad",
                "outeradFormat", bottomPopupShown ? "bottomPopup" :
                "middlePopup",
                "outerFunctype", TextUtils.equals(getString(R.string.app_name), installedAppName)
                ? "selfCheck" : "othersCheck", "adScene",
                "installClean"
        });

        // The casts select the matching overload, so this activity is registered once as a finish
        // listener and once as a close listener. onDestroy undoes both registrations.
        PopupCloseNotifier.register((PopupCloseNotifier.OnFinishListener) this);
        PopupCloseNotifier.register((PopupCloseNotifier.OnCloseListener) this);
    }

    @Override
    public void onFinish() {
        // On API 21 and above, finishAndRemoveTask also removes the popup's task from recents;
        // older versions fall back to a plain finish.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    public void onClose() {
        // Handles a close exactly like a finish, ending the whole task on API 21 and above.
        if (android.os.Build.VERSION.SDK_INT >= 21) {
            finishAndRemoveTask();
        } else {
            finish();
        }
    }

    @Override
    @Instrumented
    protected void onNewIntent(Intent intent) {
        VdsAgent.onNewIntent(this, intent);
        super.onNewIntent(intent);
        String name = intent.getStringExtra("nameInstall");
        // Intents without a name leave both the text and the count unchanged.
        if (!TextUtils.isEmpty(name)) {
            installedCount++;
            installedAppName = name;
            // Once more than one install is known, the message shows a count instead of a name. It
            // writes to contentText, which initView pointed at whichever layout is active.
            String content = "检测到您已安装" + installedCount + "款应用,建议清理垃圾文件,释放更多空间~";
            SpannableString styledContent = new SpannableString(content);
            // The number starts after the 7-character prefix, and its digit length sets the span
            // end. A count of 2 covers 7 to 8; a count of 10 covers 7 to 9.
            styledContent.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7,
                    7 + String.valueOf(installedCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            styledContent.setSpan(new StyleSpan(Typeface.BOLD), 7,
                    7 + String.valueOf(installedCount).length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(styledContent);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (adProviderPresenter != null) {
            adProviderPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (adProviderPresenter != null) {
            adProviderPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // Both registrations are removed before the presenter is destroyed, so no close callback
        // reaches a torn-down activity.
        PopupCloseNotifier.unregister((PopupCloseNotifier.OnCloseListener) this);
        PopupCloseNotifier.unregister((PopupCloseNotifier.OnFinishListener) this);
        if (adProviderPresenter != null) {
            adProviderPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // If the presenter reports the back press as handled, the activity stays open.
        if (adProviderPresenter.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {
        // The factory is keyed by the ad scene "installClean" and the entrance "outeraskPopupad",
        // the same values logged in the show and click events.
        adProviderPresenter = AdPresenterFactory.getInstance().getOutAppAdPresenter(
                "installClean",
                "outeraskPopupad");
        presenters.add(adProviderPresenter);
    }

    @Override
    @Instrumented
    public void onClick(View view) {
        VdsAgent.onClick(this, view);
        // The clean buttons of both layouts share one path, and so do the close buttons; a close
        // only finishes, with no event logged.
        if (view.getId() == R.id.clean_up || view.getId() == R.id.tv_bottom_clean) {
            StatisticsLogger.logEvent("outerPopupClick", new String[]{
                    "entrance", "outeraskPopupad",
                    "outeradFormat", bottomPopupShown ? "bottomPopup" :
                    "middlePopup",
                    "outerFunctype", TextUtils.equals(getString(R.string.app_name), installedAppName)
                    ? "selfCheck" : "othersCheck", "adScene",
                    "installClean"
            });
            playCleanAnimation();
        } else if (view.getId() == R.id.close || view.getId() == R.id.bottom_close) {
            finish();
        }
    }

    /**
     * Replaces the visible layout with the cleaning animation. The animation's end listener then
     * finishes this popup and opens the result screen.
     */
    private void playCleanAnimation() {
        installDialogLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(installDialogLayout, View.GONE);
        View bottomLayout = findViewById(R.id.bottom_layout);
        bottomLayout.setVisibility(View.GONE);
        VdsAgent.onSetViewVisibility(bottomLayout, View.GONE);
        contentParentLayout.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
        cleanAnimatorLayout.setVisibility(View.VISIBLE);
        VdsAgent.onSetViewVisibility(cleanAnimatorLayout, View.VISIBLE);

        // bringToFront moves the animation view above its siblings in the same parent, so it draws
        // on top.
        cleanAnimationView.bringToFront();

        // Lottie resolves the images that the JSON references from this assets folder, so the
        // folder is set before the animation is loaded.
        cleanAnimationView.setImageAssetsFolder("main_junk_lottie");
        cleanAnimationView.setAnimation("garbage_collect.json");
        cleanAnimationView.playAnimation();
        cleanAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                // The result screen is started with the application context. It receives the
                // result text, which layout was shown, and whether the installed app is this app.
                InstallResultActivity.start(getApplicationContext(),
                        getString(R.string.install_result_content), bottomPopupShown,
                        TextUtils.equals(getString(R.string.app_name), installedAppName)
                );
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void onAdStatus(boolean eventFlag, boolean hasAdInfo) {
        // Both indicators are hidden whatever the flags say. The null checks avoid a crash if a
        // view is not in the layout.
        android.view.View adLoadingCenter = findViewById(R.id.ad_loading_center);
        if (null != adLoadingCenter) {
            adLoadingCenter.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adLoadingCenter, View.GONE);
        }
        android.view.View adLoadingBottom = findViewById(R.id.ad_loading_bottom);
        if (null != adLoadingBottom) {
            adLoadingBottom.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(adLoadingBottom, View.GONE);
        }
    }

    @Override
    public int[] getAdMargins() {
        // The first entry combines top and end gravity; four numeric values follow it.
        return new int[]{Gravity.TOP | Gravity.END, 18, 0, 0, 16};
    }

    @Override
    public void onAdClose() {

    }

    @Override
    public int getAdLayoutId() {
        // Supplies the layout that the presenter inflates for the ad inside the container.
        return R.layout.ad_layout_install;
    }

}
