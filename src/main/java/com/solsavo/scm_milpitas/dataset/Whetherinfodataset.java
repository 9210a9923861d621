/*
 * Collects weather values for one city: its name, average, high and low Fahrenheit, icon and icon
 * URL, all as strings.
 */
package com.solsavo.scm_milpitas.dataset;

public class Whetherinfodataset {
    /**
     * Every field has a setter but no getter, so values set from outside can only be read inside
     * this class.
     */
    private String Avg_fahrenheit;
    private String CityName;
    private String High_fahrenheit;
    private String Icon;
    private String Icon_url;
    private String Low_fahrenheit;

    public void setAvg_fahrenheit(String avg_fahrenheit) {
        Avg_fahrenheit = avg_fahrenheit;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setHigh_fahrenheit(String high_fahrenheit) {
        High_fahrenheit = high_fahrenheit;
    }

    public void setIcon(String icon) {
        Icon = icon;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }

    public void setLow_fahrenheit(String low_fahrenheit) {
        Low_fahrenheit = low_fahrenheit;
    }
}
