// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarData extends ChartData<IBarDataSet> {
    /** Space between groups of bars (several data sets), in percent of a bar. */
    private float mGroupSpace = 80f;

    public BarData() {
        super();
    }

    public BarData(List<String> xVals) {
        super(xVals);
    }

    public BarData(List<String> xVals, IBarDataSet dataSet) {
        super(xVals, dataSet);
    }

    public BarData(List<String> xVals, List<? extends IBarDataSet> dataSets) {
        super(xVals, dataSets);
    }

    public void setGroupSpace(float percent) { mGroupSpace = percent; }

    public float getGroupSpace() { return mGroupSpace; }
}
