/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * a view drawn at a highlighted entry. Subclasses give the layout, fill it in refreshContent and
 * may move it with getOffset.
 */
package com.github.mikephil.charting.components;

import android.content.Context;
import android.graphics.Canvas;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.MPPointF;

public class MarkerView extends RelativeLayout {
    private Chart<?> mChart;

    public MarkerView(Context context, int layoutResource) {
        super(context);
        LayoutInflater.from(context).inflate(layoutResource, this);
        setLayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        measureAndLayout();
    }

    public void setChartView(Chart<?> chart) {
        mChart = chart;
    }

    public Chart<?> getChartView() {
        return mChart;
    }

    /** Where the view's top-left corner sits relative to the entry's position. */
    public MPPointF getOffset() {
        // Always (0, 0) here, with no setOffset; MPAndroidChart returns the offset given to
        // setOffset.
        return new MPPointF(0f, 0f);
    }

    /** Called with the entry before each draw; subclasses fill their views, then call super. */
    public void refreshContent(Entry e, Highlight highlight) {
        measureAndLayout();
    }

    /** Draws the view at the entry's position plus the offset, kept inside the chart. */
    public void draw(Canvas canvas, float posX, float posY) {
        MPPointF offset = getOffset();
        float x = posX + offset.x;
        float y = posY + offset.y;
        if (mChart != null) {
            x = Math.max(0, Math.min(x, mChart.getWidth() - getWidth()));
            y = Math.max(0, Math.min(y, mChart.getHeight() - getHeight()));
        }
        int save = canvas.save();
        canvas.translate(x, y);
        draw(canvas);
        canvas.restoreToCount(save);
    }

    private void measureAndLayout() {
        int spec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        measure(spec, spec);
        layout(0, 0, getMeasuredWidth(), getMeasuredHeight());
    }
}
