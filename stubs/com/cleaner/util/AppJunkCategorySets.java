// Stand-in for the native junk scanner's junk category (com.cleaner.util, a JNI library not in the repo).
package com.cleaner.util;

import java.util.ArrayList;
import java.util.List;

/** The junk of one kind: "Junk", "Cache", "Log", "Ad" or "Residual". */
public class AppJunkCategorySets {
    private final String junkType;
    private final List<AppJunkItem> items = new ArrayList<>();

    AppJunkCategorySets(String junkType) {
        this.junkType = junkType;
    }

    public String getJunkType() {
        return junkType;
    }

    public List<AppJunkItem> getItems() {
        return items;
    }

    /** The sum of the items' sizes in bytes. */
    public double getSize() {
        double size = 0;
        for (AppJunkItem item : items) {
            size += item.size;
        }
        return size;
    }
}
