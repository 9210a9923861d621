// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.interfaces.datasets;

public interface IBarDataSet extends IDataSet {
    float getBarSpacePercent();
}
