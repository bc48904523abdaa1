/*
 * Keeps per-id ad configuration fetched from a server. Ids queued through start, addIds or the
 * receiver registration methods go out in one request for the current scene. Each returned entry
 * is stored encrypted in shared preferences, held in soft-referenced memory caches and broadcast
 * locally to the receivers registered for that id. Readers call getConfigOfClass or its wrappers,
 * which parse the stored string into a ConfigList subclass; when nothing is stored yet, the id is
 * queued and a sync is triggered. The syncing flag, set in doSync and cleared by
 * ConfigResultCallback, allows one non-forced sync at a time, while the periodic task and push
 * messages force refreshes.
 */
package com.zennora.allround.config;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseBooleanArray;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.sdk.SdkSettings;
import com.zentetec.common.sdk.StringDecoder;
import com.zentetec.common.service.Logger;
import com.zentetec.common.util.DateUtils;
import com.zentetec.common.util.EventTracker;
import com.zentetec.common.util.SceneStatistics;
import com.zentetec.common.util.StringCipher;
import com.zentetec.common.utils.thread.ThreadPool;
import com.zentetec.statistics.StatisticsLogger;
import com.zennora.allround.adconfig.ConfigList;
import com.zennora.allround.adscene.RemoteConfigManager;
import com.zennora.allround.log.LogUtil;
import com.zennora.allround.push.PushRegistry;
import com.zennora.allround.util.ConfigHelper;
import com.zentetec.common.util.NetworkUtils;
import com.zennora.allround.request.RequestBuilder;
import com.zennora.allround.request.RequestError;
import com.zennora.allround.request.RequestManager;
import com.zennora.allround.request.ResponseCallback;
import com.zennora.allround.report.DeviceInfoCache;

