/*
 * Holds one hourly reading with the same fields as the daily record plus an Hourly field, all
 * eight as strings with getter and setter pairs. Because every value is text, a plain string
 * comparison of Hourly puts "10" before "9", so callers need to parse values before sorting.
 */
package com.solsavo.scm_milpitas.dataset;

public class NetUsagesHourlydataset {
    private String Average;
    private String DateOfReading;
    private String Generation;
    /**
     * High_fahrenheit holds text, so a caller that needs degrees as a number must parse it and
     * handle null when it was never set.
     */
    private String High_fahrenheit;
    private String Highest;
    private String Hourly;
    private String Icon_url;
    private String Usage;

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
    }

    public String getDateOfReading() {
        return DateOfReading;
    }

    public void setDateOfReading(String dateOfReading) {
        DateOfReading = dateOfReading;
    }

    public String getGeneration() {
        return Generation;
    }

    public void setGeneration(String generation) {
        Generation = generation;
    }

    public String getHigh_fahrenheit() {
        return High_fahrenheit;
    }

    public void setHigh_fahrenheit(String high_fahrenheit) {
        High_fahrenheit = high_fahrenheit;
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

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }

    public String getUsage() {
        return Usage;
    }

    public void setUsage(String usage) {
        Usage = usage;
    }
}
