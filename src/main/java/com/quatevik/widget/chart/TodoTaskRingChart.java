/*
 * Ring chart of seven task types. loadTaskData parses each TaskData's count and item code as
 * numbers and puts them into fixed buckets. It then builds one entry per bucket and passes the
 * entries, colours, labels and totals to setupPieData, whose formatter prints labels from these
 * same arrays. itemValues is recreated on each load, so earlier counts never accumulate across
 * calls.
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

public class TodoTaskRingChart extends BaseRingChart {
    /**
     * Seven slots in the same order as taskLabels, the entries and the colours; changing one list
     * means changing all of them.
     */
    float[] itemValues= new float[]{0, 0, 0,0,0,0,0};
    final String[] taskLabels = new String[]{"排查任务", "临时任务","整改任务", "检测任务", "保养任务","维修任务","其他任务"};

    public TodoTaskRingChart(Context context) {
        super(context);
    }
    public void loadTaskData(List<TaskData> taskDataList) {
        ArrayList<PieEntry> mYVals = new ArrayList<PieEntry>();
        itemValues= new float[]{0, 0, 0,0,0,0,0};
        for (TaskData data : taskDataList) {
            // Non-numeric count or item strings throw NumberFormatException, and the chart is left
            // unchanged.
            float num = Float.parseFloat(data.getCount());
            int type = Integer.parseInt(data.getItem());

            // Only codes 3 and 4 accumulate, both into bucket 2. Every other known code overwrites
            // its bucket, so a repeated code keeps only its last count, and unlisted codes are
            // dropped. Example: (51, "2"), (51, "6"), (3, "1"), (4, "3") give bucket 4 = 6 and
            // bucket 2 = 4.
            switch (type){
                case 200://排查任务
                    itemValues[0] = num;
                    break;
                case 3://整改任务
                case 4://整改任务
                    itemValues[2] += num;
                    break;
                case 1://临时任务
                    itemValues[1] = num;
                    break;
                case 50://检测任务
                    itemValues[3] = num;
                    break;
                case 51://保养任务
                    itemValues[4] = num;
                    break;
                case 52://维修任务
                    itemValues[5] = num;
                    break;
                case 26://其他任务
                    itemValues[6] = num;
                    break;
                default:
                    break;
            }
        }

        // Entries are added even for zero counts, so every label stays at its index for the
        // formatter's modulo lookup.
        mYVals.add(new PieEntry(itemValues[0], taskLabels[0]));
        mYVals.add(new PieEntry(itemValues[1], taskLabels[1]));
        mYVals.add(new PieEntry(itemValues[2], taskLabels[2]));
        mYVals.add(new PieEntry(itemValues[3], taskLabels[3]));
        mYVals.add(new PieEntry(itemValues[4], taskLabels[4]));
        mYVals.add(new PieEntry(itemValues[5], taskLabels[5]));
        mYVals.add(new PieEntry(itemValues[6], taskLabels[6]));

        PieDataSet dataSet = new PieDataSet(mYVals, "");

        ArrayList<Integer> colors = new ArrayList<>();

        // The seventh colour goes to the last entry; a list shorter than the entries would make
        // the library reuse colours from the start.
        colors.add(Color.parseColor("#F6846C"));
        colors.add(Color.parseColor("#72DC96"));
        colors.add(Color.parseColor("#F5C05A"));
        colors.add(Color.parseColor("#73A0FA"));
        colors.add(Color.parseColor("#87CEFA"));
        colors.add(Color.parseColor("#fe5bfe"));
        colors.add(Color.parseColor("#7a7a7a"));

        // The label and value arrays are this object's own fields, so the formatter reads the
        // totals from this load.
        setupPieData(mYVals, dataSet, colors, taskLabels, itemValues);
    }

    public TodoTaskRingChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TodoTaskRingChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
