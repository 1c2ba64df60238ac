/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * a bar chart. Each entry is a bar of the data's bar width centred on its x, from 0 to its y, in
 * its set's colour (colour i for bar i when the set has several); values are drawn at the bar ends.
 * A tap on a bar highlights it.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawBarShadow;
    private boolean mDrawValueAboveBar = true;
    private boolean mFitBars;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BarData getBarData() {
        return mData;
    }

    /** Places the sets' bars side by side in groups starting at fromX (see BarData.groupBars). */
    public void groupBars(float fromX, float groupSpace, float barSpace) {
        if (mData != null) {
            mData.groupBars(fromX, groupSpace, barSpace);
            notifyDataSetChanged();
        }
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    /**
     * The flag is only stored, and the x range is always widened by half a bar width on each side.
     * MPAndroidChart adds that half-bar room only when fit bars is on.
     */
    public void setFitBars(boolean enabled) {
        mFitBars = enabled;
    }

    @Override
    protected float getXPadding() {
        return mData.getBarWidth() / 2f;
    }

    @Override
    protected boolean isStartAtZero() {
        return true;
    }

    private RectF barRect(Entry e) {
        float half = mData.getBarWidth() / 2f;
        float[] a = toPixel(e.getX() - half, 0f);
        float[] b = toPixel(e.getX() + half, e.getY());
        return new RectF(Math.min(a[0], b[0]), Math.min(a[1], b[1]), Math.max(a[0], b[0]), Math.max(a[1], b[1]));
    }

    @Override
    protected void drawSeries(Canvas canvas) {
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                RectF r = barRect(e);
                if (mDrawBarShadow) {
                    mPaint.setColor(Color.rgb(215, 215, 215));
                    if (isHorizontal()) canvas.drawRect(mContentRect.left, r.top, mContentRect.right, r.bottom, mPaint);
                    else canvas.drawRect(r.left, mContentRect.top, r.right, mContentRect.bottom, mPaint);
                }
                mPaint.setColor(set.getColor(i));
                canvas.drawRect(r, mPaint);
                if (isHighlighted(s, e.getX())) {
                    mPaint.setColor(0x78000000);
                    canvas.drawRect(r, mPaint);
                }
                if (set.isDrawValuesEnabled()) {
                    float gap = dp(4);
                    float textSize = dp(set.getValueTextSize());
                    boolean negative = e.getY() < 0;
                    if (isHorizontal()) {
                        float x = negative == mDrawValueAboveBar ? r.left - gap - textSize : r.right + gap + textSize;
                        drawValue(canvas, set, i, e.getY(), x, r.centerY() + textSize / 3f);
                    } else {
                        float y = negative == mDrawValueAboveBar ? r.bottom + gap + textSize : r.top - gap;
                        drawValue(canvas, set, i, e.getY(), r.centerX(), y);
                    }
                }
            }
        }
    }

    @Override
    protected Highlight getHighlightByTouchPoint(float x, float y) {
        for (int s = 0; s < mData.getDataSetCount(); s++) {
            IBarDataSet set = mData.getDataSetByIndex(s);
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                if (barRect(e).contains(x, y)) {
                    return new Highlight(e.getX(), e.getY(), s);
                }
            }
        }
        return null;
    }

    @Override
    protected float[] getMarkerPosition(Entry e, Highlight h) {
        return toPixel(e.getX(), e.getY());
    }
}
