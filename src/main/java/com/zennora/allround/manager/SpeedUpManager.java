package com.zennora.allround.manager;

import android.app.Activity;

import com.ui.Asa;
import com.zennora.allround.adintent.AdCache;
import com.zennora.allround.adintent.AdLauncher;

/**
 * The ad of the boost pop-up: shown over it while the rocket flies, when one is loaded.
 */
public class SpeedUpManager {
    private static final SpeedUpManager instance = new SpeedUpManager();
    static final String SCENE = "boostpopupad";

    public static SpeedUpManager getInstance() {
        return instance;
    }

    public void bindActivity(Activity activity) {
        if (AdCache.getInstance().hasLoadedAd(SCENE)) {
            new AdLauncher.AdIntentBuilder(activity, Asa.class)
                    .setAdKey(SCENE)
                    .show(AdCache.getInstance().getCachedAd(SCENE));
        }
    }
}
