/*
 * Runs a timed network speed-up screen for either a WiFi or a mobile connection, chosen by the
 * type argument that the two factory methods store. initViews first records the content height
 * once. If the last speed-up was under 20 minutes ago, it goes straight to the finish page;
 * otherwise it plays a Lottie animation and adds one progress row per step, each finished by its
 * own RxJava timer. The last step's timer saves the speed-up time and swaps in the finish
 * fragment, and onDestroyView disposes all pending timers. While autoSpeeding is true,
 * isInterceptBack returns true and the back icon ignores taps.
 */
package com.valdalix.master.mvp.view.fragment;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.growingio.android.sdk.autoburry.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;
import com.zentetec.statistics.StatisticsLogger;
import com.valdalix.master.R;
import com.valdalix.master.base.BaseMvpActivity;
import com.valdalix.master.base.BaseMvpFragment;
import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.utils.DensityUtils;
import com.valdalix.master.widget.ItemProgressView;
import com.valdalix.master.wifi.WifiBean;
import com.zennora.allround.state.AppStateHelper;
import io.reactivex.android.schedulers.AndroidSchedulers;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class NetAccelerateFragment extends BaseMvpFragment {


    @BindView(R.id.rl_title_top)
    RelativeLayout mRlTitleTop;
    @BindView(R.id.status_bar_view)
    View mStatusBarView;
    @BindView(R.id.lav)
    LottieAnimationView mLottieSpeed;
    @BindView(R.id.tv_wifi_name)
    TextView mTvWifiName;
    @BindView(R.id.ll_item_container)
    LinearLayout mItemContainer;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.tv_result)
    TextView mTvResult;
    @BindView(R.id.tv_continue)
    TextView mTvContinue;
    @BindView(R.id.iv_back)
    View ivBack;

    /**
     * Set from checkFirstTime(); while true, the back icon does nothing and isInterceptBack
     * returns true.
     */
    private boolean autoSpeeding;

    /**
     * Labels for the progress rows; the array chosen also fixes how many timers run and which
     * index counts as the last one.
     */
    private static final String[] wifiStepNames = new String[]{"智能调整WLAN模式", "优化WiFi连接引擎", "优化WiFi信号频段干扰", "优化WiFi内存，减少网络丢包"};
    private static final String[] mobileStepNames = new String[]{"减少延迟，优化网络稳定性", "优化无线模块内核，提升速度", "优化Host/DNS域服务器"};

    private String[] currentSteps;
    private WifiBean wifiBean;

    /**
     * Type 0 marks a WiFi run. The type is stored as a boxed Integer through putSerializable, and
     * getInt still reads it back.
     */
    public static NetAccelerateFragment newWifiInstance(WifiBean wifiBean) {
        NetAccelerateFragment netAccelerateFragment = new NetAccelerateFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_wifi_bean", wifiBean);
        args.putSerializable("key_type", 0);
        netAccelerateFragment.setArguments(args);
        return netAccelerateFragment;
    }

    public static NetAccelerateFragment newMobileInstance() {
        NetAccelerateFragment netAccelerateFragment = new NetAccelerateFragment();
        Bundle args = new Bundle();
        args.putSerializable("key_type", 1);
        netAccelerateFragment.setArguments(args);
        return netAccelerateFragment;
    }


    @Override
    protected void initData() {
        autoSpeeding = checkFirstTime();


    }

    @Override
    protected void initViews(final View view) {
        mTvTitle.setText("超级加速");
        mRlTitleTop.setBackgroundColor(0);
        mStatusBarView.setBackgroundColor(0);

        // The height is measured only when none is stored yet, and the listener removes itself on
        // the first layout pass so the height is saved once.
        if (AppStateHelper.getContentHeight() == 0) {
            view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    AppStateHelper.setContentHeight(view.getHeight());
                }
            });
        }


        // 20 * 60 * 1000 is 1,200,000 ms, or 20 minutes. A run finished 5 minutes ago shows the
        // finish page at once with isFast true, and no animation or timers start.
        if (System.currentTimeMillis() - AppStateHelper.getLastSpeedUpTime()
                < 20 * 60 * 1000) {
            showFinishPage(true);
            return;
        }

        // Type 0 loads the WiFi animation assets and any other type loads the mobile ones; both
        // play once without looping.
        if (getType() == 0) {
            mLottieSpeed.useHardwareAcceleration(true);
            mLottieSpeed.setImageAssetsFolder("huojian8");
            mLottieSpeed.setAnimation("huojian8.json");
            mLottieSpeed.loop(false);
            mLottieSpeed.playAnimation();
        } else {
            mLottieSpeed.useHardwareAcceleration(true);
            mLottieSpeed.setImageAssetsFolder("huojian6");
            mLottieSpeed.setAnimation("huojian6.json");
            mLottieSpeed.loop(false);
            mLottieSpeed.playAnimation();
        }

        switch (getType()) {
            case 0:
                currentSteps = wifiStepNames;
                wifiBean = getWifiBean();
                if (wifiBean != null) {
                    // A network name containing "unknown" is replaced by a fixed label.
                    String wifiName = wifiBean.getWifiName().contains("unknown") ? "网络优化中" : wifiBean.getWifiName();
                    mTvWifiName.setText(wifiName);
                }
                break;
            case 1:
                mTvWifiName.setText("移动网络");
                currentSteps = mobileStepNames;
                break;
        }

        // Each row gets a full-width, 46dp-high slot, and only the final row is marked as last.
        for (int i = 0; i < currentSteps.length; i++) {
            ItemProgressView itemProgressView = new ItemProgressView(getContext());
            itemProgressView.setItemName(currentSteps[i]);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    DensityUtils.dp2px(getContext(), 46));
            if (i == currentSteps.length - 1) {
                itemProgressView.markAsLast();
            }
            mItemContainer.addView(itemProgressView, layoutParams);
            int finalI = i;
            // Timers are staggered by 2 seconds per step, so the four WiFi steps fire at 2, 4, 6
            // and 8 seconds and the three mobile steps at 2, 4 and 6. Results are observed on the
            // main thread because onStepFinished updates views.
            progressDisposable = Observable.timer((i + 1) * 2, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(aLong -> onStepFinished(itemProgressView, finalI, aLong));
            // Every subscription goes into the composite so onDestroyView can cancel all of them;
            // progressDisposable alone keeps only the latest one.
            stepDisposables.add(progressDisposable);
        }



        // Logs the page show with first-entry and entrance attributes, both derived from
        // checkFirstTime(), and then logs a separate event on a first run.
        StatisticsLogger.logEvent("wifiSpeedUpPageShow", new String[]{"ifFirst",checkFirstTime()?"firstin":"UnFirstin",
        "functionEntrance", checkFirstTime()?"AutoSpeeding":"HomePageBtn"});

        if(checkFirstTime()) StatisticsLogger.logEvent("firstSpeedShow");

    }

    /**
     * 界面动画结束
     */
    private void onStepFinished(ItemProgressView view, int finalI, Long aLong) throws Exception {
        // Each timer marks its own row as done. Only the last index saves the speed-up time, which
        // arms the 20-minute shortcut in initViews, and then moves to the finish page with isFast
        // false. The emitted tick value is not used.
        view.setFinished(true);
        if (finalI == currentSteps.length - 1) {
            AppStateHelper.saveSpeedUpTime();
            showFinishPage(false);
        }
    }

    /**
     * Replaces this fragment with the finish fragment only when the host is a BaseMvpActivity; any
     * other host leaves the screen unchanged. The entrance label matches the one logged in
     * initViews.
     */
    private void showFinishPage(boolean isFast) {
        FragmentActivity activity = getActivity();
        if (activity instanceof BaseMvpActivity) {
            ((BaseMvpActivity) activity).switchFragment(this
                    , FinishCleanFragment2.newInstanceFirst("网络加速"
                            , "type_wifi_speed_up"
                            , isFast
                            , checkFirstTime()?"AutoSpeeding":"HomePageBtn", checkFirstTime()));
        }
    }

    /**
     * Falls back to 0, the WiFi type, when no arguments were set.
     */
    private int getType() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return arguments.getInt("key_type", 0);
        }
        return 0;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_net_accelerate;
    }

    @Override
    protected void addPresenters(List<BasePresenter> presenters) {

    }

    @Override
    protected void initListeners(View view) {

    }


    @OnClick({R.id.iv_back, R.id.tv_continue})
    @Instrumented
    public void onClick(View view) {
        // Forwards the click to VdsAgent before the fragment handles it.
        VdsAgent.onClick(this, view);
        switch (view.getId()) {
            case R.id.iv_back:
                // During an auto speed-up the back icon is ignored entirely.
                if (autoSpeeding) {
                    return;
                }
                // falls through: back behaves like continue when not auto speeding
            case R.id.tv_continue:
                popToRoot();
                break;
        }
    }

    /**
     * Returns null when there are no arguments, and also for the mobile instance, which stores no
     * bean; initViews then leaves the name text unchanged.
     */
    private WifiBean getWifiBean() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            return (WifiBean) arguments.getSerializable("key_wifi_bean");
        }
        return null;
    }

    /**
     * 加速的进度动画
     */
    private Disposable progressDisposable;

    /**
     * Clearing the composite disposes its subscriptions but leaves it reusable, which is why it
     * can stay final across view recreations.
     */
    private final CompositeDisposable stepDisposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Disposes every step subscription so no callback can run after the view is destroyed.
        stepDisposables.clear();
        // The latest step subscription is also in the composite cleared above, so the isDisposed
        // check normally skips this call.
        if (progressDisposable != null) {
            if (!progressDisposable.isDisposed())
                progressDisposable.dispose();
        }
    }

    /**
     * Returns autoSpeeding, so back interception matches the back icon's behaviour.
     */
    @Override
    public boolean isInterceptBack() {
        return autoSpeeding;
    }

}
