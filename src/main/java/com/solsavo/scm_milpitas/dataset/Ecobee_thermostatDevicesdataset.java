/*
 * Wraps one device name string for an entry in a thermostat's device list.
 */
package com.solsavo.scm_milpitas.dataset;

public class Ecobee_thermostatDevicesdataset {
    private String Devicename;

    public String getDevicename() {
        return Devicename;
    }

    public void setDevicename(String devicename) {
        Devicename = devicename;
    }
}
