/*
 * Hands out ad presenters keyed by where the ad appears, building each one on first request and
 * returning the same instance afterwards. Static entry points turn a feature name such as
 * "speedup" into a numeric source and a page position. They then go through the process-wide
 * singleton to one of three getOrCreate methods, one per presenter kind. Each kind has its own
 * lazily created map. Nothing here removes a cached presenter, so each one lives as long as the
 * singleton does.
 */
package com.valdalix.master.mvp.presenter;

import com.zentetec.common.AppContextHolder;

import java.util.HashMap;
import java.util.Map;

public class AdPresenterFactory {
    /**
     * Lazily created caches, one per presenter kind; each stays null until its getOrCreate method
     * first runs.
     */
    private Map<String, AdProviderPresenter> adProviderPresenters;
    private Map<String, FullscreenAdProviderPresenter> fullscreenPresenters;
    private Map<String, CleanResultAdPresenter> cleanResultPresenters;
    /**
     * Private, so the only instance is the one built by InstanceHolder.
     */
    private AdPresenterFactory() {

    }

    /**
     * The holder class is initialized on the first call here, so the singleton is built lazily
     * and, by the JVM's class-initialization rules, only once.
     */
    public static AdPresenterFactory getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Defaults to the in-app result scene.
     */
    public static CleanResultAdPresenter getCleanResultPresenter(String source) {
        return getCleanResultPresenter(source, "inappresultad");
    }

    /**
     * A source that matches no case keeps type 0 and position "", so every unknown source shares
     * one cached presenter; a null source throws NullPointerException from the string switch.
     */
    public static CleanResultAdPresenter getCleanResultPresenter(String source, String scene) {
        long sourceType = 0;
        String position = "";
        switch (source) {
            case "speedup":
                sourceType = 32L;
                position = "speedingResultPage";
                break;
            case "garbageClean":
                sourceType = 16L;
                position = "cleaningResultPage";
                break;
            case "wxClean":
                sourceType = 64L;
                position = "wechatCleaningResultPage";
                break;
            case "coolDown":
                sourceType = 128L;
                position = "coolDownResultPage";
                break;
            case "deep_clean":
                sourceType = 33554432L;
                position = "deepCleanResultPage";
                break;
            case "videoClean":
                sourceType = 4096L;
                position = "videoCleanResultPage";
                break;
        }
        return AdPresenterFactory.getInstance().getOrCreateCleanResultPresenter(sourceType, scene, position);
    }

    public CleanResultAdPresenter getCleanResultPresenter(long source, String position) {
        return getOrCreateCleanResultPresenter(source, "inappresultad", position);
    }

    /**
     * The key joins source and position but not scene: 16 and "cleaningResultPage" give
     * "16cleaningResultPage". A later call with the same pair but a different scene therefore gets
     * the presenter built with the first scene.
     */
    public CleanResultAdPresenter getOrCreateCleanResultPresenter(long source, String scene, String position) {
        if (cleanResultPresenters == null) {
            cleanResultPresenters = new HashMap<>();
        }

        String key = source + position;
        if (cleanResultPresenters.containsKey(key)) {
            return cleanResultPresenters.get(key);
        }

        CleanResultAdPresenter presenter = new CleanResultAdPresenter(AppContextHolder.getContext(),source, scene, position);
        cleanResultPresenters.put(key, presenter);
        return presenter;
    }

    /**
     * The install and uninstall result presenters differ only in source and position, so they get
     * separate cache entries.
     */
    public AdProviderPresenter getInstallResultAdPresenter() {
        return getOrCreateAdProvider(127,
                4L, "outappresultad",
                "installCleaningResultPage");
    }

    public AdProviderPresenter getUninstallResultAdPresenter() {
        return getOrCreateAdProvider(127,
                8L, "outappresultad",
                "uninstallCleaningResultPage");
    }

    public AdProviderPresenter getOutAppAdPresenter(String scene, String position) {
        return getOrCreateAdProvider(127
                , -2147483648L, scene, position);
    }

