/*
 * Reads ThermoStateMacID from a JSON object in the constructor. A null object or a missing key
 * leaves it as empty text.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class ThermostateMacAddress {
    private String ThermoStateMacID;

    public ThermostateMacAddress(JSONObject object) {
        if (object == null)
            object = new JSONObject();
        ThermoStateMacID = object.optString("ThermoStateMacID");
    }

    public String getThermoStateMacID() {
        return ThermoStateMacID;
    }
}
