/*
 * Lets tree contents and binders report one layout resource id, which serves as both RecyclerView
 * view type and binder key.
 */
package com.quatevik.widget.treeview;

/**
 * Gives the row layout of a tree item. Node contents and binders both implement it; the adapter
 * pairs each node with the binder whose layout id matches its content's.
 */
public interface LayoutItemType {
    int getLayoutId();
}