import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class AdConfigManager2 {

    private static AdConfigManager2 instance;

    /**
     * Taken from AppContextHolder once, at construction; used for shared preferences, local
     * broadcasts and debug toasts.
     */
    private Context context;
    private static final String logTag = StringDecoder.decode("");
    public static final String EXTRA_DATA = StringDecoder.decode("");
    public static final String EXTRA_ID = StringDecoder.decode("");

    private static final String prefsName = StringDecoder.decode("");
    /**
     * The prefix followed by the decimal id forms the key under which a config appears in the
     * server response, the string cache and preferences; getKey and parseId convert in each
     * direction.
     */
    private static final String keyPrefix = StringDecoder.decode("");
    private static final String keyName = StringDecoder.decode("");
    private static final String keyType = StringDecoder.decode("");
    private static final String keyCount = StringDecoder.decode("");
    private static final String keyDate = StringDecoder.decode("");
    private static final String keyItems = StringDecoder.decode("");
    private static final String keyEnabled = StringDecoder.decode("");
    private static final String keyTimeout = StringDecoder.decode("");
    private static final String keyVersion = StringDecoder.decode("");

    /**
     * Both are set only by start, and requestConfig refuses to send while scene is empty, so start
     * must run before any sync can reach the network.
     */
    private String scene;
    private int requestId;

    /**
     * Ids sent on every syncIds call; ids are only ever added, so each sync requests every id
     * queued so far.
     */
    private Set<Integer> pendingIds = new HashSet<>();
    /**
     * Id to count from the most recent response; rebuilt by each parseResponse and re-reported on
     * every periodic tick.
     */
    private Map<Integer, Integer> loadedIds = new HashMap<>();

    /**
     * Raw config JSON by prefixed key; the system may clear the soft reference under memory
     * pressure, after which cacheValue makes a new map and reads fall back to preferences.
     */
    @NonNull
    private SoftReference<Map<String, String>> stringCache = new SoftReference<>(null);
    /**
     * Parsed ConfigList objects by numeric id; filled by getConfigOfClass and refreshed by
     * cacheValue only for ids it already holds.
     */
    @NonNull
    private SoftReference<SparseArray<ConfigList>> configCache = new SoftReference<>(null);

    /**
     * Package-private so ConfigResultCallback can clear it when a response or failure arrives;
     * while true, non-forced doSync calls return at once.
     */
    boolean syncing;

    private AdConfigManager2() {
        syncing = false;
        context = AppContextHolder.getContext();
    }

    public static AdConfigManager2 getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager2.class) {
                if (instance == null) {
                    instance = new AdConfigManager2();
                }
            }
        }
        return instance;
    }

    /**
     * Records the scene and request id that later requests use, queues the ids, then on a
     * background thread starts the periodic task and the first sync; the push handler lets pushes
     * force a sync.
     */
    public void start(String scene, int requestId, int... ids) {
        this.scene = scene;
        this.requestId = requestId;
        addIds(ids);
        ThreadPool.runOnNonUIThread(new ConfigStartRunnable(this));
        PushRegistry.register(new PushMessageHandler(this));
    }

    private String getKey(int id) {
        return keyPrefix + id;
    }

    /**
     * Removes every occurrence of the prefix and parses the rest, so "<prefix>12" gives 12; a
     * non-numeric rest gives 0, which cacheValue treats as no id.
     */
    public int parseId(String key) {
        key = key.replace(keyPrefix, "");
        try {
            int id = Integer.parseInt(key);
            return id;
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Null or empty arrays are ignored, and duplicates collapse in the set.
     */
    public void addIds(int ... ids) {
        if (null != ids && ids.length > 0) {
            for(int id : ids) {
                pendingIds.add(id);
            }
        }
    }

    /**
     * Synchronized so that checking and setting syncing happen together; a forced call starts a
     * request even while another is still in flight.
     */
    private synchronized void doSync(boolean force, int ... ids) {
        if (!force && syncing) {
            return;
        }
        // Clears the previous summary; parseResponse sets it again only when at least one id in
        // the new response has items.
        DeviceInfoCache.setAb("");
        syncing = true;
        LogUtil.d(logTag, StringDecoder.decode(""));
        ConfigResultCallback callback = new ConfigResultCallback(this, ids);
        sync(callback, force, ids);
    }

    public void syncNow() {
        syncIds(false);
    }

    /**
     * Copies the set into an array because the request takes int varargs; with nothing queued it
     * returns without touching syncing.
     */
    public void syncIds(boolean force) {
        if (pendingIds.size() == 0) {
            return;
        }
        int []ids = new int[pendingIds.size()];
        int i = 0;
        for (int id : pendingIds) {
            ids[i++] = id;
        }
        doSync(force, ids);
    }

    /**
     * Uses the stored requestId; callers using it directly with their own callback bypass the
     * syncing flag.
     */
    public void sync(ResponseCallback callback, boolean force, int... ids) {
        requestConfig(requestId, callback, force, ids);
    }

    public void requestConfig(int requestId, ResponseCallback callback, boolean force, int... ids) {
        // When no request is sent, the callback is told so; a sync in progress then ends.
        if (TextUtils.isEmpty(scene) || ids == null || ids.length == 0) {
            callback.onFailure(new RequestError("no scene or ids"));
            return;
        }
        boolean canNetworkConnected = NetworkUtils.isNetworkAvailable();
        if (canNetworkConnected) {
            RequestBuilder builder = new RequestBuilder(scene, callback)
                    .setRequestId(requestId).setIds(ids).setForceRefresh(force);
            RequestManager.getInstance(context).sendRequest(builder);
        } else {
            callback.onFailure(new RequestError("network unavailable"));
        }
    }

    /**
     * For each prefixed key whose value is an object, stamps the response version into it, stores
     * and broadcasts it, then records in enableState whether its items array is non-empty. For
     * example, entries for ids 3 (two items, count 5) and 7 (no items) give enableState {3: true,
     * 7: false}, loadedIds {3: 5} and a summary naming only id 3.
     */
    void parseResponse(@NonNull JSONObject configs, SparseBooleanArray enableState) {
        // The version is read once from the top level and copied into each entry, so every stored
        // string carries the version it arrived with.
        String version = configs.optString(StringDecoder.decode(""), "");
        StringBuilder ab = new StringBuilder();
        // Cleared first so that periodic reports cover only ids present in the latest response.
        loadedIds.clear();
        for (Iterator<String> keysIt = configs.keys(); keysIt.hasNext();) {
            String key = keysIt.next();
            if (!key.startsWith(keyPrefix)) {
                continue;
            }
            try {
                JSONObject jsonConfig = configs.optJSONObject(key);
                if (null == jsonConfig) {
                    continue;
                }
                // Added before toString so that both the stored and the broadcast string include
                // the version.
                jsonConfig.put(StringDecoder.decode(""), version);
                String strConfig = jsonConfig.toString();
                cacheValue(key, strConfig, true);
                // A non-numeric suffix throws here and the catch below skips the id, but its
                // string was already cached and persisted one step earlier.
                int partId = Integer.parseInt(key.substring(keyPrefix.length()));
                // Broadcast happens before the items check, so receivers also get entries that end
                // up disabled.
                broadcastUpdate(partId, strConfig);
                JSONArray columns = jsonConfig.optJSONArray(keyItems);
                if (null == columns || columns.length() == 0) {
                    enableState.put(partId, false);
                    continue;
                }
                enableState.put(partId, true);

                jsonConfig.optInt(StringDecoder.decode(""));
                int count = jsonConfig.optInt(StringDecoder.decode(""));
                JSONObject column0 = columns.optJSONObject(0);
                if (null != column0) {
                    column0.optInt(StringDecoder.decode(""));
                }
                StatisticsLogger.logEvent(StringDecoder.decode("") + partId, String.valueOf(count));
                loadedIds.put(partId, count);
                ab.append(partId).append(StringDecoder.decode("")).append(count).append(StringDecoder.decode(""));

            } catch (Exception ex) {
                ex.printStackTrace();
                boolean isDebug = ConfigHelper.isDebugEnabled();
                if(isDebug || SdkSettings.DebugFlags.isDebug()) {
                    Toast toast = Toast.makeText(context, ex.toString(), Toast.LENGTH_SHORT);
                    toast.show();
                    VdsAgent.showToast(toast);
                }
            }
        }
        // The summary is set and the log record written only when some id had items; otherwise the
        // summary stays empty from doSync.
        if(!TextUtils.isEmpty(ab)) {
            DeviceInfoCache.setAb(ab.toString());
            Logger.getInstance().record(SdkSettings.getInstance().getTag());
        }
    }

    /**
     * Re-logs the counts from the last response; called on each periodic tick, so the same counts
     * are logged again until a new response replaces them.
     */
    private void reportLoadedIds() {
        for (Map.Entry<Integer, Integer> entry : loadedIds.entrySet()) {
            Integer partId = entry.getKey();
            Integer count = entry.getValue();
            StatisticsLogger.logEvent(StringDecoder.decode("") + partId, String.valueOf(count));
        }
    }

    /**
     * Builds the local broadcast action for an id; broadcastUpdate and both registration methods
     * use it, so senders and receivers match.
     */
    public static String getKeyForId(int id) {
        return StringDecoder.decode("") + id;
    }

    /**
     * Inverse of getKeyForId; returns -1 for empty or non-numeric input, unlike parseId, which
     * returns 0.
     */
    public static int parseIdFromKey(String key) {
        if (TextUtils.isEmpty(key)) {
            return -1;
        }
        key = key.replace(StringDecoder.decode(""), "");
        try {
            int id = Integer.parseInt(key);
            return id;
        } catch (Exception e) {
            e.printStackTrace();
        }

        return -1;
    }

    /**
     * The action is specific to the id, so only receivers registered for that id get the intent;
     * the extras carry the config string and the id.
     */
    private void broadcastUpdate(int id, String configString) {
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(context);
        String key = getKeyForId(id);
        Intent intent = new Intent(key);
        intent.putExtra(EXTRA_DATA, configString);
        intent.putExtra(EXTRA_ID, id);
        bm.sendBroadcast(intent);
    }

    /**
     * Also queues the id, so the next sync fetches its config; the same receiver instance must
     * later be passed to unregisterReceiver2.
     */
    public void registerReceiver(int id, BroadcastReceiver receiver) {
        addIds(id);
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(AppContextHolder.getContext());
        IntentFilter intentFilter = new IntentFilter();
        String key = getKeyForId(id);
        intentFilter.addAction(key);
        bm.registerReceiver(receiver, intentFilter);
    }

    /**
     * One filter covers the first id and every id in ids; ids may be empty, so at least one action
     * is always registered.
     */
    public void registerReceivers(BroadcastReceiver receiver, int id, int... ids) {
        addIds(id);
        addIds(ids);
        LocalBroadcastManager bm = LocalBroadcastManager.getInstance(AppContextHolder.getContext());
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(getKeyForId(id));
        for(int nextId : ids) {
            intentFilter.addAction(getKeyForId(nextId));
        }
        bm.registerReceiver(receiver, intentFilter);
    }

    /**
     * Null is ignored; unregistering removes the receiver from every action it was registered for.
     */
    public void unregisterReceiver2(BroadcastReceiver receiver) {
        if (null == receiver) {
            return;
        }
        LocalBroadcastManager.getInstance(AppContextHolder.getContext()).unregisterReceiver(receiver);
    }

    /**
     * Writes the raw string into the memory cache, recreating the map if it was collected, then
     * reparses it into the parsed cache when that already holds the id. With encode set it also
     * persists the encrypted string; callers pass false when the value has just been read from
     * preferences, so it is not written back.
     */
    private void cacheValue(String key, String configString, boolean encode) {
        Map<String, String> encodeCache = stringCache.get();
        if (null == encodeCache) {
            encodeCache = new HashMap<>();
            stringCache = new SoftReference<>(encodeCache);
        }
        encodeCache.put(key, configString);

        SparseArray<ConfigList> cache = configCache.get();
        int id = parseId(key);
        // Id 0 means the key did not parse, and a collected cache has nothing to refresh; in both
        // cases the next getConfigOfClass parses from the string.
        if (id != 0 && null != cache) {
            ConfigList configList = cache.get(id);
            if (null != configList) {
                // Reparsing with the cached entry's own class keeps later type-checked reads
                // matching; if parsing returns null the old entry stays.
                Class<? extends ConfigList> listClass = configList.getClass();
                ConfigList item = ConfigList.createFromString(id, configString, listClass);
                if (null != item) {
                    cache.put(id, item);
                }
            }
        }

        if (encode) {
            SharedPreferences prefs = context.getSharedPreferences(prefsName, 0);
            // apply writes asynchronously, so the memory cache is updated before the preference
            // file.
            prefs.edit().putString(key, StringCipher.encrypt(configString)).apply();
        }
    }

    @Nullable
    public <TConfig extends ConfigList.ConfigItem, T extends ConfigList<TConfig>>
    TConfig getConfig(int id, @NonNull Class<T> listClass) {
        T config = getConfigOfClass(id, listClass);
        return null != config ? config.getFirstConfig() : null;
    }

    @Nullable
    public <TConfig extends ConfigList.ConfigItem, T extends ConfigList<TConfig>>
    List<TConfig> getConfigList(int id, @NonNull Class<T> listClass) {
        T config = getConfigOfClass(id, listClass);
        return (null != config) ? config.getConfigs() : null;
    }

    /**
     * Looks in the parsed cache, then fetches the string (memory, preferences, or queue and sync)
     * and parses it with the requested class. The class name must match exactly: if id 5 was first
     * read as one subclass and later requested as another, this returns null and leaves the cached
     * entry in place.
     */
    @SuppressWarnings("unchecked")
    @Nullable
    public <T extends ConfigList> T getConfigOfClass(int id, @NonNull Class<T> listClass) {
        SparseArray<ConfigList> cache = configCache.get();
        if (null == cache) {
            cache = new SparseArray<>();
            configCache = new SoftReference<>(cache);
        }

        ConfigList configList = cache.get(id);
        if (null == configList) {
            // An empty string means nothing is stored yet; a sync has already been requested, so a
            // later call can succeed once the response arrives.
            String configString = getConfigString(id);
            if (!TextUtils.isEmpty(configString)) {
                configList = ConfigList.createFromString(id, configString, listClass);
                if (null != configList) {
                    cache.put(id, configList);
                }
            }
        }

        if (null != configList
                && !TextUtils.equals(configList.getClass().getName(), listClass.getName())) {
            configList = null;
        }

        return (T)configList;
    }

    @Deprecated
    @NonNull
    public String getConfigString(int id) {
        String key = getKey(id);
        Map<String, String> encodeCache = stringCache.get();
        if (null != encodeCache) {
            String configString = encodeCache.get(key);
            if (null != configString) {
                return configString;
            }
        }

        SharedPreferences preferences = context.getSharedPreferences(prefsName, 0);
        String encoded = preferences.getString(key, null);
        String configString = StringCipher.decrypt(encoded);
        if (null != configString) {
            cacheValue(key, configString, false);
            return configString;
        }
        // Not stored yet: queue the id and fetch it from the server.
        if (!pendingIds.contains(id)) {
            pendingIds.add(id);
        }
        // Non-forced, so it does nothing while another sync is running; the queued id goes out
        // with the next one.
        syncNow();
        return "";
    }

    /**
     * Same selection as selectConfigWithStats, but records no rejection statistics.
     */
    public static <TConfig extends ConfigList.ConfigItem>
    TConfig selectConfig(List<TConfig> configs) {
        return selectConfigWithStats(configs, null);
    }

    // Returns the last item whose day range and date range contain the current day.
    @SuppressWarnings("unchecked")
    public static <TConfig extends ConfigList.ConfigItem>
    TConfig selectConfigWithStats(List<TConfig> configs, SceneStatistics.AdStatisticBuilder statisticBuilder) {
        if (null == configs || configs.isEmpty()) {
            return null;
        }
        long installDate = RequestManager.getInstance(AppContextHolder.getContext()).getInstallDate();
        long launchTime = RequestManager.getInstance(AppContextHolder.getContext()).getLaunchTime();
        if (launchTime <= 0) {
            launchTime = System.currentTimeMillis();
        }
        // Days count from 1 on the install day: installed on day N and launched on day N+3 gives
        // 4. When no install date is recorded, the launch time is stored as the install date and
        // days stays 1.
        int days = 1;
        if (installDate <= 0) {
            RequestManager.getInstance(AppContextHolder.getContext()).setInstallDate(launchTime);
        } else {
            long installDays = DateUtils.toDayNumber(installDate);
            days = (int)(DateUtils.toDayNumber(launchTime) - installDays + 1);
        }
        // Formatting and reparsing truncates today to the format's precision, so it compares on
        // equal terms with begin and end dates parsed by the same format; on parse failure the
        // exact launch time is kept.
        SimpleDateFormat sf = new SimpleDateFormat(StringDecoder.decode(""), Locale.getDefault());
        Date today = new Date(launchTime);
        try {
            today = sf.parse(sf.format(new Date(launchTime)));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        TConfig result = null;
        String config = RemoteConfigManager.getInstance().getConfig();
        for(TConfig config1 : configs) {
            // With a non-empty remote value, an item survives only if its image URL is empty or
            // contains the marked value, and its link URL is empty or does not contain it; each
            // rejected item records a failure through the caller's builder.
            if(!TextUtils.isEmpty(config)) {
                String imgUrl = config1.getImageUrl();
                if(TextUtils.isEmpty(imgUrl) || imgUrl.contains(StringDecoder.decode("") + config + StringDecoder.decode("")) ) {
                    String linkUrl = config1.getLinkUrl();
                    if (!TextUtils.isEmpty(linkUrl) && linkUrl.contains(StringDecoder.decode("") + config + StringDecoder.decode(""))) {
                        if (null != statisticBuilder) {
                            SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder).addFail(StringDecoder.decode(""))
                                    .statistic(StringDecoder.decode(""));
                        }
                        continue;
                    }
                }else{
                    if (null != statisticBuilder) {
                        SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder).addFail(StringDecoder.decode(""))
                                .statistic(StringDecoder.decode(""));
                    }
                    continue;
                }
            }
            // The && binds first: an item is skipped below its tier or, when its weight is
            // positive, above its weight. With tier 2 and weight 5, days 1 and 6 are skipped and
            // day 3 is kept; a weight of 0 or less sets no upper bound.
            if (days < config1.getTier() || days > config1.getWeight() && config1.getWeight() > 0) {
                continue;
            }

            // Empty or unparseable dates default to today, so that bound always passes.
            Date begin = today;
            Date end = today;
            if (!TextUtils.isEmpty(config1.getBeginDate())) {
                try {
                    begin = sf.parse(config1.getBeginDate());
                } catch (ParseException e) {
                    begin = today;
                }
            }
            if(!TextUtils.isEmpty(config1.getLabel())) {
                try {
                    end = sf.parse(config1.getLabel());
                } catch (ParseException e) {
                    end = today;
                }
            }

            // Both bounds are inclusive, and a later matching item replaces an earlier one.
            if ((today.after(begin) || today.getTime() == begin.getTime()) &&
                    (today.before(end) || today.getTime() == end.getTime())) {
                result = config1;
            }
        }

        return result;
    }

    private static final String KEY_PRIORITIES = "ad_priorities";
    /**
     * Position to items sorted by priority; null until the first getItems or handleResult, and
     * then loaded from EventTracker.
     */
    private Map<String, List<AdConfigItem>> priorities;

    /**
     * Takes the ad priority lists, {"position": [{"name", "unit_id", "priority"}, ...], ...};
     * saved ones serve until new ones arrive.
     */
    public synchronized void handleResult(String config, boolean save) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        // Builds a new map and assigns it only after the whole string parses, so a failure leaves
        // the previous priorities in place and saves nothing.
        Map<String, List<AdConfigItem>> parsed = new HashMap<>();
        try {
            JSONObject json = new JSONObject(config);
            for (Iterator<String> it = json.keys(); it.hasNext(); ) {
                String position = it.next();
                JSONArray array = json.optJSONArray(position);
                List<AdConfigItem> items = new ArrayList<>();
                // A position whose value is not an array gets an empty list.
                for (int i = 0; array != null && i < array.length(); i++) {
                    JSONObject entry = array.getJSONObject(i);
                    AdConfigItem item = new AdConfigItem();
                    item.setAdName(entry.optString("name"));
                    item.setUnitId(entry.optString("unit_id"));
                    item.setPriority(entry.optInt("priority"));
                    items.add(item);
                }
                // Sorts in descending order: priorities 1, 5, 3 become 5, 3, 1.
                Collections.sort(items, new Comparator<AdConfigItem>() {
                    @Override
                    public int compare(AdConfigItem a, AdConfigItem b) {
                        return b.getPriority() - a.getPriority();
                    }
                });
                parsed.put(position, items);
            }
        } catch (Exception e) {
            return;
        }
        priorities = parsed;
        if (save) {
            EventTracker.getInstance().putString(KEY_PRIORITIES, config);
        }
    }

    /**
     * The position's ads, highest priority first; null when it has none.
     */
    public synchronized List<AdConfigItem> getItems(String position) {
        // The empty map is installed before loading, so when nothing is saved or the saved JSON
        // fails to parse, priorities stays empty and the load is not retried.
        if (priorities == null) {
            priorities = new HashMap<>();
            handleResult(EventTracker.getInstance().getString(KEY_PRIORITIES, null), false);
        }
        return position == null ? null : priorities.get(position);
    }

    /**
     * Iterates over a copy, so removing through the iterator does not change the stored list; an
     * unknown position gives an empty iterator.
     */
    public Iterator<AdConfigItem> getItemIterator(String position) {
        List<AdConfigItem> items = getItems(position);
        return items == null ? Collections.<AdConfigItem>emptyIterator() : new ArrayList<>(items).iterator();
    }

    /**
     * One ad entry from the priority JSON: name, unit id and priority.
     */
    public static class AdConfigItem {
        private String adName;
        private String unitId;
        private int priority;

        public String getAdName() {
            return adName;
        }

        public void setAdName(String adName) {
            this.adName = adName;
        }

        public String getUnitId() {
            return unitId;
        }

        public void setUnitId(String unitId) {
            this.unitId = unitId;
        }

        public int getPriority() {
            return priority;
        }

        public void setPriority(int priority) {
            this.priority = priority;
        }
    }

    // Wakes every 30 minutes; forces a full sync when more than 4 hours have passed.
    static class PeriodicSyncTask extends AsyncTask<Void, Void, Void> {

        /**
         * Starts at construction, so the first forced sync comes at least 4 hours after start,
         * which has already made a non-forced one.
         */
        private long lastSyncTime = 0L;

        public PeriodicSyncTask() {
            lastSyncTime = System.currentTimeMillis();
        }

        @Override
        protected Void doInBackground(Void... params) {
            // The loop never ends; each publishProgress moves the work onto the main thread
            // through onProgressUpdate, and an interrupt is only logged before the loop continues.
            while (true) {
                publishProgress();
                try {
                    Thread.sleep(1800000L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

        @Override
        protected void onProgressUpdate(Void... values) {
            long delta = System.currentTimeMillis() - lastSyncTime;
            if (delta > 14400000L) {
                AdConfigManager2.getInstance().syncIds(true);
                lastSyncTime = System.currentTimeMillis();
            }
            AdConfigManager2.getInstance().reportLoadedIds();
            RemoteConfigManager.getInstance().refresh();
        }
    }
}
