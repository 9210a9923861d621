/*
 * Holds the dashboard's expected usage as three value-and-unit pairs, one each for CO2, power and
 * water. Each value and each unit is a separate string stored exactly as set, with nothing parsed.
 */
package com.solsavo.scm_milpitas.dataset;

public class UsagesDashboardDetailDataset {
    /**
     * Each value has its unit in a matching field, such as PowerExpectedUsage with
     * Powerunitexpectedusage. The two are set separately, and nothing keeps them in step.
     */
    private String Co2ExpectedUsage;
    private String Co2unitexpectedusage;
    private String PowerExpectedUsage;
    private String Powerunitexpectedusage;
    /**
     * All six fields start null, so code showing them must handle a missing value or a missing
     * unit.
     */
    private String WaterExpectedUsage;
    private String Waterunitexpectedusage;

    public String getCo2ExpectedUsage() {
        return Co2ExpectedUsage;
    }

    public void setCo2ExpectedUsage(String co2ExpectedUsage) {
        Co2ExpectedUsage = co2ExpectedUsage;
    }

    public String getCo2unitexpectedusage() {
        return Co2unitexpectedusage;
    }

    public void setCo2unitexpectedusage(String co2unitexpectedusage) {
        Co2unitexpectedusage = co2unitexpectedusage;
    }

    public String getPowerExpectedUsage() {
        return PowerExpectedUsage;
    }

    public void setPowerExpectedUsage(String powerExpectedUsage) {
        PowerExpectedUsage = powerExpectedUsage;
    }

    public String getPowerunitexpectedusage() {
        return Powerunitexpectedusage;
    }

    public void setPowerunitexpectedusage(String powerunitexpectedusage) {
        Powerunitexpectedusage = powerunitexpectedusage;
    }

    public String getWaterExpectedUsage() {
        return WaterExpectedUsage;
    }

    public void setWaterExpectedUsage(String waterExpectedUsage) {
        WaterExpectedUsage = waterExpectedUsage;
    }

    public String getWaterunitexpectedusage() {
        return Waterunitexpectedusage;
    }

    public void setWaterunitexpectedusage(String waterunitexpectedusage) {
        Waterunitexpectedusage = waterunitexpectedusage;
    }
}
