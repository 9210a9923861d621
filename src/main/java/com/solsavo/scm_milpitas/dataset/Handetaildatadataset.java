package com.solsavo.scm_milpitas.dataset;

public class Handetaildatadataset {
    private String ApplianceId;
    private String Name;
    private String Value;

    public void setApplianceId(String applianceId) {
        ApplianceId = applianceId;
    }

    public void setName(String name) {
        Name = name;
    }

    public void setValue(String value) {
        Value = value;
    }
}
