/*
 * Stand-in for the app's fork of TreeView (me.texy.treeview), which no registry serves: shows a
 * TreeNode tree in a RecyclerView, one row per node under an expanded parent, rows made by a
 * BaseNodeViewFactory by node level. Tapping a row expands or collapses it; its check box selects
 * the node with all its children, and a parent counts as selected when all its children are.
 * Only the members the app calls.
 */
package me.texy.treeview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import java.util.ArrayList;
import java.util.List;

import me.texy.treeview.base.BaseNodeViewBinder;
import me.texy.treeview.base.BaseNodeViewFactory;
import me.texy.treeview.base.CheckableNodeViewBinder;

public class TreeView {

    private final TreeNode root;
    private final Context context;
    private final BaseNodeViewFactory factory;
    private final List<TreeNode> rows = new ArrayList<>();
    private final Adapter adapter = new Adapter();
    private RecyclerView recyclerView;
    private boolean itemSelectable = true;

    public TreeView(TreeNode root, Context context, BaseNodeViewFactory factory) {
        this.root = root;
        this.context = context;
        this.factory = factory;
    }

    public View getView() {
        if (recyclerView == null) {
            recyclerView = new RecyclerView(context);
            recyclerView.setLayoutManager(new LinearLayoutManager(context));
            recyclerView.setAdapter(adapter);
            refreshTreeView();
        }
        return recyclerView;
    }

    /** While false the check boxes are disabled. */
    public void setItemSelectable(boolean itemSelectable) {
        this.itemSelectable = itemSelectable;
        adapter.notifyDataSetChanged();
    }

    /** Rebuilds the rows from the tree. */
    public void refreshTreeView() {
        rows.clear();
        addRows(root);
        adapter.notifyDataSetChanged();
    }

    /** Redraws the rows as they are. */
    public void updateTreeView() {
        adapter.notifyDataSetChanged();
    }

    /** Shows node as a new last row at once; the caller attaches it to its parent. */
    public void insertNode(TreeNode node) {
        rows.add(node);
        adapter.notifyItemInserted(rows.size() - 1);
    }

    public void expandAll() {
        for (TreeNode node : getAllNodes()) {
            node.setExpanded(true);
        }
        refreshTreeView();
    }

    public void selectAll() {
        for (TreeNode node : getAllNodes()) {
            node.setSelected(true);
        }
        updateTreeView();
    }

    /** Every node below the root, depth first. */
    public List<TreeNode> getAllNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        collect(root, nodes, false);
        return nodes;
    }

    public List<TreeNode> getSelectedNodes() {
        List<TreeNode> nodes = new ArrayList<>();
        collect(root, nodes, true);
        return nodes;
    }

    private void addRows(TreeNode parent) {
        for (TreeNode child : parent.children) {
            rows.add(child);
            if (child.isExpanded()) {
                addRows(child);
            }
        }
    }

    private static void collect(TreeNode parent, List<TreeNode> out, boolean selectedOnly) {
        for (TreeNode child : parent.children) {
            if (!selectedOnly || child.isSelected()) {
                out.add(child);
            }
            collect(child, out, selectedOnly);
        }
    }

    private static void selectDown(TreeNode node, boolean selected) {
        node.setSelected(selected);
        for (TreeNode child : node.children) {
            selectDown(child, selected);
        }
    }

    private void select(TreeNode node, boolean selected, CheckableNodeViewBinder binder) {
        selectDown(node, selected);
        binder.onNodeSelectedChanged(node, selected);
        for (TreeNode p = node.parent; p != null && p != root; p = p.parent) {
            boolean all = true;
            for (TreeNode child : p.children) {
                all &= child.isSelected();
            }
            p.setSelected(all);
        }
        // Shown rows get their boxes set in place, so the rows of the parents keep what
        // onChildSelectedChanged draws.
        for (int i = 0; i < recyclerView.getChildCount(); i++) {
            RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(recyclerView.getChildAt(i));
            int position = holder.getAdapterPosition();
            if (!(holder instanceof CheckableNodeViewBinder) || position == RecyclerView.NO_POSITION) {
                continue;
            }
            CheckableNodeViewBinder other = (CheckableNodeViewBinder) holder;
            TreeNode shown = rows.get(position);
            View box = holder.itemView.findViewById(other.getCheckBoxId());
            if (box instanceof CompoundButton) {
                ((CompoundButton) box).setChecked(shown.isSelected());
            }
            for (TreeNode p = node.parent; p != null; p = p.parent) {
                if (p == shown) {
                    other.onChildSelectedChanged(shown, selected);
                }
            }
        }
    }

    private class Adapter extends RecyclerView.Adapter<BaseNodeViewBinder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).getLevel();
        }

        @Override
        public BaseNodeViewBinder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(factory.getLayoutId(viewType), parent, false);
            return factory.createViewHolder(view, viewType);
        }

        @Override
        public void onBindViewHolder(final BaseNodeViewBinder holder, int position) {
            final TreeNode node = rows.get(position);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!node.children.isEmpty()) {
                        node.setExpanded(!node.isExpanded());
                        refreshTreeView();
                    }
                }
            });
            holder.bindNode(node);
            if (holder instanceof CheckableNodeViewBinder) {
                final View box = holder.itemView.findViewById(((CheckableNodeViewBinder) holder).getCheckBoxId());
                if (box instanceof CompoundButton) {
                    ((CompoundButton) box).setChecked(node.isSelected());
                    box.setEnabled(itemSelectable);
                    box.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            select(node, ((CompoundButton) box).isChecked(), (CheckableNodeViewBinder) holder);
                        }
                    });
                }
            }
        }
    }
}
