/*
 * Draws a vertical timeline beside each RecyclerView item. Every item is inset from the left by
 * leftOffset. A hollow circle is drawn at that x position, a fixed distance below the top of each
 * visible child, and a line joins each circle to the next one. The paint and the pixel sizes are
 * built once in the constructor and reused on every draw.
 */
package com.quatevik.ui.taskcenter.rv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.library.utils.AppUtil;
import com.library.utils.ScreenUtil;
import com.quatevik.R;

public class TroubleHistoryItemDecoration extends RecyclerView.ItemDecoration
{
    // 划线画笔
    private Paint paint;
    // 半径
    private int radius;
    // 左间距
    private final int leftOffset;

    public TroubleHistoryItemDecoration(Context context) {

        AppUtil.init(context);
        paint = new Paint();
        // 打开抗锯齿效果
        paint.setAntiAlias(true);
        // 设置所画线的颜色
        paint.setColor(context.getResources().getColor(R.color.progress_bg));
        // 设置画笔风格为空心
        paint.setStyle(Paint.Style.STROKE);
        // 设置画笔粗细
        paint.setStrokeWidth(ScreenUtil.dp2px(1.5f));
        radius = ScreenUtil.dp2px(5f);
        leftOffset = ScreenUtil.dp2px(20f);
    }

    /**
     * @function 为每个recyclerView的item设置间距
     */
    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Only a left inset is added; the circles and line are drawn at x equal to this same
        // offset.
        outRect.set(leftOffset, 0, 0, 0);
    }

    /**
     * @function 在item视图上面绘制
     */
    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        // Only attached children are counted, so the line joins visible items only, and the last
        // visible item gets a circle but no line below it.
        final int childCount = parent.getChildCount();
        int marginTop = ScreenUtil.dp2px(12f);
        for (int i = 0; i < childCount; i ++){

            View childView = parent.getChildAt(i);
            int top = childView.getTop();
            int bottom = childView.getBottom();
            // 如果该view不是最后一个view，则画线
            if (i + 1 < childCount){

                int nextTop = parent.getChildAt(i + 1).getTop();
                // The line stops one radius short of each circle. With top 100, marginTop 12 and
                // radius 5, this circle's centre is at 112 and the line starts at 117. With
                // nextTop 180, the next centre is at 192 and the line ends at 187.
                c.drawLine(leftOffset, top + marginTop + radius, leftOffset, nextTop + marginTop - radius, paint);
            }
            c.drawCircle(leftOffset, top + marginTop, radius, paint);
        }
    }
}
