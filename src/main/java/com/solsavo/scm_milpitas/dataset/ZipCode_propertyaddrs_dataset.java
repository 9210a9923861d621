/*
 * Holds a ZIP code with its city ID, city name, state ID and state text. All are strings that
 * start null.
 */
package com.solsavo.scm_milpitas.dataset;

public class ZipCode_propertyaddrs_dataset {
    private String CityId;
    private String StateID;
    private String Zipcode;
    /**
     * CityName and State can be set but have no getters, so only the IDs and the ZIP code can be
     * read back.
     */
    private String CityName;
    private String State;

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getStateID() {
        return StateID;
    }

    public void setStateID(String stateID) {
        StateID = stateID;
    }

    public String getZipcode() {
        return Zipcode;
    }

    public void setZipcode(String zipcode) {
        Zipcode = zipcode;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setState(String state) {
        State = state;
    }
}
