/*
 * Builds a dashboard setting from a JSON object; the constructor fills every field once, and only
 * getters follow.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class MultipleDashboardMessage {

    String SettingId,UtilityId,Name;
    boolean Value;

    public MultipleDashboardMessage(JSONObject jresponse) {

        // Replacing a null input with an empty object makes each optString call return an empty
        // string, so Value ends up false.
        if(jresponse==null)
            jresponse = new JSONObject();

        SettingId = jresponse.optString("SettingId");
        UtilityId = jresponse.optString("UtilityId");
        Name = jresponse.optString("Name");
        // This is a case-sensitive substring test, so lowercase "true" anywhere in the text sets
        // Value to true, while "TRUE" or a missing key gives false; a JSON boolean true reads as
        // "true" through optString.
        Value = jresponse.optString("Value").contains("true") ? true : false;

    }

    public String getSettingId() {
        return SettingId;
    }

    public String getUtilityId() {
        return UtilityId;
    }

    public String getName() {
        return Name;
    }

    public boolean isValue() {
        return Value;
    }
}
