/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * a line chart. Each set is a line through its entries (straight, or smooth for HORIZONTAL_BEZIER),
 * optionally filled down to the bottom with its fill drawable or fill colour, with a circle at
 * each entry and the values above them. A tap near a point highlights it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public LineData getLineData() {
        return mData;
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            int n = set.getEntryCount();
            if (n == 0) {
                continue;
            }
            Path line = new Path();
            float[] prev = null;
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixel(e.getX(), e.getY());
                if (prev == null) {
                    line.moveTo(p[0], p[1]);
                } else if (set.getMode() == LineDataSet.Mode.HORIZONTAL_BEZIER) {
                    float mid = (prev[0] + p[0]) / 2f;
                    line.cubicTo(mid, prev[1], mid, p[1], p[0], p[1]);
                } else {
                    line.lineTo(p[0], p[1]);
                }
                prev = p;
            }
            if (set.isDrawFilledEnabled()) {
                Path fill = new Path(line);
                float[] first = toPixel(set.getEntryForIndex(0).getX(), mYMin);
                fill.lineTo(prev[0], first[1]);
                fill.lineTo(first[0], first[1]);
                fill.close();
                Drawable d = set.getFillDrawable();
                if (d != null) {
                    int save = canvas.save();
                    canvas.clipPath(fill);
                    d.setBounds((int) mContentRect.left, (int) mContentRect.top, (int) mContentRect.right, (int) mContentRect.bottom);
                    d.draw(canvas);
                    canvas.restoreToCount(save);
                } else {
                    mPaint.setStyle(Paint.Style.FILL);
                    mPaint.setColor(set.getFillColor());
                    mPaint.setAlpha(set.getFillAlpha());
                    canvas.drawPath(fill, mPaint);
                }
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(dp(set.getLineWidth()));
            mPaint.setColor(set.getColor());
            canvas.drawPath(line, mPaint);
            mPaint.setStyle(Paint.Style.FILL);
            for (int i = 0; i < n; i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixel(e.getX(), e.getY());
                float radius = dp(set.getCircleRadius());
                mPaint.setColor(set.getCircleColor(i));
                canvas.drawCircle(p[0], p[1], radius, mPaint);
                // The hole here is always white and half the circle radius; MPAndroidChart uses
                // the set's circle hole colour and circle hole radius instead.
                if (set.isDrawCircleHoleEnabled()) {
                    mPaint.setColor(Color.WHITE);
                    canvas.drawCircle(p[0], p[1], radius / 2f, mPaint);
                }
                if (isHighlighted(s, e.getX())) {
                    mPaint.setColor(set instanceof LineDataSet ? ((LineDataSet) set).getHighLightColor() : Color.GRAY);
                    mPaint.setStrokeWidth(dp(1));
                    // Only a vertical line marks the highlight here; MPAndroidChart also draws a
                    // horizontal highlight line by default.
                    canvas.drawLine(p[0], mContentRect.top, p[0], mContentRect.bottom, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    drawValue(canvas, set, i, e.getY(), p[0], p[1] - radius - dp(4));
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        Highlight best = null;
        // Taps farther than 30 dp from every point select nothing here; MPAndroidChart's default
        // maximum highlight distance is 500 dp.
        float bestDistance = dp(30);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            ILineDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                Entry e = set.getEntryForIndex(i);
                float[] p = toPixel(e.getX(), e.getY());
                float distance = (float) Math.hypot(p[0] - x, p[1] - y);
                if (distance <= bestDistance) {
                    bestDistance = distance;
                    best = new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return best;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return toPixel(e.getX(), e.getY());
    }
}
