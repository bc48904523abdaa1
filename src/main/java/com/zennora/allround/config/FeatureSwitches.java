package com.zennora.allround.config;

import com.zennora.allround.gm.AdConfigData;

import java.util.Collections;
import java.util.List;

/**
 * Feature switches kept as bits in the items of a remote config; while the config holds no items
 * every switch is on.
 */
public class FeatureSwitches {

    private static final FeatureSwitches instance = new FeatureSwitches();

    public static FeatureSwitches getInstance() {
        return instance;
    }

    /**
     * The first item of config {@code id} that has {@code bit} on, or null.
     */
    public AdConfigData.AdConfig find(int id, long bit) {
        List<AdConfigData.AdConfig> items = AdConfigManager2.getInstance().getConfigList(id, AdConfigData.class);
        if (items == null) {
            items = Collections.singletonList(new AdConfigData.AdConfig());
        }
        for (int i = 0; items != null && i < items.size(); i++) {
            if ((items.get(i).getSwitches() & bit) != 0) {
                return items.get(i);
            }
        }
        return null;
    }
}
