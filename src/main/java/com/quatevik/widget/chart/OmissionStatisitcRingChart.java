/*
 * Ring chart of four risk levels. loadTaskData parses each TaskData's count and item code as
 * numbers and sorts them into fixed buckets. It then builds one entry per bucket and hands the
 * entries, colours, labels and bucket totals to setupPieData. itemValues is recreated on each
 * call, so earlier loads do not carry over.
 */
package com.quatevik.widget.chart;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.quatevik.bean.TaskData;

import java.util.ArrayList;
import java.util.List;

public class OmissionStatisitcRingChart extends BaseRingChart {
    /**
     * Slot order matches riskLabels, the entries and the colours.
     */
    float[] itemValues= new float[]{0, 0, 0,0};
    final String[] riskLabels = new String[]{"重大风险", "较大风险","一般风险", "低风险"};

    public OmissionStatisitcRingChart(Context context) {
        super(context);
    }

    public void loadTaskData(List<TaskData> taskDataList) {
        ArrayList<PieEntry> mYVals = new ArrayList<PieEntry>();
        itemValues= new float[]{0, 0, 0,0};

        for (TaskData data : taskDataList) {
            // A count or item that is not numeric throws NumberFormatException and ends the load
            // before the chart is updated.
            float num = Float.parseFloat(data.getCount());
            int type = Integer.parseInt(data.getItem());

            // Codes 3 and 4 add into one bucket; the other codes overwrite theirs, and unknown
            // codes are ignored. Items (3, "2"), (4, "5"), (1, "1"), (1, "4") give bucket 2 = 7
            // and bucket 1 = 4.
            switch (type){
                case 200://重大风险
                    itemValues[0] = num;
                    break;
                case 3://一般风险
                case 4://一般风险
                    itemValues[2] += num;
                    break;
                case 1://较大风险
                    itemValues[1] = num;
                    break;
                case 50://低风险
                    itemValues[3] = num;
                    break;
                default:
                    break;
            }
        }


        // Empty buckets still get an entry, so every label keeps its slot and colour.
        mYVals.add(new PieEntry(itemValues[0], riskLabels[0]));
        mYVals.add(new PieEntry(itemValues[1], riskLabels[1]));
        mYVals.add(new PieEntry(itemValues[2], riskLabels[2]));
        mYVals.add(new PieEntry(itemValues[3], riskLabels[3]));

        PieDataSet dataSet = new PieDataSet(mYVals, "");

        // Colours are matched to entries by position: the first colour goes to the first risk
        // level.
        ArrayList<Integer> colors = new ArrayList<>();
        colors.add(Color.parseColor("#F6846C"));
        colors.add(Color.parseColor("#72DC96"));
        colors.add(Color.parseColor("#F5C05A"));
        colors.add(Color.parseColor("#73A0FA"));

        setupPieData(mYVals, dataSet, colors, riskLabels, itemValues);
    }

    public OmissionStatisitcRingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OmissionStatisitcRingChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
