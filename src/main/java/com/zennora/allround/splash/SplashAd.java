/*
 * Runs one splash-ad session. A CountDownTimer counts down the splash time while the ad config
 * comes from a one-hour static cache, or from ConfigLoadTask on a worker thread. applyConfig then
 * builds the four ad-type handlers, drops those past their daily show or click rules, and sets up
 * a priority iterator of ad units. loadNextAd hands each unit to its handler in turn. Handlers
 * call back through AdEventListener to advance, to count shows and clicks in EventTracker, or to
 * close. onFinish2 is reached only through notifyFinish, and release stops the timer, destroys the
 * handlers and empties the container.
 */
package com.zennora.allround.splash;

import android.app.Activity;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.zentetec.common.sdk.CommonSdk;
import com.zentetec.common.service.Logger;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.DateUtils;
import com.zentetec.common.util.DelayedTask;
import com.zentetec.common.util.NetworkUtils;
import com.zentetec.common.util.SceneStatistics;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zennora.allround.adconfig.AdConfig;
import com.zennora.allround.config.AdConfigManager2;
import com.zennora.allround.nativead.NativeAdHandler;
import com.zennora.allround.adhandler.AdHandler;
import com.zennora.allround.videoad.VideoAdHandler;
import com.zennora.allround.interstitialad.InterstitialAdHandler;
import com.zennora.allround.rewardad.RewardAdHandler;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

//开屏广告
public class SplashAd extends CountDownTimer implements AdHandler.AdEventListener {
    /**
     * Flat list of ad name and unit id pairs, read two at a time, used when the config has no
     * items for the scene key.
     */
    private final String[] adUnitPairs;
    /**
     * Handlers keyed by getAdName(). filterAdHandlers removes entries, so loadNextAd treats a
     * missing key as unregistered.
     */
    private HashMap<String, AdHandler> adHandlers = new HashMap<>();
    private long timeoutMs;
    private String sceneIndex;
    private String preferredPosition;
    private String sceneKey;
    /**
     * cancelled is set by onCancel and stops the timer's onFinish from finishing; paused is the
     * two-step gate used by notifyFinish.
     */
    private boolean paused = false, cancelled = false;
    /**
     * Ad units in priority order for the scene key, consumed one per loadNextAd call.
     */
    private Iterator<AdConfigManager2.AdConfigItem> adIterator;
    private String configPosition;
    //广告单元过滤
    private Map<String,Integer> sourceShowCounts , sceneShowCounts, idShowCounts, idClickCounts;
    /**
     * Per-source daily show caps from the config; null skips the cap filter.
     */
    private Map<String, Integer> sourceShowLimits;
    /**
     * Per-source rules of the form limit#count from getClickLimits(); null skips that filter.
     */
    private Map<String, String> idShowRules;
    private Map<String, String> extraRules;


    // 开关
    private boolean adSwitchOn = true;
    /**
     * Base statistics builder, also used by DelayedLoadTask; handlers and failure events get
     * builders made from it by newInstance.
     */
    SceneStatistics.AdStatisticBuilder statisticBuilder;
    /**
     * Set once onFinish2 has fired, so later notifyFinish calls don't repeat it; setDismissed can
     * change it.
     */
    private boolean dismissed = false;
    /**
     * Reasons for skipped units, each one followed by a pipe.
     */
    private StringBuilder failReasons = new StringBuilder();

    //配置缓存
    static AdConfig.AdConfigItem cachedConfig;
    /**
     * Time the static cache was filled; a cache older than one hour is reloaded.
     */
    static long configLoadTime;
    /**
     * Package-visible so ApplyConfigTask can check it; release sets it to null.
     */
    Activity activity;
    private SplashAdListener listener;

    /**
     * Holds the splash config id that ConfigLoadTask loads with.
     */
    int maxShowCount;
    private ViewGroup container;

