/*
 * Stand-in for me.texy TreeView (me.texy.treeview:treeview_lib, not served by any registry here):
 * the view holder of one tree row whose row has a check box. Subclasses give the row layout
 * (getLayoutId) and the id of the check box in it (getCheckableViewId), fill the row
 * (bindView) and react to the node being expanded or collapsed (onNodeToggled).
 */
package me.texy.treeview.base;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import me.texy.treeview.TreeNode;

public abstract class CheckableNodeViewBinder extends RecyclerView.ViewHolder {
    public CheckableNodeViewBinder(View itemView) {
        super(itemView);
    }

    public abstract int getLayoutId();

    public abstract int getCheckableViewId();

    public abstract void bindView(TreeNode treeNode);

    public void onNodeToggled(TreeNode treeNode, boolean expand) {
    }
}
