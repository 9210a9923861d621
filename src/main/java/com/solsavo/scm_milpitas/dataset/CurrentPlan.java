/*
 * Reads a customer's current power, water, gas and electric vehicle plan ids and names from a JSON
 * object once, at construction. There are no setters, so the values stay as they were parsed.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class CurrentPlan {
    String PowerPlanId;
    String PowerPlanName;
    String WaterPlanId;
    String WaterPlanName;
    String GasPlanId;
    String GasPlanName;
    String ElectricVehiclePlanid;
    String ElectricVehiclePlanName;

    public CurrentPlan(JSONObject object) {
        // A null argument is replaced with an empty object, so every field ends up as the empty
        // string instead of the constructor failing.
        if (object == null)
            object = new JSONObject();
        // optString returns "" for a missing key and turns non-string values into text, so a
        // numeric 42 becomes "42". The key "ElectricVehiclePlanid" below ends in a lowercase "id",
        // unlike the others, and has to match the incoming JSON exactly.
        this.PowerPlanId = object.optString("PowerPlanId");
        PowerPlanName = object.optString("PowerPlanName");
        WaterPlanId = object.optString("WaterPlanId");
        WaterPlanName = object.optString("WaterPlanName");
        GasPlanId = object.optString("GasPlanId");
        GasPlanName = object.optString("GasPlanName");
        ElectricVehiclePlanid = object.optString("ElectricVehiclePlanid");
        ElectricVehiclePlanName = object.optString("ElectricVehiclePlanName");
    }


    public String getPowerPlanId() {
        return PowerPlanId;
    }

    public String getPowerPlanName() {
        return PowerPlanName;
    }

    public String getWaterPlanId() {
        return WaterPlanId;
    }

    public String getWaterPlanName() {
        return WaterPlanName;
    }

    public String getGasPlanId() {
        return GasPlanId;
    }

    public String getGasPlanName() {
        return GasPlanName;
    }

    public String getElectricVehiclePlanid() {
        return ElectricVehiclePlanid;
    }

    public String getElectricVehiclePlanName() {
        return ElectricVehiclePlanName;
    }
}
