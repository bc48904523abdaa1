package com.valdalix.master.wechat;

/**
 * Which WeChat categories the user has chosen to clean.
 */
public class WeChatCleanState {

    private static final WeChatCleanState INSTANCE = new WeChatCleanState();

    private boolean junkChosen;
    private boolean cacheChosen;

    public static WeChatCleanState getInstance() {
        return INSTANCE;
    }

    public boolean isJunkChosen() {
        return junkChosen;
    }

    public void setJunkChosen(boolean chosen) {
        junkChosen = chosen;
    }

    public boolean isCacheChosen() {
        return cacheChosen;
    }

    public void setCacheChosen(boolean chosen) {
        cacheChosen = chosen;
    }
}
