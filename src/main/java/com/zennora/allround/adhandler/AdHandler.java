package com.zennora.allround.adhandler;

import android.app.Activity;
import android.view.ViewGroup;

import com.zentetec.common.service.Logger;
import com.zentetec.common.util.SceneStatistics;

/**
 * One ad network's splash-style ad that renders into a container. A handler reports through its
 * AdEventListener: the next ad on failure, then shown, clicked and closed.
 */
public abstract class AdHandler {
    protected Activity activity;
    protected AdEventListener listener;
    protected SceneStatistics.AdStatisticBuilder statisticBuilder;
    protected String sceneKey;
    protected String priority;

    public AdHandler(Activity activity) {
        this.activity = activity;
    }

    public abstract String getAdName();

    public abstract void loadAd(String unitId, long timeoutMs, ViewGroup container);

    public void setAdEventListener(AdEventListener listener) {
        this.listener = listener;
    }

    public void setStatisticBuilder(SceneStatistics.AdStatisticBuilder statisticBuilder) {
        this.statisticBuilder = statisticBuilder;
    }

    public void setSceneKey(String sceneKey) {
        this.sceneKey = sceneKey;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void destroy() {
        listener = null;
        activity = null;
    }

    private SceneStatistics.AdStatisticBuilder statistic(String unitId) {
        return SceneStatistics.AdStatisticBuilder.newInstance(statisticBuilder).addSdkName(getAdName()).addUnitId(unitId);
    }

    protected void onRequest(String unitId) {
        statistic(unitId).statistic("adRequest");
        Logger.getInstance().reportRequest(sceneKey, getAdName(), unitId, null, priority);
    }

    protected void onFailed(String unitId, String reason) {
        statistic(unitId).addError(reason).statistic("adFail");
        if (listener != null) {
            listener.onNextAd();
        }
    }

    protected void onShown(String unitId) {
        statistic(unitId).addShowCount().statistic("adShow");
        Logger.getInstance().reportShow(sceneKey, getAdName(), unitId, -1, null, priority);
        if (listener != null) {
            listener.onAdShown(getAdName(), unitId);
        }
    }

    protected void onClicked(String unitId) {
        statistic(unitId).statistic("adClick");
        Logger.getInstance().reportClick(sceneKey, getAdName(), unitId, -1, null, priority);
        if (listener != null) {
            listener.onAdClicked(getAdName(), unitId);
        }
    }

    protected void onClosed() {
        if (listener != null) {
            listener.onAdClosed();
        }
    }

    public interface AdEventListener {
        void onNextAd();

        void onCancel();

        void onAdShown(String sourceId, String unitId);

        void onAdClicked(String sourceId, String unitId);

        void onAdClosed();
    }
}
