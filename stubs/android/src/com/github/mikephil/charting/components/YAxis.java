// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.components;

import com.github.mikephil.charting.formatter.YAxisValueFormatter;

/** A y axis: its range (given or taken from the data) and its label formatter. */
public class YAxis extends AxisBase {
    public enum AxisDependency {
        LEFT, RIGHT
    }

    private final AxisDependency mDependency;
    private Float mAxisMin;
    private Float mAxisMax;
    private boolean mStartAtZero = true;
    private YAxisValueFormatter mValueFormatter;

    public YAxis() {
        this(AxisDependency.LEFT);
    }

    public YAxis(AxisDependency dependency) {
        mDependency = dependency;
    }

    public AxisDependency getAxisDependency() { return mDependency; }

    public void setAxisMinValue(float min) { mAxisMin = min; }

    public void setAxisMaxValue(float max) { mAxisMax = max; }

    public void resetAxisMinValue() { mAxisMin = null; }

    public void resetAxisMaxValue() { mAxisMax = null; }

    /** The given minimum, or null when the data decides. */
    public Float getAxisMinValue() { return mAxisMin; }

    /** The given maximum, or null when the data decides. */
    public Float getAxisMaxValue() { return mAxisMax; }

    public void setStartAtZero(boolean startAtZero) { mStartAtZero = startAtZero; }

    public boolean isStartAtZeroEnabled() { return mStartAtZero; }

    public void setValueFormatter(YAxisValueFormatter formatter) { mValueFormatter = formatter; }

    public YAxisValueFormatter getValueFormatter() { return mValueFormatter; }

    public String getFormattedLabel(float value) {
        if (mValueFormatter != null) {
            return mValueFormatter.getFormattedValue(value, this);
        }
        return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.2f", value);
    }
}
