/*
 * Stand-in for MPAndroidChart 3.1 (com.github.PhilJay:MPAndroidChart, not served by any registry here):
 * the entries of one data set with its label, colours and value text settings.
 */
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public abstract class DataSet<T extends Entry> implements IDataSet<T> {
    protected List<T> mEntries;
    private final String mLabel;
    protected List<Integer> mColors = new ArrayList<>();
    private List<Integer> mValueColors = new ArrayList<>();
    private float mValueTextSize = 9f;
    private ValueFormatter mValueFormatter;
    private boolean mDrawValues = true;
    private boolean mDrawIcons = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private float mXMin, mXMax, mYMin, mYMax;

    public DataSet(List<T> entries, String label) {
        mEntries = entries != null ? entries : new ArrayList<T>();
        mLabel = label;
        mColors.add(Color.rgb(140, 190, 230));
        mValueColors.add(Color.BLACK);
        calcMinMax();
    }

    public List<T> getValues() {
        return mEntries;
    }

    public void setValues(List<T> values) {
        mEntries = values != null ? values : new ArrayList<T>();
        calcMinMax();
    }

    @Override
    public void calcMinMax() {
        // An empty list leaves the minimums at Float.MAX_VALUE and the maximums at
        // -Float.MAX_VALUE. MPAndroidChart returns early on an empty set and keeps the bounds it
        // had.
        mXMin = mYMin = Float.MAX_VALUE;
        mXMax = mYMax = -Float.MAX_VALUE;
        for (T e : mEntries) {
            mXMin = Math.min(mXMin, e.getX());
            mXMax = Math.max(mXMax, e.getX());
            mYMin = Math.min(mYMin, e.getY());
            mYMax = Math.max(mYMax, e.getY());
        }
    }

    @Override
    public String getLabel() {
        return mLabel;
    }

    @Override
    public int getEntryCount() {
        return mEntries.size();
    }

    @Override
    public T getEntryForIndex(int index) {
        return mEntries.get(index);
    }

    public void setColor(int color) {
        mColors.clear();
        mColors.add(color);
    }

    public void addColor(int color) {
        mColors.add(color);
    }

    public void setColors(List<Integer> colors) {
        mColors = new ArrayList<>(colors);
    }

    @Override
    public int getColor() {
        return mColors.get(0);
    }

    @Override
    public int getColor(int index) {
        return mColors.get(index % mColors.size());
    }

    public void setDrawValues(boolean enabled) {
        mDrawValues = enabled;
    }

    @Override
    public boolean isDrawValuesEnabled() {
        return mDrawValues;
    }

    public void setDrawIcons(boolean enabled) {
        mDrawIcons = enabled;
    }

    public boolean isDrawIconsEnabled() {
        return mDrawIcons;
    }

    @Override
    public ValueFormatter getValueFormatter() {
        return mValueFormatter;
    }

    @Override
    public void setValueFormatter(ValueFormatter f) {
        mValueFormatter = f;
    }

    @Override
    public int getValueTextColor(int index) {
        return mValueColors.get(index % mValueColors.size());
    }

    @Override
    public void setValueTextColor(int color) {
        mValueColors.clear();
        mValueColors.add(color);
    }

    @Override
    public void setValueTextColors(List<Integer> colors) {
        // A null or empty list is ignored here, unlike MPAndroidChart, which stores whatever list
        // it is given.
        if (colors != null && !colors.isEmpty()) {
            mValueColors = new ArrayList<>(colors);
        }
    }

    @Override
    public float getValueTextSize() {
        return mValueTextSize;
    }

    @Override
    public void setValueTextSize(float size) {
        // The size is stored as given, while MPAndroidChart converts it from dp to pixels first.
        mValueTextSize = size;
    }

    public void setHighLightColor(int color) {
        mHighLightColor = color;
    }

    public int getHighLightColor() {
        return mHighLightColor;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) {
        mAxisDependency = dependency;
    }

    public YAxis.AxisDependency getAxisDependency() {
        return mAxisDependency;
    }

    @Override
    public float getXMin() {
        return mXMin;
    }

    @Override
    public float getXMax() {
        return mXMax;
    }

    @Override
    public float getYMin() {
        return mYMin;
    }

    @Override
    public float getYMax() {
        return mYMax;
    }
}
