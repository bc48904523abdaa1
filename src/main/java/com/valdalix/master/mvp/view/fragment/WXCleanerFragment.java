/*
 * Runs a WeChat junk-cleaning screen: on entry it jumps straight to a finished page if a clean was
 * stored within the last 20 minutes, shows a storage-permission page if access is missing, or
 * starts a scan. The scan has four parts, and each one ends in onScanStepDone: a 4.5 second value
 * animation that queues path-and-size messages into a delayed Handler, and the showJunkSize,
 * showCacheSize and showImageSize callbacks. Once all four have reported, the totals are fixed,
 * the top background is set to its end color and the clean button starts a looping pulse. Chosen
 * items add to selectedSize, and that sum plus the image manager's selection decides whether
 * clearing opens the clean animation or the finished page.
 */
package com.valdalix.master.mvp.view.fragment;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.support.constraint.ConstraintLayout;
import android.support.v4.app.FragmentActivity;
import com.valdalix.master.utils.PermissionUtils;
import com.cleaner.util.SizeFormatter;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import com.zennora.allround.state.AppStateHelper;
import org.greenrobot.eventbus.Subscribe;
import com.valdalix.master.mvp.contract.WeChatJunkContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.wechat.WeChatImageJunkManager;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.valdalix.master.mvp.presenter.WeChatJunkPresenter;
import com.valdalix.master.widget.SpreadItem;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

//清理微信
public class WXCleanerFragment extends BaseMvpFragment implements WeChatJunkContract.WeChatJunkView, SpreadItem.OnChosenListener, View.OnClickListener, IFullscreenAdProviderContract.AdCallback {
    public TextView tvWxCleanTips;
    public TextView tvClean;
    public WeChatJunkPresenter scanPresenter;
    public ToggleStatePresenter cleanPresenter;
    /**
     * Reported junk size plus scanTarget megabytes; set in showJunkSize and pushed into the
     * safe-junk item only when the scan completes.
     */
    public double safeJunkSize;
    public ProgressBar cleanProgress;
    public TextView mTvRW;
    public TextView mTvUserSituation;
    public ImageView imgClose2;
    public RelativeLayout rlPermissionLayout;
    public RelativeLayout rlBtn;
    public Disposable timerDisposable;
    /**
     * Set when the fourth scan step reports; after that, onScanProgress and ScanHandler drop any
     * further scan updates.
     */
    public boolean scanFinished = false;
    //安全垃圾
    public SpreadItem mViewSafeJunk;
    //无用缓存
    public SpreadItem mViewUselessCache;
    //聊天图片
    public SpreadItem mViewChatImages;
    public TextView mTvAllUnit;
    public TextView mTvAllTotalSize;
    public TextView mTvSelectedSize;
    public ValueAnimator scanAnimator;
    /**
     * Animation end value, loaded from AppStateHelper or, when that is zero, picked at random and
     * stored; it also scales the color thresholds and adds megabytes to the junk size.
     */
    public float scanTarget;
    /**
     * Each flag lets its color transition start at most once per fragment instance.
     */
    public boolean lowColorPlayed;
    public boolean highColorPlayed;
    public ObjectAnimator lowColorAnimator, highColorAnimator;
    /**
     * ScanHandler raises this by one per message, up to 95; only the completion step sets it to
     * 100.
     */
    public int progressValue = 0;
    //顶部背景
    public ConstraintLayout mTopBg;
    public Disposable permissionDisposable;

    public Handler messageHandler;
    /**
     * Messages posted so far; each new message is delayed by messageDelay times this count, so
     * queued paths appear one every 50 ms rather than all at once.
     */
    public int messageCount = 0;
    public long messageDelay = 50;
    /**
     * Running sum shown while scanning; totalSize is built separately from the size callbacks and
     * replaces it on the display when the animation ends.
     */
    public double scanningSize = 0;
    public double totalSize = 0;
    /**
     * Set in initViews only when the recent-clean shortcut is not taken; initData does nothing
     * while it is false.
     */
    public boolean cleanStarted;
    //扫描中显示当前路径
    public TextView mTvScan;