    /**
     * The position is null here, so the cache key becomes "2homebottomadnull".
     */
    public AdProviderPresenter getHomeBottomAdPresenter() {
        return getOrCreateAdProvider(120, 2L, "homebottomad", null);
    }

    public AdProviderPresenter getOrCreateAdProvider(int type, long source, String scene, String position) {
        if (adProviderPresenters == null) {
            adProviderPresenters = new HashMap<>();
        }

        // String concatenation renders a null scene or position as "null", so a null and the
        // literal text "null" produce the same key.
        String key = source + scene + position;
        if (adProviderPresenters.containsKey(key)) {
            return adProviderPresenters.get(key);
        }

        // Built with the application context from AppContextHolder rather than any caller's
        // context.
        AdProviderPresenter presenter = new AdProviderPresenter(AppContextHolder.getContext(), type, source, scene, position, null);
        adProviderPresenters.put(key, presenter);
        return presenter;
    }

    /**
     * Same name-to-position mapping as getCleanResultPresenter but with other source numbers.
     * Every branch uses the result-page interstitial scene, and an unknown source falls back to 0
     * and "".
     */
    public static FullscreenAdProviderPresenter getFullscreenPresenter(String source) {
        long sourceType = 0;
        String position = "";
        switch (source) {
            case "speedup":
                sourceType = 1048576L;
                position = "speedingResultPage";
                break;
            case "garbageClean":
                sourceType = 524288L;
                position = "cleaningResultPage";
                break;
            case "wxClean":
                sourceType = 262144L;
                position = "wechatCleaningResultPage";
                break;
            case "coolDown":
                sourceType = 2097152L;
                position = "coolDownResultPage";
                break;
            case "videoClean":
                sourceType = 4194304L;
                position = "videoCleanResultPage";
                break;
            case "deep_clean":
                sourceType = 67108864L;
                position = "deepCleanResultPage";
                break;

        }
        return AdPresenterFactory.getInstance().getOrCreateFullscreenPresenter(sourceType, "resultpageinterstitial", position);
    }

    public static FullscreenAdProviderPresenter getAppHomeFullscreenPresenter(String position) {
        return AdPresenterFactory.getInstance().getOrCreateFullscreenPresenter(2L, "appHomeIns", position);
    }

    /**
     * Shares its source value with the out-app and front-switch providers. The keys still stay
     * apart because the scene is part of each key and each presenter kind has its own map.
     */
    public FullscreenAdProviderPresenter getFrontSwitchFullscreenPresenter(String position) {
        return getOrCreateFullscreenPresenter(-2147483648L, "frontSwitchad", position);
    }

    public AdProviderPresenter getFrontSwitchAdProvider(String position) {
        return AdPresenterFactory.getInstance().getOrCreateAdProvider(125,
                -2147483648L, "frontSwitchad", position);
    }

    /**
     * The key is source + scene + position; for example, 2, "appHomeIns" and "main" give
     * "2appHomeInsmain".
     */
    public FullscreenAdProviderPresenter getOrCreateFullscreenPresenter(long source, String scene, String position) {
        if (fullscreenPresenters == null) {
            fullscreenPresenters = new HashMap<>();
        }

        String key = source + scene + position;
        if (fullscreenPresenters.containsKey(key)) {
            return fullscreenPresenters.get(key);
        }

        // With a null lifecycle owner, the presenter does not register itself as a lifecycle
        // observer.
        FullscreenAdProviderPresenter presenter = new FullscreenAdProviderPresenter(null, source, scene, position);
        fullscreenPresenters.put(key, presenter);
        return presenter;
    }

    /**
     * Holder idiom: INSTANCE is created when this nested class is first initialized, which happens
     * on the first getInstance call.
     */
    static class InstanceHolder {
        static AdPresenterFactory INSTANCE = new AdPresenterFactory();
    }
}
