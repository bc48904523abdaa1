/*
 * Stand-in for the app's fork of TreeView (me.texy.treeview), which no registry serves: makes the
 * row view holder and names the row layout for a view type (the node level).
 */
package me.texy.treeview.base;

import android.view.View;

public abstract class BaseNodeViewFactory {

    public abstract BaseNodeViewBinder createViewHolder(View view, int viewType);

    public abstract int getLayoutId(int viewType);
}
