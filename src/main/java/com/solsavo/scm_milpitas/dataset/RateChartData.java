/*
 * Reads one chart point from a JSON object, copying its Consumed and MOD values as strings once at
 * construction; there are no setters, so values never change afterwards.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class RateChartData {
    private String Consumed;
    private String MOD;

    public RateChartData(JSONObject object) {
        // A null argument becomes an empty object, so both fields end up as empty strings instead
        // of throwing.
        if (object == null)
            object = new JSONObject();
        Consumed = object.optString("Consumed");
        MOD = object.optString("MOD");
    }

    public String getConsumed() {
        return Consumed;
    }

    public String getMOD() {
        return MOD;
    }
}
