/*
 * Holds one meter's number, type text, status and Ami flag. Ami starts false and the strings start
 * null.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsageMultiMeterDataset {
    private boolean Ami;
    private String MeterNumber;
    /**
     * Type and status can only be set from outside; no getter reads them back.
     */
    private String MeterTye;
    private String Status;

    public boolean getAmi() {
        return Ami;
    }

    public void setAmi(boolean ami) {
        Ami = ami;
    }

    public String getMeterNumber() {
        return MeterNumber;
    }

    public void setMeterNumber(String meterNumber) {
        MeterNumber = meterNumber;
    }

    public void setMeterTye(String meterTye) {
        MeterTye = meterTye;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
