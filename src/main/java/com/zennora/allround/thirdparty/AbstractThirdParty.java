/*
 * Wraps one ad SDK's callbacks in a shared lifecycle. load() checks the switch and unit id, starts
 * a timeout Timer, then runs requestAd() and the subclass's startLoad() on the main thread. The
 * subclass reports back through onLoaded or onLoadError, and later through the impression, click,
 * video and download callbacks. Each callback forwards to the AdListener, and most also record
 * statistics through statBuilder and Logger and move the int state field. Per-fill flags stop
 * repeated events from being reported twice. destroy() hands the SDK object to destroySdkObject on
 * the main thread and clears the per-ad fields.
 */
package com.zennora.allround.thirdparty;

import android.os.Looper;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;

import com.zentetec.common.sdk.debug.DebugConfig;
import com.zentetec.common.service.Logger;
import com.zentetec.common.util.DelayedTask;
import com.zentetec.common.util.SceneStatistics;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.ad.AdListener;
import com.zennora.allround.ad.ThirdPartyAd;
import com.zennora.allround.util.ConfigHelper;
import com.zennora.allround.log.AdLogger;
import com.zennora.allround.recorder.AdEventRecorder;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 第三方广告基类，封装一些共用的回调逻辑
 */
public abstract class AbstractThirdParty implements ThirdPartyAd {
    /**
     * Lifecycle codes kept in state; within this class only isValid, close, onTimeout, onLoaded
     * and onLoadError read state, and the rest are exposed through getState().
     */
    protected static final int STATE_LOADING = 1;//正在请求
    protected static final int STATE_FAILED = 2;//请求失败
    protected static final int STATE_LOADED = 3;//请求成功,有缓存
    protected static final int STATE_IMPRESSED = 4;//展现过
    protected static final int STATE_CLICKED = 5;//点击过
    protected static final int STATE_CLOSED = 6;//关闭过
    protected static final int STATE_TIMEOUT = 7;//超时
    protected static final int STATE_DESTROYED = 8;//释放过
    protected static final int STATE_VIDEO_COMPLETE = 10;//有效播放完毕
    protected static final int STATE_VIDEO_SKIPPED = 11;//视频跳过

    /**
     * Action type that counts as a download ad; for ad types 120 and 122 it picks "downloadtype"
     * over "h5type" in the tosdkvideoadtype statistic.
     */
    protected static final int VIDEO_TYPE_DOWNLOAD = 4;

    /**
     * Fallback answer of isSwitchOn when test mode gives no per-SDK override.
     */
    protected boolean enabled = true;
    protected int state;
    /**
     * requestTime is set in load and loadTime in onLoaded; their difference is bucketed into the
     * adProcessTime statistic.
     */
    private long requestTime;
    private long loadTime;
    protected AdListener listener;
    protected String placementId;

    /**
     * When null, every statistic call is skipped and the scene passed to Logger stays "None".
     */
    public SceneStatistics.AdStatisticBuilder statBuilder;//统计容器
    protected String sceneKey;
    protected String extra;
    protected String unitId;
    protected String trackingTag;

    /**
     * SDK ad object handed to onLoaded; null makes isValid false and is what release passes to
     * destroySdkObject.
     */
    public Object loadedObject;
    /**
     * Start of the cache window checked by isValid; 0 until a fill arrives.
     */
    protected long fillTimeMillis = 0L;
    /**
     * Default 60000 ms; a value of 0 or less means load starts no timer.
     */
    protected long timeoutMillis = 60000;
    /**
     * Accessed through the synchronized cancelTimer because the Timer's own thread also cancels
     * it.
     */
    private Timer timer;
    /**
     * impressed and clicked make onImpression and onClick report once per fill; onLoaded and
     * release reset them.
     */
    protected boolean impressed = false;
    protected boolean clicked = false;

    protected boolean debugEnabled;

    /**
     * Once-per-fill guards for the download, install and active callbacks, reset on each fill and
     * on release.
     */
    protected boolean downloadFinished = false;
    protected boolean installed = false;
    protected boolean activeReported = false;
    protected boolean pending = false;
    protected boolean downloadStarted = false;

    /**
     * Counts as shown in hasShown alongside impressed, so close can notify onAdClosed even without
     * an impression callback.
     */
    public boolean extraShown = false;

    public AbstractThirdParty() {
        // 仅在调试或测试模式下打印日志
        debugEnabled = ConfigHelper.isDebugEnabled() || DebugConfig.isTestMode();

    }

