/*
 * Holds one name and value pair linked to an appliance id, all as strings; the id can be set but
 * no getter returns it.
 */
package com.solsavo.scm_milpitas.dataset;

public class Handetaildatadataset {
    private String Name;
    private String Value;
    private String ApplianceId;

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public void setApplianceId(String applianceId) {
        ApplianceId = applianceId;
    }
}
