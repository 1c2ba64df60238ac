/*
 * Reserves height pixels below every item and paints a centred bar of the given width into that
 * gap. getItemOffsets makes the space, and onDraw fills it under each child on screen.
 */
package com.library.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A divider under each item: a line of the given width, centred, the given height, the given colour.
 */
public class RvItemDecoration extends RecyclerView.ItemDecoration {
    private final int width;
    private final int height;
    private final Paint paint = new Paint();

    public RvItemDecoration(int width, int height, int color) {
        this.width = width;
        this.height = height;
        paint.setColor(color);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        outRect.set(0, 0, 0, height);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // In a 1080 px list with width 900, left is 90 and right is 990; a width wider than the
        // list is cut to the list's own width.
        int left = Math.max(0, (parent.getWidth() - width) / 2);
        int right = Math.min(parent.getWidth(), left + width);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            // The gap starts at the child's bottom, so the bar fills it exactly.
            int top = child.getBottom();
            c.drawRect(left, top, right, top + height, paint);
        }
    }
}
