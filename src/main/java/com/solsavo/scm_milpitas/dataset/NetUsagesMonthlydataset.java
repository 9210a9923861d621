/*
 * Holds one month's usage figures (usage, generation, average and highest values), identified by
 * separate Month and Year strings.
 */
package com.solsavo.scm_milpitas.dataset;

public class NetUsagesMonthlydataset {
    private String Average;
    private String Generation;
    private String Highest;
    /**
     * Month and Year are independent strings, so identifying a period needs both; a text
     * comparison puts "10" before "2", so numeric month values must be parsed before sorting.
     */
    private String Month;
    private String Usage;
    private String Year;

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getGeneration() {
        return Generation;
    }

    public void setGeneration(String generation) {
        Generation = generation;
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

    public String getUsage() {
        return Usage;
    }

    public void setUsage(String usage) {
        Usage = usage;
    }

    public String getYear() {
        return Year;
    }

    public void setYear(String year) {
        Year = year;
    }
}
