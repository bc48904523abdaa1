package com.jalvenex.master.mvp.view.fragment;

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
import android.support.v7.app.ActionBarDrawerToggle.a2.o;
import android.support.v7.app.ActionBarDrawerToggle.jd.a;
import android.support.v7.app.ActionBarDrawerToggle.la.b;
import android.support.v7.app.ActionBarDrawerToggle.m8.d;
import android.support.v7.app.ActionBarDrawerToggle.o1.c;
import android.support.v7.app.ActionBarDrawerToggle.od.l;
import android.support.v7.app.ActionBarDrawerToggle.p1.r0;
import android.support.v7.app.ActionBarDrawerToggle.p1.w;
import android.support.v7.app.ActionBarDrawerToggle.r1.r;
import android.support.v7.app.ActionBarDrawerToggle.r1.v;
import android.support.v7.app.ActionBarDrawerToggle.x0.e;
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

import com.jalvenex.master.base.BaseMvpActivity;
import com.jalvenex.master.base.BaseMvpFragment;
import com.jalvenex.master.bean.event.GarbageSelectEvent;
import com.jalvenex.master.mvp.presenter.FullscreenAdProviderPresenter;
import com.cleaner.util.AppFileItem;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.R;

import java.util.List;
import java.util.Random;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.ThreadMode;

/**
 * Video-cache cleaning screen. It shows an animated scan, builds a two-group tree (garbage files
 * and short-video cache), and on the clean action deletes the files of the listed groups on a
 * background thread.
 */
public class VideoCleanFragment extends BaseMvpFragment implements r0, w {

    public Unbinder unbinder4;

    public b permissionRequester;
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
    public a treeManager;
    public android.support.v7.app.ActionBarDrawerToggle.jd.b expandableAdapter;
    public int progress = 0;
    public android.support.v7.app.ActionBarDrawerToggle.jc.b timerDisposable;
    public ObjectAnimator firstColorAnimator;
    public ObjectAnimator secondColorAnimator;
    public double selectedSize = 0;
    public e rootGroup;
    public e garbageGroup;
    public e cacheGroup;
    public boolean cacheLoaded;
    public boolean garbageLoaded;
    public double cacheFileSize;
    public double garbageFileSize;
    public boolean firstColorStarted;
    public boolean secondColorStarted;
    public AnimatorSet cleanAnimatorSet;
    public boolean cleaning;
    public FullscreenAdProviderPresenter adPresenter;
    public r hintPresenter;

