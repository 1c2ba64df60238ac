package com.quatevik.ui.taskcenter.rv;

/**
 * Callbacks for dragging list items, where the positions are the adapter positions of the two
 * items involved.
 */
public interface ItemTouchListener {
    /**
     * @param fromPos   前一项position
     * @param toPos     后一项position
     */
    void onItemSwap(int fromPos, int toPos);

    /**
     * @param fromPos   前一项position
     * @param toPos     后一项position
     */
    boolean onMove(int fromPos, int toPos);
}
