package com.solsavo.scm_milpitas.dataset;

/**
 * Holds one smart appliance's ID string and its active state as an int. The int reads 0 until set,
 * and neither value is checked.
 */
public class SmartHomeDataset {
    private int IsActive;
    private String SmartApplianceId;

    public int getIsActive() {
        return IsActive;
    }

    public void setIsActive(int isActive) {
        IsActive = isActive;
    }

    public String getSmartApplianceId() {
        return SmartApplianceId;
    }

    public void setSmartApplianceId(String smartApplianceId) {
        SmartApplianceId = smartApplianceId;
    }
}
