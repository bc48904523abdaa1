/*
 * Runs a phone-cooling screen as a chain of animations. initViews either jumps straight to the
 * finish page, if the last cool-down was recent, or builds a tree list of running apps and starts
 * the scan animations. The scan-line animation starts the progress bar. A delayed task fills the
 * list with user-installed apps and then ends the scan line, which fills the bar and pulses the
 * button. Tapping the button after the scan slides in a Lottie cool-down animation, records the
 * cool time and switches to the finish fragment. The cooling and destroyed flags gate back
 * presses, taps and late animator callbacks.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import com.zentetec.common.AppContextHolder;
import me.texy.treeview.TreeView;
import com.zennora.allround.state.AppStateHelper;
import com.valdalix.master.mvp.contract.TemperatureView;
import com.valdalix.master.mvp.presenter.AdPresenterFactory;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.mvp.presenter.TemperaturePresenter;
import com.valdalix.master.mvp.view.adapter.CoolingTreeAdapter;
import com.valdalix.master.bean.TreeItemData;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Unbinder;

import com.airbnb.lottie.LottieAnimationView;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PhoneCoolingFragment extends BaseMvpFragment implements TemperatureView {

    /**
     * Feeds the 0–1000 value of getProgressAnimator into the progress bar on each frame.
     */
    class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        ProgressUpdateListener() {
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            int temp = ((Integer) animation.getAnimatedValue()).intValue();//获取动画渐变的数字
            // Values of 990 and above are dropped, so the bar stalls just short of full until
            // ScanLineListener sets it to 1000 when the scan actually ends.
            if (temp < 990) {
                PhoneCoolingFragment.this.mCleanProgress.setProgress(temp);//动画和进度条做联系
            }
        }
    }

     /**
      * Fires when the Lottie cool-down clip finishes; the recorded time is what initViews compares
      * against to skip the scan on the next visit.
      */
     class CoolDownLottieListener extends AnimatorListenerAdapter {
         CoolDownLottieListener() {
         }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            // Skipped after onDestroyView, so a clip ending after the view is gone neither touches
            // views nor switches fragments.
            if (!PhoneCoolingFragment.this.destroyed) {
                PhoneCoolingFragment.this.initLottie.setVisibility(View.GONE);
                PhoneCoolingFragment.this.rlAllLayout.setBackgroundColor(Color.parseColor("#0D86FF"));
                AppStateHelper.setCoolCheckTime(System.currentTimeMillis());
                PhoneCoolingFragment.this.showFinishPage(false);
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
        }
    }

     /**
      * Runs once the Lottie view has slid into place; only then are the scan layout and list
      * hidden and the clip played.
      */
     class SlideInListener extends AnimatorListenerAdapter {
         SlideInListener() {
         }

        @Override
        public void onAnimationEnd(Animator animation) {
            PhoneCoolingFragment.this.rlAllLayout.setBackgroundColor(Color.parseColor("#FF5A5A"));
            PhoneCoolingFragment.this.rlPhoneCoolingLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(PhoneCoolingFragment.this.rlPhoneCoolingLayout, View.GONE);
            PhoneCoolingFragment.this.rlContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(PhoneCoolingFragment.this.rlContainer, View.GONE);
            PhoneCoolingFragment.this.initLottie.playAnimation();
        }

    }

    /**
     * Tied to the infinitely repeating scan line, so onAnimationEnd runs only when
     * scanInstalledApps calls end() or the animator is cancelled.
     */
    class ScanLineListener extends AnimatorListenerAdapter {
        ScanLineListener() {
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Stops the timed progress run early and snaps the bar to its full value of 1000,
            // whatever fraction of the 5-second run had passed.
            if (PhoneCoolingFragment.this.getProgressAnimator != null) {
                PhoneCoolingFragment.this.getProgressAnimator.cancel();
                PhoneCoolingFragment.this.mCleanProgress.setProgress(1000);
            }
            PhoneCoolingFragment.this.mTvPhoneCooling.setBackground(PhoneCoolingFragment.this.getResources().getDrawable(R.drawable.shape_progressbar_progress));
            ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(PhoneCoolingFragment.this.mTvPhoneCooling, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{1.0f, 1.07f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.0f, 1.07f})});
            scaleUp.setDuration(300);
            ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(PhoneCoolingFragment.this.mTvPhoneCooling, new PropertyValuesHolder[]{PropertyValuesHolder.ofFloat("scaleX", new float[]{1.07f, 1.0f}), PropertyValuesHolder.ofFloat("scaleY", new float[]{1.07f, 1.0f})});
            scaleDown.setDuration(300);
            PhoneCoolingFragment.this.textAnimatorSet = new AnimatorSet();
            PhoneCoolingFragment.this.textAnimatorSet.play(scaleUp).before(scaleDown);
            // Restarting the set from its own end listener makes the 300 ms grow and 300 ms shrink
            // pulse loop until the set is cancelled.
            PhoneCoolingFragment.this.textAnimatorSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    PhoneCoolingFragment.this.textAnimatorSet.start();
                }
            });
            PhoneCoolingFragment.this.textAnimatorSet.start();
        }

        @Override
        public void onAnimationStart(Animator animation) {
            // The progress bar run starts together with the scan line, not when the fragment
            // starts.
            PhoneCoolingFragment.this.rlBg.setBackgroundColor(Color.parseColor("#0D86FF"));
            startProgressAnimation();
        }
    }

    /**
     * Posted with a 1000 ms delay by startScanAnimations so the list fills after the scan
     * animation has begun.
     */
    class ScanAppsRunnable implements Runnable {
        ScanAppsRunnable() {
        }

        @Override
        public void run() {
            PhoneCoolingFragment.this.scanInstalledApps();
        }
    }

    public ObjectAnimator bgColorAnimator;
    public ImageView ivScanLine;

    public ImageView ivScanPhone;

    public LottieAnimationView initLottie;
    public ProgressBar mCleanProgress;
    public TextView mTvPhoneCooling;
    /**
     * Taken once from the shared application context when the class loads and used by every
     * instance.
     */
    public static PackageManager packageManager = AppContextHolder.getContext().getPackageManager();
    public RelativeLayout rlAllLayout;

    public RelativeLayout rlBg;
    public RelativeLayout rlContainer;
    public RelativeLayout rlPermissionLayout;
    public RelativeLayout rlPhoneCooling;
    public RelativeLayout rlPhoneCoolingLayout;

    public TextView tvDesc;

    public ObjectAnimator coolDownAnimator;
    public ObjectAnimator scanLineAnimator;
    public String[] temperatures;
    public Unbinder unbinder;
    /**
     * True from the start of a cool-down until showFinishPage; while set, back presses and button
     * taps are ignored.
     */
    public boolean cooling = false;
    public TreeView scanHelper;
    public me.texy.treeview.TreeNode adapter;
    public TreeItemData headerItem;

    public io.reactivex.disposables.Disposable disposable;
    public TemperaturePresenter coolingCard;
    public ValueAnimator getProgressAnimator;
    public AnimatorSet textAnimatorSet;
    /**
     * Set by onDestroyView or a back press that leaves the page; listeners and playCoolDown check
     * it before touching views.
     */
    public boolean destroyed;
    public ToggleStatePresenter bannerItem;

    public static PhoneCoolingFragment newInstance() {
        return new PhoneCoolingFragment();
    }

    /**
     * Always consumes the back press: during a cool-down it does nothing, otherwise it marks the
     * fragment finished and pops to the root.
     */
    @Override
    public boolean isInterceptBack() {
        if (this.cooling) {
            return true;
        }
        this.destroyed = true;
        popToRoot();
        return true;
    }

    @Override
    public void initImmersionBar() {
        com.gyf.immersionbar.ImmersionBar statusBar = com.gyf.immersionbar.ImmersionBar.with(this);
        statusBar.statusBarDarkFont(true);
        statusBar.init();
    }

    @Override
    public void onDestroyView() {
        // Set before cancelling anything, because cancel() can invoke end listeners that check
        // this flag.
        this.destroyed = true;
        if (this.initLottie != null && this.initLottie.isAnimating()) {
            this.initLottie.cancelAnimation();
        }
        if (this.textAnimatorSet != null) {
            this.textAnimatorSet.cancel();
            this.textAnimatorSet.removeAllListeners();
        }
        // Listeners are removed before cancel so cancelling does not run ScanLineListener and
        // start the text pulse on a dead view.
        if (this.scanLineAnimator != null) {
            this.scanLineAnimator.removeAllListeners();
            this.scanLineAnimator.cancel();
        }
        // Same order here, so SlideInListener does not start the Lottie clip after the view is
        // destroyed.
        if (this.coolDownAnimator != null) {
            this.coolDownAnimator.removeAllUpdateListeners();
            this.coolDownAnimator.removeAllListeners();
            this.coolDownAnimator.cancel();
        }
        if (this.unbinder != null) {
            this.unbinder.unbind();
        }
        if (this.disposable != null && !this.disposable.isDisposed()) {
            this.disposable.dispose();
        }
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Hides the floating menu when this page is shown, provided the toggle presenter is
        // enabled; bannerItem must already be set by addPresenters or this throws.
        if (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing() && this.bannerItem.isEnabled()) {
            com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing() && this.bannerItem.isEnabled()) {
            com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
        }
    }

    public void onPageShow() {
        com.zentetec.statistics.StatisticsLogger.logEvent("coolDownScanningMotionPageShow");
    }

    /**
     * Creates an empty root with one expanded header node; scanInstalledApps later adds the app
     * nodes under the same root.
     */
    public void initScanList() {
        this.headerItem = new TreeItemData("正在运行的应用", 0);
        this.headerItem.setSelected(false);
        this.headerItem.setExpanded(true);
        this.headerItem.title = "正在运行的应用";
        this.headerItem.level = 1;
        this.adapter = me.texy.treeview.TreeNode.root();
        this.scanHelper = new TreeView(this.adapter, getActivity(), new CoolingTreeAdapter());
        View scanView = this.scanHelper.getView();
        // Both -1 values are MATCH_PARENT, so the tree fills rlContainer.
        scanView.setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
        this.rlContainer.addView(scanView);
        me.texy.treeview.TreeNode scanAdapter = this.adapter;
        if (scanAdapter != null) {
            scanAdapter.addChild(this.headerItem);
            this.adapter.setExpanded(true);
            this.scanHelper.refreshTreeView();
        }
    }

    /**
     * Starts the cool-down sequence: preloads a result ad, swaps the scan list for the Lottie view
     * and slides it up from below the screen.
     */
    public final void playCoolDown() {
        if (!this.destroyed) {
            this.cooling = true;
            // Ad size derives from screen width, e.g. a 1080 px screen gives a width of 1056 and a
            // height of 1044.
            int temHeight = com.zennora.allround.util.DensityUtils.getScreenWidth() - 24;
            AdPresenterFactory.getCleanResultPresenter("coolDown").loadAd(getActivity(), temHeight, temHeight - 12);
            this.rlContainer.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.rlContainer, View.GONE);
            this.initLottie.bringToFront();
            this.initLottie.setVisibility(View.VISIBLE);
            // A null temperatures array falls into the first branch, as does a first reading of 35
            // or more; only a parsed value under 35 picks the cooler clip.
            if (this.temperatures == null || Integer.parseInt(this.temperatures[0]) >= 35) {
                this.initLottie.setImageAssetsFolder("temperature_down");
                this.initLottie.setAnimation("temperature_down_with_bg.json");
            } else {
                this.initLottie.setImageAssetsFolder("temperature_down_less35");
                this.initLottie.setAnimation("temperature_down_with_bg_less35.json");
            }
            this.initLottie.useHardwareAcceleration(true);
            this.initLottie.enableMergePathsForKitKatAndAbove(true);
            com.zentetec.statistics.StatisticsLogger.logEvent("coolDownCoolDownMotionPageShow");
            this.initLottie.removeAllAnimatorListeners();
            this.initLottie.addAnimatorListener(new CoolDownLottieListener());
            // Animates y from the screen height to 0 over 500 ms, moving the view in from
            // off-screen bottom.
            this.coolDownAnimator = ObjectAnimator.ofFloat(this.initLottie, "y", new float[]{(float) com.zennora.allround.util.DensityUtils.getScreenHeight(), 0.0f});
            this.coolDownAnimator.setDuration(500);
            this.coolDownAnimator.addListener(new SlideInListener());
            this.coolDownAnimator.start();
        }
    }

    public final void startScanAnimations() {
        // Colour animation over the three given values for 2 s; ArgbEvaluator blends channels so
        // the transition doesn't jump through unrelated colours.
        this.bgColorAnimator = ObjectAnimator.ofInt(this.rlBg, "backgroundColor", new int[]{-15890689, -419312, -846314});
        this.bgColorAnimator.setDuration(2000);
        this.bgColorAnimator.setEvaluator(new ArgbEvaluator());
        this.bgColorAnimator.start();
        this.scanLineAnimator = ObjectAnimator.ofFloat(this.ivScanLine, "translationY", new float[]{0.0f, (float) com.zennora.allround.util.DensityUtils.dpToPx(96.0f), 0.0f});
        this.scanLineAnimator.setDuration(2000);
        this.scanLineAnimator.setRepeatCount(1);
        // The later call wins, so the scan line repeats indefinitely (down 96 dp and back every 2
        // s) until scanInstalledApps ends it.
        this.scanLineAnimator.setRepeatCount(-1);
        this.scanLineAnimator.addListener(new ScanLineListener());
        this.scanLineAnimator.start();
        ThreadPool.runUITask(new ScanAppsRunnable(), 1000);
    }

    /**
     * Counts 0 to 1000 linearly over 5 s, so the bar gains 200 units per second until stopped
     * early.
     */
    public final void startProgressAnimation() {
        this.getProgressAnimator = ValueAnimator.ofInt(0, 1000);
        this.getProgressAnimator.setDuration(5000);
        this.getProgressAnimator.setInterpolator(new LinearInterpolator());
        this.getProgressAnimator.addUpdateListener(new ProgressUpdateListener());
        this.getProgressAnimator.start();
    }

    /**
     * Adds one tree node per user-installed package, then schedules the end of the scan with a
     * delay that grows with the number of apps found.
     */
    public void scanInstalledApps() {
        // Counts only the packages that pass the filter, not every installed package.
        int delayTime = 0;
        List<PackageInfo> apkList = packageManager.getInstalledPackages(0);
        for (int i = 0; i < apkList.size(); i++) {
            PackageInfo packageinfo = (PackageInfo) apkList.get(i);
            // Only user-installed apps, excluding this app itself
            if ((packageinfo.applicationInfo.flags & 1) <= 0 && !"com.zennora.allround".equals(packageinfo.packageName)) {
                TreeItemData item = new TreeItemData(packageinfo.applicationInfo.loadLabel(packageManager).toString(), 1);
                item.name = packageinfo.applicationInfo.loadLabel(packageManager).toString();
                if (packageinfo != null) {
                    item.icon = packageinfo.applicationInfo.loadIcon(packageManager);
                }
                // Nodes are added only if initScanList has already built the tree and header.
                if (!(this.scanHelper == null || this.headerItem == null)) {
                    this.scanHelper.insertNode(item);
                    this.adapter.addChild(item);
                    this.adapter.setExpanded(true);
                }
                delayTime++;
            }
        }
        com.zentetec.statistics.StatisticsLogger.logEvent("coolDownScanningResultPageShow");
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                // Ending the scan line triggers ScanLineListener.onAnimationEnd; if it is no
                // longer running nothing changes. Example: 20 apps give 20 * 100 = 2000 ms plus a
                // random 0–1500 ms before this runs.
                if (PhoneCoolingFragment.this.scanLineAnimator != null && PhoneCoolingFragment.this.scanLineAnimator.isRunning()) {
                    PhoneCoolingFragment.this.scanLineAnimator.end();
                    PhoneCoolingFragment.this.tvDesc.setText("扫描完成");
                }
            }
        }, (long)(delayTime * 100) + (long) (Math.random() * 1500));
    }

    public final void startCoolDown() {
        playCoolDown();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cq;
    }

    @Override
    public void initListeners(View view) {

    }

    @Override
    public void initData() {
    }

    @Override
    public void initViews(View view) {
        // A cool time recorded by CoolDownLottieListener within the last 1200000 ms disables the
        // scan.
        boolean startScan = true;
        long time = AppStateHelper.getCoolCheckTime();
        // Cooled down less than 20 minutes ago: go straight to the result page
        if (System.currentTimeMillis() - time < 1200000) {
            startScan = false;
        }
        if (startScan) {
            this.rlPermissionLayout.setVisibility(View.GONE);
            VdsAgent.onSetViewVisibility(this.rlPermissionLayout, View.GONE);
            initScanList();
            startScanAnimations();
            // throttleFirst keeps only the first tap in any one-second window, so rapid taps
            // cannot start two cool-downs.
            this.disposable = com.jakewharton.rxbinding2.view.RxView.clicks(this.rlPhoneCooling).throttleFirst(1, TimeUnit.SECONDS).subscribe(new io.reactivex.functions.Consumer<Object>() {
                @Override
                public void accept(Object o) throws Exception {
                    if (!PhoneCoolingFragment.this.cooling) {
                        if (PhoneCoolingFragment.this.scanLineAnimator != null) {
                            // A running scan line means the scan hasn't finished, so the tap only
                            // shows a toast; a null animator ignores the tap.
                            if (!PhoneCoolingFragment.this.scanLineAnimator.isRunning()) {
                                PhoneCoolingFragment.this.startCoolDown();
                                PhoneCoolingFragment.this.cooling = true;
                                com.zentetec.statistics.StatisticsLogger.logEvent("coolDowncoolDownButtonClick");
                            } else {
                                Toast toast = Toast.makeText(PhoneCoolingFragment.this.getActivity(), "正在扫描...", 0);
                                toast.show();
                                VdsAgent.showToast(toast);
                            }
                        }
                    }
                }
            });
        } else {
            // Returns early, so the page log line below is written only when a scan starts.
            showFinishPage(true);
            return;
        }
        com.zentetec.common.service.Logger.getInstance().log("page", "page", "page_cooling");
    }

    @Override
    public void addPresenters(List<com.valdalix.master.base.BasePresenter> uiDataItems) {
        // Both presenters are kept in fields; bannerItem is read by onResume and
        // setUserVisibleHint.
        this.coolingCard = new TemperaturePresenter(getActivity());
        uiDataItems.add(this.coolingCard);
        this.bannerItem = new ToggleStatePresenter(getContext());
        uiDataItems.add(this.bannerItem);
    }

    /**
     * Clears cooling and replaces this fragment with the finish page; showAd is passed through,
     * true when the scan was skipped and false after a cool-down.
     */
    public void showFinishPage(boolean showAd) {
        if (!this.destroyed) {
            this.cooling = false;
            FragmentActivity activity = getActivity();
            // Hosts that are not a BaseMvpActivity get no switch, and the fragment stays in place.
            if (activity instanceof BaseMvpActivity) {
                BaseMvpActivity mvpActivity = (BaseMvpActivity) activity;
                mvpActivity.switchFragment(this, FinishCleanFragment2.newInstanceWithEntrance("手机正在降温", "coolDown", showAd, "HomePageBtn"));
            }
        }
    }

}
