package com.zennora.allround.adscene;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.zentetec.common.AppContextHolder;
import com.zentetec.common.util.SceneStatistics;
import com.ui.SceneActivity;
import com.ui.Ala;
import com.zennora.allround.adintent.AdCache;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Tracks activity lifecycles, sets task descriptions and closes tracked activities on request.
 */
public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    private static ActivityTracker instance = null;
    /**
     * Intent extra put on tracked activities while reporting is enabled.
     */
    public static final String EXTRA_KEY = com.zentetec.common.sdk.StringDecoder.decode("");
    private static final Set<String> names = new HashSet<>();

    private String sessionId;
    private String taskLabel;
    private Bitmap taskIcon;
    private String alternateTaskLabel;
    private Bitmap alternateTaskIcon;
    private WeakReference<Activity> currentActivity;
    private WeakReference<Activity> launchActivity;
    private boolean reportEnabled;
    private boolean initialized;
    private Context context;
    private CloseActivitiesReceiver closeReceiver;
    private List<Activity> openActivities;                  //  kept to be closed later
    private long lastBackgroundTime;
    private int startedCount = 0;
    private SceneStatistics.AdStatisticBuilder statisticBuilder;
    private Map<String, Long> createTimes = new HashMap<>();

    public static synchronized ActivityTracker getInstance() {
        if (instance == null) {
            instance = new ActivityTracker();
        }
        return instance;
    }

    private ActivityTracker() {
        context = AppContextHolder.getContext();
        openActivities = new ArrayList<>();
    }

    /**
     * @param taskLabel          task label for activities that are not reported
     * @param taskIcon
     * @param alternateTaskLabel task label for reported activities
     * @param alternateTaskIcon
     */
    public void init(String taskLabel, Bitmap taskIcon, String alternateTaskLabel, Bitmap alternateTaskIcon) {
        this.taskLabel = taskLabel;
        this.taskIcon = taskIcon;
        this.alternateTaskIcon = alternateTaskIcon;
        this.alternateTaskLabel = alternateTaskLabel;
        closeReceiver = new CloseActivitiesReceiver();
        IntentFilter filter = new IntentFilter(com.zentetec.common.sdk.StringDecoder.decode(""));
        filter.addAction(com.zentetec.common.sdk.StringDecoder.decode(""));
        context.registerReceiver(closeReceiver, filter);
        initialized = true;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatisticBuilder(SceneStatistics.AdStatisticBuilder builder) {
        this.statisticBuilder = SceneStatistics.AdStatisticBuilder.newInstance(builder);
    }

    /**
     * Has no effect before {@link #init} was called.
     * @param enabled
     */
    public void setReportEnabled(boolean enabled) {
        if (!initialized) {
            return;
        }
        this.reportEnabled = enabled;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (isIgnored(activity)) {
            return;
        }
        currentActivity = new WeakReference<>(activity);
        launchActivity = new WeakReference<>(activity);
        applyTaskDescription(activity);
        String name = activity.getClass().getName();
        if (reportEnabled && statisticBuilder != null) {
            statisticBuilder.addKeyValue(com.zentetec.common.sdk.StringDecoder.decode(""), name).statistic(com.zentetec.common.sdk.StringDecoder.decode(""));
            createTimes.put(activity.toString(), System.currentTimeMillis());
        }
    }

    /**
     * Sets the task description and keeps reported activities to close them later.
     * @param activity
     */
    private void applyTaskDescription(Activity activity) {
        if (!isTrackable(activity)) {            //  we should ignore other activities
            return;
        }
        Intent intent = activity.getIntent();
        boolean closed = reportEnabled;
        if (intent != null) {
            closed = intent.getBooleanExtra(com.zentetec.common.sdk.StringDecoder.decode(""), reportEnabled);
        }
        if (reportEnabled) {
            if (intent == null) {
                intent = new Intent();
            }
            intent.putExtra(EXTRA_KEY, com.zentetec.common.sdk.StringDecoder.decode(""));
        }
        if (!closed) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    activity.setTaskDescription(new ActivityManager.TaskDescription(taskLabel, taskIcon));
                } catch (Exception e) {
                }
            }
            return;
        }
        openActivities.add(activity);                   //  keep here to close later
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                activity.setTaskDescription(new ActivityManager.TaskDescription(alternateTaskLabel, alternateTaskIcon));
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        ++startedCount;
        if (isIgnored(activity)) {
            return;
        }
        if (currentActivity != null) {  // if we can recognize current activity
            if (activity != currentActivity.get()) {
                applyTaskDescription(activity);
            }
        }
        currentActivity = new WeakReference<>(activity);
        if (!isTrackable(activity)) {
            launchActivity = new WeakReference<>(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (isIgnored(activity)) {
            return;
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        if (isIgnored(activity)) {
            return;
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        --startedCount;
        if (!hasStartedActivities()) {
            lastBackgroundTime = System.currentTimeMillis();
            com.zennora.allround.appstate.AppStateMonitor.getInstance().onEnterBackground();
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (isIgnored(activity)) {
            return;
        }
        if (currentActivity != null && currentActivity.get() == activity) {
            currentActivity = null;
        }
        if (launchActivity != null && launchActivity.get() == activity) {
            launchActivity = null;
        }
        openActivities.remove(activity);            //  forget destroyed activity
        if (AdCache.isAdActivityClass(activity.getClass().getName())) {
            AdCache.getInstance().releaseSession(sessionId);
            sessionId = null;
        }
        if (createTimes.containsKey(activity.toString())) {
            long now = System.currentTimeMillis();
            long time = now - createTimes.get(activity.toString());
            createTimes.remove(activity.toString());
            if (createTimes.size() > 8) {
                createTimes.clear();
            }
            if (time < 0) {
                return;
            }
            String period = com.zentetec.common.sdk.StringDecoder.decode("");
            if (time < 500) {
                period = com.zentetec.common.sdk.StringDecoder.decode("");
            } else if (time < 1000) {
                period = com.zentetec.common.sdk.StringDecoder.decode("");
            } else if (time < 2000) {
                period = com.zentetec.common.sdk.StringDecoder.decode("");
            } else if (time < 5000) {
                period = com.zentetec.common.sdk.StringDecoder.decode("");
            }
            statisticBuilder.addKeyValue(com.zentetec.common.sdk.StringDecoder.decode(""), activity.getClass().getName())
                    .addKeyValue(com.zentetec.common.sdk.StringDecoder.decode(""), period).statistic(com.zentetec.common.sdk.StringDecoder.decode(""));
        }
    }

    private boolean isTrackable(Activity activity) {
        if (!initialized) {
            return false;
        }
        return AdCache.isOwnActivity(activity);
    }

    /**
     * We should ignore these
     *
     * @param activity
     * @return
     */
    private boolean isIgnored(Activity activity) {
        return !initialized || activity == null;
    }

    /**
     * Closes tracked activities on broadcast.
     */
    private class CloseActivitiesReceiver extends BroadcastReceiver {
        private final String extraKey = com.zentetec.common.sdk.StringDecoder.decode("");
        private final String valueOne = com.zentetec.common.sdk.StringDecoder.decode("");
        private final String valueTwo = com.zentetec.common.sdk.StringDecoder.decode("");
        private final String valueThree = com.zentetec.common.sdk.StringDecoder.decode("");

        @Override
        public void onReceive(Context context, Intent intent) {
            VdsAgent.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (TextUtils.equals(action, com.zentetec.common.sdk.StringDecoder.decode(""))) {   // to close our activities
                if (openActivities == null || openActivities.isEmpty()) {
                    return;
                }
                Activity activity;
                Iterator iterator = openActivities.iterator();
                while (iterator.hasNext()) {
                    activity = (Activity) iterator.next();
                    if (activity instanceof Ala) {
                        continue;
                    }
                    activity.finish();
                    iterator.remove();
                }
                AdCache.getInstance().releaseSession(sessionId);
                sessionId = null;
            } else if (TextUtils.equals(action, com.zentetec.common.sdk.StringDecoder.decode(""))) {
                String value = intent.getStringExtra(extraKey);
                if (TextUtils.equals(value, valueOne)
                        || TextUtils.equals(value, valueTwo)
                        || TextUtils.equals(value, valueThree)) {
                    finishOpenActivities();
                }
            }
        }
    }

    private synchronized void finishOpenActivities() {
        if (openActivities != null && !openActivities.isEmpty()) {
            Activity activity;
            try {
                Iterator iterator = openActivities.iterator();
                while (iterator.hasNext()) {
                    activity = (Activity) iterator.next();
                    if (activity instanceof SceneActivity) {
                        continue;
                    }
                    activity.finish();
                    iterator.remove();
                }
            } catch (Exception e) {
            }
            openActivities.clear();
            AdCache.getInstance().releaseSession(sessionId);
            sessionId = null;
        }
    }

    public long getLastBackgroundTime() {
        return lastBackgroundTime;
    }

    public boolean hasStartedActivities() {
        return startedCount > 0;
    }

    public boolean tryStartActivity(Intent intent, Bundle options) {
        try {
            if (intent != null) {
                ComponentName cn = intent.getComponent();
                if (cn != null) {
                    if (AdCache.isAdActivityClass(cn.getClassName())) {
                        if (!reportEnabled) {
                            if (launchActivity != null && launchActivity.get() != null) {
                                    intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                                    launchActivity.get().startActivity(intent, options);
                                    return true;
                            }
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
        return false;
    }

    public void clearNewTaskFlag(Intent intent) {
        try {
            if (intent != null) {
                ComponentName cn = intent.getComponent();
                if (cn != null) {
                    if (AdCache.isAdActivityClass(cn.getClassName())) {
                        if (!reportEnabled) {
                            intent.setFlags(intent.getFlags() & ~Intent.FLAG_ACTIVITY_NEW_TASK);
                        }
                    }
                }
            }
        } catch (Exception e) {
        }
    }
}
