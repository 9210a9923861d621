/*
 * Holds one vehicle's charging and status details as sixteen fields: fifteen text values and an
 * int car ID. Each setter stores its argument and each getter returns it unchanged. No field is
 * computed from another and none is checked, so the string values stay null and the ID stays 0
 * until set.
 */
package com.solsavo.scm_milpitas.dataset;

public class Pevdataset {
    /**
     * BatteryStatus, DrivingRange and the other readings are text in whatever form the setter
     * receives, so any numeric comparison needs parsing by the caller.
     */
    private String BatteryStatus;
    /**
     * CarID is the only primitive field, so an object whose ID was never set reports 0 rather than
     * null, and a caller cannot tell that apart from a real ID of 0.
     */
    private int CarID;
    private String CarImage;
    private String CarName;
    private String ChargeOn;
    /**
     * The charge time values are kept as plain text with no format enforced, so comparing or
     * scheduling with them needs parsing first.
     */
    private String CurrentChargeTime;
    /**
     * CurrentMonthCost and MonthlySavings are strings, so totals or differences must parse them,
     * and a null value has to be handled before doing so.
     */
    private String CurrentMonthCost;
    private String CurrentPlan;
    private String Description;
    private String DrivingRange;
    private String InteriorTemprature;
    private String MonthlySavings;
    private String RecomendChargeTime;
    private String ScheduleChargeTime;
    private String TimeRemainingCharge;
    /**
     * URL is stored as given, with no check that it is well formed.
     */
    private String URL;

    public String getBatteryStatus() {
        return BatteryStatus;
    }

    public void setBatteryStatus(String batteryStatus) {
        BatteryStatus = batteryStatus;
    }

    public int getCarID() {
        return CarID;
    }

    /**
     * Any int is accepted here, including negative values; no range is enforced.
     */
    public void setCarID(int carID) {
        CarID = carID;
    }

    public String getCarImage() {
        return CarImage;
    }

    public void setCarImage(String carImage) {
        CarImage = carImage;
    }

    public String getCarName() {
        return CarName;
    }

    public void setCarName(String carName) {
        CarName = carName;
    }

    public String getChargeOn() {
        return ChargeOn;
    }

    public void setChargeOn(String chargeOn) {
        ChargeOn = chargeOn;
    }

    public String getCurrentChargeTime() {
        return CurrentChargeTime;
    }

    public void setCurrentChargeTime(String currentChargeTime) {
        CurrentChargeTime = currentChargeTime;
    }

    public String getCurrentMonthCost() {
        return CurrentMonthCost;
    }

    public void setCurrentMonthCost(String currentMonthCost) {
        CurrentMonthCost = currentMonthCost;
    }

    public String getCurrentPlan() {
        return CurrentPlan;
    }

    public void setCurrentPlan(String currentPlan) {
        CurrentPlan = currentPlan;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getDrivingRange() {
        return DrivingRange;
    }

    public void setDrivingRange(String drivingRange) {
        DrivingRange = drivingRange;
    }

    public String getInteriorTemprature() {
        return InteriorTemprature;
    }

    public void setInteriorTemprature(String interiorTemprature) {
        InteriorTemprature = interiorTemprature;
    }

    public String getMonthlySavings() {
        return MonthlySavings;
    }

    public void setMonthlySavings(String monthlySavings) {
        MonthlySavings = monthlySavings;
    }

    public String getRecomendChargeTime() {
        return RecomendChargeTime;
    }

    public void setRecomendChargeTime(String recomendChargeTime) {
        RecomendChargeTime = recomendChargeTime;
    }

    public String getScheduleChargeTime() {
        return ScheduleChargeTime;
    }

    public void setScheduleChargeTime(String scheduleChargeTime) {
        ScheduleChargeTime = scheduleChargeTime;
    }

    public String getTimeRemainingCharge() {
        return TimeRemainingCharge;
    }

    public void setTimeRemainingCharge(String timeRemainingCharge) {
        TimeRemainingCharge = timeRemainingCharge;
    }

    public String getURL() {
        return URL;
    }

    public void setURL(String URL) {
        this.URL = URL;
    }
}
