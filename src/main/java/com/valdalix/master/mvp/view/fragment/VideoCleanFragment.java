/*
 * Runs the short-video cleaning screen: it checks storage permission, plays a timed scan animation
 * while ShortVideoPresenter reports cache and junk files, fills a two-group tree, and then offers
 * a clean button that deletes the selected files. Scan progress travels as delayed messages from
 * onScanProgress into ScanHandler, which also runs the one-time completion step. That step waits
 * for four shared flags: cacheLoaded and garbageLoaded (set by the two presenter callbacks),
 * animationEnded, and scanComplete (not yet set). initData relies on cleanScanner and scanHandler,
 * which are created in addPresenters, so addPresenters must have run first.
 */
package com.valdalix.master.mvp.view.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import com.valdalix.master.utils.PermissionUtils;
import me.texy.treeview.TreeNode;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zennora.allround.util.DensityUtils;
import com.zennora.allround.state.AppStateHelper;
import org.greenrobot.eventbus.Subscribe;
import com.valdalix.master.mvp.contract.ShortVideoContract;
import com.valdalix.master.mvp.contract.IFullscreenAdProviderContract;
import com.valdalix.master.mvp.presenter.ToggleStatePresenter;
import com.valdalix.master.mvp.presenter.ShortVideoPresenter;
import com.valdalix.master.bean.VideoNode;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.bean.event.GarbageSelectEvent;
import com.valdalix.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.cleaner.util.AppFileItem;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the view for the short-video scan presenter and as the callback for the full-screen ad
 * presenter, which is shown when the user refuses permission.
 */
public class VideoCleanFragment extends BaseMvpFragment implements ShortVideoContract.ShortVideoView, IFullscreenAdProviderContract.AdCallback {

    /**
     * Bound in onCreateView and released in onDestroyView, after the superclass call.
     */
    public Unbinder unbinder4;

    public RxPermissions permissionRequester;
    /**
     * Once true, onScanProgress stops queuing messages and ScanHandler ignores any that are still
     * pending; it is set on back press and in onDestroyView, and nothing here sets it back to
     * false.
     */
    public boolean exiting = false;
    public RelativeLayout rlBottom;
    public RelativeLayout rlTopBanner;
    public TextView tvSelectedSize;
    public TextView tvTotalSize;
    public TextView tvUnit;
    public ProgressBar cleanProgress;
    public TextView tvScan;
    public TextView tvClean;
    public RelativeLayout container;

    public RelativeLayout rlPermissionLayout;
    public TextView tvReadAndWrite;
    public ImageView ivBack;
    public TreeNode treeManager;
    public me.texy.treeview.TreeView expandableAdapter;
    /**
     * Percentage shown on cleanProgress while the animation runs; the animator stops writing it
     * once it reaches 95, and ScanHandler sets the bar to 100 at completion.
     */
    public int progress = 0;
    public io.reactivex.disposables.Disposable timerDisposable;
    public ObjectAnimator firstColorAnimator;
    public ObjectAnimator secondColorAnimator;
    /**
     * Running total of selected bytes, kept up to date by GarbageSelectEvent and set to the whole
     * root size when the scan completes; startCleaning deletes only when it is above zero.
     */
    public double selectedSize = 0;
    public VideoNode rootGroup;
    public VideoNode garbageGroup;
    public VideoNode cacheGroup;
    /**
     * cacheLoaded and garbageLoaded are set by showVideoList and refreshVideoList; updateRootSize
     * and the completion check both wait for the pair.
     */
    public boolean cacheLoaded;
    public boolean garbageLoaded;
    public double cacheFileSize;
    public double garbageFileSize;
    /**
     * One-shot guards, so each banner color animation starts once even though updateTopBannerColor
     * is called on every animation frame.
     */
    public boolean firstColorStarted;
    public boolean secondColorStarted;
    public AnimatorSet cleanAnimatorSet;
    /**
     * Set by startCleaning, and not cleared in this class; while true, back presses and further
     * clean clicks are ignored.
     */
    public boolean cleaning;
    public FullscreenAdProviderPresenter adPresenter;
    public ToggleStatePresenter hintPresenter;

