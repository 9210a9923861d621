// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

/** Bars and lines over the same x labels. Data set indexes count the bar sets first, then the line sets. */
public class CombinedData extends ChartData<IDataSet> {
    private BarData mBarData;
    private LineData mLineData;

    public CombinedData() {
        super();
    }

    public CombinedData(List<String> xVals) {
        super(xVals);
    }

    public CombinedData(String[] xVals) {
        super(xVals);
    }

    public void setData(BarData data) { mBarData = data; }

    public void setData(LineData data) { mLineData = data; }

    public BarData getBarData() { return mBarData; }

    public LineData getLineData() { return mLineData; }

    @Override
    public List<IDataSet> getDataSets() {
        List<IDataSet> all = new ArrayList<IDataSet>();
        if (mBarData != null) {
            all.addAll(mBarData.getDataSets());
        }
        if (mLineData != null) {
            all.addAll(mLineData.getDataSets());
        }
        all.addAll(mDataSets);
        return all;
    }
}
