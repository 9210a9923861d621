// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    /** Share of each x slot left empty, in percent. */
    private float mBarSpacePercent = 15f;
    private String[] mStackLabels = new String[0];

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setBarSpacePercent(float percent) { mBarSpacePercent = percent; }

    @Override
    public float getBarSpacePercent() { return mBarSpacePercent; }

    public void setStackLabels(String[] labels) { mStackLabels = labels; }

    public String[] getStackLabels() { return mStackLabels; }
}
