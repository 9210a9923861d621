/*
 * Formats chart numbers for MPAndroidChart, for both data-value labels and Y-axis labels, through
 * one shared DecimalFormat so the two always render a value the same way.
 */
package com.solsavo.scm_milpitas.utilities;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.text.DecimalFormat;

/**
 * Chart value and axis labels with two decimal places, e.g. 3.14159 gives "3.14".
 */
public class MyValueFormatter implements ValueFormatter, YAxisValueFormatter {

    private DecimalFormat mFormat;

    public MyValueFormatter() {
        // "#0.00" keeps at least one integer digit and exactly two decimals, so 0.5 gives "0.50"
        // and 7 gives "7.00".
        mFormat = new DecimalFormat("#0.00");
    }

    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, ViewPortHandler viewPortHandler) {
        // The entry, data set index and viewport are ignored, so only the value decides the label.
        return mFormat.format(value);
    }

    @Override
    public String getFormattedValue(float value, YAxis yAxis) {
        return mFormat.format(value);
    }
}
