/*
 * Holds one usage range: low and high bounds as doubles that start at 0.0, plus mode and type
 * texts.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsagesRangeDataset {
    /**
     * Nothing checks that LowRange is at most HighRange; setting a low of 10.0 and a high of 5.0
     * is stored as is.
     */
    private double HighRange;
    private double LowRange;
    private String RangeMode;
    private String Type;

    public double getHighRange() {
        return HighRange;
    }

    public void setHighRange(double highRange) {
        HighRange = highRange;
    }

    public double getLowRange() {
        return LowRange;
    }

    public void setLowRange(double lowRange) {
        LowRange = lowRange;
    }

    public String getRangeMode() {
        return RangeMode;
    }

    public void setRangeMode(String rangeMode) {
        RangeMode = rangeMode;
    }

    public String getType() {
        return Type;
    }

    public void setType(String type) {
        Type = type;
    }
}
