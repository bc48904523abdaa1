/*
 * Shows a popup after an app is uninstalled. The popup reports a randomly sized amount of junk
 * data, holds an ad supplied by an AdProviderPresenter, and on confirmation plays a cleaning
 * Lottie animation before opening InstallResultActivity. initView depends on the adPresenter
 * created in initPresenters: it reads the presenter's ad config to choose a bottom sheet (any ad
 * type other than 1) or a centred dialog. It then points adContainer and contentText at that
 * layout's views, and the presenter reaches adContainer through getAdContainer. onNewIntent reuses
 * the same instance for further uninstalls, raising the count and rebuilding the text. Home and
 * recent-apps presses, registered with HomeKeyWatcher in initView and removed in onDestroy, close
 * the task.
 */
package com.valdalix.master.mvp.view.activity;

import android.animation.Animator;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Build;
import android.support.v7.widget.CardView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.contract.IAdProviderContract;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.AdProviderPresenter;
import com.ui.HomeKeyWatcher;
import com.zennora.allround.gm.AdConfigData;
import com.zennora.allround.util.DensityUtils;

import java.util.List;
import java.util.Locale;
import java.util.Random;

public class UnInstall4OuterActivity extends BaseMvpActivity implements View.OnClickListener, IAdProviderContract.AdView, HomeKeyWatcher.OnRecentPressedListener, HomeKeyWatcher.OnHomePressedListener{

    RelativeLayout uninstallDialogRl;
    RelativeLayout cleanAnimatorRl;
    LottieAnimationView cleanAnimationView;
    /**
     * Set in initView, and again in the bottom branch of onNewIntent, to the ad frame of the
     * chosen layout; it is null until initView assigns it, and getAdContainer hands it to the
     * presenter.
     */
    CardView adContainer;

    private String uninstallAppName;
    /**
     * Number of uninstalls the text describes: it starts from the intent extra (default 1) and
     * grows by one for each onNewIntent that carries an app name.
     */
    private int uninstallCount;
    /**
     * True when the bottom-sheet layout was chosen; it decides the logged outeradFormat value and
     * which result string InstallResultActivity receives.
     */
    private boolean bottomPopup;
    private TextView contentText, uninstallSizeText;
    private RelativeLayout contentParentRl;

    /**
     * Display string for the junk amount; initView overwrites it with a random value between 300MB
     * and 2.99GB before it is shown, and the clean animation and result page reuse it.
     */
    private String junkSize = "300MB";
    Random random = new Random();
    /**
     * "selfCheck" when the uninstalled app's name equals this app's own app_name string, otherwise
     * "othersCheck"; it is passed to the presenter and logged in both statistics events.
     */
    private String funcType;

