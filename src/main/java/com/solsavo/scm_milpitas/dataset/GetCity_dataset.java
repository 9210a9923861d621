/*
 * Holds a city's name and id as strings, but only the name can be read back through a getter.
 */
package com.solsavo.scm_milpitas.dataset;

public class GetCity_dataset {
    private String CityName;
    private String CityId;

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }
}
