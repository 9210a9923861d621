/*
 * Holds an area's latitude and longitude as strings, not numbers, so they must be parsed before
 * use; both start null and are stored as given.
 */
package com.solsavo.scm_milpitas.dataset;

public class Zipcodelatlong_dataset {
    private String Arealattitude;
    private String Arealongitude;

    public String getArealattitude() {
        return Arealattitude;
    }

    public void setArealattitude(String arealattitude) {
        Arealattitude = arealattitude;
    }

    public String getArealongitude() {
        return Arealongitude;
    }

    public void setArealongitude(String arealongitude) {
        Arealongitude = arealongitude;
    }
}
