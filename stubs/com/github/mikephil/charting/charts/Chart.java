/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * the base of every chart. It holds the data, legend, description, x axis, marker and highlight;
 * draws the no-data text when there is nothing to draw, else the data (subclasses), the legend,
 * the description and the marker; and turns a tap on an entry into a highlight and a call of the
 * OnChartValueSelectedListener. Animations are not played: the chart is drawn at once.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.ArrayList;
import java.util.List;

public abstract class Chart<T extends ChartData<? extends IDataSet<? extends Entry>>> extends ViewGroup {
    protected T mData;
    protected final Legend mLegend = new Legend();
    protected Description mDescription = new Description();
    protected final XAxis mXAxis = new XAxis();
    protected MarkerView mMarker;
    protected OnChartValueSelectedListener mSelectionListener;
    protected Highlight[] mIndicesToHighlight;
    protected boolean mTouchEnabled = true;
    protected boolean mHighlightPerTapEnabled = true;
    protected float mDragDecelerationFrictionCoef = 0.9f;
    protected float mExtraLeftOffset, mExtraTopOffset, mExtraRightOffset, mExtraBottomOffset;
    private String mNoDataText = "No chart data available.";
    private int mNoDataTextColor = Color.rgb(247, 189, 51);
    /** The area left for the data once offsets and the legend are taken off; set before drawData. */
    protected final RectF mContentRect = new RectF();
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Chart(Context context) {
        this(context, null);
    }

