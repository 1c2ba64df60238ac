/*
 * Base for the tree adapter's per-row binders: a subclass supplies a layout id through
 * LayoutItemType, builds its holder from the inflated root, and then fills that holder for each
 * node and position.
 */
package com.quatevik.widget.treeview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public abstract class TreeViewBinder<VH extends RecyclerView.ViewHolder> implements LayoutItemType {

  /**
   * Create ViewHolder.
   */
  public abstract VH createViewHolder(View root);

  /**
   * Binding holder and treeNode.
   */
  public abstract void bindViewHolder(VH holder, int position, TreeNode treeNode);


  public static class ViewHolder extends RecyclerView.ViewHolder{

    public ViewHolder(View itemView) {
      super(itemView);
    }
  }
}
