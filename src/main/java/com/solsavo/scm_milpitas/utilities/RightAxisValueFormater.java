/*
 * Formats MPAndroidChart right-axis labels, shortening values of 1000 or more to thousands with a
 * "K" suffix.
 */
package com.solsavo.scm_milpitas.utilities;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.formatter.YAxisValueFormatter;

import java.text.DecimalFormat;

public class RightAxisValueFormater implements YAxisValueFormatter
{
    /**
     * When true, labels keep two decimals through mFormat; when false, they are rounded to whole
     * numbers.
     */
    Boolean isDecimal =false;

    private DecimalFormat mFormat=new DecimalFormat("#0.00");
    public  RightAxisValueFormater(Boolean isDecimal)
    {
        this.isDecimal = isDecimal;

    }


    @Override
    public String getFormattedValue(float value, YAxis yAxis)
    {
        StringBuffer finalValue=new StringBuffer();
        try {
            // Negative values never reach this branch, so -2500 prints as "-2500" and not as
            // thousands.
            if (value >= (float) 1000)
            {
                // Example: 1500 gives "1.50K" with decimals, and Math.round(1.5) gives "2K"
                // without them.
                if(isDecimal)
                    finalValue.append(mFormat.format(value / (float) 1000) +"K");
                else
                {
                    finalValue.append((Math.round(value/(float)1000)+"K"));
                }

            }
            else{
                if(isDecimal)
                {
                    finalValue.append(""+mFormat.format(value));
                }
                else
                {
                    // Rounding can show 1000 below the threshold: 999.6 gives "1000" and not "1K".
                    finalValue.append((""+Math.round(value)));
                }
            }
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
        return finalValue.toString();
    }
}
