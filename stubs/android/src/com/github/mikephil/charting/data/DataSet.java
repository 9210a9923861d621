// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** A labelled list of entries with the colors and value text used to draw them. */
public abstract class DataSet<T extends Entry> implements IDataSet {
    protected List<T> mYVals;
    private String mLabel;
    private List<Integer> mColors = new ArrayList<Integer>();
    private YAxis.AxisDependency mAxisDependency = YAxis.AxisDependency.LEFT;
    private ValueFormatter mValueFormatter;
    private float mValueTextSize = 9f;
    private int mValueTextColor = Color.BLACK;
    private boolean mDrawValues = true;
    private boolean mHighlightEnabled = true;
    private int mHighLightColor = Color.rgb(255, 187, 115);

    public DataSet(List<T> yVals, String label) {
        mYVals = yVals == null ? new ArrayList<T>() : yVals;
        mLabel = label;
        mColors.add(Color.rgb(140, 234, 255));
    }

    public List<T> getYVals() { return mYVals; }

    @Override
    public String getLabel() { return mLabel; }

    public void setLabel(String label) { mLabel = label; }

    @Override
    public int getEntryCount() { return mYVals.size(); }

    @Override
    public T getEntryForIndex(int index) { return mYVals.get(index); }

    @Override
    public T getEntryForXIndex(int xIndex) {
        // This scans for an exact x index match and gives null when there is none, unlike
        // MPAndroidChart, whose lookup binary searches entries sorted by x index and returns the
        // closest one.
        for (T e : mYVals) {
            if (e.getXIndex() == xIndex) {
                return e;
            }
        }
        return null;
    }

    public void addEntry(T e) { mYVals.add(e); }

    @Override
    public float getYMin() {
        float min = Float.MAX_VALUE;
        for (T e : mYVals) {
            min = Math.min(min, e.getVal());
        }
        return mYVals.isEmpty() ? 0f : min;
    }

    @Override
    public float getYMax() {
        float max = -Float.MAX_VALUE;
        for (T e : mYVals) {
            max = Math.max(max, e.getVal());
        }
        return mYVals.isEmpty() ? 0f : max;
    }

    public void setColor(int color) {
        mColors = new ArrayList<Integer>();
        mColors.add(color);
    }

    public void setColors(int[] colors) {
        mColors = new ArrayList<Integer>();
        for (int c : colors) {
            mColors.add(c);
        }
    }

    public void setColors(List<Integer> colors) { mColors = colors; }

    public List<Integer> getColors() { return mColors; }

    @Override
    public int getColor() { return getColor(0); }

    /** The colors repeat over the entries. */
    @Override
    public int getColor(int index) {
        // An empty color list gives gray, and a negative index wraps by its absolute value,
        // whereas MPAndroidChart takes the index modulo the list size directly, so an empty list
        // makes it throw.
        if (mColors == null || mColors.isEmpty()) {
            return Color.GRAY;
        }
        Integer c = mColors.get(Math.abs(index) % mColors.size());
        return c == null ? Color.GRAY : c;
    }

    public void setAxisDependency(YAxis.AxisDependency dependency) { mAxisDependency = dependency; }

    @Override
    public YAxis.AxisDependency getAxisDependency() { return mAxisDependency; }

    @Override
    public void setValueFormatter(ValueFormatter formatter) { mValueFormatter = formatter; }

    @Override
    public ValueFormatter getValueFormatter() { return mValueFormatter; }

    @Override
    public void setValueTextSize(float size) { mValueTextSize = size; }

    @Override
    public float getValueTextSize() { return mValueTextSize; }

    @Override
    public void setValueTextColor(int color) { mValueTextColor = color; }

    @Override
    public int getValueTextColor() { return mValueTextColor; }

    @Override
    public void setDrawValues(boolean enabled) { mDrawValues = enabled; }

    @Override
    public boolean isDrawValuesEnabled() { return mDrawValues; }

    public void setHighlightEnabled(boolean enabled) { mHighlightEnabled = enabled; }

    @Override
    public boolean isHighlightEnabled() { return mHighlightEnabled; }

    public void setHighLightColor(int color) { mHighLightColor = color; }

    public int getHighLightColor() { return mHighLightColor; }
}
