/*
 * Draws each month-grid cell for the haibin calendar library. A cell shows the day number above
 * the lunar text and a filled circle behind the selected day. Marked days also get a coloured dot
 * with the scheme text near the cell's top-right corner. The constructor sets up the scheme paints
 * and the dot size and padding. onPreviewHook sizes the selection circle and the auxiliary paint
 * from the cell size, so it must run before onDrawSelected. The dot paint and the library's
 * mSelectedPaint both get blur mask filters, so the view uses a software layer.
 */
package com.quatevik.widget.calendar;

import android.content.Context;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.MonthView;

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
    /**
     * Used both as the dot's radius and, in schemeTextBaseline and the dot centre, as a vertical
     * offset from the cell top.
     */
    private float dotRadius;
    /**
     * Stays 0 until onPreviewHook runs.
     */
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
        this.setLayerType(View.LAYER_TYPE_SOFTWARE, mSelectedPaint);
        //圆点实现模糊效果
        mSelectedPaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private float getTextWidth(String text) {
        return schemeTextPaint.measureText(text);
    }

    @Override
    protected void onPreviewHook() {
        // Keeps auxTextPaint the same size as the current-month lunar text.
        auxTextPaint.setTextSize(mCurMonthLunarTextPaint.getTextSize());
        // Integer division first: a smaller side of 60px gives 60 / 11 = 5, then 5 * 5 = 25px
        // radius.
        circleRadius = Math.min(mItemWidth, mItemHeight) / 11 * 5;
    }

    @Override
    protected void onDrawScheme(Canvas canvas, Calendar calendar, int x, int y) {
        //在格子右上角绘制标记圆点和标记文字
        schemeDotPaint.setColor(calendar.getSchemeColor());
        // The centre sits dotPadding plus half a radius from the right edge and dotPadding plus a
        // full radius from the top, so the dot hugs the top-right corner.
        canvas.drawCircle(x + mItemWidth - dotPadding - dotRadius / 2, y + dotPadding + dotRadius, dotRadius, schemeDotPaint);
        // The scheme text is centred on the dot's x using the width measured with schemeTextPaint,
        // the same paint it is drawn with.
        canvas.drawText(calendar.getScheme(), x + mItemWidth - dotPadding - dotRadius / 2 - getTextWidth(calendar.getScheme()) / 2, y + dotPadding + schemeTextBaseline, schemeTextPaint);
    }

    @Override
    protected boolean onDrawSelected(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme) {
        int cx = x + mItemWidth / 2;
        int cy = y + mItemHeight / 2;
        canvas.drawCircle(cx, cy, circleRadius, mSelectedPaint);
        return true;
    }

    @Override
    protected void onDrawText(Canvas canvas, Calendar calendar, int x, int y, boolean hasScheme, boolean isSelected) {
        int halfHeight = mItemHeight / 2;
        int cx = x + mItemWidth / 2;
        // The day text baseline is mTextBaseLine + y - mItemHeight/6 and the lunar baseline is
        // mTextBaseLine + y + mItemHeight/10. With mItemHeight = 60 they are 16px apart.
        int top = y - mItemHeight / 6;
        // Days outside the library's allowed range use other-month paints, as if they belonged to
        // a neighbouring month.
        boolean isInRange = isInRange(calendar);
        // Precedence is selected, then marked, then plain. Only the plain branch gives today its
        // own number and lunar paints.
        if (isSelected) {//选中的日子
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine + top, mSelectTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight /10, mSelectedLunarTextPaint);
        } else if (hasScheme) {//标记的日子
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine+top
                    , calendar.isCurrentMonth() && isInRange ? mSchemeTextPaint : mOtherMonthTextPaint);
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight /10, mCurMonthLunarTextPaint);
        } else {
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine+top
                    , calendar.isCurrentDay() ? mCurDayTextPaint : calendar.isCurrentMonth() && isInRange ? mCurMonthTextPaint : mOtherMonthTextPaint);
            // The lunar paint requires both today and in range for the current-day paint.
            // Current-month days use the month paint even when they are out of range.
            canvas.drawText(calendar.getLunar(), cx, mTextBaseLine + y + mItemHeight /10, calendar.isCurrentDay() && isInRange ? mCurDayLunarTextPaint : calendar.isCurrentMonth() ? mCurMonthLunarTextPaint : mOtherMonthLunarTextPaint);
        }



        // For today, when not selected, the number is drawn again in red over the text drawn
        // above. This changes mCurDayTextPaint itself, so it stays red, anti-aliased and filled for
        // every later draw that uses it.
        if (calendar.isCurrentDay() && !isSelected){
            mCurDayTextPaint.setAntiAlias(true);
            mCurDayTextPaint.setStyle(Paint.Style.FILL);
            mCurDayTextPaint.setColor(Color.RED);
            canvas.drawText(String.valueOf(calendar.getDay()), cx, mTextBaseLine+top, mCurDayTextPaint);
        }
    }
}
