/*
 * Mutable holder for one row of a rate popup, with nine string fields each paired with a getter
 * and setter. Nothing is parsed or checked, so rates, tier bounds and times stay exactly as the
 * text the caller set, and any field never set reads back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class Billing_ratepopup_detail_dataset {
    private String CurrentTime;
    private String HexaCode;
    private String PlanType;
    /**
     * Range is kept apart from TierFrom and TierTo; no code here derives one from the others, so
     * they can disagree.
     */
    private String Range;
    private String Rate;
    private String TierFrom;
    private String TierName;
    private String TierTo;
    /**
     * TimeMeridian is stored beside CurrentTime; the class never joins the two.
     */
    private String TimeMeridian;

    public String getCurrentTime() {
        return CurrentTime;
    }

    public void setCurrentTime(String currentTime) {
        CurrentTime = currentTime;
    }

    public String getHexaCode() {
        return HexaCode;
    }

    public void setHexaCode(String hexaCode) {
        HexaCode = hexaCode;
    }

    public String getPlanType() {
        return PlanType;
    }

    public void setPlanType(String planType) {
        PlanType = planType;
    }

    public String getRange() {
        return Range;
    }

    public void setRange(String range) {
        Range = range;
    }

    public String getRate() {
        return Rate;
    }

    public void setRate(String rate) {
        Rate = rate;
    }

    public String getTierFrom() {
        return TierFrom;
    }

    public void setTierFrom(String tierFrom) {
        TierFrom = tierFrom;
    }

    public String getTierName() {
        return TierName;
    }

    public void setTierName(String tierName) {
        TierName = tierName;
    }

    public String getTierTo() {
        return TierTo;
    }

    public void setTierTo(String tierTo) {
        TierTo = tierTo;
    }

    public String getTimeMeridian() {
        return TimeMeridian;
    }

    public void setTimeMeridian(String timeMeridian) {
        TimeMeridian = timeMeridian;
    }
}
