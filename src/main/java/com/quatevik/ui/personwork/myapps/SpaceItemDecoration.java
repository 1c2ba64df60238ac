/*
 * Gives each grid cell offsets so that the gaps between columns, between rows and at the outer
 * edges all equal space.
 */
package com.quatevik.ui.personwork.myapps;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps for a grid of spanCount columns: space between cells and at the outer edges, the
 * horizontal gap shared out so every column keeps the same width.
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int space;

    public SpaceItemDecoration(int spanCount, int space) {
        this.spanCount = spanCount;
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position < 0) {
            return;
        }
        // The column comes from the adapter position, which matches the grid only when every item
        // takes one span.
        int column = position % spanCount;
        // A column's right offset plus the next column's left offset always sums to space. With 3
        // columns and space 30 the left/right pairs are 30/10, 20/20 and 10/30, so every column is
        // 40 wide.
        outRect.left = space - column * space / spanCount;
        outRect.right = (column + 1) * space / spanCount;
        // Only the first row gets a top gap. Later rows get theirs from the bottom offset of the
        // row above.
        if (position < spanCount) {
            outRect.top = space;
        }
        outRect.bottom = space;
    }
}
