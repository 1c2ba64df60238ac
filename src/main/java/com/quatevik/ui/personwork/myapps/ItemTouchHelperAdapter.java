/*
 * Declares the callbacks an adapter gets for moving an item between positions and for selecting,
 * clearing or dismissing a view holder.
 */
package com.quatevik.ui.personwork.myapps;

import androidx.recyclerview.widget.RecyclerView;

public interface ItemTouchHelperAdapter {

    void onItemMove(RecyclerView.ViewHolder holder, int startPosition, int endPosition);

    void onItemSelect(RecyclerView.ViewHolder holder);

    void onItemClear(RecyclerView.ViewHolder holder);

    void onItemDismiss(RecyclerView.ViewHolder holder);

}
