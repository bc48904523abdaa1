package com.valdalix.master.bean;

import android.graphics.drawable.Drawable;

import me.texy.treeview.TreeNode;

/**
 * A row of the app trees: a group row (type 0) with its title, or an app row (type 1) with the
 * app's name and icon. The type is the node level, which picks the row layout.
 */
public class TreeItemData extends TreeNode {

    public String title;
    public int level;
    public String name;
    public Drawable icon;

    public TreeItemData(String title, int type) {
        super(type);
        this.title = title;
    }

    public static TreeNode createRoot() {
        return TreeNode.root();
    }
}
