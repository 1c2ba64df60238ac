/*
 * Flattens a tree of TreeNodes into the rows a RecyclerView shows and keeps that list in step with
 * expand and collapse. The constructor walks the given roots. Each row's view type is its
 * content's layout id, which is inflated as is and also selects the binder. A click either goes to
 * the listener or toggles the node and splices its visible descendants into or out of
 * displayNodes, and each splice is reported as one ranged insert or remove so the list and the
 * RecyclerView stay aligned.
 */
package com.quatevik.widget.treeview;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over a tree of TreeNodes. It shows the given nodes and the children of the
 * expanded ones; a click on a branch row expands or collapses it (unless the listener consumes the
 * click). Each row's binder is the one whose layout id matches the node content's layout id.
 */
public class TreeViewAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final List<? extends TreeViewBinder> viewBinders;
    /**
     * The visible rows in screen order; adapter positions index straight into it, so every change
     * must be followed by the matching notify call.
     */
    private final List<TreeNode> displayNodes = new ArrayList<>();
    private OnTreeNodeListener onTreeNodeListener;

    public TreeViewAdapter(List<TreeNode> nodes, List<? extends TreeViewBinder> viewBinders) {
        this.viewBinders = viewBinders;
        if (nodes != null) {
            // Pre-order walk: a node is added, then its children only if it is an expanded branch.
            // Roots A (expanded, children A1 and A2) and B (collapsed, child B1) give [A, A1, A2,
            // B]. A null list leaves the adapter empty.
            findDisplayNodes(nodes);
        }
    }

    private void findDisplayNodes(List<TreeNode> nodes) {
        for (TreeNode node : nodes) {
            displayNodes.add(node);
            if (!node.isLeaf() && node.isExpand()) {
                findDisplayNodes(node.getChildList());
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The content must implement LayoutItemType, or this cast throws ClassCastException.
        return ((LayoutItemType) displayNodes.get(position).getContent()).getLayoutId();
    }

    private TreeViewBinder binderFor(int layoutId) {
        for (TreeViewBinder binder : viewBinders) {
            if (binder.getLayoutId() == layoutId) {
                return binder;
            }
        }
        // When no binder matches, the first one is used; an empty binder list makes get(0) throw
        // IndexOutOfBoundsException.
        return viewBinders.get(0);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The view type is itself a layout resource, so it is inflated directly; attachToRoot is
        // false because RecyclerView attaches the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return binderFor(viewType).createViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        TreeNode node = displayNodes.get(position);
        // A new listener replaces the old one on every bind, so a recycled holder never keeps a
        // stale node.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is read at click time because inserts and removals above this row
                // shift it after binding; -1 (NO_POSITION) means the holder is on its way out.
                int pos = holder.getLayoutPosition();
                if (pos < 0) {
                    return;
                }
                TreeNode selected = displayNodes.get(pos);
                if (onTreeNodeListener != null && onTreeNodeListener.onClick(selected, holder)) {
                    return;
                }
                // Leaves have nothing to show, and locked nodes keep their current state.
                if (selected.isLeaf() || selected.isLocked()) {
                    return;
                }
                // Descendants go directly below the clicked row. Example: expanding the row at
                // position 3, whose first child is expanded with two children and which has a
                // second child, inserts four rows at 4 to 7 and reports (4, 4).
                int start = pos + 1;
                if (selected.isExpand()) {
                    // On collapse the shown descendants are removed and their count becomes the
                    // removed range before the flag flips; on expand the flag flips first and the
                    // insert count becomes the inserted range.
                    notifyItemRangeRemoved(start, removeChildNodes(selected));
                    selected.toggle();
                } else {
                    selected.toggle();
                    notifyItemRangeInserted(start, addChildNodes(selected, start));
                }
            }
        });
        // Binding uses the position and node current at bind time; the click handler looks up its
        // own.
        binderFor(getItemViewType(position)).bindViewHolder(holder, position, node);
    }

    /** Inserts the children (and the expanded ones' children) after the parent; returns how many. */
    private int addChildNodes(TreeNode parent, int start) {
        int count = 0;
        List<TreeNode> children = parent.getChildList();
        for (TreeNode child : children) {
            // The child goes at start + count, and count is then raised, so an expanded child's
            // own children start right after it and their number is added to count.
            displayNodes.add(start + count++, child);
            if (child.isExpand() && !child.isLeaf()) {
                count += addChildNodes(child, start + count);
            }
        }
        return count;
    }

    /** Takes the shown descendants of the parent out of the list; returns how many. */
    private int removeChildNodes(TreeNode parent) {
        int count = 0;
        List<TreeNode> children = parent.getChildList();
        for (TreeNode child : children) {
            // remove(Object) matches by equals and takes the first match. Only children actually
            // shown are counted, and only an expanded child's subtree is searched. Collapsing a
            // node with two leaf children and one expanded child holding three leaves removes six
            // rows.
            if (displayNodes.remove(child)) {
                count++;
                if (child.isExpand() && !child.isLeaf()) {
                    count += removeChildNodes(child);
                }
            }
        }
        return count;
    }

    @Override
    public int getItemCount() {
        return displayNodes.size();
    }

    public void setOnTreeNodeListener(OnTreeNodeListener onTreeNodeListener) {
        this.onTreeNodeListener = onTreeNodeListener;
    }

    public interface OnTreeNodeListener {
        /**
         * Called on a row click; returning true stops the adapter's own expand or collapse.
         */
        boolean onClick(TreeNode node, RecyclerView.ViewHolder holder);

        void onToggle(boolean isExpand, RecyclerView.ViewHolder holder);
    }
}
