/*
 * Callback that receives the adapter position of a tapped list row.
 */
package com.quatevik.ui.taskcenter.adapter;

/**
 * A tap on a list row, by its adapter position.
 */
public interface OnItemClickListener {
    void onItemClick(int position);
}
