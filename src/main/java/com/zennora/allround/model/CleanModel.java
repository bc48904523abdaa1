package com.zennora.allround.model;

import com.valdalix.master.bean.GarbageNode;

/**
 * The groups of the junk tree. Each call gives a new, empty group, so every scan starts afresh.
 */
public class CleanModel {

    private static final CleanModel INSTANCE = new CleanModel();

    public static CleanModel getInstance() {
        return INSTANCE;
    }

    private static GarbageNode group(String title) {
        GarbageNode group = new GarbageNode(title, 0);
        group.title = title;
        return group;
    }

    /** Ad SDK leftovers. */
    public GarbageNode getFirstItem() {
        return group("残留垃圾");
    }

    public GarbageNode getSecondItem() {
        return group("卸载残留");
    }

    public GarbageNode getThirdItem() {
        return group("广告垃圾");
    }

    /** Caches of installed apps. */
    public GarbageNode getFourthItem() {
        return group("应用缓存");
    }

    public GarbageNode getFifthItem() {
        return group("运行内存");
    }

    /** Leftovers of uninstalled apps. */
    public GarbageNode getSixthItem() {
        return group("缓存垃圾");
    }
}
