/*
 * onDraw gets a circle from getMaskBounds, sized from the current view size. It fills the whole
 * view except that circle with the mask colour, using an even-odd path, and draws the hint below
 * the circle when it is enabled. Both setters repaint through invalidate.
 */
package com.quatevik.facecheck.liveness.motion.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

/**
 * The mask over the camera picture with a round window the face goes in; it can write a hint
 * under the window.
 */
public class AbstractOverlayView extends View {
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean displayText;

    public AbstractOverlayView(Context context) {
        this(context, null);
    }

    public AbstractOverlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        maskPaint.setColor(Color.WHITE);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // The text size is 40 pixels and is not scaled by screen density.
        textPaint.setTextSize(40f);
    }

    public void setMaskPathColor(int color) {
        maskPaint.setColor(color);
        invalidate();
    }

    public void setDisplayText(boolean displayText) {
        this.displayText = displayText;
        invalidate();
    }

    /** The face window; null before the view has a size. */
    public Rect getMaskBounds() {
        // Both sizes are 0 before layout, and returning null makes onDraw skip drawing.
        if (getWidth() == 0 || getHeight() == 0) {
            return null;
        }
        // Example: a 1080×1920 view gives radius 405 and centre (540, 768), so the bounds run 135
        // to 945 across and 363 to 1173 down.
        int radius = getWidth() * 3 / 8;
        int cx = getWidth() / 2, cy = getHeight() * 2 / 5;
        return new Rect(cx - radius, cy - radius, cx + radius, cy + radius);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Rect bounds = getMaskBounds();
        if (bounds == null) {
            return;
        }
        Path path = new Path();
        // Even-odd filling leaves the circle inside the rectangle unpainted, so the camera shows
        // through it.
        path.setFillType(Path.FillType.EVEN_ODD);
        path.addRect(0, 0, getWidth(), getHeight(), Path.Direction.CW);
        path.addCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, Path.Direction.CW);
        canvas.drawPath(path, maskPaint);
        if (displayText) {
            // The text baseline sits 80 pixels below the window and is centred by the CENTER
            // alignment.
            canvas.drawText("请将正脸放入圆框内", bounds.centerX(), bounds.bottom + 80, textPaint);
        }
    }
}
