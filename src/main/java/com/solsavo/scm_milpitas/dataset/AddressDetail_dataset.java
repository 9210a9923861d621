/*
 * Holds one home profile of a customer account: the address, two account numbers and building
 * facts such as home type, floors, year built, lot and landscape sizes, bathrooms, residents,
 * pool, solar panels and electric vehicle. Every field is a String behind a plain getter and
 * setter pair. Counts and sizes therefore arrive as text, and any caller that computes with them
 * must parse them. Each field is null until its setter runs, and callers must cope with that. The
 * setters store the value as given, with no checks.
 */
package com.solsavo.scm_milpitas.dataset;

public class AddressDetail_dataset {
    /**
     * Kept apart from UtilityAccountNumber; nothing in this class ties the two together or checks
     * that they agree.
     */
    private String AccountNumber;
    private String Address;
    private String AreaDefined;
    private String ElectricVehicle;
    private String Floors;
    private String HomeType;
    private String LandscapeArea;
    private String LotSize;
    /**
     * A count held as text, like Numberofbathrooms, Floors and Numberofhighefficiencyappliances.
     * Integer.parseInt on it throws NumberFormatException for null, empty or non-numeric text.
     */
    private String NoOfResidents;
    private String Numberofbathrooms;
    private String Numberofhighefficiencyappliances;
    private String Pool;
    private String SolarPanels;
    private String SpecialLandscapeArea;
    private String UtilityAccountNumber;
    /**
     * Year as text, for example "1998"; it is stored unchanged, so no range or format is enforced.
     */
    private String Yearbuilt;

    public String getAccountNumber() {
        return AccountNumber;
    }

    /**
     * Overwrites the value with no check; passing null returns the field to its unset state.
     */
    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getElectricVehicle() {
        return ElectricVehicle;
    }

    public void setElectricVehicle(String electricVehicle) {
        ElectricVehicle = electricVehicle;
    }

    public String getFloors() {
        return Floors;
    }

    public void setFloors(String floors) {
        Floors = floors;
    }

    public String getHomeType() {
        return HomeType;
    }

    public void setHomeType(String homeType) {
        HomeType = homeType;
    }

    public String getLandscapeArea() {
        return LandscapeArea;
    }

    public void setLandscapeArea(String landscapeArea) {
        LandscapeArea = landscapeArea;
    }

    public String getLotSize() {
        return LotSize;
    }

    public void setLotSize(String lotSize) {
        LotSize = lotSize;
    }

    public String getNoOfResidents() {
        return NoOfResidents;
    }

    public void setNoOfResidents(String noOfResidents) {
        NoOfResidents = noOfResidents;
    }

    public String getNumberofbathrooms() {
        return Numberofbathrooms;
    }

    public void setNumberofbathrooms(String numberofbathrooms) {
        Numberofbathrooms = numberofbathrooms;
    }

    public String getNumberofhighefficiencyappliances() {
        return Numberofhighefficiencyappliances;
    }

    public void setNumberofhighefficiencyappliances(String numberofhighefficiencyappliances) {
        Numberofhighefficiencyappliances = numberofhighefficiencyappliances;
    }

    public String getPool() {
        return Pool;
    }

    public void setPool(String pool) {
        Pool = pool;
    }

    public String getSolarPanels() {
        return SolarPanels;
    }

    public void setSolarPanels(String solarPanels) {
        SolarPanels = solarPanels;
    }

    public String getSpecialLandscapeArea() {
        return SpecialLandscapeArea;
    }

    public void setSpecialLandscapeArea(String specialLandscapeArea) {
        SpecialLandscapeArea = specialLandscapeArea;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }

    public String getYearbuilt() {
        return Yearbuilt;
    }

    public void setYearbuilt(String yearbuilt) {
        Yearbuilt = yearbuilt;
    }
}
