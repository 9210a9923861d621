/*
 * Holds one hourly reading for the usage charts: date, Hourly value, unit, average, highest,
 * temperature and icon URL. All are strings stored exactly as set, with nothing parsed or
 * validated.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsageHourlydataset {
    // Rows read back from the local cache set only their date, value and unit: the texts the
    // charts read besides start empty, not null.
    private String Average = "";
    /**
     * DateOfReading, Hourly, Icon_url and Unit have no default and stay null until set, unlike the
     * three texts above.
     */
    private String DateOfReading;
    private String High_fahrenheit = "";
    private String Highest = "";
    private String Hourly;
    private String Icon_url;
    /**
     * Setters accept null too, which replaces an empty default with null, so a getter is only sure
     * to return non-null text when its setter was never called.
     */
    private String Unit;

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

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }
}
