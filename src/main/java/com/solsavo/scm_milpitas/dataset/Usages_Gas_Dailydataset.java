/*
 * Holds one daily gas reading: its date, total value, average, highest, temperature and icon URL.
 * All are strings stored without checks.
 */
package com.solsavo.scm_milpitas.dataset;

public class Usages_Gas_Dailydataset {
    // Rows read back from the local cache set only their date, value and unit: the texts the
    // charts read besides start empty, not null.
    private String Average = "";
    private String High_fahrenheit = "";
    private String Highest = "";
    /**
     * Icon_url, TotalValue and UsageDate have no default and stay null until set, unlike the three
     * texts above.
     */
    private String Icon_url;
    private String TotalValue;
    /**
     * The date is named UsageDate here but DateOfReading in the daily usage row, so code moving
     * between the two must use each class's own getter.
     */
    private String UsageDate;

    public String getAverage() {
        return Average;
    }

    public void setAverage(String average) {
        Average = average;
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

    public String getUsageDate() {
        return UsageDate;
    }

    public void setUsageDate(String usageDate) {
        UsageDate = usageDate;
    }
}
