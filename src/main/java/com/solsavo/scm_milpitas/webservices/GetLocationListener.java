/*
 * Callback through which a geocoding lookup returns an address, coordinates and postal code.
 */
package com.solsavo.scm_milpitas.webservices;

public interface GetLocationListener {
    void getLatitudeLongitudeGoogleAPI(boolean iSsuccess, String address, String latitude, String longitude, String postalCode);
}
