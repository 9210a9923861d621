/*
 * Holds one minute-level usage row: its date, Hourly value, unit, average and highest. All are
 * strings that start null and are stored exactly as set.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsageMinutesdataset {
    /**
     * Unlike the daily and hourly rows, no field here starts as empty text, so every getter
     * returns null until its setter runs.
     */
    private String Average;
    private String Highest;
    private String Hourly;
    private String Unit;
    private String UsageDate;

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getHighest() {
        return Highest;
    }

    public void setHighest(String highest) {
        Highest = highest;
    }

    public String getHourly() {
        return Hourly;
    }

    public void setHourly(String hourly) {
        Hourly = hourly;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getUsageDate() {
        return UsageDate;
    }

    public void setUsageDate(String usageDate) {
        UsageDate = usageDate;
    }
}
