/*
 * Stand-in for the app's fork of TreeView (me.texy.treeview), which no registry serves: a node of
 * the tree with its level (also its row's view type), children, expanded and selected state.
 * Only the members the app calls.
 */
package me.texy.treeview;

import java.util.ArrayList;
import java.util.List;

public class TreeNode {

    private final int level;
    TreeNode parent;
    final List<TreeNode> children = new ArrayList<>();
    private boolean expanded;
    private boolean selected;

    public TreeNode(int level) {
        this.level = level;
    }

    /** The invisible top of a tree; its children are the first rows. */
    public static TreeNode root() {
        return new TreeNode(-1);
    }

    public void addChild(TreeNode child) {
        child.parent = this;
        children.add(child);
    }

    public int getLevel() {
        return level;
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
