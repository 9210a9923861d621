/*
 * Wraps a plan's JSON object, reading PlanId, PlanName and Description once at construction and
 * keeping the object for other lookups.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class CompareList {
    private String Description;
    private JSONObject JsonObject;
    private String PlanId;
    private String PlanName;

    public CompareList(JSONObject object) {
        // A null argument becomes an empty object, so optString then returns an empty string for
        // each field instead of failing.
        if (object == null)
            object = new JSONObject();
        JsonObject = object;
        PlanId = object.optString("PlanId");
        PlanName = object.optString("PlanName");
        Description = object.optString("Description");
    }

    public String getDescription() {
        return Description;
    }

    public JSONObject getJsonObject() {
        return JsonObject;
    }

    public String getPlanId() {
        return PlanId;
    }

    public String getPlanName() {
        return PlanName;
    }
}
