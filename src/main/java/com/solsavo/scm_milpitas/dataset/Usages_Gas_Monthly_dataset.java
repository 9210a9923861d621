/*
 * Holds one monthly gas row: month, year, total value, average and highest. All are strings that
 * start null and are kept exactly as set.
 */
package com.solsavo.scm_milpitas.dataset;

public class Usages_Gas_Monthly_dataset {
    private String Average;
    private String Highest;
    /**
     * Unlike the monthly usage row, there are no allocation, high usage, generation or usage
     * fields here.
     */
    private String Month;
    private String TotalValue;
    private String Year;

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

    public String getMonth() {
        return Month;
    }

    public void setMonth(String month) {
        Month = month;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
