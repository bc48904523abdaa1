package com.zennora.allround.adintent;

import android.app.Activity;

import com.ui.Ada;
import com.zentetec.common.util.SceneStatistics;
import com.zennora.allround.ad.ThirdPartyAd;
import com.zennora.allround.thirdparty.AbstractThirdParty;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The filled ads waiting to be shown, each under the key its loader gave it.
 */
public class AdCache {
    private static final AdCache instance = new AdCache();
    private final Map<String, Object> ads = new HashMap<>();

    public static AdCache getInstance() {
        return instance;
    }

    public synchronized void put(String key, Object ad) {
        ads.put(key, ad);
    }

    public synchronized Object getCachedAd(String key) {
        return key == null ? null : ads.get(key);
    }

    /**
     * A held ad that is no longer valid (closed, destroyed or older than its lifetime) is
     * dropped and reported as a trigger failure.
     */
    public synchronized boolean hasCachedAd(String key, SceneStatistics.AdStatisticBuilder statistic) {
        Object ad = getCachedAd(key);
        if (ad == null) {
            return false;
        }
        if (ad instanceof AbstractThirdParty && !((AbstractThirdParty) ad).isValid()) {
            ads.remove(key);
            ((AbstractThirdParty) ad).destroy();
            if (statistic != null) {
                SceneStatistics.AdStatisticBuilder.newInstance(statistic).addFail("ad_invalid").statistic("triggerFail");
            }
            return false;
        }
        return true;
    }

    /**
     * Valid and not shown yet.
     */
    public synchronized boolean hasLoadedAd(String key) {
        Object ad = getCachedAd(key);
        return ad instanceof AbstractThirdParty && ((AbstractThirdParty) ad).isValid() && !((AbstractThirdParty) ad).hasShown();
    }

    /**
     * Still valid, shown or not.
     */
    public synchronized boolean canShow(String key) {
        Object ad = getCachedAd(key);
        return ad instanceof AbstractThirdParty && ((AbstractThirdParty) ad).isValid();
    }

    public String getSdkName(Object ad) {
        return ad instanceof ThirdPartyAd ? ((ThirdPartyAd) ad).getSdkName() : null;
    }

    public String getUnitId(Object ad) {
        return ad instanceof ThirdPartyAd ? ((ThirdPartyAd) ad).getUnitId() : null;
    }

    /**
     * Drops and destroys the ads already shown: their pages are gone.
     */
    public synchronized void releaseSession(String sessionId) {
        for (Iterator<Object> it = ads.values().iterator(); it.hasNext(); ) {
            Object ad = it.next();
            if (ad instanceof AbstractThirdParty && ((AbstractThirdParty) ad).hasShown()) {
                ((AbstractThirdParty) ad).destroy();
                it.remove();
            }
        }
    }

    /**
     * The SDK's ad pages: every subclass of {@link Ada}.
     */
    public static boolean isAdActivityClass(String className) {
        try {
            return Ada.class.isAssignableFrom(Class.forName(className));
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    /**
     * The SDK's own pages: those of its package com.ui.
     */
    public static boolean isOwnActivity(Activity activity) {
        return activity.getClass().getName().startsWith(Ada.class.getPackage().getName() + ".");
    }
}
