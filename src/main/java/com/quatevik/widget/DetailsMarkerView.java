/*
 * Shows a highlight popup on an MPAndroidChart line chart. refreshContent fills three text views
 * from the first two data sets at the highlighted x index and from labels given to setXlines, then
 * lets the library lay the view out. draw then paints a white rounded box with a pointer and
 * renders the view inside it. The box goes below the point when there is no room above, and near
 * the chart edges it is shifted sideways to stay within the chart width.
 */
package com.quatevik.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.MPPointF;
import com.quatevik.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DetailsMarkerView extends MarkerView {

    private TextView weekText;
    private TextView firstValueText;
    private TextView secondValueText;

    private final int invalidIndex = -1;

    /**
     * Pixel sizes converted once from dp; arrowOffset is the gap between the point and the box,
     * and cornerRadius also sets where the pointer's base meets the box.
     */
    private final int arrowOffset;
    private final int arrowWidth;
    private final float arrowPadding;
    private final float cornerRadius;

    /**
     * Prints whole numbers without grouping; DecimalFormat's default half-even rounding turns 12.5
     * into 12 and 13.5 into 14.
     */
    DecimalFormat valueFormat;

    private Bitmap icon;
    private int offsetX;
    /**
     * Halved and added to the vertical gap in draw; at 0 it adds nothing.
     */
    private int offsetY;
    private ValueFormatter valueFormatter;

    /**
     * Labels indexed by x value; setXlines must fill it before any highlight, or refreshContent
     * fails on the lookup.
     */
    ArrayList<String > xLines;

    public DetailsMarkerView(Context context, ValueFormatter valueFormatter) {
        super(context, R.layout.view_details_marker);

        arrowOffset = dpToPx(10);
        arrowWidth = dpToPx(20);
        arrowPadding = dpToPx(2);
        cornerRadius = dpToPx(10);

        this.valueFormat = new DecimalFormat("########0");
        this.xLines= new ArrayList<>();
        this.valueFormatter = valueFormatter;
        this.secondValueText = (TextView) this.findViewById(R.id.alarm_marker_second_value_text);
        this.firstValueText = (TextView) this.findViewById(R.id.alarm_marker_first_value_text);
        this.weekText = (TextView) this.findViewById(R.id.alarm_marker_week_text);

        this.icon = loadBitmap(context, R.drawable.sicky);

        this.offsetX = 0;
        this.offsetY = 0;

    }

    /**
     * Truncates rather than rounds: at density 1.5, 2 dp gives 3 px and 1 dp gives 1 px.
     */
    private int dpToPx(int dp) {
        DisplayMetrics metrics = getResources().getDisplayMetrics();
        int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);

        return px;
    }

    private static Bitmap loadBitmap(Context context, @DrawableRes int resId) {
        Bitmap result;

        // Above API 21 the drawable is rendered at its intrinsic size into an ARGB_8888 bitmap, so
        // drawables that are not bitmap files also work; older versions decode the resource
        // directly.
        if (Build.VERSION.SDK_INT > 21) {
            Drawable drawable = context.getDrawable(resId);
            result = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            drawable.draw(canvas);
        } else {
            result = BitmapFactory.decodeResource(context.getResources(), resId);
        }

        return result;
    }

    @Override
    public void draw(Canvas canvas, float posx, float posy) {

        ViewGroup chartView = getChartView();

        // Without a chart the width needed for edge clamping is unknown, so the library's default
        // placement, based on getOffset, is used.
        if (chartView == null) {
            super.draw(canvas, posx, posy);
        } else {

            Paint paint = new Paint();
            paint.setStyle(Paint.Style.FILL);
            paint.setAntiAlias(true);
            paint.setColor(Color.WHITE);

            Paint strokePaint = new Paint();
            strokePaint.setStyle(Paint.Style.FILL);
            strokePaint.setAntiAlias(true);
            strokePaint.setColor(Color.WHITE);

            // Size from the last layout, which refreshContent triggers before each draw.
            float w = getWidth();
            float h = getHeight();

            int saveId = canvas.save();
            canvas.translate(posx, posy);

            Path arrow = new Path();
            // Flips below when the box plus gap would not fit above: with h 100 px, a 30 px gap
            // and offsetY 0, any posy under 130 draws below.
            if (posy < h + arrowOffset + offsetY / 2f) {

                // point near the top: marker drawn below it
                canvas.translate(0, h + arrowOffset + offsetY / 2f);

                // Near an edge the box is shifted so its side meets the chart edge: chart width
                // 1000, w 300 and posx 950 give a shift of -(150 - 50) = -100, so the box spans
                // 700 to 1000, and the pointer tip is moved back by 100 to stay at posx, offset by
                // arrowPadding.
                if (posx > chartView.getWidth() - w / 2f) {
                    // right end
                    canvas.translate(-(w / 2f - (chartView.getWidth() - posx)), 0f);
                    arrow.moveTo((w / 2f - (chartView.getWidth() - posx)) - arrowPadding, -(arrowOffset + h + arrowPadding));
                    arrow.lineTo(arrowWidth / 2f, -(h - cornerRadius));
                    arrow.lineTo(-arrowWidth / 2f, -(h - cornerRadius));
                    arrow.moveTo((w / 2f - (chartView.getWidth() - posx)) - arrowPadding, -(arrowOffset + h + arrowPadding));
                } else if (posx > w / 2f) {
                    // center
                    arrow.moveTo(0, -(arrowOffset + h));
                    arrow.lineTo(arrowWidth / 2f, -(h - cornerRadius));
                    arrow.lineTo(-arrowWidth / 2f, -(h - cornerRadius));
                    arrow.lineTo(0, -(arrowOffset + h));
                } else {
                    // left end
                    canvas.translate(w / 2f - posx, 0f);
                    arrow.moveTo(-(w / 2f - posx) - arrowPadding, -(arrowOffset + h + arrowPadding));
                    arrow.lineTo(arrowWidth / 2f, -(h - cornerRadius));
                    arrow.lineTo(-arrowWidth / 2f, -(h - cornerRadius));
                    arrow.moveTo(-(w / 2f - posx) - arrowPadding, -(arrowOffset + h + arrowPadding));
                }

                // popup
                RectF rectF = new RectF(-w / 2f, -h, w / 2f, 0);

                // Pointer first, so the box covers its base.
                canvas.drawPath(arrow, strokePaint);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

                // Moves the origin to the box's top-left corner, where the view content is drawn.
                canvas.translate(-w / 2f, -h);

            } else {

                // otherwise: marker drawn above the point
                canvas.translate(0, -h - arrowOffset - offsetY / 2f);

                if (posx < w / 2f) {
                    // left end
                    canvas.translate(w / 2f - posx, 0f);
                    arrow.moveTo( -(w / 2f - posx) + arrowPadding, arrowOffset + h + arrowPadding);
                    arrow.lineTo(arrowWidth / 2f, h - cornerRadius);
                    arrow.lineTo(-arrowWidth / 2f, h - cornerRadius);
                    arrow.moveTo(-(w / 2f - posx) + arrowPadding, arrowOffset + h + arrowPadding);
                } else if (posx > chartView.getWidth() - w / 2f) {
                    // right end
                    canvas.translate(-(w / 2f - (chartView.getWidth() - posx)), 0f);
                    arrow.moveTo((w / 2f - (chartView.getWidth() - posx)) + arrowPadding, arrowOffset + h + arrowPadding);
                    arrow.lineTo(arrowWidth / 2f, h - cornerRadius);
                    arrow.lineTo(-arrowWidth / 2f, h - cornerRadius);
                    arrow.moveTo((w / 2f - (chartView.getWidth() - posx)) + arrowPadding, arrowOffset + h + arrowPadding);
                } else {
                    // center
                    arrow.moveTo(0, arrowOffset + h);
                    arrow.lineTo(arrowWidth / 2f, h - cornerRadius);
                    arrow.lineTo(-arrowWidth / 2f, h - cornerRadius);
                    arrow.moveTo(0, arrowOffset + h);
                }

                // popup
                RectF rectF = new RectF(-w / 2f, 0, w / 2f, h);

                canvas.drawPath(arrow, strokePaint);
                canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);

                canvas.translate(-w / 2f, 0);
            }

            // Renders the layout at the current origin; restoreToCount then undoes every
            // translation since the save.
            draw(canvas);

            canvas.restoreToCount(saveId);
        }
    }

    @Override
    public MPPointF getOffset() {
        // Centers the view over the point with its bottom edge on it.
        return new MPPointF(-(getWidth() / 2), -getHeight());
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void refreshContent(Entry e, Highlight highlight) {
       Chart  chart =    getChartView();

       if(chart instanceof LineChart){
           List<ILineDataSet> sets = ( (LineChart)chart).getLineData().getDataSets();
            for(int index =0 ;index< sets.size();index++){

               Entry et ;
               List<Entry>  entrys = ((LineDataSet)sets.get(index)).getValues();
               // The truncated x is used as a list index in every data set, so each set's entries
               // must be stored with list position equal to x value.
               et = entrys.get((int)e.getX());
               float value = et.getY();
                if(index==0){
                    this.weekText.setText("第"+xLines.get((int)e.getX())+"周");
                    this.firstValueText.setText(valueFormat.format(value));
                }
                if(index==1){
                    this.secondValueText.setText(valueFormat.format(value));
                }
            }
       }

        // The library's refreshContent measures and lays out the view, so it must follow the text
        // changes for draw to get the new width and height.
        super.refreshContent(e, highlight);
    }

    public  void setXlines(ArrayList<String> xlines){
        // Clearing first makes the list a copy of only the latest labels; later changes to the
        // caller's list do not reach the marker.
        xLines.clear();
        this.xLines.addAll(xlines);
    }
}
