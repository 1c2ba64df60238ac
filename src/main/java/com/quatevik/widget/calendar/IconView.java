/*
 * Draws a small fixed badge: a filled circle in a colour from XML attributes, with a short white
 * label (default "休") on it. The constructor reads the attributes, then initPaints fixes the
 * circle's centre and radius in dp and sets up both paints. onDraw only uses those stored values,
 * so the badge does not follow the view's measured size. The circle paint carries a solid blur
 * mask, which is why initPaints switches the view to a software layer.
 */
package com.quatevik.widget.calendar;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.quatevik.R;

public class IconView extends View {

    //文字画笔
    private Paint textPaint = new Paint();
    //圆形画笔
    private Paint circlePaint = new Paint();

    //圆形颜色
    private int circleColor = 0xFF6A5ACD;
    //圆内文字
    private String labelText = "休";

    //圆心坐标x,y，半径和文字Y坐标
    private float centerX, centerY, circleRadius, textBaselineY;
    //文字和它所在的背景的圆形的paddingX、paddingY
    private float smallPaddingPx;
    private int minPaddingPx;

    public IconView(Context context) {
        this(context, null);
    }

    public IconView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, R.styleable.IconView);
        labelText = mTypedArray.getString(R.styleable.IconView_day_label_text);
        // A missing or empty attribute falls back to "休", so onDraw always has a label to measure.
        if (TextUtils.isEmpty(labelText)) {
            labelText = "休";
        }
        // Keeps the default colour when the attribute is absent.
        circleColor = mTypedArray.getColor(R.styleable.IconView_day_bg_circle_color, circleColor);
        initPaints(context);
    }

    private static int dpToPx(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    private float getTextWidth(String text) {
        return textPaint.measureText(text);
    }

    private void initPaints(Context context) {
        // Centre (15dp, 15dp) with radius 8dp means the circle reaches 23dp from the view's
        // origin; a smaller view clips it.
        centerX = dpToPx(context, 15);
        centerY = dpToPx(context, 15);
        circleRadius = dpToPx(context, 8);

        //文字
        textPaint.setTextSize(dpToPx(context, 10));
        textPaint.setColor(Color.WHITE);
        textPaint.setAntiAlias(true);
        textPaint.setFakeBoldText(true);
        //圆形
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setTextAlign(Paint.Align.CENTER);
        circlePaint.setFakeBoldText(true);
        smallPaddingPx = dpToPx(getContext(), 7);
        minPaddingPx = dpToPx(getContext(), 4);
        //绘制圆点作要的屬性
        Paint.FontMetrics metrics = circlePaint.getFontMetrics();
        //文字基线的y坐标，和矩形高度相等,补上1的Y轴偏移
        textBaselineY = smallPaddingPx - metrics.descent + (metrics.bottom - metrics.top) / 2 + dpToPx(getContext(), 1);

        //BlurMaskFilter需要关闭当前View的硬件加速
        setLayerType(View.LAYER_TYPE_SOFTWARE, circlePaint);
        //圆形模糊效果
        circlePaint.setMaskFilter(new BlurMaskFilter(10, BlurMaskFilter.Blur.SOLID));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circlePaint.setColor(circleColor);
        canvas.drawCircle(centerX, centerY, circleRadius, circlePaint);
        // x centres the text by subtracting half its measured width. The baseline is the centre
        // plus 0.8 of half the width: a 20px-wide label sits 8px below centre. This approximation
        // fits a single square glyph.
        canvas.drawText(labelText, centerX - getTextWidth(labelText) / 2, (float) (centerY + getTextWidth(labelText) / 2 * 0.8), textPaint);
    }
}