    public Chart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public Chart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
    }

    public void setData(T data) {
        mData = data;
        mIndicesToHighlight = null;
        if (data != null) {
            data.notifyDataChanged();
        }
        notifyDataSetChanged();
    }

    public T getData() {
        return mData;
    }

    /** Call after the data changed; the chart is drawn again from it. */
    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        mNoDataText = text;
    }

    public void setNoDataTextColor(int color) {
        mNoDataTextColor = color;
    }

    public void setTouchEnabled(boolean enabled) {
        mTouchEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        mHighlightPerTapEnabled = enabled;
    }

    /**
     * The coefficient is only stored, since nothing here scrolls. In MPAndroidChart it sets how
     * fast a drag fling slows down.
     */
    public void setDragDecelerationFrictionCoef(float coef) {
        mDragDecelerationFrictionCoef = coef;
    }

    /** Extra space (dp) around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        mExtraLeftOffset = left;
        mExtraTopOffset = top;
        mExtraRightOffset = right;
        mExtraBottomOffset = bottom;
    }

    public void setExtraTopOffset(float offset) {
        mExtraTopOffset = offset;
    }

    public void setExtraBottomOffset(float offset) {
        mExtraBottomOffset = offset;
    }

    public Legend getLegend() {
        return mLegend;
    }

    public Description getDescription() {
        return mDescription;
    }

    public void setDescription(Description desc) {
        mDescription = desc;
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public void setMarker(MarkerView marker) {
        mMarker = marker;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener l) {
        mSelectionListener = l;
    }

    /** Highlights the entry at x of the given data set, as if tapped. */
    public void highlightValue(float x, int dataSetIndex) {
        Entry e = mData == null ? null : mData.getEntryForHighlight(new Highlight(x, Float.NaN, dataSetIndex));
        select(e == null ? null : new Highlight(x, e.getY(), dataSetIndex), e);
    }

    /** Sets the highlighted values; null clears them. The listener is not called. */
    public void highlightValues(Highlight[] highs) {
        mIndicesToHighlight = highs == null || highs.length == 0 ? null : highs;
        invalidate();
    }

    public void animateX(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis) {
        invalidate();
    }

    public void animateY(int durationMillis, Easing.EasingFunction easing) {
        invalidate();
    }

    public void animateXY(int durationMillisX, int durationMillisY) {
        invalidate();
    }

    /**
     * Child views are never laid out here, unlike MPAndroidChart, whose onLayout lays each child
     * out over the whole chart.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mData == null || mData.getEntryCount() == 0) {
            mTextPaint.setColor(mNoDataTextColor);
            mTextPaint.setTextSize(dp(12));
            mTextPaint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(mNoDataText == null ? "" : mNoDataText, getWidth() / 2f, getHeight() / 2f, mTextPaint);
            return;
        }
        mContentRect.set(getPaddingLeft() + dp(mExtraLeftOffset), getPaddingTop() + dp(mExtraTopOffset),
                getWidth() - getPaddingRight() - dp(mExtraRightOffset),
                getHeight() - getPaddingBottom() - dp(mExtraBottomOffset));
        drawLegend(canvas);
        drawData(canvas);
        if (mDescription != null && mDescription.isEnabled() && mDescription.getText() != null) {
            mTextPaint.setColor(mDescription.getTextColor());
            mTextPaint.setTextSize(dp(mDescription.getTextSize()));
            mTextPaint.setTextAlign(Paint.Align.RIGHT);
            canvas.drawText(mDescription.getText(), getWidth() - getPaddingRight() - dp(5),
                    getHeight() - getPaddingBottom() - dp(5), mTextPaint);
        }
        if (mMarker != null && mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                Entry e = mData.getEntryForHighlight(h);
                if (e != null) {
                    float[] pos = getMarkerPosition(e, h);
                    mMarker.refreshContent(e, h);
                    mMarker.draw(canvas, pos[0], pos[1]);
                }
            }
        }
    }

    /** Draws the data inside mContentRect. */
    protected abstract void drawData(Canvas canvas);

    /** The highlight of the entry drawn under (x, y), or null. */
    protected abstract Highlight getHighlightByTouchPoint(float x, float y);

    /** Pixel position where the marker of a highlighted entry goes. */
    protected abstract float[] getMarkerPosition(Entry e, Highlight h);

    /** Legend labels and colours, one per data set; a pie gives one per slice. */
    protected void collectLegendEntries(List<String> labels, List<Integer> colors) {
        for (IDataSet<? extends Entry> set : mData.getDataSets()) {
            if (set.getLabel() != null && set.getLabel().length() > 0) {
                labels.add(set.getLabel());
                colors.add(set.getColor());
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!mTouchEnabled || mData == null) {
            return false;
        }
        // Any gesture that ends counts as a tap here, even after a drag or a long press.
        // MPAndroidChart highlights only on a single tap detected by its gesture listener.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            if (mHighlightPerTapEnabled) {
                Highlight h = getHighlightByTouchPoint(event.getX(), event.getY());
                boolean same = h != null && mIndicesToHighlight != null && h.equalTo(mIndicesToHighlight[0]);
                select(same ? null : h, h == null ? null : mData.getEntryForHighlight(h));
            }
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private void select(Highlight h, Entry e) {
        if (h == null || e == null) {
            mIndicesToHighlight = null;
            if (mSelectionListener != null) {
                mSelectionListener.onNothingSelected();
            }
        } else {
            mIndicesToHighlight = new Highlight[]{h};
            if (mSelectionListener != null) {
                mSelectionListener.onValueSelected(e, h);
            }
        }
        invalidate();
    }

    protected boolean isHighlighted(int dataSetIndex, float x) {
        if (mIndicesToHighlight != null) {
            for (Highlight h : mIndicesToHighlight) {
                if (h.getDataSetIndex() == dataSetIndex && h.getX() == x) {
                    return true;
                }
            }
        }
        return false;
    }

    protected float dp(float value) {
        return value * getResources().getDisplayMetrics().density;
    }

    private static final ValueFormatter DEFAULT_FORMATTER = new ValueFormatter() {
    };

    protected static String format(ValueFormatter f, float value) {
        return (f != null ? f : DEFAULT_FORMATTER).getFormattedValue(value);
    }

    /** Draws a data value's text centred at (x, y) in the set's value text size and colour. */
    protected void drawValue(Canvas canvas, IDataSet<?> set, int index, float value, float x, float y) {
        mTextPaint.setTextSize(dp(set.getValueTextSize()));
        mTextPaint.setColor(set.getValueTextColor(index));
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        canvas.drawText(format(set.getValueFormatter(), value), x, y, mTextPaint);
    }

    /** Lays out the legend in rows, draws it and takes its rows off mContentRect. */
    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        List<String> labels = new ArrayList<>();
        List<Integer> colors = new ArrayList<>();
        collectLegendEntries(labels, colors);
        if (labels.isEmpty()) {
            return;
        }
        if (mLegend.getDirection() == Legend.LegendDirection.RIGHT_TO_LEFT) {
            java.util.Collections.reverse(labels);
            java.util.Collections.reverse(colors);
        }
        mTextPaint.setTextSize(dp(mLegend.getTextSize()));
        mTextPaint.setTextAlign(Paint.Align.LEFT);
        // The form is always 8 dp in this stub. MPAndroidChart sizes it from the legend's form
        // size, which defaults to 8 dp.
        float form = dp(8), formSpace = dp(mLegend.getFormToTextSpace()), xSpace = dp(mLegend.getXEntrySpace());
        float lineHeight = Math.max(form, mTextPaint.getFontSpacing()), stack = dp(mLegend.getStackSpace());
        float width = mContentRect.width();
        boolean vertical = mLegend.getOrientation() == Legend.LegendOrientation.VERTICAL;
        List<List<Integer>> rows = new ArrayList<>();
        List<Float> rowWidths = new ArrayList<>();
        List<Integer> row = new ArrayList<>();
        float rowWidth = 0;
        for (int i = 0; i < labels.size(); i++) {
            float w = form + formSpace + mTextPaint.measureText(labels.get(i));
            if (!row.isEmpty() && (vertical || rowWidth + xSpace + w > width)) {
                rows.add(row);
                rowWidths.add(rowWidth);
                row = new ArrayList<>();
                rowWidth = 0;
            }
            rowWidth += (row.isEmpty() ? 0 : xSpace) + w;
            row.add(i);
        }
        rows.add(row);
        rowWidths.add(rowWidth);
        int maxRows = Math.max(1, (int) (getHeight() * mLegend.getMaxSizePercent() / (lineHeight + stack)));
        int rowCount = Math.min(rows.size(), maxRows);
        float height = rowCount * lineHeight + (rowCount - 1) * stack;
        boolean top = mLegend.getVerticalAlignment() == Legend.LegendVerticalAlignment.TOP;
        float y = top ? mContentRect.top : mContentRect.bottom - height;
        for (int r = 0; r < rowCount; r++) {
            float x = mContentRect.left;
            if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.CENTER) {
                x += (width - rowWidths.get(r)) / 2f;
            } else if (mLegend.getHorizontalAlignment() == Legend.LegendHorizontalAlignment.RIGHT) {
                x += width - rowWidths.get(r);
            }
            float centerY = y + lineHeight / 2f;
            for (int i : rows.get(r)) {
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(colors.get(i));
                if (mLegend.getForm() == Legend.LegendForm.CIRCLE) {
                    canvas.drawCircle(x + form / 2f, centerY, form / 2f, mPaint);
                } else if (mLegend.getForm() == Legend.LegendForm.LINE) {
                    canvas.drawRect(x, centerY - dp(1), x + form, centerY + dp(1), mPaint);
                } else {
                    canvas.drawRect(x, centerY - form / 2f, x + form, centerY + form / 2f, mPaint);
                }
                x += form + formSpace;
                mTextPaint.setColor(mLegend.getTextColor());
                canvas.drawText(labels.get(i), x, centerY - (mTextPaint.ascent() + mTextPaint.descent()) / 2f, mTextPaint);
                x += mTextPaint.measureText(labels.get(i)) + xSpace;
            }
            y += lineHeight + stack;
        }
        if (!mLegend.isDrawInsideEnabled()) {
            if (top) {
                mContentRect.top += height + stack;
            } else {
                mContentRect.bottom -= height + stack;
            }
        }
    }
}