    /**
     * Set when progressAnimator ends; it is one of the four conditions for the completion step in
     * ScanHandler.
     */
    public boolean animationEnded;
    public ValueAnimator progressAnimator;
    public String[] permissions
            = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",};
    public io.reactivex.disposables.Disposable permissionDisposable;
    public ScanHandler scanHandler;
    /**
     * Becomes true in the single run of the completion step, which stops that step and
     * updateRootSize's extra messages from repeating.
     */
    public boolean scanComplete;
    public boolean finished;
    public ShortVideoPresenter cleanScanner;
    /**
     * Each onScanProgress call adds 1 to messageCount and delays its message by messageDelay times
     * the count, so the nth message waits 10·n ms; for example, the 300th waits 3 seconds.
     * Messages therefore trail further behind the animation the longer it runs.
     */
    public int messageCount = 0;
    public long messageDelay = 10L;
    /**
     * Scan length in units of 1,000,000 bytes: the animator counts from 0 to this value, and
     * showVideoList adds it, multiplied by 1,000,000, to the cache group size.
     */
    public float scanTotal;

    public static VideoCleanFragment newInstance() {
        VideoCleanFragment videoCleanFragment = new VideoCleanFragment();
        return videoCleanFragment;
    }

    @Override
    public boolean isInterceptBack() {
        // Back is swallowed while cleaning. Otherwise exiting is set before popping, so pending
        // scan messages and later onScanProgress calls are ignored.
        if (cleaning) {
            return true;
        }
        exiting = true;
        // Both paths return true, so the host never handles back for this fragment itself.
        popToRoot();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = super.onCreateView(inflater, group, bundle);
        // Binding has to follow super.onCreateView because it needs the inflated view.
        unbinder4 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews(View view) {
        // Banner height is screen width times 720/1080 in integer math; a 1080 px width gives 720,
        // and 1000 px gives 720000/1080 = 666.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTopBanner.getLayoutParams();
        lp.height = DensityUtils.getScreenWidth() * 720 / 1080;
        rlTopBanner.setLayoutParams(lp);
        treeManager = TreeNode.root();
        expandableAdapter = new me.texy.treeview.TreeView(
                treeManager
                , getActivity()
                , new com.valdalix.master.mvp.view.adapter.VideoTreeAdapter());
        // Items cannot be selected until the completion step in ScanHandler turns selection on.
        expandableAdapter.setItemSelectable(false);
        View tree = expandableAdapter.getView();
        container.addView(tree);
        // Cleaned within the last 20 minutes: go straight to the result page
        if (System.currentTimeMillis() - AppStateHelper.getVideoCheckTime() < 20 * 60 * 1000L) {
            switchFragment(FinishCleanFragment2.newInstanceWithEntrance("垃圾已清理干净"
                    , "videoClean", true, "HomePageBtn"));
            return;
        }
        // Only the first click in each second gets through. Below 100% the click shows a toast,
        // during cleaning it is ignored, and otherwise it logs whether this is the first clean
        // click and then starts cleaning.
        timerDisposable = com.jakewharton.rxbinding2.view.RxView.clicks(cleanProgress)
                .throttleFirst(1L, TimeUnit.SECONDS)
                .subscribe(new io.reactivex.functions.Consumer<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        if (cleanProgress.getProgress() != 100) {
                            Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (cleaning) {
                            return;
                        } else {
                            // The preference defaults to true and is cleared on the first click,
                            // so "firstin" is logged only once per install of the preference.
                            boolean ifFirst = com.valdalix.master.utils.AppPreferences.getInstance()
                                    .getBoolean("vidCleanCleanBtnClick", true);
                            if (ifFirst) {
                                com.valdalix.master.utils.AppPreferences.getInstance()
                                        .putBoolean("vidCleanCleanBtnClick", false);
                            }
                            com.zentetec.statistics.StatisticsLogger.logEvent("vidCleanCleanBtnClick"
                                    , new String[]{"ifFirst"
                                            , ifFirst ? "firstin" : "UnFirstin"
                                            , "functionEntrance", "HomePageBtn"});
                            startCleaning();
                        }
                    }
                });

        com.zentetec.common.service.Logger.getInstance().log("page", "page", "page_video_clean");
    }

