/*
 * Line chart view that, on construction, builds a fixed three-item list of company scores and
 * plots it as two series keyed by week number. Each constructor calls loadData, which turns the
 * scores into entries, passes the week numbers to configureAxes to set axis ranges, legend, marker
 * and description, and then installs a LineData holding both series. The first series plots each
 * score, and the second puts a zero at the same weeks. loadData is public; each later call
 * rebuilds the axes and replaces the chart data.
 */
package com.quatevik.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;
import com.quatevik.R;
import com.quatevik.bean.CompanyScore;

import java.util.ArrayList;
import java.util.List;

public class MyLineChart extends LineChart {

    public MyLineChart(Context context) {
        super(context);
        loadData();
    }

    /**
     * Sets the x-axis limits from the first and last label, so labels must be integer strings in
     * ascending order. An empty array fails on labels[0], and a non-numeric label throws
     * NumberFormatException. For labels 50, 51, 52 the axis spans 49 to 53, which leaves one unit
     * of padding on each side of the plotted points.
     */
    private void configureAxes(String[] labels) {
        XAxis xAxis = getXAxis();
        xAxis.setTextSize(10f);
        xAxis.setTextColor(R.color.white_50);
        xAxis.setAxisLineColor(R.color.white_50);
        xAxis.setAxisLineWidth(0.5f);
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1f);
        // Requests one label more than the number of weeks. Granularity 1 keeps labels from
        // falling between whole weeks.
        xAxis.setLabelCount(labels.length + 1);
        xAxis.setAxisMinimum(Integer.parseInt(labels[0])-1);
        xAxis.setAxisMaximum(Integer.parseInt(labels[labels.length-1])+1);
        // The override ignores IndexAxisValueFormatter's label array and prints the raw x value
        // truncated to int, so x = 51.0 shows as 第51周. Here x values are week numbers, not list
        // positions.
        xAxis.setValueFormatter(new IndexAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                return String.format("第%d周",(int) value);
            }
        });

        // Only the left axis is shown. Its minimum is pinned at 0, and its maximum follows the
        // data.
        YAxis yAxisL =  getAxisLeft();
        yAxisL.setTextSize(10f);
        yAxisL.setTextColor(R.color.white_50);

        YAxis yAxisR = getAxisRight();
        yAxisR.setEnabled(false);
        yAxisL.enableGridDashedLine(10f, 0f, 0f);
        yAxisL.setDrawAxisLine(false);
        yAxisL.setAxisMinimum(0f);

        // Passing false lays the legend out below the plot rather than over it, in the extra
        // bottom offset that setLegend reserves.
        setLegend(false);

        MarkerView mv = new MyMarkerView(getContext(), R.layout.markview);
        mv.setChartView(this); // For bounds control
        setMarker(mv); // Set the marker to the chart

        // Empty text suppresses the library's default description label.
        Description description = new Description();
        description.setText("");
        setDescription(description);
    }

    /**
     * 设置图例位置
     * @param isHaveTextColor true 在图表内部绘制图例 false 在图表外部绘制
     */
    private void setLegend(boolean isHaveTextColor) {
        setExtraBottomOffset(10f);
        Legend l = getLegend();
        // 图示在图表中的垂直方向上放置
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        // 图示在图表中的水平方向上放置
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setOrientation(Legend.LegendOrientation.HORIZONTAL);// 设置图示排列方式为水平呈现
        l.setDirection(Legend.LegendDirection.LEFT_TO_RIGHT);
        l.setDrawInside(isHaveTextColor);
        // 设置图示的形状，默认有方块，圆线
        l.setForm(Legend.LegendForm.CIRCLE);
        // 设置图示之间的间距，水平方向
        l.setXEntrySpace(40f);
        // 图示文字大小
        l.setTextSize(13f);
        // 堆叠间隙 - 图例之间的间距
        l.setStackSpace(10f);
        l.setFormToTextSpace(5f);
        l.setTextColor(Color.parseColor("#999999"));
        // With wrapping and a 0.9 size cap, legend entries move to a new row instead of taking
        // more than 90% of the chart.
        l.setWordWrapEnabled(true);
        l.setMaxSizePercent(0.9f);
        l.setEnabled(true);
    }

    public MyLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadData();
    }

    public MyLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadData();
    }


    /**
     * Rebuilds both series from the sample scores and replaces the chart data through setData. The
     * axes are configured before the data is set because their limits come from the week list, not
     * from the data. Each call also creates a fresh marker and description.
     */
    public void loadData(){
        // 模拟数据集合，这里需要改成自己的
        List<CompanyScore> companyScores = new ArrayList<>();
        CompanyScore companyScore =new CompanyScore("aaa","aaa",2200,50,1);
        CompanyScore companyScore1 =new CompanyScore("bb","aaa",2600,51,1);
        CompanyScore companyScore2 =new CompanyScore("aaa","aaa",2500,52,1);
        companyScores.add(companyScore);
        companyScores.add(companyScore1);
        companyScores.add(companyScore2);

        // 安全预警指数
        ArrayList<Entry> values = new ArrayList<>();
        // X轴数据
        ArrayList<String> week = new ArrayList<String>();
        // Each score becomes one point at x = its week number. The week is also kept as a string
        // for configureAxes.
        for (int i=0;i<companyScores.size();i++){
            // 周次（x轴）
            int x = companyScores.get(i).getWeek();
            // 分数（y轴）
            float val = companyScores.get(i).getScore();
            values.add(new Entry(x, val));
            week.add(x + "");
        }
        String[] weekArrays = week.toArray(new String[week.size()]);
        // 设置坐标轴
        configureAxes(weekArrays);

        // 安全生产趋势
        ArrayList<Entry> values1 = new ArrayList<>();
        // The second series repeats the weeks of the first with y fixed at 0, so both sets share x
        // positions.
        for (int i=0;i<companyScores.size();i++){
            // 周次（x轴）
            float x = companyScores.get(i).getWeek();
            // 分数（y轴）
            float val = 0f;
            values1.add(new Entry(x, val));
        }

        ArrayList<ILineDataSet> dataSets = new ArrayList<>();

        LineDataSet set1 = new LineDataSet(values, "安全预警指数");
        set1.setAxisDependency(YAxis.AxisDependency.LEFT);
        set1.setColor(Color.parseColor("#4566F5"));
        set1.setCircleColor(Color.parseColor("#4566F5"));
        set1.setLineWidth(2f);
        set1.setCircleRadius(3f);
        set1.setFillAlpha(65);
        set1.setDrawFilled(true);
        // On API 18 and above the gradient drawable is the fill. Older versions fall back to a
        // flat color drawn at fill alpha 65 of 255.
        if (Utils.getSDKInt() >= 18) {
            set1.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linechart1_bg));
        } else {
            set1.setFillColor(Color.parseColor("#89C0FF"));
        }
        set1.setHighLightColor(Color.rgb(244, 117, 117));
        set1.setDrawCircleHole(false);
        set1.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set1.setDrawFilled(true);

        LineDataSet set2 = new LineDataSet(values1, "安全生产趋势");
        // set2 scales against the right axis, which configureAxes disables, so its values have no
        // axis labels of their own.
        set2.setAxisDependency(YAxis.AxisDependency.RIGHT);
        set2.setColor(Color.parseColor("#29CEC1"));
        set2.setCircleColor(Color.parseColor("#29CEC1"));
        set2.setLineWidth(2f);
        set2.setCircleRadius(3f);
        set2.setFillAlpha(65);
        if (Utils.getSDKInt() >= 18) {
            set2.setFillDrawable(ContextCompat.getDrawable(getContext(), R.drawable.linechart2_bg));
        } else {
            set2.setFillColor(Color.parseColor("#89C0FF"));
        }
        set2.setDrawCircleHole(false);
        set2.setHighLightColor(Color.rgb(244, 117, 117));
        set2.setMode(LineDataSet.Mode.HORIZONTAL_BEZIER);
        set2.setDrawFilled(true);

        // set1 is added first, so it becomes data set index 0 and the first legend entry.
        dataSets.add(set1);
        dataSets.add(set2);

        LineData data = new LineData(dataSets);
        data.setValueTextColor(Color.WHITE);
        data.setValueTextSize(9f);
        setData(data);
    }

}
