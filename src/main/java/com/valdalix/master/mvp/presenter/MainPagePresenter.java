/*
 * Presenter for the main page. It supplies function lists from FunctionModel, polls the permission
 * state once a minute to refresh the view's toggles, and decides from the last clean time and the
 * float menu whether the float toggle is on. It also drives a scan animation that cycles through
 * fixed display paths every 100 ms. Every subscription is passed to addDisposable. The scan
 * animation also keeps its latest subscription in a field, so a later stop call can dispose it
 * directly.
 */
package com.valdalix.master.mvp.presenter;

import android.app.ActivityManager;
import android.content.Context;

import com.valdalix.master.base.BasePresenter;
import com.valdalix.master.bean.FunctionBean;
import com.valdalix.master.bean.event.IsAppBackEvent;
import com.valdalix.master.mvp.contract.MainPageContract.MainPageView;
import com.valdalix.master.mvp.view.floatmenu.FloatMenuManager2;
import com.valdalix.master.mvp.view.fragment.MainPageFragment;
import com.valdalix.master.mvp.view.fragment.MainPageFragment2;
import com.valdalix.master.utils.PermissionUtils;
import com.zennora.allround.state.AppStateHelper;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Predicate;
import com.zennora.allround.model.FunctionModel;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.List;
import java.util.concurrent.TimeUnit;

import io.reactivex.disposables.Disposable;

/**
 * 主界面的逻辑处理
 */

public class MainPagePresenter extends BasePresenter<MainPageView> {

    /**
     * Latest scan-animation subscription, replaced on each startScanAnimation call and disposed
     * when a stop call (refreshCache false) reaches a MainPageFragment2 view.
     */
    private Disposable disposable;

    private FunctionModel functionModel;

    public MainPagePresenter(Context context) {
        super(context);
        functionModel = new FunctionModel(context);
    }

    /**
     * 获取功能布局使用
     */
    public List<FunctionBean> getFunctionList() {
        return functionModel.getFunctions();
    }

    /**
     * 每分钟轮询一次权限状态并刷新界面
     */
    public void startPeriodicCheck() {

        // An initial delay of 0 makes the first check run at once, then every minute after that;
        // observeOn moves each tick to the main thread before the view is touched.
        addDisposable(io.reactivex.Observable.interval(0L, 1L, TimeUnit.MINUTES)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {


                        boolean hasPermission = PermissionUtils.hasPermission(context);
                        getView().setWriteToggle(hasPermission, false);
                        getView().onToggleChanged(false);
                    }
                })
        );
    }


    /**
     * 展示风格：是否最近3天内已处理过且浮层未显示
     *
     * @return 最近3天内处理过且浮层未显示时为 true
     */
    public boolean isRecentlyChecked() {
        long cacheThree = AppStateHelper.getLastCleanTime();
        // Whole days since the last clean, by integer division of milliseconds by 86,400,000; for
        // example, 2.5 days ago gives 2, which is under 3, so showStyle3 is true only if the float
        // menu is showing. Math.abs makes a clean time set in the future count the same way.
        boolean showStyle3 = !(Math.abs(System.currentTimeMillis() - cacheThree) / (24 * 60 * 60 * 1000) < 3L)
                || FloatMenuManager2.getInstance().isShowing();


        // Only a MainPageFragment view is told about the float toggle; other views only get the
        // return value, which is true when cleaned within 3 days and the float menu is hidden.
        if (getView() instanceof MainPageFragment) {

            getView().onFloatToggleChanged(!showStyle3);
        }
        return !showStyle3;
    }

    public List<FunctionBean> getFunctionList(boolean z) {
        return functionModel.getFunctions(z);
    }

    public String getTopActivityName() {
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        // Only the top task is requested, and its top activity's class name is read from entry 0.
        List<ActivityManager.RunningTaskInfo> runningTaskInfo = activityManager.getRunningTasks(1);

        return runningTaskInfo.get(0).topActivity.getClassName();
    }

    public void notifyAppBack() {
        // showFloat is reached only for a MainPageFragment view, with a fresh IsAppBackEvent on
        // each call.
        if (getView() instanceof MainPageFragment) {
            ((MainPageFragment) getView()).showFloat(new IsAppBackEvent());
        }
    }


    // 扫描动画中轮流展示的路径
    private static final String[] cachePaths = new String[]{
            ".../Unity",
            ".../cache",
            ".../PageLog",
            ".../Log",
            ".../Content",
            ".../cache",
            ".../app_app",
            ".../feedback",
            ".../images",
            ".../cache",
            ".../adblock",
            ".../vungle",
            ".../crash",
            ".../ugcImgCac",
            ".../temp",
            ".../UnitySh",
            ".../temp",
            ".../data",
            ".../image",
            ".../albumt",
            ".../css",
            ".../mail",
    };


    public void startScanAnimation(final boolean refreshCache) {

        // A stop call reports an empty path with refreshCache false, then cancels the running
        // animation.
        if (!refreshCache && getView() instanceof MainPageFragment2) {
            getView().onScanProgress(false, "");

            if (disposable != null) {
                disposable.dispose();
            }
        }

        // The filter returns the same refreshCache value on every tick, so a stop call still
        // subscribes but never emits, and a start call emits every 100 ms.
        disposable = io.reactivex.Observable.interval(0L, 100L, TimeUnit.MILLISECONDS).filter(new Predicate<Long>() {
            @Override
            public boolean test(Long aLong) throws Exception {
                return refreshCache;
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
            @Override
            public void accept(Long aLong) throws Exception {
                if (getView() instanceof MainPageFragment2) {

                    // The tick count picks a path modulo the 22 entries; for example, tick 23
                    // gives index 1, ".../cache", and a full cycle takes 2.2 seconds.
                    getView().onScanProgress(refreshCache, cachePaths[(int) (aLong % cachePaths.length)]);
                }
            }
        });

        addDisposable(disposable);
    }


}