    public SplashAd(Activity activity, long timeoutMs, long countdownInterval, long delayMs, int sceneIndex,
                    ViewGroup container, SplashAdListener listener,
                    String preferredPosition, String entrance, String... adUnitPairs) {
        // countdownInterval is the total countdown length (the timer's millisInFuture), ticking
        // every 1000 ms. delayMs postpones the first load, and sceneIndex is compared as a string
        // against the show count limits.
        super(countdownInterval, 1000);
        this.timeoutMs = timeoutMs;
        this.sceneIndex = String.valueOf(sceneIndex);
        this.activity = activity;
        this.container = container;
        this.listener = listener;
        this.adUnitPairs = adUnitPairs;
        statisticBuilder = new SceneStatistics.AdStatisticBuilder();
        statisticBuilder.addAdScene("openappad");
        statisticBuilder.addEntrance(entrance);
        statisticBuilder.setSpShowCount("splash_sh_ac_t");
        statisticBuilder.serviceAdScene = "openApp";
        statisticBuilder.serviceFunEntry = "openApp";


        this.preferredPosition = preferredPosition;
        // The timer starts before any check, so ticks and finish handling still run on the failure
        // paths below.
        start();

        if (this.container == null) {
            this.listener.onFail();
            return;
        }

        maxShowCount = CommonSdk.getInstance().getConfig().getSplashConfigId();
        // The cache is fresh for 60 * 60 * 1000 = 3,600,000 ms. A fresh cache is applied right
        // here; otherwise ConfigLoadTask fetches on a worker thread and ApplyConfigTask continues
        // on the UI thread.
        boolean cacheValid = SplashAd.cachedConfig != null
                && System.currentTimeMillis() - SplashAd.configLoadTime < 60 * 60 * 1000;
        if (cacheValid) {
            applyConfig(SplashAd.cachedConfig, countdownInterval, delayMs);
            return;
        }

        ThreadPool.runOnNonUIThread(new ConfigLoadTask(this, countdownInterval, delayMs));
    }

    /**
     * Warms the shared cache ahead of a session. With a fresh cache the callback runs at once on
     * the caller's thread; otherwise it runs on the worker thread after ConfigFetchTask.
     */
    public static void loadConfig(final DelayedTask callback) {
        if (cachedConfig != null && System.currentTimeMillis() - configLoadTime < 60 * 60 * 1000) {
            callback.run();
            return;
        }
        ThreadPool.runOnNonUIThread(new ConfigFetchTask(callback));
    }

    /**
     * Returns the cached config's timeout whatever the cache's age, or fallbackMs when nothing has
     * been cached.
     */
    public static long resolveDuration(long fallbackMs) {
        if (cachedConfig != null) return cachedConfig.getTimeOutMillis();
        return fallbackMs;
    }

