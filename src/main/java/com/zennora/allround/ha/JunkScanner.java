package com.zennora.allround.ha;

import com.valdalix.master.bean.GarbageNode;

/**
 * The groups of the deep-clean tree, new and empty on each call.
 */
public class JunkScanner {

    private static GarbageNode group(String title) {
        GarbageNode group = new GarbageNode(title, 0);
        group.title = title;
        return group;
    }

    /** APK files. */
    public GarbageNode collectJunk() {
        return group("缓存垃圾");
    }

    /** Big files. */
    public GarbageNode collectTotalJunk() {
        return group("残留垃圾");
    }
}
