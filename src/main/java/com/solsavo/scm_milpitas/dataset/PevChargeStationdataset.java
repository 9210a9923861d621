/*
 * Describes one charge station entry as eight text values, each stored and returned unchanged by a
 * setter and getter pair; nothing is validated or converted, so unset values read back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class PevChargeStationdataset {
    private String Address1;
    private String Address2;
    /**
     * Distance, Latitude and Longitude are strings, so sorting by distance or placing a map point
     * needs parsing by the caller, and a null or non-numeric value would fail at that step.
     */
    private String Distance;
    private String Latitude;
    private String LocationName;
    private String Longitude;
    private String Rate;
    /**
     * Rate and UOM are separate fields, so a display that shows a rate with its unit has to read
     * both.
     */
    private String UOM;

    public String getAddress1() {
        return Address1;
    }

    public void setAddress1(String address1) {
        Address1 = address1;
    }

    public String getAddress2() {
        return Address2;
    }

    public void setAddress2(String address2) {
        Address2 = address2;
    }

    public String getDistance() {
        return Distance;
    }

    public void setDistance(String distance) {
        Distance = distance;
    }

    public String getLatitude() {
        return Latitude;
    }

    public void setLatitude(String latitude) {
        Latitude = latitude;
    }

    public String getLocationName() {
        return LocationName;
    }

    public void setLocationName(String locationName) {
        LocationName = locationName;
    }

    public String getLongitude() {
        return Longitude;
    }

    public void setLongitude(String longitude) {
        Longitude = longitude;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getUOM() {
        return UOM;
    }

    public void setUOM(String UOM) {
        this.UOM = UOM;
    }
}
