package com.zennora.allround.recorder;

import com.zentetec.common.util.SceneStatistics;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the statistics of the ads shown and not yet released.
 */
public class AdEventRecorder {
    private static final AdEventRecorder instance = new AdEventRecorder();
    private final List<SceneStatistics.AdStatisticBuilder> shown = new ArrayList<>();

    public static AdEventRecorder getInstance() {
        return instance;
    }

    public synchronized void record(SceneStatistics.AdStatisticBuilder builder) {
        if (builder != null && !shown.contains(builder)) {
            shown.add(builder);
        }
    }

    public synchronized void remove(SceneStatistics.AdStatisticBuilder builder) {
        shown.remove(builder);
    }
}