    /**
     * Runs inline when already on the main looper, so the task finishes before return; otherwise
     * it is posted through ThreadPool.runUITask and runs later.
     */
    protected void runOnMainThread(Runnable task) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            task.run();
        } else {
            ThreadPool.runUITask(task);
        }
    }

    /**
     * Valid means an SDK object is held, the ad is neither closed nor destroyed, and the fill is
     * younger than getCacheDuration().
     */
    public boolean isValid() {
        if (loadedObject == null) {
            if (debugEnabled) {
                AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> is invalid: obj is null");
            }
            return false;
        } else if (state == STATE_DESTROYED || state == STATE_CLOSED) {
            if (debugEnabled) {
                AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> destroyed");
            }
            return false;
        } else {
            // Example: filled at T with the default 3600000 ms window, a check at T+30 min returns
            // true and one at T+61 min returns false.
            boolean result = (System.currentTimeMillis() - fillTimeMillis) < getCacheDuration();
            if (debugEnabled) {
                AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> isValid: " + result);
            }
            return result;
        }
    }

    /**
     * One hour by default; subclasses override to change isValid's expiry.
     */
    protected long getCacheDuration() {
        return 3600000L;
    }

    /**
     * In test mode a per-SDK debug value of exactly "true" or "false" overrides enabled; any other
     * value falls back to it.
     */
    protected boolean isSwitchOn() {
        if (DebugConfig.isTestMode()) {
            String value = DebugConfig.getSdkSwitch(getSdkName());
            if (TextUtils.equals(value, "false")) {
                return false;
            } else if (TextUtils.equals(value, "true")) {
                return true;
            }
        }
        return enabled;
    }

    /**
     * loadedObject is copied to tmpObj first because the destroy task may run later on the main
     * thread, after the field below is already nulled.
     */
    private void release() {
        // Drops this builder from the recorder that onImpression fills.
        AdEventRecorder.getInstance().remove(statBuilder);
        final Object tmpObj = loadedObject;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    destroySdkObject(tmpObj);
                } catch (Exception e) {
                    if (debugEnabled) {
                        AdLogger.error("AbstractThirdParty", "destory error: " + e.toString());
                    }
                }
            }
        });
        // State and fields are cleared at once, even if the SDK destroy task is still queued.
        state = STATE_DESTROYED;
        listener = null;
        unitId = null;
        extra = null;
        loadedObject = null;
        impressed = false;
        extraShown = false;
        downloadFinished = false;
        downloadStarted = false;
        installed = false;
        activeReported = false;
        pending = false;
        clicked = false;
        fillTimeMillis = 0;
        // Stops any timeout that has not yet fired, so it cannot run on a released instance.
        cancelTimer();
    }

    protected abstract void destroySdkObject(Object obj);

    /**
     * Synchronized because both callers on the ad's threads and TimeoutTask on the Timer thread
     * cancel and null the timer.
     */
    private synchronized void cancelTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    public void destroy() {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> destory " + " " + unitId);
        }
        release();
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public void setTrackingTag(String trackingTag) {
        this.trackingTag = trackingTag;
    }

    public void setStatBuilder(SceneStatistics.AdStatisticBuilder builder) {
        statBuilder = builder;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    @Override
    public String getUnitId() {
        return unitId;
    }

    public int getState() {
        return state;
    }

    /**
     * Guard failures go through onLoadError, so the listener hears onAdFailed before state ever
     * becomes STATE_LOADING.
     */
    @Override
    public void load(String unitId) {
        if (!isSwitchOn()) {
            onLoadError("no switch");
            return;
        }
        if (TextUtils.isEmpty(unitId)) {
            onLoadError("unit id is null");
            return;
        }
        state = STATE_LOADING;
        this.unitId = unitId;
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> load " + " " + (this.unitId == null ? "null" : this.unitId) + ", " + extra);
        }
        requestTime = System.currentTimeMillis();
        // Cancels a timer left from an earlier load so it cannot time out this one.
        cancelTimer();
        if (timeoutMillis > 0) {
            timer = new Timer();
            try {
                // If scheduling throws, loading goes on with no timeout.
                timer.schedule(new TimeoutTask(this), timeoutMillis);
            } catch (Throwable t) {
                // ignore scheduling failures
            }
        }
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // requestAd runs before startLoad so the request is recorded first; an
                    // exception from either is reported as a load error.
                    requestAd();
                    startLoad();
                } catch (Exception e) {
                    onLoadError(e.toString());
                    if (debugEnabled) {
                        AdLogger.error("AbstractThirdParty", "load error: " + e.toString());
                    }
                }
            }
        });
    }

    protected abstract void startLoad();

    public void setListener(@NonNull AdListener listener) {
        this.listener = listener;
    }

    public void setListener2(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Records the adRequest statistic, reports the request to Logger with the builder's scene,
     * then tells the listener.
     */
    protected void requestAd() {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> request " + unitId);
        }
        trackEvent(unitId, "request");
        String scene = "None";
        if (statBuilder != null) {
            statBuilder
                    .addSdkName(getSdkName())
                    .addUnitId(unitId)
                    .statistic("adRequest");
            scene = statBuilder.serviceAdScene;
            String funEntry = statBuilder.serviceFunEntry;
        }
        Logger.getInstance().reportRequest(scene, getSdkName(), unitId, extra, trackingTag);
        if (listener != null) {
            listener.onAdRequested(this);
        }
    }

    /**
     * A fill that arrives after a timeout is stored only so release destroys it; the listener is
     * not notified and no fill is reported.
     */
    public void onLoaded(Object ad) {
        if (state == STATE_TIMEOUT) {
            loadedObject = ad;
            release();
            return;
        }
        cancelTimer();
        impressed = false;
        extraShown = false;
        downloadFinished = false;
        downloadStarted = false;
        installed = false;
        activeReported = false;
        pending = false;
        clicked = false;
        // Starts the cache window that isValid measures.
        fillTimeMillis = System.currentTimeMillis();
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> loaded " + ad.getClass().getName() + "   " + unitId);
        }
        trackEvent(unitId, "fill");
        String scene = "None";
        if (statBuilder != null) {
            statBuilder
                    .addSdkName(getSdkName())
                    .addUnitId(unitId)
                    .addActionType(String.valueOf(getActionType()))
                    .statistic("adFill");
            scene = statBuilder.serviceAdScene;
            String funEntry = statBuilder.serviceFunEntry;
            loadTime = System.currentTimeMillis();
            // Example: request at 1000 ms and fill at 2700 ms give 1700, bucketed as "[1,2)"; a
            // negative difference gives null and skips the adProcessTime statistic.
            String range = durationBucket(loadTime - requestTime);
            if (!TextUtils.isEmpty(range)) {
                SceneStatistics.AdStatisticBuilder.newInstance(statBuilder)
                        .addKeyValue("time", range)
                        .addKeyValue("name", "request_fill")
                        .statistic("adProcessTime");
            }
        }
        Logger.getInstance().reportFill(scene, getSdkName(), unitId, getActionType(), extra, trackingTag);
        // State and loadedObject are set before onAdFilled so the listener sees a valid ad.
        state = STATE_LOADED;
        loadedObject = ad;
        if (listener != null) {
            listener.onAdFilled(this);
        }
    }

    /**
     * Buckets a duration in milliseconds into half-open second ranges, from "[0,0.5)" up to
     * "[20,-)" for 20000 ms and more; negative input returns null.
     */
    public static String durationBucket(long time) {
        if (time < 0) {
            return null;
        } else if (time < 500L) {
            return "[0,0.5)";
        } else if (time < 1000L) {
            return "[0.5,1)";
        } else if (time < 2000L) {
            return "[1,2)";
        } else if (time < 5000L) {
            return "[2,5)";
        } else if (time < 10000L) {
            return "[5,10)";
        } else if (time < 20000L) {
            return "[10,20)";
        } else {
            return "[20,-)";
        }
    }

    /**
     * After a timeout a late SDK error only releases the instance, because onTimeout has already
     * reported the failure.
     */
    public void onLoadError(String error) {
        if (state == STATE_TIMEOUT) {
            release();
            return;
        }
        cancelTimer();
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> load error [" + error + "] " + unitId);
        }
        trackFailure(unitId, error);
        if (statBuilder != null) {
            SceneStatistics.AdStatisticBuilder.newInstance(statBuilder)
                    .addError(error)
                    .addUnitId(unitId)
                    .addSdkName(getSdkName())
                    .statistic("adFail");
        }
        state = STATE_FAILED;
        if (listener != null) {
            listener.onAdFailed(this, error);
        }
    }

    /**
     * Acts only while still loading, so a fill or error that came first wins. onLoadError is
     * called while state is still STATE_LOADING so the failure reaches the listener; STATE_TIMEOUT
     * is set afterwards so later SDK callbacks release instead of reporting again.
     */
    protected void onTimeout() {
        if (state != STATE_LOADING) {
            return;
        }
        cancelTimer();
        onLoadError("time out");
        state = STATE_TIMEOUT;
    }

    /**
     * Reports a click at most once per fill. The statistic and Logger report come first, then the
     * expiry check, state change and listener; clicked is set last.
     */
    public void onClick() {
        if (clicked) {//点击
            if (debugEnabled) {
                AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> has been click " + " " + unitId);
            }
            return;
        }
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> clicked " + " " + unitId);
        }
        trackEvent(unitId, "click");
        String scene = "None";
        if (statBuilder != null) {
            statBuilder.addActionType(String.valueOf(getActionType()));
            // Ad types 120 and 122 also tag the statistic with the download-or-h5 video type.
            if (getAdType() == 120 || getAdType() == 122) {
                statBuilder.addKeyValue("tosdkvideoadtype", getActionType() == VIDEO_TYPE_DOWNLOAD ? "downloadtype" : "h5type");
            }
            SceneStatistics.AdStatisticBuilder.newInstance(statBuilder)
                    .addShowCount()
                    .addShowCountReward()
                    .statistic("adClick");
            scene = statBuilder.serviceAdScene;
            String funEntry = statBuilder.serviceFunEntry;
        }
        Logger.getInstance().reportClick(scene, getSdkName(), unitId, getActionType(), extra, trackingTag);
        // A click on an ad that is no longer valid, for example past its cache window, is still
        // counted but also tracked as "expired".
        if (!isValid()) {
            trackEvent(unitId, "expired");
        }
        state = STATE_CLICKED;
        if (listener != null) {
            listener.onAdClicked(this);
        }
        clicked = true;
    }

    /**
     * Synchronized and once per fill; unlike onClick, state and the listener are updated before
     * statistics are sent.
     */
    public synchronized void onImpression() {
        if (impressed) {
            if (debugEnabled) {
                AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> has been impression " + " " + unitId);
            }
            return;
        }
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> impression " + " " + unitId);
        }
        trackEvent(unitId, "show");
        state = STATE_IMPRESSED;
        if (listener != null) {
            listener.onAdShown(this);
        }
        String scene = "None";
        if (statBuilder != null) {
            statBuilder.addActionType(String.valueOf(getActionType()));
            if (getAdType() == 120 || getAdType() == 122) {
                statBuilder.addKeyValue("tosdkvideoadtype", getActionType() == VIDEO_TYPE_DOWNLOAD ? "downloadtype" : "h5type");
            }
            SceneStatistics.AdStatisticBuilder.newInstance(statBuilder)
                    .addShowCount()
                    .addShowCountReward()
                    .statistic("adShow");
            scene = statBuilder.serviceAdScene;
            String funEntry = statBuilder.serviceFunEntry;
            // Stores the builder in AdEventRecorder; release removes the same builder.
            AdEventRecorder.getInstance().record(statBuilder.addShowCount());
        }
        Logger.getInstance().reportShow(scene, getSdkName(), unitId, getActionType(), extra, trackingTag);
        impressed = true;
    }

    /**
     * Base defaults 0 and -1; subclasses override getAdType and getActionType to enable the
     * type-specific statistic tags.
     */
    public int getAdType() {
        return 0;
    }

    public int getActionType() {
        return -1;
    }

    public void onRenderSuccess() {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> onRenderSuccess " + " " + unitId);
        }
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    public void onVideoComplete() {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> VideoComplete " + " " + unitId);
        }
        trackEvent(unitId, "videoComplete");
        state = STATE_VIDEO_COMPLETE;
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    public void onSkippedVideo() {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> SkippedVideo " + " " + unitId);
        }
        trackEvent(unitId, "skippedVideo");
        state = STATE_VIDEO_SKIPPED;
        if (listener != null) {
            listener.onVideoSkipped();
        }
    }

    /**
     * The download start, download finished, install and active callbacks are ignored until a
     * click has been seen, and each is handled once per fill.
     */
    public void onDownloadStart() {
        if (!clicked) {
            return;
        }
        if (downloadStarted) {
            return;
        }
        downloadStarted = true;
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> AdDownloadStart " + " " + unitId);
        }
        if (listener != null) {
            listener.onDownloadStarted();
        }
    }

    public void onDownloadFinished() {
        if (!clicked) {
            return;
        }
        if (downloadFinished) {//download
            return;
        }
        downloadFinished = true;
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> AdDownloadFinished " + " " + unitId);
        }
        String scene = "None";
        if (statBuilder != null) {
            statBuilder.addSdkName(getSdkName())
                    .addUnitId(unitId);
            if (getAdType() == 120 || getAdType() == 122) {
                statBuilder.addKeyValue("tosdkvideoadtype", getActionType() == VIDEO_TYPE_DOWNLOAD ? "downloadtype" : "h5type");
            }
            statBuilder.statistic("adDownload");
            scene = statBuilder.serviceAdScene;
            String funEntry = statBuilder.serviceFunEntry;
        }
        Logger.getInstance().reportDownload(scene, getSdkName(), unitId, getActionType(), extra, trackingTag);
        if (listener != null) {
            listener.onDownloadFinished();
        }
    }

    public void onInstalled() {
        if (!clicked) {
            return;
        }
        if (installed) {//install
            return;
        }
        installed = true;
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> AdInstalled " + " " + unitId);
        }
        String scene = "None";
        if (statBuilder != null) {
            statBuilder.addSdkName(getSdkName())
                    .addUnitId(unitId)
                    .statistic("install");
            scene = statBuilder.serviceAdScene;
            String funEntry = statBuilder.serviceFunEntry;
        }
        Logger.getInstance().reportInstall(scene, getSdkName(), unitId, getActionType(), extra, trackingTag);
        if (listener != null) {
            listener.onAppInstalled();
        }
    }

    public void onAdActive() {
        if (!clicked) {
            return;
        }
        if (activeReported) {
            return;
        }
        activeReported = true;
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> onAdActive " + " " + unitId);
        }
        if (statBuilder != null) {
            statBuilder.addSdkName(getSdkName())
                    .addUnitId(unitId).statistic("adAppOpen");
        }
        if (listener != null) {
            listener.onAppActive();
        }
    }

    /**
     * Either a real impression or an externally set extraShown counts.
     */
    public boolean hasShown() {
        return impressed || extraShown;
    }

    /**
     * Runs once per ad: closed or destroyed ads return early. onAdClosed goes out only if the ad
     * was shown, but the adClose statistic is sent either way.
     */
    public void close() {
        if (state == STATE_CLOSED || state == STATE_DESTROYED) {
            return;
        }
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> close " + " " + unitId);
        }
        state = STATE_CLOSED;
        if (listener != null && hasShown()) {
            listener.onAdClosed(this);
        }
        if (statBuilder != null) {
            statBuilder.addActionType(String.valueOf(getActionType()));
            if (getAdType() == 120 || getAdType() == 122) {
                statBuilder.addKeyValue("tosdkvideoadtype", getActionType() == VIDEO_TYPE_DOWNLOAD ? "downloadtype" : "h5type");
            }
            SceneStatistics.AdStatisticBuilder.newInstance(statBuilder).statistic("adClose");
        }
    }

    /**
     * Forwards a dismissal without changing state, unlike close.
     */
    public void notifyHidden() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * Final so every subclass registration runs on the main thread through registerViewInternal.
     */
    public final void registerView(final View mainView, final View clickView, final List<View> reactiveViews) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                registerViewInternal(mainView, clickView, reactiveViews);
            }
        });

    }

    public final void unregisterView() {
        // The SDK object is captured now because the posted task may run after release has nulled
        // loadedObject.
        final Object objRef = loadedObject;
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Unregistering also closes the ad, which may fire onAdClosed.
                unregisterViewInternal(objRef);
                close();
            }
        });
    }

    protected void registerViewInternal(View mainView, View clickView, List<View> reactiveViews) {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> registerViewForInteractionInternal " + " " + unitId);
        }
    }

    protected void unregisterViewInternal(Object objRef) {
        if (debugEnabled) {
            AdLogger.info("AbstractThirdParty", getSdkName() + "<" + placementId + "> unregisterViewForInteractionInternal " + " " + unitId);
        }
    }

    /**
     * No-op hooks; subclasses override them to track events and failures.
     */
    public void trackEvent(String unitId, String event) {
    }

    public void trackFailure(String unitId, String reason) {
    }

    /**
     * Runs on the Timer's thread; it hands onTimeout to a DelayedTask with priority 1 and then
     * drops the timer.
     */
    static class TimeoutTask extends TimerTask {
        final AbstractThirdParty thirdParty;

        TimeoutTask(AbstractThirdParty thirdParty) {
            this.thirdParty = thirdParty;
        }

        @Override
        public void run() {
            new TimeoutCheck(this, 1).execute();
            thirdParty.cancelTimer();
        }
    }

    /**
     * Calls onTimeout, whose STATE_LOADING check makes a timeout that fires after a fill or error
     * do nothing.
     */
    static class TimeoutCheck extends DelayedTask {

        private TimeoutTask timeoutTask;

        public TimeoutCheck(TimeoutTask task, int priority) {
            super(priority);
            this.timeoutTask = task;
        }

        @Override
        public void run() {
            timeoutTask.thirdParty.onTimeout();
        }
    }

}