    @Override
    public void initData() {
        if (hasStoragePermission()) {
            // A size that was stored earlier is reused; only 0 triggers a new one.
            scanTotal = AppStateHelper.getVideoSize();
            if (scanTotal == 0) {
                // nextInt(798) yields 0..797, so a generated scanTotal lies in 101..898. It is
                // saved with a timestamp so later visits reuse it while getVideoSize() returns nonzero.
                scanTotal = new Random().nextInt(798) + 101;
                AppStateHelper.setVideoSize(scanTotal);
                AppStateHelper.setVideoStartTime(System.currentTimeMillis());
            }
            // The animation is started before the tree is built, so its frames begin queuing scan
            // messages at once.
            startScanAnimation();

            rlPermissionLayout.setVisibility(View.GONE);
            // rootGroup comes from the presenter; the two child groups start in the loading state
            // until the completion step clears it.
            rootGroup = cleanScanner.getDataBean();
            garbageGroup = new VideoNode("垃圾文件", 1);
            garbageGroup.desc = "请放心清理";
            garbageGroup.title = "垃圾文件";
            garbageGroup.isLoading = true;
            garbageGroup.icon = com.zentetec.common.AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.n6);
            cacheGroup = new VideoNode("浏览的短视频缓存"
                    , 1);
            cacheGroup.desc = "请放心清理";
            cacheGroup.title = "浏览的短视频缓存";
            cacheGroup.isLoading = true;
            cacheGroup.icon = com.zentetec.common.AppContextHolder.getContext().getResources()
                    .getDrawable(R.drawable.n5);
            // The groups must be attached to the root before the tree is given to treeManager.
            // cleanScanner.scanShortVideos() comes after, so its showVideoList/refreshVideoList callbacks find both groups already
            // created.
            rootGroup.addChild(garbageGroup);
            rootGroup.addChild(cacheGroup);
            treeManager.addChild(rootGroup);
            expandableAdapter.refreshTreeView();
            cleanScanner.scanShortVideos();
            com.zentetec.statistics.StatisticsLogger.logEvent("vidCleanScanPageShow"
                    , new String[]{"ifFirst", checkFirstTime() ? "firstin" : "UnFirstin"
                    , "functionEntrance", "HomePageBtn"});
        } else {
            // Without permission, only the permission layout is shown and no scan starts; the
            // button handled in click under R.id.op asks for permission and calls initData again.
            rlPermissionLayout.setVisibility(View.VISIBLE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            statusView.setBackgroundColor(
                    getResources().getColor(R.color.ew));
            com.gyf.immersionbar.ImmersionBar statusBar
                    = com.gyf.immersionbar.ImmersionBar.with(this);
            statusBar.fitsSystemWindows(true);
            statusBar.statusBarDarkFont(true);
            statusBar.init();
        }
    }

