/*
 * Draws a row of dot indicators, one per cell, filling the dot at currentPosition with the
 * selected color and the others with grey. onMeasure sizes the view to fit the dots plus padding.
 * setCellCount triggers a new layout and a redraw, while setCurrentPosition only redraws.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.library.utils.ScreenUtil;

public class BannerIndicator extends View {

    private int cellRadius = ScreenUtil.dp2px(3.0F);
    private int cellSpacing = ScreenUtil.dp2px(4.0F);
    private int selectedColor = Color.parseColor("#5491FB");
    private int cellCount;
    private int currentPosition;
    private Paint paint;

    public BannerIndicator(Context context) {
        super(context);
        initPaint();
    }

    public void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < cellCount; i++) {
            if (i == currentPosition) {
                paint.setColor(selectedColor);
            } else {
                // Unselected dots always use the same fixed grey, which is parsed again on each
                // draw.
                paint.setColor(Color.parseColor("#8A8A8A"));
            }
            // The center x is left padding + i * (2r + spacing) + r; with r = 6 and spacing = 8,
            // dot 2 sits at padding + 46. Dots are centered vertically.
            canvas.drawCircle(getPaddingLeft() + i * cellRadius * 2 + i * cellSpacing + cellRadius, getHeight() / 2, cellRadius, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // n dots take 2r * n plus n - 1 gaps; with cellCount 0 the gap term becomes -spacing.
        int width = getPaddingLeft() + getPaddingRight() + cellRadius * 2 * cellCount + (cellCount - 1) * cellSpacing;
        int height = getPaddingTop() + getPaddingBottom() + cellRadius * 2;
        // resolveSize keeps the wanted size unless the parent's measure spec limits it.
        setMeasuredDimension(View.resolveSize(width, widthMeasureSpec), View.resolveSize(height, heightMeasureSpec));
    }


    public void setCellCount(int cellCount) {
        this.cellCount = cellCount;
        // requestLayout is needed because the measured width depends on cellCount.
        requestLayout();
        invalidate();
    }


    public void setCurrentPosition(int currentPosition) {
        this.currentPosition = currentPosition;
        // The position does not change the size, so a redraw is enough.
        invalidate();
    }
}
