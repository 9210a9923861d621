/*
 * Chart value formatter that shows each float with two decimals and at least one integer digit, so
 * 3.14159 gives "3.14" and 0.5 gives "0.50".
 */
package com.solsavo.scm_milpitas.utilities;

import com.github.mikephil.charting.utils.ValueFormatter;

import java.text.DecimalFormat;

public class MyValueFormatter2 implements ValueFormatter {
    private DecimalFormat mFormat;

    // create a DecimalFormat with two decimal places
    public MyValueFormatter2() {
        mFormat = new DecimalFormat("#0.00");
    }
    @Override
    public String getFormattedValue(float value) {

        StringBuffer finalValue = new StringBuffer();
        finalValue.append(""+mFormat.format(value));
        return finalValue.toString();
    }


}
