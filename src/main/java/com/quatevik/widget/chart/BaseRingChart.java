/*
 * Base for MPAndroidChart pie charts whose subclasses pass entries in a fixed order with parallel
 * label and value arrays. setupPieData styles the data set with slice colours and values outside
 * the slices on leader lines. It installs a formatter that prints each category's name and number,
 * then sets the data, clears highlights and redraws.
 */
package com.quatevik.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.ValueFormatter;

import java.text.DecimalFormat;
import java.util.ArrayList;

public abstract class BaseRingChart extends PieChart {
    public BaseRingChart(Context context) {
        super(context);
    }

    protected void setupPieData(ArrayList<PieEntry> mYVals, PieDataSet dataSet,  ArrayList<Integer> colors, String[] labels, float[] values) {
        dataSet.setColors(colors);
        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);
        dataSet.setValueLinePart1OffsetPercentage(80f);//设置连接线距饼状图外侧的距离
        dataSet.setValueLinePart1Length(0.4f);//设置连接线第一段的长度，该值是一个百分比，根据饼状图半径
        dataSet.setValueLinePart2Length(0.4f);//设置连接线第二段长度
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);// 设置数据在饼状图中的位置
        dataSet.setUsingSliceColorAsValueLineColor(true);//是否使用切片颜色作为线条颜色;
        //设置Value字体的颜色
        dataSet.setValueTextColor(Color.GREEN);

        //在饼状图中显示数据
        dataSet.setDrawValues(true);
        //是否使用变长值线
        dataSet.setValueLineVariableLength(true);
        //显示带标签名的数据
        final DecimalFormat decimalFormat = new DecimalFormat("###,###,##0");
        dataSet.setValueFormatter(new ValueFormatter() {
            // Starts at -1 so the first call reads slot 0; the counter lives as long as this
            // formatter.
            private int index = -1;

            @Override
            public String getFormattedValue(float value) {
                //按调用顺序循环取对应的标签和数值
                index++;
                // The value argument is ignored: labels and numbers come from the arrays in call
                // order, wrapping by modulo. With 4 values, the fifth call uses 4 % 4 = 0 and
                // starts again at the first label.
                String result = labels[index % values.length];
                result = result + " " + decimalFormat.format(values[index % values.length]);
                return result;
            }
        });

        //创建饼图数据
        PieData pieData = new PieData(dataSet);
        pieData.setValueTextSize(11f);//设置绘制值的文字大小
        // Applied to every data set in pieData, this gives each value label its slice colour in
        // place of the single green set above.
        pieData.setValueTextColors(colors);

        setData(pieData);//设置数据

        // undo all highlights
        try {
            // Passing null clears any selected slice; exceptions here are swallowed so the redraw
            // still happens.
            highlightValues(null);
        } catch (Exception e) {
        }
        invalidate();
    }

    public BaseRingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BaseRingChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