    /**
     * Checks the config's gates, then builds handlers, filters them, picks the unit iterator and
     * starts loading. Each failed gate calls onFail once, logs a triggerFail reason and stops.
     */
    void applyConfig(AdConfig.AdConfigItem adConfig, long countdownInterval, long delayMs) {
        if (adConfig != null) {
            adSwitchOn = adConfig.isAdSwitch();
            configPosition = adConfig.getSourceId();
            sourceShowLimits = adConfig.getSourceLimit();
            idShowRules = adConfig.getClickLimits();
            extraRules = adConfig.getFlagLimits();

            // A non-empty list whitelists scene indexes after trimming: for example, limits " 1"
            // and "3" pass sceneIndex "1" and fail "2".
            String[] limits = adConfig.getShowCountLimits();
            if (limits != null && limits.length > 0) {
                boolean allowed = false;
                for (String n : limits) {
                    if (TextUtils.equals(n.trim(), sceneIndex)) {
                        allowed = true;
                        break;
                    }
                }
                if (!allowed) {
                    listener.onFail();
                    SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder)
                            .addFail("show_count_limit_current_" + sceneIndex)
                            .statistic("triggerFail");
                    return;
                }
            }
        } else if (adUnitPairs == null || adUnitPairs.length < 2) {
            listener.onFail();
            SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder)
                    .addFail("strategy_null")
                    .statistic("triggerFail");
            return;
        }

        if (!adSwitchOn) {
            listener.onFail();
            SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder)
                    .addFail("ad_switch")
                    .statistic("triggerFail");
            return;
        }

        statisticBuilder.statistic("adTrigger");

        // One handler per ad type, each reporting back to this object as its AdEventListener.
        RewardAdHandler rewardAdHandler = new RewardAdHandler(activity);
        rewardAdHandler.setAdEventListener(this);
        rewardAdHandler.setStatisticBuilder(SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder));

        VideoAdHandler videoAdHandler = new VideoAdHandler(activity);
        videoAdHandler.setAdEventListener(this);
        videoAdHandler.setStatisticBuilder(SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder));

        InterstitialAdHandler interstitialAdHandler = new InterstitialAdHandler(activity);
        interstitialAdHandler.setAdEventListener(this);
        interstitialAdHandler.setStatisticBuilder(SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder));

        NativeAdHandler nativeAdHandler = new NativeAdHandler(activity);
        nativeAdHandler.setStatisticBuilder(SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder));
        nativeAdHandler.setAdEventListener(this);

        adHandlers.put(rewardAdHandler.getAdName(), rewardAdHandler);
        adHandlers.put(videoAdHandler.getAdName(), videoAdHandler);
        adHandlers.put(interstitialAdHandler.getAdName(), interstitialAdHandler);
        adHandlers.put(nativeAdHandler.getAdName(), nativeAdHandler);

        // When the last show was not today, every daily counter is reset before filterAdHandlers
        // reads them, so yesterday's counts cannot exclude a source.
        long now = System.currentTimeMillis();
        if (!DateUtils.isSameDay(now, EventTracker.getInstance().getLong("splash_sw_a_te", 0L))) {
            EventTracker.getInstance().putInt("splash_sh_ac_t",0);
            EventTracker.getInstance().putString("splash_source_sh_ac_t","{}");
            EventTracker.getInstance().putString("splash_sc_ci_acr","{}");
            EventTracker.getInstance().putString("splash_id_sh_ac_t","{}");
            EventTracker.getInstance().putString("splash_id_ci_acr","{}");
        }

        filterAdHandlers(adHandlers);

        // A non-empty preferredPosition overrides the config's source id as the scene key.
        sceneKey = TextUtils.isEmpty(preferredPosition) ? configPosition : preferredPosition;
        adIterator = AdConfigManager2.getInstance().getItemIterator(sceneKey);

        // Fallback items come from adUnitPairs in order. With four entries, the first pair gets
        // priority 1000 and the second 998, since i advances by two per item.
        if (AdConfigManager2.getInstance().getItems(sceneKey) == null && adUnitPairs != null) {
            List<AdConfigManager2.AdConfigItem> fallback = new ArrayList<>();
            for (int i = 0; i < adUnitPairs.length; ) {
                AdConfigManager2.AdConfigItem item = new AdConfigManager2.AdConfigItem();
                item.setPriority(1000 - i);
                item.setAdName(adUnitPairs[i++]);
                item.setUnitId(adUnitPairs[i++]);
                fallback.add(item);
            }
            adIterator = fallback.iterator();
        }

        // An empty iterator means there is no unit to try, so the session fails.
        if (!adIterator.hasNext()) {
            listener.onFail();
            SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder)
                    .addFail("no_priority")
                    .statistic("triggerFail");
            return;
        }

        Logger.getInstance().log("openappad", sceneKey);
        // A positive delay posts the first load 200 ms early: for example, a delayMs of 1000 loads
        // after 800 ms.
        if (delayMs > 0) {
            ThreadPool.runUITask(new DelayedLoadTask(this), delayMs - 200);
        } else {
            loadNextAd();
            statisticBuilder.statistic("adLoad");
        }
    }


    /**
     * Takes the next unit from adIterator and asks the handler registered under its ad name to
     * load it. Units with a blank name, a blank unit id or no handler are logged and skipped by
     * recursing. An exhausted iterator or a missing network ends the session after 2 s.
     */
    final void loadNextAd() {
        if (container == null || adIterator == null || !adIterator.hasNext()) {
            scheduleRetry();
            return;
        }

        if (!NetworkUtils.isNetworkAvailable()) {
            scheduleRetry();
            return;
        }

        AdConfigManager2.AdConfigItem adConfigItem = adIterator.next();
        if (adConfigItem == null) {
            // A null item ends the session at once instead of trying further units.
            notifyFinish();
            return;
        }

        String adName = adConfigItem.getAdName();
        if (TextUtils.isEmpty(adName)) {
            recordFailure("adName is null");
            return;
        }

        String unitId = adConfigItem.getUnitId();
        if (TextUtils.isEmpty(unitId)) {
            recordFailure("unitId is null");
            return;
        }

        AdHandler adHandler = adHandlers.get(adName);
        if (adHandler != null) {
            // Scene key and priority are set before loadAd, so the handler has them for this unit.
            adHandler.setSceneKey(sceneKey);
            adHandler.setPriority(String.valueOf(adConfigItem.getPriority()));
            adHandler.loadAd(unitId, timeoutMs, container);
        } else {
            recordFailure(adName + " no register");
        }
    }

    private void scheduleRetry() {
        // Ends the session rather than loading again: FinishTask calls notifyFinish on the UI
        // thread after 2000 ms.
        ThreadPool.runUITask(new FinishTask(this), 2000);
    }

    private void recordFailure(String reason) {
        // Each skip adds one reason; for example, two skips give adName is null|unitId is null|.
        // The recursion stops when the iterator runs out.
        failReasons.append(reason).append("|");
        loadNextAd();
    }

    @Override
    public void onTick(long millisUntilFinished) {
        if (listener != null) {
            listener.onTick2(millisUntilFinished);
        }
    }

    @Override
    public void onFinish() { //广告结束
        // A cancelled session (see onCancel) ignores the timer's end.
        if (!cancelled) {
            notifyFinish();
        }
    }

    /**
     * Removes handlers from the given map using today's counts from EventTracker. A source with a
     * show cap is dropped once its show count reaches the cap. A source with a limit#count rule is
     * dropped when its shows equal count while its clicks are below limit. A source with no
     * recorded shows is never dropped by either rule.
     */
    public void filterAdHandlers(Map<String,AdHandler> adHandlers) {
        if (sourceShowLimits != null) {
            // 广告源展示次数达到上限时排除
            if (sourceShowCounts == null ) {
                sourceShowCounts = new HashMap<>();
                String sourceShowRoot =  EventTracker.getInstance().getString("splash_source_sh_ac_t","{}");
                // Gson reads JSON numbers into a raw HashMap as Double, so each value is turned
                // back into an int; a non-numeric or null entry is skipped with a stack trace.
                Map<String,Double> sourceShowRootMap = new Gson().fromJson(sourceShowRoot, HashMap.class);
                for (Object k : sourceShowRootMap.keySet()) {
                    try {
                        Double i = sourceShowRootMap.get(k);
                        sourceShowCounts.put((String) k, i.intValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
            for (String sourceId : sourceShowLimits.keySet()) {
                if (adHandlers.containsKey(sourceId)) {
                    if(sourceShowCounts.containsKey(sourceId)) {
                        int showCount = sourceShowCounts.get(sourceId);
                        int limitCount = sourceShowLimits.get(sourceId);
                        // For example, a cap of 3 with 3 recorded shows drops the source, while 2
                        // shows keep it.
                        if (showCount >= limitCount) {
                            adHandlers.remove(sourceId);
                        }
                    }
                }
            }
        }
        if (idShowRules != null) {
            if (sourceShowCounts == null ) {
                sourceShowCounts = new HashMap<>();
                String sourceShowRoot =  EventTracker.getInstance().getString("splash_source_sh_ac_t","{}");
                Map<String,Double> sourceShowRootMap = new Gson().fromJson(sourceShowRoot, HashMap.class);
                for (Object k : sourceShowRootMap.keySet()) {
                    try {
                        Double i = sourceShowRootMap.get(k);
                        sourceShowCounts.put((String) k, i.intValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // Click counts, stored under splash_sc_ci_acr by recordClick.
            if (sceneShowCounts == null) {
                sceneShowCounts = new HashMap<>();
                String sceneShowRoot =  EventTracker.getInstance().getString("splash_sc_ci_acr","{}");
                Map<String,Double> sceneShowRootMap = new Gson().fromJson(sceneShowRoot, HashMap.class);
                for (Object k : sceneShowRootMap.keySet()) {
                    try {
                        Double i = sceneShowRootMap.get(k);
                        sceneShowCounts.put((String) k, i.intValue());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // 规则格式 "limit#count"：广告源展示次数等于 count 且点击次数小于 limit 时排除
            for (String id : idShowRules.keySet()) {
                if (adHandlers.containsKey(id)) {
                    if (sourceShowCounts.containsKey(id)) {
                        String rules = idShowRules.get(id);
                        String[] arr = rules.split("#");
                        if (arr.length == 2) {
                            int limit = Integer.parseInt(arr[0]);
                            int source = Integer.parseInt(arr[1]);
                            int showedCount = sourceShowCounts.get(id);
                            // For example, with rule 1#2, after exactly 2 shows the source is
                            // dropped while it has no click and kept once it has one; at 3 shows
                            // the rule no longer applies.
                            if (showedCount == source) {
                                int sceneCount = sceneShowCounts.get(id) == null? 0 : sceneShowCounts.get(id);
                                if (sceneCount < limit) {
                                    adHandlers.remove(id);
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Adds one show for the source and one for the unit id, loading each map lazily and writing
     * the whole map back as JSON after each increment.
     */
    private void recordShow(String sourceId, String unitId) {
        if (!TextUtils.isEmpty(sourceId)) {
            if (sourceShowCounts == null) {
                sourceShowCounts = loadCounts("splash_source_sh_ac_t");
            }
            Integer showCount = sourceShowCounts.get(sourceId) == null ? 0: sourceShowCounts.get(sourceId);
            sourceShowCounts.put(sourceId, showCount + 1);
            EventTracker.getInstance().putString("splash_source_sh_ac_t", new Gson().toJson(sourceShowCounts));
        }

        if (!TextUtils.isEmpty(unitId)) {
            if (idShowCounts == null) {
                idShowCounts = loadCounts("splash_id_sh_ac_t");
            }
            Integer showCount = idShowCounts.get(unitId) == null ? 0: idShowCounts.get(unitId);
            idShowCounts.put(unitId, showCount + 1);
            EventTracker.getInstance().putString("splash_id_sh_ac_t", new Gson().toJson(idShowCounts));
        }
    }

    /**
     * Works like recordShow but for clicks. Source clicks live in sceneShowCounts, which the
     * limit#count filter reads.
     */
    private void recordClick(String sourceId, String unitId) {
        if (!TextUtils.isEmpty(sourceId)) {
            if (sceneShowCounts == null) {
                sceneShowCounts = loadCounts("splash_sc_ci_acr");
            }
            Integer clickCount = sceneShowCounts.get(sourceId) == null ? 0: sceneShowCounts.get(sourceId);
            sceneShowCounts.put(sourceId, clickCount + 1);
            EventTracker.getInstance().putString("splash_sc_ci_acr", new Gson().toJson(sceneShowCounts));
        }

        if (!TextUtils.isEmpty(unitId)) {
            if (idClickCounts == null) {
                idClickCounts = loadCounts("splash_id_ci_acr");
            }
            Integer clickCount = idClickCounts.get(unitId) == null ? 0 : idClickCounts.get(unitId);
            idClickCounts.put(unitId, clickCount + 1);
            EventTracker.getInstance().putString("splash_id_ci_acr", new Gson().toJson(idClickCounts));
        }
    }

    /**
     * Reads a JSON object of counts from EventTracker, treating a missing key as empty and
     * skipping entries that are not numbers.
     */
    private Map<String, Integer> loadCounts(String key) {
        Map<String, Integer> counts = new HashMap<>();
        Map<String, Double> root = new Gson().fromJson(EventTracker.getInstance().getString(key, "{}"), HashMap.class);
        for (Object k : root.keySet()) {
            try {
                counts.put((String) k, root.get(k).intValue());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return counts;
    }

    //在后台的时候 执行onFinish2直接执行，进入前台时候在执行。
    public void resume() {
        // If the gate is already armed, the session finishes now. Either way the gate is left
        // armed, so the next notifyFinish finishes.
        if (paused) {
            notifyFinish();
        }

        paused = true;
    }

    public void pause() {
        // Disarms the gate, so the next notifyFinish only re-arms it instead of finishing.
        paused = false;
    }

    /**
     * Two-step finish. With paused false, the call only sets it; with paused true, it calls
     * onFinish2 once, guarded by dismissed. For example, the timer's end followed by an ad close
     * gives one onFinish2, on the second call.
     */
    final void notifyFinish() {
        if (paused) {
            if (!dismissed) {
                dismissed = true;
                if (listener != null) {
                    listener.onFinish2();
                }
            }
        } else {
            paused = true;
        }
    }

    public void setDismissed(boolean dismissed) {
        this.dismissed = dismissed;
    }

    /**
     * Clears the listener first, so any later callback from the timer or the handlers reaches
     * nobody.
     */
    public void release() {
        listener = null;
        cancel();
        for (AdHandler adHandler : this.adHandlers.values()) {
            adHandler.destroy();
        }
        activity = null;
        if (container != null) {
            container.removeAllViews();
        }
    }

    @Override
    public void onNextAd() {
        loadNextAd();
    }

    @Override
    public void onCancel() {
        cancelled = true;
        cancel();
    }

    @Override
    public void onAdShown(String sourceId, String unitId) {
        EventTracker.getInstance().putLong("splash_sw_a_te", System.currentTimeMillis());
        int showCount = EventTracker.getInstance().getInt("splash_sh_ac_t", 0);
        EventTracker.getInstance().putInt("splash_sh_ac_t", showCount + 1);
        recordShow(sourceId, unitId);
        if (listener != null) {
            listener.onShow();
        }
    }

    @Override
    public void onAdClicked(String sourceId, String unitId) {
        recordClick(sourceId,unitId);
        if (listener != null) {
            listener.onClick();
        }
    }

    @Override
    public void onAdClosed() {
        notifyFinish();
    }

    /**
     * Host callbacks. onTick2 and onFinish2 follow the countdown and the finish gate, onFail
     * reports a failed gate or a missing container, and onShow and onClick follow the handlers.
     */
    public interface SplashAdListener {
        void onFinish2();

        void onTick2(long millisUntilFinished);

        void onFail();

        void onShow();

        void onClick();
    }
}
