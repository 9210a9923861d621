// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.interfaces.datasets;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;

/** What a chart reads from any data set. */
public interface IDataSet {
    String getLabel();

    int getEntryCount();

    Entry getEntryForIndex(int index);

    /** The entry at that x index, or null. */
    Entry getEntryForXIndex(int xIndex);

    float getYMin();

    float getYMax();

    int getColor();

    int getColor(int index);

    YAxis.AxisDependency getAxisDependency();

    void setValueFormatter(ValueFormatter formatter);

    ValueFormatter getValueFormatter();

    void setValueTextSize(float size);

    float getValueTextSize();

    void setValueTextColor(int color);

    int getValueTextColor();

    void setDrawValues(boolean enabled);

    boolean isDrawValuesEnabled();

    boolean isHighlightEnabled();
}
