/*
 * Holds one generation reading: its date, a second ODateOfReading date, total unit, temperature
 * and icon URL. All are strings that start null.
 */
package com.solsavo.scm_milpitas.dataset;

public class generation_dataset {
    private String DateOfReading;
    private String High_fahrenheit;
    private String Icon_url;
    /**
     * ODateOfReading is kept beside DateOfReading; the two are set independently, and nothing here
     * derives one from the other.
     */
    private String ODateOfReading;
    /**
     * TotalUnit stays text, so a value like "4.2" is not parsed here.
     */
    private String TotalUnit;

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

    public String getIcon_url() {
        return Icon_url;
    }

    public void setIcon_url(String icon_url) {
        Icon_url = icon_url;
    }

    public String getODateOfReading() {
        return ODateOfReading;
    }

    public void setODateOfReading(String oDateOfReading) {
        ODateOfReading = oDateOfReading;
    }

    public String getTotalUnit() {
        return TotalUnit;
    }

    public void setTotalUnit(String totalUnit) {
        TotalUnit = totalUnit;
    }
}