    public final void startScanAnimation() {
        // Counts from 0 to scanTotal with a linear curve over 4.5 s. On each frame it updates the
        // banner color, the percentage, a queued scan line and the total-size text. With scanTotal
        // 500, value 250 gives ceil(50.0) = 50 and value 251 gives ceil(50.2) = 51.
        progressAnimator = ValueAnimator.ofInt(0, (int) scanTotal);
        progressAnimator.setDuration(4500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                updateTopBannerColor(value);
                if (progress < 95) {
                    progress = (int) Math.ceil((double) value / scanTotal * 100.0);
                    cleanProgress.setProgress(progress);
                }

                // The displayed path is a fixed prefix plus the hash code of the value's decimal
                // text; ScanMessage keeps only this text.
                onScanProgress("正在扫描：" + "/sdcard/video/cache/" + (value + "").hashCode(), 1000 * 1000);
                // value * 1000 * 1000 is int math; at most 898 * 1,000,000 = 898,000,000, which
                // still fits in an int, while the next line converts to double before multiplying.
                tvTotalSize.setText(com.cleaner.util.SizeFormatter.formatValue(value * 1000 * 1000));
                tvUnit.setText(com.cleaner.util.SizeFormatter.getSpeedUnit((double) value * 1000 * 1000));
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Each frame's message is delayed by at least 10 ms, so messages from the last
                // frames arrive after this flag is set and can still trigger the completion check,
                // even when both scan results came in earlier.
                animationEnded = true;
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // exiting is set first so that scan messages still in the queue are dropped by
        // ScanHandler.
        exiting = true;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
        // Listeners are removed after cancel, so later animator events reach none of this
        // fragment's code; cleanAnimatorSet has a listener that restarts it on every end.
        if (progressAnimator != null) {
            progressAnimator.cancel();
            progressAnimator.removeAllListeners();
        }

        if (permissionDisposable != null && !permissionDisposable.isDisposed()) {
            permissionDisposable.dispose();
        }
        if (cleanAnimatorSet != null) {
            cleanAnimatorSet.cancel();
            cleanAnimatorSet.removeAllListeners();
        }
        super.onDestroyView();
        // Views are unbound only after the superclass has torn down the view.
        unbinder4.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cv;
    }

    @Override
    public void initListeners(View view) {

    }

    /**
     * R.id.ib and R.id.hf leave the screen. R.id.op asks for both storage permissions: if granted,
     * initData runs again and starts the scan; if refused, the loaded ad is shown; if the request
     * fails, a toast appears.
     */
    public void click(View v) {
        switch (v.getId()) {
            case R.id.ib:
            case R.id.hf:
                exitOrPop();
                break;
            case R.id.op:
                if (permissionRequester == null) {
                    permissionRequester = new RxPermissions(this);
                }
                // Each click replaces the stored subscription, and onDestroyView disposes
                // whichever one is current.
                permissionDisposable = permissionRequester.request(permissions)
                        .subscribe(new io.reactivex.functions.Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean hasPermission) throws Exception {
                                if (hasPermission) {
                                    initData();
                                } else {
                                    adPresenter.showLoadedAd(getActivity(), null);
                                }
                            }
                        }, new io.reactivex.functions.Consumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                showToast(getString(R.string.iv));
                            }
                        });
                break;
            default:
                break;
        }
    }

    @Override
    public void addPresenters(List<com.valdalix.master.base.BasePresenter> observers) {
        // The three presenters are added to observers for the base class. The no-argument Handler
        // constructor ties scanHandler to the Looper of the thread that runs this method.
        cleanScanner = new ShortVideoPresenter(getActivity());
        observers.add(cleanScanner);
        adPresenter = new FullscreenAdProviderPresenter(this, 0x1000000L, "permitRejectinterstitial", null);
        observers.add(adPresenter);
        hintPresenter = new ToggleStatePresenter(getContext());
        observers.add(hintPresenter);
        scanHandler = new ScanHandler();
    }

    @Override
    public void showVideoList(List<AppFileItem> files) {
        cacheGroup.files = files;
        cacheFileSize = 0;
        if (files != null && files.size() != 0) {
            for (AppFileItem item : files) {
                cacheFileSize += item.getSize();
            }
        }
        cacheGroup.size = cacheFileSize + scanTotal * 1000 * 1000;
        cacheLoaded = true;
        updateRootSize();
    }

    @Override
    public void refreshVideoList(List<AppFileItem> files) {
        garbageGroup.files = files;
        garbageFileSize = 0;
        if (files != null && files.size() != 0) {
            for (AppFileItem item : files) {
                garbageFileSize += item.getSize();
            }
        }
        garbageGroup.size = garbageFileSize;
        garbageLoaded = true;
        updateRootSize();
    }

    /**
     * Does work only when called by whichever of the two list callbacks arrives second. It stores
     * the root total as a long, which drops any fraction of a byte.
     */
    public final void updateRootSize() {
        if (cacheLoaded && garbageLoaded) {
            rootGroup.size = garbageGroup.size + cacheGroup.size;
            AppStateHelper.setVideoJunkSize((long) rootGroup.size);
            // The completion check runs only inside handleMessage. Until completion has run, an
            // empty message is queued so that the check still runs.
            if (!scanComplete) {
                Message message = Message.obtain();
                // The empty text blanks tvScan for a moment, but the message's real purpose is the
                // completion check.
                message.obj = new ScanMessage("", 0);
                scanHandler.sendMessage(message);
            }
        }
    }

    /**
     * Carries one line of scan text to ScanHandler; the size argument is not stored.
     */
    public class ScanMessage {
        public String text;
        public ScanMessage(String text, double v) {
            this.text = text;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        if (event.getLevel() == 0) {
            if (event.isSelected()) {
                selectedSize = rootGroup.size;
            } else {
                selectedSize = 0;
            }
        } else {
            if (event.isSelected()) {
                selectedSize += event.getSize();
            } else {
                selectedSize -= event.getSize();
            }
        }

        tvSelectedSize.setText(String.format("已选择：%s",
                com.cleaner.util.SizeFormatter.format(selectedSize)));
        tvClean.setText(String.format("清理%s", com.cleaner.util.SizeFormatter.format(selectedSize)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().isShowing()) {
                if (hintPresenter.isEnabled()) {
                    com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2.getInstance().setShowing(false);
                }
            }
        }
    }

    @Override
    public void onScanProgress(String txt, double size) {
        // Once the screen is exiting or finished, no new messages are queued.
        if (exiting || finished) {
            return;
        }
        Message message = Message.obtain();
        message.obj = new ScanMessage(txt, size);
        messageCount++;
        scanHandler.sendMessageDelayed(message, messageDelay * messageCount);
    }

    @Override
    public void onAdLoaded(String adPosition) {

    }

    public class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            if (!exiting && !finished) {
                String text = ((ScanMessage)msg.obj).text;
                tvScan.setText(text);
                if (garbageLoaded && cacheLoaded && !scanComplete && animationEnded) {
                    cleanProgress.setProgress(100);
                    tvScan.setVisibility(View.GONE);
                    tvTotalSize.setText(com.cleaner.util.SizeFormatter.formatValue(rootGroup.size));
                    tvUnit.setText(com.cleaner.util.SizeFormatter.getSpeedUnit(rootGroup.size));
                    selectedSize = rootGroup.size;
                    tvSelectedSize.setText(String.format("已选择：%s",
                            com.cleaner.util.SizeFormatter.format(selectedSize)));
                    tvClean.setVisibility(View.VISIBLE);
                    tvClean.setText(String.format("清理%s",
                            com.cleaner.util.SizeFormatter.format(selectedSize)));
                    garbageGroup.isLoading = false;
                    rootGroup.isLoading = false;
                    cacheGroup.isLoading = false;
                    // Selection is turned on only after selectAll, so the user first sees the
                    // whole tree selected, with selectedSize already equal to the root size.
                    expandableAdapter.selectAll();
                    expandableAdapter.setItemSelectable(true);
                    expandableAdapter.updateTreeView();
                    scanComplete = true;
                    tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

                    // The button grows to 107% over 300 ms and shrinks back over 300 ms, giving a
                    // 600 ms pulse.
                    PropertyValuesHolder scaleX = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 1.07f);
                    PropertyValuesHolder scaleY = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 1.07f);
                    ObjectAnimator selectorAnimator = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleX, scaleY);
                    selectorAnimator.setDuration(300L);

                    PropertyValuesHolder scaleX1 = PropertyValuesHolder.ofFloat("scaleX", 1.07f, 1.0f);
                    PropertyValuesHolder scaleY1 = PropertyValuesHolder.ofFloat("scaleY", 1.07f, 1.0f);
                    ObjectAnimator selectorAnimator1 = ObjectAnimator.ofPropertyValuesHolder(tvClean, scaleX1, scaleY1);
                    selectorAnimator1.setDuration(300L);

                    cleanAnimatorSet = new AnimatorSet();
                    cleanAnimatorSet.play(selectorAnimator).before(selectorAnimator1);

                    // Restart on end so the clean button keeps pulsing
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
    }

    /**
     * Uses 30% and 70% of scanTotal as thresholds. With scanTotal 500, values below 150 leave the
     * banner unchanged, 150 to 349 start the first animation once, and 350 or more cancel the
     * first and start the second once.
     */
    public void updateTopBannerColor(int value) {
        // Only converts the int to a float for the comparisons below.
        float currentValue = Float.parseFloat(String.valueOf(value));
        if (currentValue < 0.3f * scanTotal) {
            // Below 30% the banner keeps its initial color
        } else if (currentValue < 0.7f * scanTotal) {
            if (firstColorStarted) {
                return;
            }
            firstColorStarted = true;
            firstColorAnimator = ObjectAnimator.ofInt(rlTopBanner
                    , "backgroundColor"
                    , new int[]{-16733185, -419312});
            firstColorAnimator.setDuration(1000);
            firstColorAnimator.setEvaluator(new ArgbEvaluator());
            firstColorAnimator.start();
        } else {
            if (secondColorStarted) {
                return;
            }
            secondColorStarted = true;
            if (firstColorAnimator != null) {
                firstColorAnimator.cancel();
            }
            secondColorAnimator = ObjectAnimator.ofInt(rlTopBanner
                    , "backgroundColor"
                    , new int[]{-419312, -846314});
            secondColorAnimator.setDuration(2000);
            secondColorAnimator.setEvaluator(new ArgbEvaluator());
            secondColorAnimator.start();
        }
    }

    /**
     * Does nothing if the host activity is not a BaseMvpActivity.
     */
    public final void switchFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }

    /**
     * The timestamp saved here is what the 20-minute check in initViews reads. When there is a
     * selection, files are deleted on a worker thread while the screen switches to the clean
     * animation at once, without waiting for the deletions to finish.
     */
    public final void startCleaning() {
        AppStateHelper.setVideoCheckTime(System.currentTimeMillis());
        cleaning = true;
        if (selectedSize > 0) {
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    // This runs off the UI thread over every parent group the adapter returns,
                    // deleting each path in its file list. Groups whose type is 10003 are skipped.
                    for (VideoNode parent : (List<VideoNode>) (List) expandableAdapter.getSelectedNodes()) {
                        if (parent.type == 10003) {
                            continue;
                        }
                        List<AppFileItem> file = parent.files;
                        if (file != null && file.size() != 0) {
                            for (AppFileItem item : file) {
                                com.valdalix.master.utils.FileUtils.deleteFile(item.getPath());
                            }
                        }
                    }
                }
            });
            // Stores what remains after cleaning; for example, a 205 MB root with 200 MB selected
            // stores 5,000,000 bytes.
            AppStateHelper.setVideoJunkSize((long)(rootGroup.size - selectedSize));
            switchFragment(CleanAnimationFragment.newInstance("entrance_video_clean", selectedSize));
        } else {
            // An empty selection skips deletion and goes straight to the result page.
            switchFragment(FinishCleanFragment2.newInstanceWithEntrance("当前抖音快手无需清理喔~"
                    , "videoClean", true, "HomePageBtn"));
        }
    }

    /**
     * Delegates the check to PermissionUtils; initData uses it to choose between scanning and the
     * permission layout.
     */
    public final boolean hasStoragePermission() {
        return PermissionUtils.hasStoragePermission(getContext());
    }
}