    public boolean animationEnded;
    public ValueAnimator progressAnimator;
    public String[] permissions
            = new String[]{
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE",};
    public android.support.v7.app.ActionBarDrawerToggle.jc.b permissionDisposable;
    public ScanHandler scanHandler;
    public boolean messageSent;
    public boolean scanComplete;
    public boolean finished;
    public v cleanScanner;
    public int messageCount = 0;
    public long messageDelay = 10L;
    public float scanTotal;

    public static VideoCleanFragment newInstance() {
        VideoCleanFragment videoCleanFragment = new VideoCleanFragment();
        return videoCleanFragment;
    }

    @Override
    public boolean isInterceptBack() {
        // Back is swallowed while cleaning. Otherwise exiting is set before popping, so pending
        // scan messages and later b() calls are ignored.
        if (cleaning) {
            return true;
        }
        exiting = true;
        popToRoot();
        return true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup group, Bundle bundle) {
        View view = super.onCreateView(inflater, group, bundle);
        unbinder4 = ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void initViews(View view) {
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rlTopBanner.getLayoutParams();
        // The banner height keeps a 720:1080 ratio to d.e(). The multiplication comes before the
        // integer division, so 1440 gives 960.
        lp.height = d.e() * 720 / 1080;
        rlTopBanner.setLayoutParams(lp);
        treeManager = a.i();
        expandableAdapter = new android.support.v7.app.ActionBarDrawerToggle.jd.b(
                treeManager
                , getActivity()
                , new android.support.v7.app.ActionBarDrawerToggle.t1.l());
        expandableAdapter.a(false);
        View tree = expandableAdapter.f();
        container.addView(tree);
        // Cleaned within the last 20 minutes: go straight to the result page
        if (System.currentTimeMillis() - c.F() < 20 * 60 * 1000L) {
            switchFragment(FinishCleanFragment2.newInstance("垃圾已清理干净"
                    , "videoClean", true, "HomePageBtn"));
            return;
        }
        timerDisposable = android.support.v7.app.ActionBarDrawerToggle.m6.a.a(cleanProgress)
                .c(1L, TimeUnit.SECONDS)
                .b(new android.support.v7.app.ActionBarDrawerToggle.mc.g<Object>() {
                    @Override
                    public void accept(Object o) throws Exception {
                        // The clean action only proceeds once the bar shows 100. Before that it
                        // shows a scanning toast, and during cleaning it does nothing.
                        if (cleanProgress.getProgress() != 100) {
                            Toast toast = Toast.makeText(getActivity(), "正在扫描...", Toast.LENGTH_SHORT);
                            toast.show();
                        } else if (cleaning) {
                            return;
                        } else {
                            // The flag is read with a default of true and then cleared, so only
                            // the very first clean action reports "firstin".
                            boolean ifFirst = android.support.v7.app.ActionBarDrawerToggle.a2.r.b()
                                    .a("vidCleanCleanBtnClick", true);
                            if (ifFirst) {
                                android.support.v7.app.ActionBarDrawerToggle.a2.r.b()
                                        .b("vidCleanCleanBtnClick", false);
                            }
                            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("vidCleanCleanBtnClick"
                                    , new String[]{"ifFirst"
                                            , ifFirst ? "firstin" : "UnFirstin"
                                            , "functionEntrance", "HomePageBtn"});
                            startCleaning();
                        }
                    }
                });

        android.support.v7.app.ActionBarDrawerToggle.b8.c.d().a("page", "page", "page_video_clean");
    }

    @Override
    public void initData() {
        if (hasStoragePermission()) {
            scanTotal = c.r();
            // Only 0 counts as "no stored value"; any other stored number is reused as is.
            if (scanTotal == 0) {
                // nextInt(798) yields 0..797, so a generated scanTotal lies in 101..898. It is
                // saved with a timestamp so later visits reuse it while c.r() returns nonzero.
                scanTotal = new Random().nextInt(798) + 101;
                c.c(scanTotal);
                c.f(System.currentTimeMillis());
            }
            startScanAnimation();

            rlPermissionLayout.setVisibility(View.GONE);
            rootGroup = cleanScanner.e();
            garbageGroup = new e("垃圾文件", 1);
            garbageGroup.n = "请放心清理";
            garbageGroup.h = "垃圾文件";
            garbageGroup.l = true;
            garbageGroup.o = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources()
                    .getDrawable(R.drawable.n6);
            cacheGroup = new e("浏览的短视频缓存"
                    , 1);
            cacheGroup.n = "请放心清理";
            cacheGroup.h = "浏览的短视频缓存";
            cacheGroup.l = true;
            cacheGroup.o = android.support.v7.app.ActionBarDrawerToggle.g7.a.a().getResources()
                    .getDrawable(R.drawable.n5);
            // The groups must be attached to the root before the tree is given to treeManager.
            // cleanScanner.f() comes after, so its a()/c() callbacks find both groups already
            // created.
            rootGroup.a(garbageGroup);
            rootGroup.a(cacheGroup);
            treeManager.a(rootGroup);
            expandableAdapter.g();
            cleanScanner.f();
            android.support.v7.app.ActionBarDrawerToggle.r8.a.a("vidCleanScanPageShow"
                    , new String[]{"ifFirst", checkFirstTime() ? "firstin" : "UnFirstin"
                    , "functionEntrance", "HomePageBtn"});
        } else {
            rlPermissionLayout.setVisibility(View.VISIBLE);
            tvReadAndWrite.setVisibility(View.VISIBLE);
            statusView.setBackgroundColor(
                    getResources().getColor(R.color.ew));
            android.support.v7.app.ActionBarDrawerToggle.h6.g statusBar
                    = android.support.v7.app.ActionBarDrawerToggle.h6.g.a(this);
            statusBar.d(true);
            statusBar.e(true);
            statusBar.w();
        }
    }

    /**
     * Counts linearly from 0 to scanTotal over 4.5 s, driving the bar, the banner colour, the scan
     * text and the size readout on each frame.
     */
    public final void startScanAnimation() {
        progressAnimator = ValueAnimator.ofInt(0, (int) scanTotal);
        progressAnimator.setDuration(4500);
        progressAnimator.setInterpolator(new LinearInterpolator());
        progressAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int value = (int) animation.getAnimatedValue();
                updateTopBannerColor(value);
                if (progress < 95) {
                    // Updates stop once progress reaches 95, so the bar waits there until the
                    // handler sets 100. With scanTotal 500, value 475 gives ceil(95.0) = 95 and
                    // freezes it.
                    progress = (int) Math.ceil((double) value / scanTotal * 100.0);
                    cleanProgress.setProgress(progress);
                }

                b("正在扫描：" + "/sdcard/video/cache/" + (value + "").hashCode(), 1000 * 1000);
                // value counts megabytes in decimal units. For a generated scanTotal of at most
                // 898, the int product 898,000,000 stays below Integer.MAX_VALUE.
                tvTotalSize.setText(android.support.v7.app.ActionBarDrawerToggle.d6.a.b(value * 1000 * 1000));
                tvUnit.setText(android.support.v7.app.ActionBarDrawerToggle.d6.a.d((double) value * 1000 * 1000));
            }
        });
        progressAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Marks the end of the animation; completion in ScanHandler waits for this.
                animationEnded = true;
            }
        });
        progressAnimator.start();
    }

    @Override
    public void onDestroyView() {
        // exiting is set first so queued handler messages already in flight do nothing after the
        // views are gone.
        exiting = true;
        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
        }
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
        unbinder4.unbind();
    }

    @Override
    public int getLayoutId() {
        return R.layout.cv;
    }

    @Override
    public void initListeners(View view) {

    }

    public void click(View v) {
        switch (v.getId()) {
            case R.id.ib:
            case R.id.hf:
                exitOrPop();
                break;
            case R.id.op:
                if (permissionRequester == null) {
                    permissionRequester = new b(this);
                }
                // When permission is granted, initData runs again to start the scan. On refusal an
                // ad is shown, and an error shows a toast.
                permissionDisposable = permissionRequester.c(permissions)
                        .a(new android.support.v7.app.ActionBarDrawerToggle.mc.g<Boolean>() {
                            @Override
                            public void accept(Boolean hasPermission) throws Exception {
                                if (hasPermission) {
                                    initData();
                                } else {
                                    adPresenter.showAd(getActivity(), null);
                                }
                            }
                        }, new android.support.v7.app.ActionBarDrawerToggle.mc.g<Throwable>() {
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
    public void collectObservers(List<android.support.v7.app.ActionBarDrawerToggle.w0.a> observers) {
        cleanScanner = new v(getActivity());
        observers.add(cleanScanner);
        adPresenter = new FullscreenAdProviderPresenter(this, 0x1000000L, "permitRejectinterstitial", null);
        observers.add(adPresenter);
        hintPresenter = new r(getContext());
        observers.add(hintPresenter);
        // The handler is created here, before initData can start the animation that posts to it.
        scanHandler = new ScanHandler();
    }

    @Override
    public void a(List<AppFileItem> files) {
        cacheGroup.i = files;
        cacheFileSize = 0;
        // A null or empty list still replaces the group's list, and the file part of the size
        // becomes 0.
        if (files != null && files.size() != 0) {
            for (AppFileItem item : files) {
                cacheFileSize += item.getSize();
            }
        }
        // Cache size is the real file bytes plus scanTotal megabytes. For example, 20,000,000
        // bytes of files with scanTotal 300 gives 320,000,000.
        cacheGroup.j = cacheFileSize + scanTotal * 1000 * 1000;
        cacheLoaded = true;
        updateRootSize();
    }

    @Override
    public void c(List<AppFileItem> files) {
        garbageGroup.i = files;
        garbageFileSize = 0;
        if (files != null && files.size() != 0) {
            for (AppFileItem item : files) {
                garbageFileSize += item.getSize();
            }
        }
        garbageGroup.j = garbageFileSize;
        garbageLoaded = true;
        updateRootSize();
    }

    public final void updateRootSize() {
        if (cacheLoaded && garbageLoaded) {
            // The root size is computed only after both lists have arrived, whichever arrives
            // first, and it is persisted as a whole number of bytes.
            rootGroup.j = garbageGroup.j + cacheGroup.j;
            c.i((long) rootGroup.j);
            // The completion check runs only inside handleMessage. If no scan text has been
            // handled yet, an empty message is queued so that the check still runs.
            if (!messageSent) {
                Message message = Message.obtain();
                message.obj = new ScanMessage("", 0);
                scanHandler.sendMessage(message);
            }
        }
    }

    public class ScanMessage {
        public String text;
        /**
         * The size argument is not kept; only the text reaches the handler.
         */
        public ScanMessage(String text, double v) {
            this.text = text;
        }
    }

    @l(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(GarbageSelectEvent event) {
        // At level 0 the event selects or clears everything, setting the total or zero. At other
        // levels the item's size is added or subtracted.
        if (event.getLevel() == 0) {
            if (event.isSelected()) {
                selectedSize = rootGroup.j;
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
                android.support.v7.app.ActionBarDrawerToggle.d6.a.a(selectedSize)));
        tvClean.setText(String.format("清理%s", android.support.v7.app.ActionBarDrawerToggle.d6.a.a(selectedSize)));
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (android.support.v7.app.ActionBarDrawerToggle.v1.c.k().e()) {
                if (hintPresenter.f()) {
                    android.support.v7.app.ActionBarDrawerToggle.v1.c.k().a(false);
                }
            }
        }
    }

    @Override
    public void b(String txt, double size) {
        if (exiting || finished) {
            return;
        }
        Message message = Message.obtain();
        message.obj = new ScanMessage(txt, size);
        messageCount++;
        // Each queued text waits 10 ms more than the one before: 10 ms, 20 ms, and 1000 ms for the
        // 100th. Because one text is queued per animation frame, texts keep arriving after the 4.5
        // s animation ends.
        scanHandler.sendMessageDelayed(message, messageDelay * messageCount);
    }

    @Override
    public void onAdLoad(String adPosition) {

    }

    public class ScanHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Once the page is exiting or finished, queued scan texts are dropped without touching
            // views.
            if (!exiting && !finished) {
                messageSent = true;
                String text = ((ScanMessage)msg.obj).text;
                tvScan.setText(text);
                // Completion needs both file lists, the finished animation and no earlier
                // completion. It is only checked here, when a message is handled, and scanComplete
                // makes it run once.
                if (garbageLoaded && cacheLoaded && !scanComplete && animationEnded) {
                    cleanProgress.setProgress(100);
                    tvScan.setVisibility(View.GONE);
                    tvTotalSize.setText(android.support.v7.app.ActionBarDrawerToggle.d6.a.b(rootGroup.j));
                    tvUnit.setText(android.support.v7.app.ActionBarDrawerToggle.d6.a.d(rootGroup.j));
                    selectedSize = rootGroup.j;
                    tvSelectedSize.setText(String.format("已选择：%s",
                            android.support.v7.app.ActionBarDrawerToggle.d6.a.a(selectedSize)));
                    tvClean.setVisibility(View.VISIBLE);
                    tvClean.setText(String.format("清理%s",
                            android.support.v7.app.ActionBarDrawerToggle.d6.a.a(selectedSize)));
                    // The l flag is cleared on all three groups before the adapter is refreshed
                    // and switched over.
                    garbageGroup.l = false;
                    rootGroup.l = false;
                    cacheGroup.l = false;
                    expandableAdapter.h();
                    expandableAdapter.a(true);
                    expandableAdapter.i();
                    scanComplete = true;
                    tvClean.setBackground(getResources().getDrawable(R.drawable.shape_progressbar_progress));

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

    public void updateTopBannerColor(int value) {
        // This only converts the int to a float for comparison with the scanTotal fractions.
        float currentValue = Float.parseFloat(String.valueOf(value));
        if (currentValue < 0.3f * scanTotal) {
            // Below 30% the banner keeps its initial color
        } else if (currentValue < 0.7f * scanTotal) {
            // Each colour phase starts at most once; the flags stop it restarting on every
            // animation frame.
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
            // The first transition is cancelled so the two animators do not fight over the
            // background colour.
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
     * The switch happens only when hosted by a BaseMvpActivity; otherwise nothing happens.
     */
    public final void switchFragment(BaseMvpFragment fragment) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this, fragment);
        }
    }

    public final void startCleaning() {
        // The timestamp is written before anything else, so the 20-minute check in initViews sees
        // it on the next entry.
        c.j(System.currentTimeMillis());
        cleaning = true;
        // With nothing selected, no files are deleted and the finished page is shown instead.
        if (selectedSize > 0) {
            ThreadPool.runOnNonUIThread(new Runnable() {
                @Override
                public void run() {
                    // This runs off the UI thread over every parent group the adapter returns,
                    // deleting each path in its file list. Groups whose m is 10003 are skipped.
                    for (e parent : (List<e>) (List) expandableAdapter.e()) {
                        if (parent.m == 10003) {
                            continue;
                        }
                        List<AppFileItem> file = parent.i;
                        if (file != null && file.size() != 0) {
                            for (AppFileItem item : file) {
                                android.support.v7.app.ActionBarDrawerToggle.a2.g.a(item.getPath());
                            }
                        }
                    }
                }
            });
            // Stores what remains after cleaning. A total of 320,000,000 with 300,000,000 selected
            // stores 20,000,000, and the fraction is truncated by the long cast.
            c.i((long)(rootGroup.j - selectedSize));
            switchFragment(CleanAnimationFragment.newInstance("entrance_video_clean", selectedSize));
        } else {
            switchFragment(FinishCleanFragment2.newInstance("当前抖音快手无需清理喔~"
                    , "videoClean", true, "HomePageBtn"));
        }
    }

    public final boolean hasStoragePermission() {
        return o.e(getContext());
    }
}
