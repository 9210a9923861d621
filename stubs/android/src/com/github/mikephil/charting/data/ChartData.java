// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The x labels of a chart and its data sets. */
public abstract class ChartData<T extends IDataSet> {
    protected List<String> mXVals;
    protected List<T> mDataSets = new ArrayList<T>();

    public ChartData() {
        mXVals = new ArrayList<String>();
    }

    public ChartData(List<String> xVals) {
        mXVals = xVals == null ? new ArrayList<String>() : xVals;
    }

    public ChartData(String[] xVals) {
        this(xVals == null ? null : new ArrayList<String>(Arrays.asList(xVals)));
    }

    /**
     * Data sets are added without checking them against the x labels, unlike MPAndroidChart, which
     * throws IllegalArgumentException when a set has more entries than there are x labels.
     */
    public ChartData(List<String> xVals, List<? extends T> dataSets) {
        this(xVals);
        if (dataSets != null) {
            mDataSets.addAll(dataSets);
        }
    }

    public ChartData(List<String> xVals, T dataSet) {
        this(xVals);
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    public List<String> getXVals() { return mXVals; }

    public int getXValCount() { return mXVals.size(); }

    public List<T> getDataSets() { return mDataSets; }

    public int getDataSetCount() { return getDataSets().size(); }

    public T getDataSetByIndex(int index) {
        List<T> sets = getDataSets();
        return index >= 0 && index < sets.size() ? sets.get(index) : null;
    }

    public void addDataSet(T dataSet) {
        if (dataSet != null) {
            mDataSets.add(dataSet);
        }
    }

    /** The entry a highlight points at, or null. */
    public Entry getEntryForHighlight(com.github.mikephil.charting.highlight.Highlight h) {
        T set = getDataSetByIndex(h.getDataSetIndex());
        return set == null ? null : set.getEntryForXIndex(h.getXIndex());
    }

    public int getYValCount() {
        int count = 0;
        for (T set : getDataSets()) {
            count += set.getEntryCount();
        }
        return count;
    }

    public void setValueFormatter(ValueFormatter formatter) {
        for (T set : getDataSets()) {
            set.setValueFormatter(formatter);
        }
    }

    public void setValueTextSize(float size) {
        for (T set : getDataSets()) {
            set.setValueTextSize(size);
        }
    }

    public void setValueTextColor(int color) {
        for (T set : getDataSets()) {
            set.setValueTextColor(color);
        }
    }

    public void setDrawValues(boolean enabled) {
        for (T set : getDataSets()) {
            set.setDrawValues(enabled);
        }
    }
}
