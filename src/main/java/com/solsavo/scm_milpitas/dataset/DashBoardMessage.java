/*
 * Parses a dashboard status flag and the billing, outage and high usage messages from JSON at
 * construction; the fields cannot be changed afterwards.
 */
package com.solsavo.scm_milpitas.dataset;

import org.json.JSONObject;

public class DashBoardMessage {
    boolean status;
    String billingMessage;
    String OutageMessage;
    String HighUsage;

    public DashBoardMessage(JSONObject balanceDueJsonObject) {
        // A null argument becomes an empty object, so the flag is false and the messages are "".
        if (balanceDueJsonObject == null)
            balanceDueJsonObject = new JSONObject();
        // The flag is true whenever the STATUS text contains a "1" anywhere, so "1" and "10" both
        // give true, while "0" or a missing key gives false.
        status = balanceDueJsonObject.optString("STATUS").contains("1");
        billingMessage = balanceDueJsonObject.optString("BillingMessage");
        OutageMessage = balanceDueJsonObject.optString("OutageMessage");
        HighUsage = balanceDueJsonObject.optString("HighUsage");
    }

    public String getBillingMessage() {
        return billingMessage;
    }

    public boolean isStatus() {
        return status;
    }

    public String getOutageMessage() {
        return OutageMessage;
    }

    public String getHighUsage() {
        return HighUsage;
    }
}
