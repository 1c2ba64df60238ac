package com.quatevik.widget.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

/**
 * Month cell drawing: a blurred scheme dot with text in the cell's top-right corner, the day
 * number with lunar text below it, and today's number redrawn in red.
 */
public class MeiZuMonthView extends MonthView {

    /**
     * 标记文字画笔
     */
    private Paint schemeTextPaint = new Paint();
    /**
     * 标记背景画笔
     */
    private Paint schemeCirclePaint = new Paint();
    /**
     * 标记圆点画笔
     */
    private Paint schemeDotPaint = new Paint();
    /**
     * 辅文字画笔
     */
    private Paint auxTextPaint = new Paint();

    private int dotPadding;
    private float dotRadius;
    private int circleRadius;

    private float schemeTextBaseline;

    public MeiZuMonthView(Context context) {
        super(context);
        schemeTextPaint.setTextSize(dpToPx(context, 9));
        schemeTextPaint.setColor(0xffffffff);
        schemeTextPaint.setAntiAlias(true);
        schemeTextPaint.setFakeBoldText(true);
        //
        schemeCirclePaint.setAntiAlias(true);
        schemeCirclePaint.setStyle(Paint.Style.FILL);
        schemeCirclePaint.setColor(0xFFEAEAEA);
        //圆形
        schemeDotPaint.setAntiAlias(true);
        schemeDotPaint.setStyle(Paint.Style.FILL);
        schemeDotPaint.setTextAlign(Paint.Align.CENTER);
        schemeDotPaint.setFakeBoldText(true);
        // The dot radius and padding are fixed in dp and do not depend on the cell size.
        dotRadius = dpToPx(getContext(), 7);
        dotPadding = dpToPx(getContext(), 4);
        //绘制圆点作好的属性
        Paint.FontMetrics metrics = schemeDotPaint.getFontMetrics();
        //文字基线的y坐标，和矩形高度相等,补上1的Y轴偏移
        schemeTextBaseline = dotRadius - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);

        //BlurMaskFilter需要关闭硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, schemeDotPaint);
        //圆点实现模糊效果
        schemeDotPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));

        //BlurMaskFilter需要关闭硬件加速
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, i);
        //圆点实现模糊效果
        i.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Rounds to the nearest pixel: 9dp at density 1.5 is 13.5 + 0.5, giving 14px.
        return (int) (dpValue * scale + 0.5f);
    }

    private float getTextWidth(String text) {
        return schemeTextPaint.measureText(text);
    }

    @Override
    protected void p() {
        auxTextPaint.setTextSize(d.getTextSize());
        // The integer division runs first: a minimum of 60 gives 60 / 11 = 5, then 25.
        circleRadius = Math.min(q, p) / 11 * 5;
    }

    @Override
    protected void t(Canvas canvas, Calendar calendar, int x, int y) {
        //在格子右上角绘制标记圆点和标记文字
        schemeDotPaint.setColor(calendar.getSchemeColor());
        // The dot center sits dotPadding + dotRadius below the cell top and dotPadding + half a
        // radius in from the right edge.
        canvas.drawCircle(x + q - dotPadding - dotRadius / 2, y + dotPadding + dotRadius, dotRadius, schemeDotPaint);
        // The scheme text is centered on the dot's x by subtracting half its measured width. Its
        // baseline comes from the dot paint's font metrics.
        canvas.drawText(calendar.getScheme(), x + q - dotPadding - dotRadius / 2 - getTextWidth(calendar.getScheme()) / 2, y + dotPadding + schemeTextBaseline, schemeTextPaint);
    }

    @Override
    protected boolean u(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        // Draws a circle of circleRadius centered in the cell and always returns true.
        int cx = x + q / 2;
        int cy = y + p / 2;
        canvas.drawCircle(cx, cy, circleRadius, i);
        return true;
    }

    @Override
    protected void v(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int halfHeight = p / 2;
        int cx = x + q / 2;
        // The day text baseline is r + y - p/6 and the lunar baseline is r + y + p/10. With p = 60
        // they are 16px apart.
        int top = y - p / 6;
        boolean isInRange = d(calendar);
        if (isSelected) {//选中的日子
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r + top, k);
            canvas.drawText(calendar.getLunar(), cx, r + y + p /10, e);
        } else if (hasScheme) {//标记的日子
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r+top
                    , calendar.isCurrentMonth() && isInRange ? j : c);
            canvas.drawText(calendar.getLunar(), cx, r + y + p /10, d);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r+top
                    , calendar.isCurrentDay() ? l : calendar.isCurrentMonth() && isInRange ? b : c);
            canvas.drawText(calendar.getLunar(), cx, r + y + p /10, calendar.isCurrentDay() && isInRange ? m : calendar.isCurrentMonth() ? d : f);
        }



        // For today, when not selected, the number is drawn again in red over the text drawn
        // above. This changes paint l itself, so l stays red, anti-aliased and filled for every
        // later draw that uses it.
        if (calendar.isCurrentDay() && !isSelected){
            l.setAntiAlias(true);
            l.setStyle(Paint.Style.FILL);
            l.setColor(Color.RED);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, r+top, l);
        }
    }
}
