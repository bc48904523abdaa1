package com.valdalix.master.bean.event;

/**
 * A junk or video tree row was selected or cleared: its level and, for a leaf, its size.
 */
public class GarbageSelectEvent {

    private boolean selected;
    private int level;
    private long size;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }
}
