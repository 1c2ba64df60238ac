/*
 * Connects RecyclerView's ItemTouchHelper to an ItemTouchHelperAdapter. Drags in all four
 * directions are reported as moves between adapter positions, and the adapter is told when a
 * holder is picked up and when it is released so it can change the holder's look.
 */
package com.quatevik.ui.personwork.myapps;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Touch callback for the selected-apps grid: a long press drags a cell in any direction and the
 * adapter moves it; swiping is off. Selection and release are passed on to the adapter too.
 */
public class DefaultItemCallback extends ItemTouchHelper.Callback {
    private final ItemTouchHelperAdapter adapter;

    public DefaultItemCallback(ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
        return makeMovementFlags(dragFlags, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        // Positions are read at move time. Returning true tells ItemTouchHelper the move took
        // effect, so dragging continues from the new position.
        adapter.onItemMove(viewHolder, viewHolder.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Swiping is disabled and no swipe flags are given, so this only runs if swiping is turned
        // on; it then forwards to the adapter's dismiss.
        adapter.onItemDismiss(viewHolder);
    }

    @Override
    public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
        // This callback also fires with a null holder and the idle state when a drag ends, so only
        // a real pick-up is forwarded; release is handled in clearView.
        if (viewHolder != null && actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            adapter.onItemSelect(viewHolder);
        }
        super.onSelectedChanged(viewHolder, actionState);
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        // The adapter is told after the base class resets the view, so the adapter's styling is
        // applied last.
        adapter.onItemClear(viewHolder);
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}
