package com.zentetec.common.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

/**
 * Starts the SDK's scene pages and counts each start under its scene id.
 */
public class ActivityLauncher {
    public static void launch(Context context, Intent intent, int sceneId) {
        launch(context, intent, sceneId, true);
    }

    /**
     * @param newTask start in a new task; always so from a context that is no activity
     */
    public static void launch(Context context, Intent intent, int sceneId, boolean newTask) {
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        new SceneStatistics.AdStatisticBuilder()
                .addKeyValue("sceneId", String.valueOf(sceneId))
                .statistic("sceneLaunch");
    }
}
