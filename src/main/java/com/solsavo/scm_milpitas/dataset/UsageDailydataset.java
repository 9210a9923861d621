/*
 * Holds one daily reading for the usage charts: its date, total value, allocation, average, high
 * usage, highest, temperature and icon URL. All are kept as strings, set and read through plain
 * accessors with no parsing or checks.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsageDailydataset {
    // Rows read back from the local cache set only their date, value and unit: the texts the
    // charts read besides start empty, not null.
    private String AllocationValue = "";
    private String Average = "";
    /**
     * DateOfReading, Icon_url and TotalValue have no default, so unlike the texts above their
     * getters return null until set.
     */
    private String DateOfReading;
    private String HighUsage = "";
    private String High_fahrenheit = "";
    private String Highest = "";
    private String Icon_url;
    /**
     * Values are stored exactly as set: a reading like "12.5" stays text, and a setter given null
     * replaces an empty default with null.
     */
    private String TotalValue;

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

    public String getDateOfReading() {
        return DateOfReading;
    }

    public void setDateOfReading(String dateOfReading) {
        DateOfReading = dateOfReading;
    }

    public String getHighUsage() {
        return HighUsage;
    }

    public void setHighUsage(String highUsage) {
        HighUsage = highUsage;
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

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }

    public String getTotalValue() {
        return TotalValue;
    }

    public void setTotalValue(String totalValue) {
        TotalValue = totalValue;
    }
}
