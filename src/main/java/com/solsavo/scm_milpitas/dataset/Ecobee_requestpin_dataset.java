/*
 * Holds the fields of a PIN request answer: a code, the PIN, an expiry, an interval and a scope,
 * all kept as strings.
 */
package com.solsavo.scm_milpitas.dataset;

public class Ecobee_requestpin_dataset {
    private String Code;
    private String EcobeePin;
    private String Expires_in;
    private String Interval;
    private String Scope;

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getEcobeePin() {
        return EcobeePin;
    }

    public void setEcobeePin(String ecobeePin) {
        EcobeePin = ecobeePin;
    }

    /**
     * Expires_in, Interval and Scope have only setters here, and as strings they carry no unit.
     */
    public void setExpires_in(String expires_in) {
        Expires_in = expires_in;
    }

    public void setInterval(String interval) {
        Interval = interval;
    }

    public void setScope(String scope) {
        Scope = scope;
    }
}
