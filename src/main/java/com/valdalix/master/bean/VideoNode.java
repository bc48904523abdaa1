package com.valdalix.master.bean;

import android.graphics.drawable.Drawable;
import android.support.v4.widget.CircularProgressDrawable;

import com.cleaner.util.AppFileItem;
import com.zentetec.common.AppContextHolder;

import java.util.List;

import me.texy.treeview.TreeNode;

/**
 * A row of the short-video tree: the root (level 0) or a group of files (level 1) with their total
 * size.
 */
public class VideoNode extends TreeNode {

    public String name;
    public String title;
    public String desc;
    public Drawable icon;
    public List<AppFileItem> files;
    public double size;
    public boolean isLoading = true;
    public int type;
    public final CircularProgressDrawable progressDrawable = new CircularProgressDrawable(AppContextHolder.getContext());

    public VideoNode(String name, int level) {
        super(level);
        this.name = name;
    }
}
