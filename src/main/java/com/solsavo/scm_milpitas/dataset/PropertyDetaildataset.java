package com.solsavo.scm_milpitas.dataset;

/**
 * Holds an account's default address ID, meter type, ZIP code and coordinates; the coordinates are
 * doubles while the rest are strings, and each setter stores its argument unchanged.
 */
public class PropertyDetaildataset {
    private String AccountNumber;
    private String DefaultAddressId;
    /**
     * Latitude and Longitude are primitives, so an object never given coordinates reports 0.0 for
     * both; that is a real point on the map and cannot be told apart from unset, and no range
     * check is done.
     */
    private double Latitude;
    private double Longitude;
    private String MeterType;
    private String ZipCode;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getDefaultAddressId() {
        return DefaultAddressId;
    }

    public void setDefaultAddressId(String defaultAddressId) {
        DefaultAddressId = defaultAddressId;
    }

    public double getLatitude() {
        return Latitude;
    }

    public void setLatitude(double latitude) {
        Latitude = latitude;
    }

    public double getLongitude() {
        return Longitude;
    }

    public void setLongitude(double longitude) {
        Longitude = longitude;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
