/*
 * Holds one monthly usage row: month and year, total, allocation, average, high usage and highest,
 * plus generation and usage values. All are strings that start null and are stored without checks.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsageMonthlydataset {
    private String AllocationValue;
    private String Average;
    private String HighUsage;
    private String Highest;
    /**
     * Month and Year are separate strings, and nothing here combines or validates them, so a row
     * may hold any text for either.
     */
    private String Month;
    private String TotalValue;
    private String Year;
    /**
     * Generation and Usage have setters but no getters, so from outside they can be written but
     * not read back.
     */
    private String Generation;
    private String Usage;

    public String getAllocationValue() {
        return AllocationValue;
    }

    public void setAllocationValue(String allocationValue) {
        AllocationValue = allocationValue;
    }

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getHighUsage() {
        return HighUsage;
    }

    public void setHighUsage(String highUsage) {
        HighUsage = highUsage;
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

    public void setGeneration(String generation) {
        Generation = generation;
    }

    public void setUsage(String usage) {
        Usage = usage;
    }
}
