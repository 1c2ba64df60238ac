/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * the base of the bar and line charts. It works out the x and y ranges (axis limits where set,
 * else the data's), draws grid lines, axis lines and the axis labels (through the axes'
 * formatters), maps values to pixels and leaves the series to BarChart and LineChart. Zoom and
 * drag settings are kept but the chart always shows its whole range.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class BarLineChartBase<T extends ChartData<? extends IDataSet<? extends Entry>>> extends Chart<T> {
    protected final YAxis mAxisLeft = new YAxis(YAxis.AxisDependency.LEFT);
    protected final YAxis mAxisRight = new YAxis(YAxis.AxisDependency.RIGHT);
    protected boolean mDragEnabled = true;
    protected boolean mScaleXEnabled = true;
    protected boolean mScaleYEnabled = true;
    protected boolean mPinchZoomEnabled;
    protected boolean mDrawGridBackground;
    protected float mScaleMinX = 1f, mScaleMinY = 1f;
    /** The value ranges shown, worked out at each draw. */
    protected float mXMin, mXMax, mYMin, mYMax;
    private float mXStep, mYStep;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setDragEnabled(boolean enabled) {
        mDragEnabled = enabled;
    }

    public void setScaleEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
        mScaleYEnabled = enabled;
    }

    public void setScaleXEnabled(boolean enabled) {
        mScaleXEnabled = enabled;
    }

    public void setScaleYEnabled(boolean enabled) {
        mScaleYEnabled = enabled;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoomEnabled = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    /**
     * The minima are only stored and clamped to 1. In MPAndroidChart this call sets the viewport's
     * minimum scale, so the chart is shown zoomed in at once.
     */
    public void setScaleMinima(float scaleX, float scaleY) {
        mScaleMinX = Math.max(1f, scaleX);
        mScaleMinY = Math.max(1f, scaleY);
    }

    /** Shows the whole range again. */
    public void fitScreen() {
        invalidate();
    }

    /** True when the x axis runs upwards and the values to the right (horizontal bars). */
    protected boolean isHorizontal() {
        return false;
    }

    /** Room (x units) added on both sides of the data's x range when the axis sets no limit. */
    protected float getXPadding() {
        return 0f;
    }

    /** True when the value range always takes in 0 (bars grow from 0). */
    protected boolean isStartAtZero() {
        return false;
    }

    /** Draws the series inside mContentRect using toPixel. */
    protected abstract void drawSeries(Canvas canvas);

    /** Pixel position of the value (x, y). */
    protected float[] toPixel(float x, float y) {
        float fx = (x - mXMin) / (mXMax - mXMin);
        float fy = (y - mYMin) / (mYMax - mYMin);
        RectF c = mContentRect;
        return isHorizontal() ? new float[]{c.left + fy * c.width(), c.bottom - fx * c.height()}
                : new float[]{c.left + fx * c.width(), c.bottom - fy * c.height()};
    }

    private void computeRanges() {
        float pad = getXPadding();
        mXMin = mXAxis.isAxisMinCustom() ? mXAxis.getAxisMinimum() : mData.getXMin() - pad;
        mXMax = mXAxis.isAxisMaxCustom() ? mXAxis.getAxisMaximum() : mData.getXMax() + pad;
        if (mXMax <= mXMin) {
            mXMax = mXMin + 1f;
        }
        mXStep = step(mXMax - mXMin, mXAxis);
        float dataMin = mData.getYMin(), dataMax = mData.getYMax();
        if (isStartAtZero()) {
            dataMin = Math.min(0f, dataMin);
            dataMax = Math.max(0f, dataMax);
        }
        float space = Math.max(dataMax - dataMin, 1f) * 0.1f;
        // Only the left axis's limits and the data across all sets count here. MPAndroidChart
        // works out a separate range for the right axis from its own limits and the sets that
        // depend on it.
        mYMin = mAxisLeft.isAxisMinCustom() ? mAxisLeft.getAxisMinimum() : (dataMin == 0f ? 0f : dataMin - space);
        mYMax = mAxisLeft.isAxisMaxCustom() ? mAxisLeft.getAxisMaximum() : dataMax + space;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1f;
        }
        mYStep = step(mYMax - mYMin, mAxisLeft);
        // Rounding the automatic limits out to whole steps is this stub's own. MPAndroidChart
        // keeps the axis at the data range plus its top and bottom space and does not snap the
        // limits to the label interval.
        if (!mAxisLeft.isAxisMaxCustom()) {
            mYMax = (float) Math.ceil(mYMax / mYStep) * mYStep;
        }
        if (!mAxisLeft.isAxisMinCustom()) {
            mYMin = (float) Math.floor(mYMin / mYStep) * mYStep;
        }
    }

    /** A round step (1, 2 or 5 times a power of ten) giving about labelCount labels, at least the granularity. */
    private static float step(float range, AxisBase axis) {
        double raw = range / axis.getLabelCount();
        double mag = Math.pow(10, Math.floor(Math.log10(raw)));
        double r = raw / mag;
        double nice = (r <= 1 ? 1 : r <= 2 ? 2 : r <= 5 ? 5 : 10) * mag;
        return Math.max((float) nice, axis.getGranularity());
    }

    /** Label values from min to max; centred labels are drawn half a step further. */
    private static List<Float> ticks(float min, float max, float step, boolean centered) {
        List<Float> ticks = new ArrayList<>();
        float shift = centered ? step / 2f : 0f;
        for (float v = (float) Math.ceil(min / step) * step; v + shift <= max + step * 1e-4f && ticks.size() < 500; v += step) {
            ticks.add(v + 0f); // + 0f turns -0 into 0
        }
        return ticks;
    }

    private List<String> labels(List<Float> ticks, AxisBase axis) {
        List<String> labels = new ArrayList<>();
        for (float v : ticks) {
            labels.add(format(axis.getValueFormatter(), v));
        }
        return labels;
    }

    private float maxWidth(List<String> labels, AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        float w = 0;
        for (String s : labels) {
            w = Math.max(w, mTextPaint.measureText(s == null ? "" : s));
        }
        return w;
    }

    private float textHeight(AxisBase axis) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        return mTextPaint.getFontSpacing();
    }

    @Override
    protected void drawData(Canvas canvas) {
        computeRanges();
        boolean hz = isHorizontal();
        boolean xCentered = mXAxis.isCenterAxisLabelsEnabled();
        List<Float> xTicks = ticks(mXMin, mXMax, mXStep, xCentered);
        List<Float> yTicks = ticks(mYMin, mYMax, mYStep, false);
        List<String> xLabels = labels(xTicks, mXAxis);
        // The right axis reuses the left axis's ticks and formatter here. In MPAndroidChart the
        // right axis labels its own range with its own value formatter.
        List<String> yLabels = mAxisLeft.isEnabled() || mAxisRight.isEnabled() ? labels(yTicks, mAxisLeft) : new ArrayList<String>();
        boolean xAtEnd = mXAxis.getPosition() == XAxis.XAxisPosition.TOP;
        float gap = dp(4);
        RectF c = mContentRect;
        // Room for the labels around the data area.
        float xSize = !mXAxis.isEnabled() ? 0 : (hz ? maxWidth(xLabels, mXAxis) : textHeight(mXAxis)) + gap;
        float leftSize = !mAxisLeft.isEnabled() ? 0 : (hz ? textHeight(mAxisLeft)
                : Math.max(dp(mAxisLeft.getMinWidth()), maxWidth(yLabels, mAxisLeft))) + gap;
        float rightSize = !mAxisRight.isEnabled() ? 0 : (hz ? textHeight(mAxisRight)
                : Math.max(dp(mAxisRight.getMinWidth()), maxWidth(yLabels, mAxisRight))) + gap;
        if (hz) {
            c.left += xAtEnd ? 0 : xSize;
            c.right -= xAtEnd ? xSize : 0;
            c.bottom -= leftSize;
            c.top += rightSize;
        } else {
            c.bottom -= xAtEnd ? 0 : xSize;
            c.top += (xAtEnd ? xSize : 0) + textHeight(mAxisLeft) / 2f;
            c.left += leftSize;
            c.right -= rightSize;
        }
        if (c.width() <= 0 || c.height() <= 0) {
            return;
        }
        if (mDrawGridBackground) {
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(Color.rgb(240, 240, 240));
            canvas.drawRect(c, mPaint);
        }
        // Grid lines: across the data area at each label value.
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(dp(0.5f));
        // Only the left value axis draws grid lines and an axis line in this stub. MPAndroidChart
        // also draws the right axis's grid lines and axis line when they are enabled.
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawGridLinesEnabled()) {
            mPaint.setColor(mAxisLeft.getGridColor());
            mPaint.setPathEffect(mAxisLeft.getGridDashPathEffect());
            for (float v : yTicks) {
                float[] p = toPixel(mXMin, v);
                if (hz) canvas.drawLine(p[0], c.top, p[0], c.bottom, mPaint);
                else canvas.drawLine(c.left, p[1], c.right, p[1], mPaint);
            }
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawGridLinesEnabled()) {
            mPaint.setColor(mXAxis.getGridColor());
            mPaint.setPathEffect(mXAxis.getGridDashPathEffect());
            for (float v : xTicks) {
                float[] p = toPixel(v, mYMin);
                if (hz) canvas.drawLine(c.left, p[1], c.right, p[1], mPaint);
                else canvas.drawLine(p[0], c.top, p[0], c.bottom, mPaint);
            }
        }
        mPaint.setPathEffect(null);
        // Axis lines along the data area's edges.
        if (mXAxis.isEnabled() && mXAxis.isDrawAxisLineEnabled()) {
            mPaint.setColor(mXAxis.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mXAxis.getAxisLineWidth()));
            if (hz) canvas.drawLine(xAtEnd ? c.right : c.left, c.top, xAtEnd ? c.right : c.left, c.bottom, mPaint);
            else canvas.drawLine(c.left, xAtEnd ? c.top : c.bottom, c.right, xAtEnd ? c.top : c.bottom, mPaint);
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getAxisLineColor());
            mPaint.setStrokeWidth(dp(mAxisLeft.getAxisLineWidth()));
            if (hz) canvas.drawLine(c.left, c.bottom, c.right, c.bottom, mPaint);
            else canvas.drawLine(c.left, c.top, c.left, c.bottom, mPaint);
        }
        // Labels.
        if (mXAxis.isEnabled()) {
            setLabelPaint(mXAxis, hz ? (xAtEnd ? Paint.Align.LEFT : Paint.Align.RIGHT) : Paint.Align.CENTER);
            for (int i = 0; i < xTicks.size(); i++) {
                float[] p = toPixel(xTicks.get(i) + (xCentered ? mXStep / 2f : 0f), mYMin);
                if (hz) {
                    canvas.drawText(xLabels.get(i), xAtEnd ? c.right + gap : c.left - gap, p[1] + textHeight(mXAxis) / 3f, mTextPaint);
                } else {
                    canvas.drawText(xLabels.get(i), p[0], xAtEnd ? c.top - gap : c.bottom + gap - mTextPaint.ascent(), mTextPaint);
                }
            }
        }
        drawValueAxisLabels(canvas, mAxisLeft, yTicks, yLabels, true);
        drawValueAxisLabels(canvas, mAxisRight, yTicks, yLabels, false);
        drawSeries(canvas);
    }

    private void drawValueAxisLabels(Canvas canvas, YAxis axis, List<Float> ticks, List<String> labels, boolean left) {
        if (!axis.isEnabled()) {
            return;
        }
        boolean hz = isHorizontal();
        RectF c = mContentRect;
        float gap = dp(4);
        setLabelPaint(axis, hz ? Paint.Align.CENTER : (left ? Paint.Align.RIGHT : Paint.Align.LEFT));
        for (int i = 0; i < ticks.size(); i++) {
            float[] p = toPixel(mXMin, ticks.get(i));
            if (hz) {
                canvas.drawText(labels.get(i), p[0], left ? c.bottom + gap - mTextPaint.ascent() : c.top - gap, mTextPaint);
            } else {
                canvas.drawText(labels.get(i), left ? c.left - gap : c.right + gap, p[1] + textHeight(axis) / 3f, mTextPaint);
            }
        }
    }

    private void setLabelPaint(AxisBase axis, Paint.Align align) {
        mTextPaint.setTextSize(dp(axis.getTextSize()));
        mTextPaint.setColor(axis.getTextColor());
        mTextPaint.setTextAlign(align);
    }
}
