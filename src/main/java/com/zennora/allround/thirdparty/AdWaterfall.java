/*
 * Tries a scene's configured ad sources one after another until one fills. load() gets a fresh
 * iterator of config items for the scene from AdConfigManager2 and calls loadNext(), which starts
 * the provider registered under the item's ad name. That provider reports back through this
 * object's AdListener methods. A failure adds its reason to failureLog and moves on to the next
 * item, a fill is stored and passed on, and when the items run out the outer listener gets
 * onAdFailed with the joined reasons. Providers must be registered and have this object as their
 * listener before load().
 */
package com.zennora.allround.thirdparty;

import android.content.Context;
import android.text.TextUtils;

import com.zentetec.common.service.Logger;
import com.zennora.allround.ad.AdListener;
import com.zennora.allround.ad.ThirdPartyAd;
import com.zennora.allround.config.AdConfigManager2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * 广告瀑布流
 */
public class AdWaterfall implements AdListener {
    /**
     * Keyed by getSdkName() and matched against each config item's ad name; a second provider with
     * the same name replaces the first.
     */
    private HashMap<String, ThirdPartyAd> providers = new HashMap<>();
    private AdListener listener;
    private List<String> skipUnitIds;
    private StringBuilder failureLog = new StringBuilder();
    private Iterator<AdConfigManager2.AdConfigItem> loadIterator;
    private ThirdPartyAd loadedProvider;
    private String adSceneId;
    private String sceneName;
    /**
     * Set to 3 on fill and 2 when the items run out.
     */
    private int state = 0;

    public AdWaterfall() {
    }

    /**
     * context is only checked for null and is not stored.
     */
    public AdWaterfall(Context context, String scenesName) {
        if (context == null) {
            throw new IllegalArgumentException("context can not be null");
        }
        this.sceneName = scenesName;
    }

    public void loadDefault() {
        load(new ArrayList<String>());
    }

    /**
     * Resets the failure log and filled provider for a new round; the skip list is copied, so
     * later changes by the caller do not matter, and passing null throws.
     */
    public void load(List<String> skipUnitIds) {
        failureLog = new StringBuilder();
        loadedProvider = null;
        loadIterator = AdConfigManager2.getInstance().getItemIterator(sceneName);
        this.skipUnitIds = new ArrayList<>(skipUnitIds);
        /**
         * 记录请求埋点
         */
        Logger.getInstance().reportSceneRequest(adSceneId, sceneName);
        loadNext();
    }

    @Override
    public void onAdRequested(ThirdPartyAd ad) {
        if (listener != null) {
            listener.onAdRequested(ad);
        }
    }

    @Override
    public void onAdFilled(ThirdPartyAd ad) {
        loadedProvider = ad;
        state = 3;//STATE_LOADED
        if (listener != null) {
            listener.onAdFilled(ad);
        }
    }

    /**
     * The only path that moves the chain forward: a provider failure adds its reason and tries the
     * next item.
     */
    @Override
    public void onAdFailed(ThirdPartyAd ad, String error) {
        appendFailure(error);
    }

    @Override
    public void onAdClicked(ThirdPartyAd ad) {
        if (listener != null) {
            listener.onAdClicked(ad);
        }
    }

    @Override
    public void onAdShown(ThirdPartyAd ad) {
        if (listener != null) {
            listener.onAdShown(ad);
        }
    }

    @Override
    public void onAdClosed(ThirdPartyAd ad) {
        if (listener != null) {
            listener.onAdClosed(ad);
        }
    }


    @Override
    public void onVideoComplete() {
        if (listener != null) {
            listener.onVideoComplete();
        }
    }

    @Override
    public void onVideoSkipped() {
        if (listener != null) {
            listener.onVideoSkipped();
        }
    }

    @Override
    public void onDownloadStarted() {
        if (listener != null) {
            listener.onDownloadStarted();
        }
    }

    @Override
    public void onDownloadFinished() {
        if (listener != null) {
            listener.onDownloadFinished();
        }
    }

    @Override
    public void onAppInstalled() {
        if (listener != null) {
            listener.onAppInstalled();
        }
    }

    @Override
    public void onAppActive() {
        if (listener != null) {
            listener.onAppActive();
        }
    }

    @Override
    public void onRenderSuccess() {
        if (listener != null) {
            listener.onRenderSuccess();
        }
    }

    @Override
    public void onAdDismissed() {
        if (listener != null) {
            listener.onAdDismissed();
        }
    }

    /**
     * Returns the provider that filled, not the SDK ad object.
     */
    public Object getLoadedAd() {
        return loadedProvider;
    }

    public AdWaterfall registerProviders(ThirdPartyAd[] subs) {
        if (subs != null && subs.length > 0) {
            for (int i = 0; i < subs.length; i++) {
                ThirdPartyAd item = subs[i];
                if (item == null) {
                    continue;
                }
                String key = item.getSdkName();
                providers.put(key, item);
            }
        }
        return this;
    }

    public void setListener(AdListener listener) {
        this.listener = listener;
    }

    /**
     * Each reason ends with "|", for example "ad name is null|admob no register|".
     */
    private void appendFailure(String error) {
        failureLog.append(error).append("|");
        loadNext();
    }

    /**
     * Synchronized and reentrant: a skipped item calls appendFailure, which calls back into
     * loadNext, so consecutive skipped items recurse on the same thread.
     */
    private synchronized void loadNext() {
        if (loadIterator != null && loadIterator.hasNext()) {
            AdConfigManager2.AdConfigItem item = loadIterator.next();
            if (item == null) {
                appendFailure("ad priority is null");
                return;
            }
            String name = item.getAdName();
            if (TextUtils.isEmpty(name)) {
                appendFailure("ad name is null");
                return;
            }
            String unitId = item.getUnitId();
            if (TextUtils.isEmpty(unitId)) {
                appendFailure(name + " unid id is null");
                return;
            }
            if (skipUnitIds.contains(unitId)) {
                appendFailure(name + " unid is skip");
                return;
            }
            ThirdPartyAd ad = providers.get(name);
            if (ad != null) {
                // The item's priority becomes the provider's tracking tag, which goes into every
                // Logger report for that ad.
                ad.setTrackingTag(String.valueOf(item.getPriority()));
                ad.load(unitId);
            } else {
                appendFailure(name + " no register");
            }
        } else {
            // When no item is left, the outer listener gets loadedProvider, which is null unless a
            // fill came in this round, along with the accumulated reasons.
            state = 2;//类似STATE_FAILED
            if (listener != null) {
                listener.onAdFailed(loadedProvider, failureLog.toString());
            }
        }
    }

    public void setAdSceneId(String adSceneId) {
        this.adSceneId = adSceneId;
    }

    /**
     * After reset, a late provider failure finds no iterator and no listener, so it reaches no
     * one.
     */
    public void reset() {
        this.listener = null;
        loadIterator = null;
        providers.clear();
    }
}
