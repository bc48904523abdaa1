package com.valdalix.master.bean;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;

import com.zentetec.common.AppContextHolder;

import me.texy.treeview.TreeNode;

/**
 * A row of the junk tree: a group (level 0) with the total size of its items, or an item (level 1)
 * with its own size and, for files, the path to delete.
 */
public class GarbageNode extends TreeNode {

    public String title;
    public Drawable icon;
    /** Total bytes of a group's items. */
    public long size;
    /** Bytes of an item. */
    public long printSize;
    public boolean isLoading = true;
    public int type;
    public String path;
    public final CircularProgressDrawable progressDrawable = new CircularProgressDrawable(AppContextHolder.getContext());

    public GarbageNode(String name, int level) {
        super(level);
    }

    public int getType() {
        return type;
    }
}