    private AdProviderPresenter adPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_uninstall_software_layout;
    }

    @Override
    public void onRecentPressed() {
        // Acts only when this activity is the root of its task. On API 21 and up,
        // finishAndRemoveTask also drops the task from recents; older devices only finish.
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
        // Same handling as onRecentPressed, so both system keys close the popup's task the same
        // way.
        if (isTaskRoot()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                finishAndRemoveTask();
            } else {
                finish();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Forwards the lifecycle event to the ad presenter, guarded in case the presenter was
        // never assigned.
        if(adPresenter != null){
            adPresenter.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if(adPresenter != null){
            adPresenter.onPause();
        }
    }

    @Override
    public void onDestroy() {
        // The listeners are removed before the presenter is torn down, so HomeKeyWatcher stops
        // calling back into an activity that is being destroyed.
        HomeKeyWatcher.removeListener((HomeKeyWatcher.OnRecentPressedListener)this);
        HomeKeyWatcher.removeListener((HomeKeyWatcher.OnHomePressedListener)this);
        if (adPresenter != null) {
            adPresenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // The presenter gets Back first; when it returns true the press is consumed and the popup
        // stays open.
        if (adPresenter.onBackPressed()){
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void initPresenters(List<BasePresenter> presenters) {
        // The two names match the adScene and entrance values sent in the statistics events below;
        // the presenter goes into the list supplied by the base class.
        adPresenter = AdPresenterFactory.getInstance().getOutAppAdPresenter("uninstallClean", "outeraskPopupad");
        presenters.add(adPresenter);
    }

    @Override
    public void initView() {

        TextView titleTextView = findViewById(R.id.title);
        titleTextView.setText("手机管家");
        cleanAnimationView = findViewById(R.id.iv_clean);
        uninstallSizeText = findViewById(R.id.uninstall_size);
        uninstallDialogRl = findViewById(R.id.uninstall_dialog_rl);
        cleanAnimatorRl = findViewById(R.id.clean_animator_rl);
        contentParentRl = findViewById(R.id.rl_content_parent);
        findViewById(R.id.close).setOnClickListener(this);
        findViewById(R.id.clean_up).setOnClickListener(this);
        findViewById(R.id.tv_bottom_clean).setOnClickListener(this);
        findViewById(R.id.bottom_close).setOnClickListener(this);

        uninstallAppName = getIntent().getStringExtra("applicationUninstallName");
        // Defaults to 1 when the extra is absent, which selects the single-app wording in the
        // centred layout.
        uninstallCount = getIntent().getIntExtra("applicationUninstallNum", 1);
        int junkNum = 0;
        // nextInt(2700) yields 0 to 2699, so junkNum spans 300 to 2999. Values below 1000 show as
        // whole megabytes (742 gives "742MB"). Larger values are divided by 1000 and shown with
        // two decimals in the default locale (1850 gives "1.85GB").
        junkNum += random.nextInt(2700) + 300;
        if(junkNum < 1000){
            junkSize = junkNum + "MB";
        }else {
            junkSize = String.format(Locale.getDefault(),"%.2fGB", junkNum/1000f);
        }

        funcType = TextUtils.equals(getString(R.string.app_name), uninstallAppName) ? "selfCheck" : "othersCheck";
        adPresenter.setFuncType(funcType);
        AdConfigData.AdConfig ad = adPresenter.getAdConfig();
        // A config whose ad type is anything but 1 gets the bottom sheet; a null config or type 1
        // falls to the centred dialog.
        if(ad != null && 1 != ad.getAdType()){
            adPresenter.setAdFormat("bottomPopup");
            bottomPopup = true;
            findViewById(R.id.ad_loading_center).setVisibility(View.GONE);
            findViewById(R.id.ad_loading_bottom).setVisibility(View.VISIBLE);
            adContainer = findViewById(R.id.fl_ad_container_bottom);
            findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
            findViewById(R.id.uninstall_dialog_rl).setVisibility(View.GONE);

            contentText = findViewById(R.id.tv_bottom_content);
            // Ad width in dp is the screen width minus 40 for the bottom sheet (minus 48 for the
            // centred dialog); the height argument is 0.
            int adWidth = DensityUtils.getScreenWidthDp() - 40;
            adPresenter.loadAd(this, adWidth, 0);

            String content = "手机管家：存在" + junkSize + "垃圾数据，建议清理";
            SpannableString spannableString = new SpannableString(content);
            StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
            // The offsets assume the fixed 7-character prefix "手机管家：存在": indices 0 to 3 are bolded
            // and junkSize starts at index 7, so "1.85GB" is coloured and bolded over indices 7 to
            // 12.
            spannableString.setSpan(styleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
            spannableString.setSpan(styleSpan2, 7, 7+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            contentText.setText(spannableString);
        }else {
            // The centred dialog gets the animation background straight away; the bottom sheet
            // only gets it when showCleanAnimation runs.
            contentParentRl.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
            adPresenter.setAdFormat("middlePopup");
            findViewById(R.id.ad_loading_center).setVisibility(View.VISIBLE);
            findViewById(R.id.ad_loading_bottom).setVisibility(View.GONE);
            bottomPopup = false;
            adContainer = findViewById(R.id.fl_ad_container_center);
            findViewById(R.id.bottom_layout).setVisibility(View.GONE);
            findViewById(R.id.uninstall_dialog_rl).setVisibility(View.VISIBLE);

            contentText = findViewById(R.id.content);
            int adWidth = DensityUtils.getScreenWidthDp() - 48;
            adPresenter.loadAd(this, adWidth, 0);

            // The span offsets below come from fixed literal lengths, so any change to the wording
            // must change the numbers with it.
            if(uninstallCount > 1){
                String content = "检测到您已卸载" + uninstallCount + "款应用,共计存在"+junkSize+"垃圾，是否清理？";
                SpannableString spannableString = new SpannableString(content);
                // The 7-character prefix puts the count at index 7. The size follows the count
                // plus the 8-character "款应用,共计存在", hence 15 plus the count's length. With count 3
                // and "742MB", the spans cover index 7 and indices 16 to 20.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7+String.valueOf(uninstallCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 7, 7+String.valueOf(uninstallCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 15+String.valueOf(uninstallCount).length(), 15+String.valueOf(uninstallCount).length()+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan2, 15+String.valueOf(uninstallCount).length(), 15+String.valueOf(uninstallCount).length()+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }else {
                String content = "检测到您已卸载" + uninstallAppName + ",该应用还存在"+junkSize+"垃圾，是否清理？";
                SpannableString spannableString = new SpannableString(content);
                // The name starts at 7 and ",该应用还存在" is 7 characters, so the size starts at 14
                // plus the name's length: a 4-letter name spans 7 to 10 and the size starts at 18.
                // uninstallAppName must be non-null here because its length is read.
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7+uninstallAppName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 7, 7+uninstallAppName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), uninstallAppName.length()+14, uninstallAppName.length()+14+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan2, uninstallAppName.length()+14, uninstallAppName.length()+14+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }
        }
        //ad为null或者ad的id为空，说明没有配置广告
        if(ad == null || TextUtils.isEmpty(ad.getAdId())){
            findViewById(R.id.ad_loading_center).setVisibility(View.GONE);
            findViewById(R.id.ad_loading_bottom).setVisibility(View.GONE);
        }

        // Logged only here, once per creation; onNewIntent updates the text without logging again.
        StatisticsLogger.logEvent("outerPopupShow", new String[]{
                "entrance", "outeraskPopupad",
                "outeradFormat", bottomPopup ? "bottomPopup" : "middlePopup",
                "outerFunctype", funcType,
                "adScene", "uninstallClean"});

        HomeKeyWatcher.addListener((HomeKeyWatcher.OnHomePressedListener) this);
        HomeKeyWatcher.addListener((HomeKeyWatcher.OnRecentPressedListener)this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only intents with a non-empty app name change the popup. Each one adds one to the count
        // and draws a fresh random size instead of adding to the previous one.
        String applicationUninstallName = intent.getStringExtra("applicationUninstallName");
        if(!TextUtils.isEmpty(applicationUninstallName)){
            uninstallCount ++;
            uninstallAppName = applicationUninstallName;

            int junkNum = 0;
            junkNum += random.nextInt(2700) + 300;
            if(junkNum < 1000){
                junkSize = junkNum + "MB";
            }else {
                junkSize = String.format(Locale.getDefault(),"%.2fGB", junkNum/1000f);
            }

            AdConfigData.AdConfig ad = adPresenter.getAdConfig();
            // Repeats initView's layout choice from a re-read config but sets neither ad format
            // nor background. Only the bottom branch reloads the ad; the centred branch only
            // rewrites the text.
            if(ad != null && 1 != ad.getAdType()){
                adContainer = findViewById(R.id.fl_ad_container_bottom);
                findViewById(R.id.bottom_layout).setVisibility(View.VISIBLE);
                findViewById(R.id.uninstall_dialog_rl).setVisibility(View.GONE);

                contentText = findViewById(R.id.tv_bottom_content);
                int adWidth = DensityUtils.getScreenWidthDp() - 40;
                adPresenter.loadAd(this, adWidth, 0);

                String content = "手机管家：存在" + junkSize + "垃圾数据，建议清理";
                SpannableString spannableString = new SpannableString(content);
                StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan, 0, 4, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                spannableString.setSpan(styleSpan2, 7, 7+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                contentText.setText(spannableString);
            }else {
                // From the default starting count of 1, one new intent makes it 2, so the
                // multi-app wording is what normally appears here.
                if(uninstallCount > 1){
                    String content = "检测到您已卸载" + uninstallCount + "款应用,共计存在"+junkSize+"垃圾，是否清理？";
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7+String.valueOf(uninstallCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 7, 7+String.valueOf(uninstallCount).length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 15+String.valueOf(uninstallCount).length(), 15+String.valueOf(uninstallCount).length()+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan2, 15+String.valueOf(uninstallCount).length(), 15+String.valueOf(uninstallCount).length()+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentText.setText(spannableString);
                }else {
                    String content = "检测到您已卸载" + uninstallAppName + ",该应用还存在"+junkSize+"垃圾，是否清理？";
                    SpannableString spannableString = new SpannableString(content);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), 7, 7+uninstallAppName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan, 7, 7+uninstallAppName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FFC600")), uninstallAppName.length()+14, uninstallAppName.length()+14+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    StyleSpan styleSpan2 = new StyleSpan(Typeface.BOLD);
                    spannableString.setSpan(styleSpan2, uninstallAppName.length()+14, uninstallAppName.length()+14+junkSize.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    contentText.setText(spannableString);
                }
            }
        }
    }

    @Override
    public ViewGroup getAdContainer() {
        return adContainer;
    }

    @Override
    public void onAdStatus(boolean success, boolean video) {
        View loadingCenter = findViewById(R.id.ad_loading_center);
        if (loadingCenter != null) {
            loadingCenter.setVisibility(View.GONE);
        }
        View loadingBottom = findViewById(R.id.ad_loading_bottom);
        if (loadingBottom != null) {
            loadingBottom.setVisibility(View.GONE);
        }
    }

    public void onAdReady() {
    }

    @Override
    public int getAdLayoutId() {
        return R.layout.ad_layout_install;
    }

    @Override
    public int[] getAdMargins() {
        return new int[]{Gravity.END | Gravity.TOP, 18, 0, 0, 16};
    }

    @Override
    public void onClick(View v) {
        // The clean buttons of both layouts share one path and both close buttons only finish, so
        // the handler works whichever layout is showing.
        if(v.getId() == R.id.clean_up || v.getId() == R.id.tv_bottom_clean){
            StatisticsLogger.logEvent("outerPopupClick", new String[]{
                    "entrance", "outeraskPopupad",
                    "outeradFormat", bottomPopup ? "bottomPopup" : "middlePopup",
                    "outerFunctype", funcType,
                    "adScene", "uninstallClean"});
            showCleanAnimation();
        }else if(v.getId() == R.id.close || v.getId() == R.id.bottom_close){
            finish();
        }
    }

    private void showCleanAnimation(){
        // Hides both popup layouts, since only one of them can be visible, and reveals the
        // animation panel on the animation background colour.
        uninstallDialogRl.setVisibility(View.GONE);
        findViewById(R.id.bottom_layout).setVisibility(View.GONE);
        contentParentRl.setBackgroundColor(getResources().getColor(R.color.bg_anim_color));
        cleanAnimatorRl.setVisibility(View.VISIBLE);
        uninstallSizeText.setText(getString(R.string.uninstall_size, junkSize));
        cleanAnimationView.bringToFront();
        cleanAnimationView.setImageAssetsFolder("main_junk_lottie");
        cleanAnimationView.setAnimation("garbage_collect.json");
        cleanAnimationView.playAnimation();
        // Only onAnimationEnd acts. It finishes this activity and opens the result page with the
        // bottom or centre result string, both formatted with junkSize.
        cleanAnimationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                finish();
                if(bottomPopup){
                    InstallResultActivity.start(getApplicationContext(), getString(R.string.uninstall_result_content_bottom, junkSize), bottomPopup, false);
                }else {
                    InstallResultActivity.start(getApplicationContext(), getString(R.string.uninstall_result_content, junkSize), bottomPopup, false);
                }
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