    /**
     * Set by the first accepted clear request; back handling and the progress-bar click stream
     * both check it.
     */
    public boolean cleanRequested;
    public double selectedSize = 0.0d;
    /**
     * Set by stopScan and onDestroy; delayed UI tasks and queued Handler messages check it before
     * touching views.
     */
    public boolean destroyed = false;
    public long uiDelay = 1000L;
    /**
     * Counts completed scan steps; four complete the scan, while onClearClicked already accepts
     * three.
     */
    public int finishedScans = 0;

    /**
     * Becomes 1 once the image scan reports a positive size; only then does a click on the
     * chat-images item open the image list.
     */
    public int chatImagesState = 0;

    public FullscreenAdProviderPresenter adPresenter;


    @Override
    public int getLayoutId() {
        return R.layout.cx;
    }


    public static WXCleanerFragment newInstance() {
        return new WXCleanerFragment();
    }

    @Override
    public boolean isInterceptBack() {
        // Back is always consumed; unless a clean was requested, it also marks the fragment
        // destroyed and pops to the root.
        if (cleanRequested) {
            return true;
        }
        stopScan();
        return true;
    }

    @Override
    public void initListeners(View view) {

    }


    // 四项扫描（动画、安全垃圾、无用缓存、聊天图片）都完成后显示清理按钮
    public final void onScanStepDone() {
        // The animation end plus the three size callbacks give four calls, and the fourth runs the
        // completion block; because the check is >=, any later call runs it again.
        finishedScans++;
        if (finishedScans >= 4) {
            scanFinished = true;
            // The safe-junk item receives its combined size only here, so it is shown once every
            // step is in.
            if (mViewSafeJunk != null)
                mViewSafeJunk.setSize(safeJunkSize);
            // The tips text and the progress bar are updated inside this same null check on
            // mTvScan.
            if (mTvScan != null) {
                mTvScan.setVisibility(View.GONE);
                tvWxCleanTips.setVisibility(View.VISIBLE);
                progressValue = 100;
                cleanProgress.setProgress(progressValue);
            }
            if (mTopBg != null)
                mTopBg.setBackgroundColor(Color.parseColor("#F31616"));
            if (tvClean != null) {
                tvClean.setVisibility(View.VISIBLE);
                tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

                // 添加放大缩小动画
                PropertyValuesHolder pvhScaleUpX = PropertyValuesHolder.ofFloat("scaleX", 1f, 1.07f);
                PropertyValuesHolder pvhScaleUpY = PropertyValuesHolder.ofFloat("scaleY", 1f, 1.07f);
                ObjectAnimator scaleUp = ObjectAnimator.ofPropertyValuesHolder(tvClean,
                        pvhScaleUpX, pvhScaleUpY);
                scaleUp.setDuration(300);

                PropertyValuesHolder pvhScaleDownX = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1f);
                PropertyValuesHolder pvhScaleDownY = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1f);
                ObjectAnimator scaleDown = ObjectAnimator.ofPropertyValuesHolder(tvClean,
                        pvhScaleDownX, pvhScaleDownY);
                scaleDown.setDuration(300);
                cleanAnimatorSet = new AnimatorSet();
                cleanAnimatorSet.play(scaleUp).before(scaleDown);
                // Restarting the set from its own end callback repeats the pulse for as long as
                // this listener stays attached.
                cleanAnimatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        cleanAnimatorSet.start();
                    }
                });
                cleanAnimatorSet.start();
            }
        }
    }


    public final boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getContext());
    }

    @Override
    public void onDestroy() {
        // The scan animation is cancelled only while it is still running; the pulse set is
        // cancelled whenever it exists.
        if (scanAnimator != null && scanAnimator.isRunning()) {
            scanAnimator.cancel();
            scanAnimator.removeAllListeners();
        }
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        super.onDestroy();
        // destroyed is set after super.onDestroy, and from then on pending ThreadPool tasks and
        // Handler messages return early.
        destroyed = true;
        // 取消订阅
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
    }

    public final void stopScan() {
        // Marking the fragment destroyed makes queued scan messages and delayed callbacks ignore
        // themselves before the pop.
        destroyed = true;
        popToRoot();
    }

    public final void startScanAnimator() {
        // 初始化动画, 0 -> scanTarget
        scanAnimator = ValueAnimator.ofInt(0, (int) scanTarget);

        scanAnimator.setDuration(4500);
        scanAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        // Each frame posts one progress message with a fixed size of 1,000,000, so the message
        // count follows the frame count, and the same integer can be posted more than once.
        scanAnimator.addUpdateListener(animation -> {
            int value = (Integer) animation.getAnimatedValue();
            // 动画值改变回调
            updateScanColor(value);
            com.zennora.allround.log.LogUtil.d("wsLog", String.valueOf(value));

            // The path is the fixed prefix plus the hash code of the value's decimal string; for
            // value 7, "7".hashCode() is 55.
            String text = "/sdcard/weixin/cache/" + String.valueOf(value).hashCode();
            double size = 1000 * 1000;
            onScanProgress(text, size);

        });
        // At the end, the size and unit text switch from the running scanningSize to totalSize,
        // and the animation counts as one scan step.
        scanAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // 动画完成回调
                updateTotalSizeText();
                updateTotalUnitText();
                onScanStepDone();
            }
        });

        scanAnimator.start();
    }

    public final void updateTotalSizeText() {
        if (mTvAllTotalSize != null) {
            mTvAllTotalSize.setText(SizeFormatter.formatValue(totalSize));
        }
    }

    public final void updateTotalUnitText() {

        if (mTvAllUnit != null) {
            mTvAllUnit.setText(SizeFormatter.getSpeedUnit(totalSize));
        }

    }

    public final void updateSelectedSizeText() {
        // The shown selection is the listener-tracked sum plus the images chosen in the manager;
        // 2,000,000 plus 500,000 gives 2,500,000, which is formatted into both the summary and the
        // clean button.
        double selected = selectedSize + WeChatImageJunkManager.getInstance().getSelectedSize();
        if (mTvSelectedSize != null) {
            mTvSelectedSize.setText(String.format(getContext().getString(R.string.dl), SizeFormatter.format(selected)));
        }
        if (tvClean != null)
            tvClean.setText(String.format(getContext().getString(R.string.br), SizeFormatter.format(selected)));
    }

    /**
     * 返回事件处理
     *
     * @param v
     */
    public void onBackClick(View v) {
        isInterceptBack();
    }

    public void onClearClicked() {
        // Needs three finished steps. It stores the check time that initViews' 20-minute shortcut
        // reads, then opens the clean animation with a positive combined selection, or otherwise
        // the finished page.
        if (finishedScans < 3)
            return;
        cleanRequested = true;
        AppStateHelper.setWxCheckTime(System.currentTimeMillis());
        double size = selectedSize + WeChatImageJunkManager.getInstance().getSelectedSize();
        if (size > 0) {
            openFragment(CleanAnimationFragment.newInstance(
                    "entrance_wx_clean", size));
        } else {
            openFragment(FinishCleanFragment2.newInstanceWithEntrance(
                    getString(R.string.jd),
                    "wxClean", true, "HomePageBtn"));
        }
        AppStateHelper.setWxCleaned(true);
        // The preference defaults to true, so the first click logs firstin and flips it to false;
        // every later click logs UnFirstin.
        boolean isVeryFirst = com.valdalix.master.utils.AppPreferences.getInstance().getBoolean("wechatCleaningButtonClick", true);
        if (isVeryFirst) {
            com.valdalix.master.utils.AppPreferences.getInstance().putBoolean("wechatCleaningButtonClick", false);
        }
        StatisticsLogger.logEvent("wechatCleaningButtonClick",
                new String[]{"ifFirst", isVeryFirst ? "firstin" : "UnFirstin",
                        "functionEntrance", "HomePageBtn"});
    }

    @Override
    public void onClick(View v) {
        // Clicks are ignored until showImageSize has reported a positive size.
        if (chatImagesState == 1) {
            boolean isVeryFirst = com.valdalix.master.utils.AppPreferences.getInstance().getBoolean("wechatPictureDetailsClick", true);
            if (isVeryFirst) {
                com.valdalix.master.utils.AppPreferences.getInstance().putBoolean("wechatPictureDetailsClick", false);
            }
            StatisticsLogger.logEvent("wechatPictureDetailsClick",
                    new String[]{"ifFirst", isVeryFirst ? "firstin" : "UnFirstin",
                            "functionEntrance", "HomePageBtn"});
            openFragment(WXImagesFragment.newInstance());
        }
    }

    @Override
    public void addPresenters(List<BasePresenter> observers) {
        // messageHandler is created here, and onScanProgress posts to it without a null check.
        observers.add(scanPresenter = new WeChatJunkPresenter(getActivity()));
        observers.add(cleanPresenter = new ToggleStatePresenter(getContext()));
        // This presenter supplies the interstitial shown when storage permission is refused.
        adPresenter = new FullscreenAdProviderPresenter(this, 16777216L, "permitRejectinterstitial", null);
        observers.add(adPresenter);

        messageHandler = new ScanHandler();
    }

    /**
     * Handles queued ScanInfo messages: it adds each size to scanningSize and shows the path,
     * size, unit and progress, and it drops messages that arrive after completion or destruction.
     */
    public class ScanHandler extends Handler {


        @Override
        public void handleMessage(Message msg) {
            if (destroyed) {
                return;
            }
            if (scanFinished)
                return;
            ScanInfo scanInfo = (ScanInfo) msg.obj;
            String text = scanInfo.text;
            double size = scanInfo.size;
            scanningSize += size;
            mTvScan.setText(String.format("正在扫描：%s", text));
            mTvAllTotalSize.setText(SizeFormatter.formatValue(scanningSize));
            mTvAllUnit.setText(SizeFormatter.getSpeedUnit(scanningSize));
            // Progress stalls at 95 so that only completion shows 100; after 95 messages, further
            // ones leave the bar unchanged.
            if (progressValue < 95) {
                progressValue += 1;
                cleanProgress.setProgress(progressValue);
            }
        }
    }

    // 扫描路径依次延迟显示
    @Override
    public void onScanProgress(String text, double size) {
        if (destroyed || scanFinished) {
            return;
        }
        Message msg = Message.obtain();
        msg.obj = new ScanInfo(text, size);
        messageCount++;
        // The delay grows with every post: the first message waits 50 ms and the tenth waits 500
        // ms, so a burst of posts is shown in sequence.
        messageHandler.sendMessageDelayed(msg, messageDelay * messageCount);
    }


    @Override
    public void onItemSizeChanged(View itemView, double preSize) {
        // Only the junk and cache items update WeChatCleanState, marking them chosen when preSize
        // is positive; every item adds preSize to selectedSize, so a negative value subtracts a
        // deselected size.
        switch (itemView.getId()) {
            case R.id.a03:
                com.valdalix.master.wechat.WeChatCleanState.getInstance().setJunkChosen(preSize > 0);
                break;
            case R.id.a04:
                com.valdalix.master.wechat.WeChatCleanState.getInstance().setCacheChosen(preSize > 0);
                break;
        }
        selectedSize += preSize;
        updateSelectedSizeText();
    }

    @Override
    public void onAdLoaded(String sourceid) {
    }

    // 按扫描进度切换顶部背景颜色
    public void updateScanColor(long progress) {
        // The long is turned into a float through its decimal string.
        float curr = Float.parseFloat(String.valueOf(progress));
        // With a target of 500, values up to 150 change nothing, values 151 to 350 start the
        // start-to-mid fade once, and values above 350 cancel that fade and start the mid-to-end
        // fade once.
        if (!(curr <= scanTarget * 0.3f)) {
            int startColor = 0xff00abff;
            int midColor = 0xfff99a10;
            int endColor = 0xfff31616;

            if (curr <= scanTarget * 0.7f) {
                if (lowColorPlayed)
                    return;
                lowColorPlayed = true;
                lowColorAnimator = ObjectAnimator.ofInt(mTopBg, "backgroundColor", startColor, midColor);
                lowColorAnimator.setDuration(1000);
                // ArgbEvaluator interpolates each color channel separately; plain int
                // interpolation would pass through unrelated colors.
                lowColorAnimator.setEvaluator(new ArgbEvaluator());
                lowColorAnimator.start();
            } else {
                if (highColorPlayed)
                    return;
                highColorPlayed = true;
                // Cancelling the first fade keeps two animators from writing the background at the
                // same time.
                if (lowColorAnimator != null)
                    lowColorAnimator.cancel();

                highColorAnimator = ObjectAnimator.ofInt(mTopBg, "backgroundColor", midColor, endColor);
                highColorAnimator.setDuration(2000);
                highColorAnimator.setEvaluator(new ArgbEvaluator());
                highColorAnimator.start();
            }
        }
    }

    @Override
    public void showJunkSize(double size) {
        com.zennora.allround.log.LogUtil.d("wxfragment setJunkFileInfo", String.valueOf(size));
        if (destroyed) {
            return;
        }
        // Runs on the UI after uiDelay milliseconds and checks destroyed again, because the
        // fragment may close during the wait.
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (destroyed)
                    return;
                // A reported 2,000,000 with scanTarget 120 gives 122,000,000, which also goes into
                // totalSize; with scanTarget 0 both branches add the same raw size.
                safeJunkSize = size + scanTarget * 1000 * 1000;
                totalSize += scanTarget > 0 ? safeJunkSize : size;
                updateTotalSizeText();
                updateTotalUnitText();
                onScanStepDone();
            }
        }, uiDelay);
    }

    @Override
    public void showCacheSize(double size) {
        com.zennora.allround.log.LogUtil.d("wxfragment setUselessCacheInfo", String.valueOf(size));
        if (destroyed) {
            return;
        }
        ThreadPool.runUITask(new Runnable() {
            @Override
            public void run() {
                if (destroyed)
                    return;
                mViewUselessCache.setSize(size);
                // Non-positive sizes add nothing to the total, but the item still receives the
                // value.
                totalSize += size > 0 ? size : 0;
                updateTotalSizeText();
                updateTotalUnitText();
                onScanStepDone();
            }
        }, uiDelay);
    }

    @Override
    public void showImageSize(double size) {
        com.zennora.allround.log.LogUtil.d("wxfragment setWXImageJunkInfo", String.valueOf(size));
        if (destroyed) {
            return;
        }
        // Unlike the junk and cache callbacks, this one applies at once, with no UI delay.
        if (mViewChatImages != null) {
            mViewChatImages.setSize(size);
        }
        if (size > 0) {
            chatImagesState = 1;
        }
        totalSize += size > 0 ? size : 0;
        updateTotalSizeText();
        updateTotalUnitText();
        onScanStepDone();
    }

    /**
     * Payload carried in Message.obj from onScanProgress to ScanHandler.
     */
    public class ScanInfo {
        public String text;
        public double size;

        public ScanInfo(String text, double size) {
            this.text = text;
            this.size = size;
        }
    }

    @Override
    public void initViews(View view) {
        long time = AppStateHelper.getWxCheckTime();
        // 20 分钟内已清理过则直接显示完成页
        if (System.currentTimeMillis() - time < 20 * 60 * 1000) {
            openFragment(FinishCleanFragment2.newInstanceWithEntrance("微信垃圾已清理",
                    "wxClean", true, "HomePageBtn"));
            return;
        }
        cleanStarted = true;
        mViewUselessCache.setChosenListener(this);
        mViewSafeJunk.setChosenListener(this);
        mViewChatImages.setChosenListener(this);
        mViewChatImages.setOnClickListener(this);
        cleanProgress.setProgress(0);

        updateTotalSizeText();
        updateTotalUnitText();

        // Resetting the manager makes the selected total start from this screen's own choices.
        WeChatImageJunkManager.getInstance().reset();
        updateSelectedSizeText();

        // Taps on the progress bar act as the clean trigger; only the first tap in each second
        // gets through, and taps are ignored once a clean is requested.
        timerDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(cleanProgress)
                .throttleFirst(1, TimeUnit.SECONDS)
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cleanRequested) {
                            return;
                        }
                        onClearClicked();
                    }
                });
        com.zentetec.common.service.Logger.getInstance().log("page", "page", "page_wx_clean");
    }

    public AnimatorSet cleanAnimatorSet;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing()) {
                // The floating menu is hidden only while it shows and the toggle presenter reports
                // enabled; onResume applies the same check.
                if (cleanPresenter.isEnabled()) {
                    com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
                }
            }
        }
    }

    public String[] storagePermissions = new String[]{
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE};
    public com.tbruyelle.rxpermissions2.RxPermissions rxPermissions;

    // 有存储权限时开始扫描，否则显示权限页
    @Override
    public void initData() {
        if (cleanStarted) {
            if (hasStoragePermission()) {
                rlPermissionLayout.setVisibility(View.GONE);
                StatisticsLogger.logEvent("wechatScanningPageShow",
                        new String[]{"ifFirst", checkFirstTime() ? "firstin" : "UnFirstin",
                                "functionEntrance", "HomePageBtn"});

                // The stored target persists across visits: the first scan picks nextInt(846)+53,
                // a value from 53 to 898, stores it with a start time, and later scans reuse it.
                scanTarget = AppStateHelper.getWxSize();
                if (scanTarget == 0) {
                    scanTarget = new Random().nextInt(846) + 53;
                    AppStateHelper.setWxSize(scanTarget);
                    AppStateHelper.setWxStartTime(System.currentTimeMillis());
                }

                // The animation starts first, then the junk and image scans; together they supply
                // the four onScanStepDone calls.
                startScanAnimator();
                scanPresenter.scanWeChatJunk();
                scanPresenter.scanImageSizes();
                onScanStart();
            } else {
                // The permission page uses a dark status-bar font and moves the close icon down by
                // the status-bar height so it sits below the bar.
                com.gyf.immersionbar.ImmersionBar statusBarUtil = com.gyf.immersionbar.ImmersionBar.with(this);
                statusBarUtil.fitsSystemWindows(true);
                statusBarUtil.statusBarDarkFont(true);
                statusBarUtil.init();
                rlPermissionLayout.setVisibility(View.VISIBLE);

                RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) imgClose2.getLayoutParams();
                lp.topMargin = com.gyf.immersionbar.ImmersionBar.getStatusBarHeight(getActivity());
                imgClose2.setLayoutParams(lp);
                StatisticsLogger.logEvent("permissionPageShow",
                        new String[]{"functionItem", "wechatCleaning"});
                mTvRW.setVisibility(View.VISIBLE);
                mTvUserSituation.setVisibility(View.GONE);
            }
        }
    }

    public final void onScanStart() {
    }

    @Override
    public void onResume() {
        super.onResume();
        if (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing()) {
            if (cleanPresenter.isEnabled()) {
                com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshWXImagesJunkInfo(com.valdalix.master.bean.event.WxImagesEvent messageEvent) {
        if (messageEvent.getCount() == 0) {
            // Count 0 refreshes the chat-image chosen size from the manager; count 1 leaves
            // through back handling after 300 ms unless the fragment is destroyed.
            mViewChatImages.setChosenSize(WeChatImageJunkManager.getInstance().getSelectedSize());
            updateSelectedSizeText();
        } else if (messageEvent.getCount() == 1) {
            ThreadPool.runUITask(new Runnable() {
                @Override
                public void run() {
                    if (!destroyed)
                        onBackClick(null);
                }
            }, 300);
        }
    }

    public void openFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        // The switch happens only when the host is a BaseMvpActivity; otherwise the call does
        // nothing.
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }

    //权限页点击关闭
    public void onPermissionCloseClicked(View view) {
        getActivity().onBackPressed();
    }


    public void onPermissionRequest(View view) {
        // RxPermissions is created once; each request subscribes again and replaces
        // permissionDisposable.
        if (rxPermissions == null)
            rxPermissions = new com.tbruyelle.rxpermissions2.RxPermissions(this);
        permissionDisposable = rxPermissions
                .request(storagePermissions)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean) throws Exception {
                        // On grant, this repeats initData's scan start, but scanTarget is neither
                        // loaded nor generated here, so the scan runs with its current value.
                        if (aBoolean) {
                            //授予权限
                            rlPermissionLayout.setVisibility(View.GONE);
                            com.gyf.immersionbar.ImmersionBar statusBarUtil = com.gyf.immersionbar.ImmersionBar.with(getActivity());
                            statusBarUtil.fitsSystemWindows(true);
                            statusBarUtil.statusBarDarkFont(false);
                            statusBarUtil.init();
                            startScanAnimator();
                            scanPresenter.scanWeChatJunk();
                            scanPresenter.scanImageSizes();
                            onScanStart();
                            StatisticsLogger.logEvent("sysPermissionResult",
                                    new String[]{"functionItem", "wechatCleaning",
                                            "permissionResult", "allow",
                                            "permissionItem", "storage"});
                        } else {//拒绝权限
                            StatisticsLogger.logEvent("sysPermissionResult",
                                    new String[]{"functionItem", "wechatCleaning",
                                            "permissionResult", "reject",
                                            "permissionItem", "storage"});
                            // A refusal shows the interstitial from adPresenter.
                            adPresenter.showAd(getActivity(), null);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Errors from the request only show a toast.
                        showToast(getString(R.string.iv));
                    }
                });
        // This event is logged as soon as the request is made, before any result arrives.
        StatisticsLogger.logEvent("sysPermissionPageShow",
                new String[]{"functionItem", "wechatCleaning"});
    }


}
