/*
 * Mutable holder for one month's ranking of a home against others in an area, with eight string
 * fields in getter and setter pairs and no computation between them.
 */
package com.solsavo.scm_milpitas.dataset;

public class Budgetmybill_rank_lastmonth_dataset {
    /**
     * AboveMe, BelowMe and their Homes counterparts are separate fields; the class never checks
     * that they add up to TotalHomes, so it returns only what the source set.
     */
    private String AboveMe;
    private String AboveMeHomes;
    private String AreaDefined;
    private String BelowMe;
    private String BelowMeHomes;
    private String MonthYear;
    /**
     * MyDifference is stored as given; no sign, unit or rounding is applied here.
     */
    private String MyDifference;
    private String TotalHomes;

    public String getAboveMe() {
        return AboveMe;
    }

    public void setAboveMe(String aboveMe) {
        AboveMe = aboveMe;
    }

    public String getAboveMeHomes() {
        return AboveMeHomes;
    }

    public void setAboveMeHomes(String aboveMeHomes) {
        AboveMeHomes = aboveMeHomes;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getBelowMe() {
        return BelowMe;
    }

    public void setBelowMe(String belowMe) {
        BelowMe = belowMe;
    }

    public String getBelowMeHomes() {
        return BelowMeHomes;
    }

    public void setBelowMeHomes(String belowMeHomes) {
        BelowMeHomes = belowMeHomes;
    }

    public String getMonthYear() {
        return MonthYear;
    }

    public void setMonthYear(String monthYear) {
        MonthYear = monthYear;
    }

    public String getMyDifference() {
        return MyDifference;
    }

    public void setMyDifference(String myDifference) {
        MyDifference = myDifference;
    }

    public String getTotalHomes() {
        return TotalHomes;
    }

    public void setTotalHomes(String totalHomes) {
        TotalHomes = totalHomes;
    }
}
