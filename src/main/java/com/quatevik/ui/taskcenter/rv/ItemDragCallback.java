/*
 * Lets a RecyclerView reorder items by vertical drag and forwards each move to an
 * ItemTouchListener, which decides whether the move is accepted.
 */
package com.quatevik.ui.taskcenter.rv;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class ItemDragCallback extends ItemTouchHelper.Callback {
    private ItemTouchListener listener;
    /**
     * When false, getMovementFlags returns no drag directions, so new drags cannot start. Swipe
     * directions are always 0.
     */
    private boolean dragEnabled = true;

    public ItemDragCallback(ItemTouchListener listener) {
        this.listener = listener;
    }

    public void setDragEnabled(boolean enabled) {
        dragEnabled = enabled;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        final int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
        return makeMovementFlags(dragEnabled?dragFlags:0, 0);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder source, @NonNull RecyclerView.ViewHolder target) {


        // These are the adapter positions of the dragged item and the item it is over. Dragging
        // row 2 onto row 3 calls listener.onMove(2, 3).
        int fromPosition = source.getAdapterPosition();
        int toPosition = target.getAdapterPosition();
        if (listener != null) {
            return listener.onMove(fromPosition, toPosition);
        } else {
            // Without a listener, every move is refused.
            return false;
        }
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        if (listener != null)
            listener.onItemSwap(viewHolder.getAdapterPosition(), i);
    }
}
