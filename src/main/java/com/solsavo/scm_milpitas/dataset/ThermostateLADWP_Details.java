/*
 * Reads a thermostat's COOL, HEAT, cMode and FMODE values once from a JSON object in the
 * constructor and exposes them read-only.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class ThermostateLADWP_Details {
    private String COOL;
    private String HEAT;
    private int cMode;
    private boolean FMODE;

    public ThermostateLADWP_Details(JSONObject object) {
        if (object == null)
            object = new JSONObject();
        COOL = object.optString("COOL");
        HEAT = object.optString("HEAT");
        // Missing keys give defaults: empty text for COOL and HEAT, -1 for cMode and false for
        // FMODE. A null object counts as empty.
        cMode = object.optInt("cMode", -1);
        FMODE = object.optBoolean("FMODE");
    }

    public String getCOOL() {
        return COOL;
    }

    public String getHEAT() {
        return HEAT;
    }

    public int getcMode() {
        return cMode;
    }

    public boolean isFMODE() {
        return FMODE;
    }
}
