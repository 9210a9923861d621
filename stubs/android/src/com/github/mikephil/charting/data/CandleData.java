// Stand-in for the MPAndroidChart library, written for this project from its callers (not the library itself).
package com.github.mikephil.charting.data;

import java.util.List;

public class CandleData extends ChartData<CandleDataSet> {
    public CandleData() {
        super();
    }

    public CandleData(List<String> xVals) {
        super(xVals);
    }

    public CandleData(List<String> xVals, CandleDataSet dataSet) {
        super(xVals, dataSet);
    }

    public CandleData(List<String> xVals, List<? extends CandleDataSet> dataSets) {
        super(xVals, dataSets);
    }
}
