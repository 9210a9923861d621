/*
 * Mutable carrier for a home profile tied to an account: three identifiers plus home attributes
 * such as type, floors, lot size, year built, resident and appliance counts, and yes/no style
 * features. All seventeen fields are strings with matching getter and setter pairs and no logic,
 * so numbers and flags travel as text and are neither parsed nor range-checked here. A field never
 * set reads back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class DatasetRegisterMyHomeTask {
    /**
     * AccountNumber, CustomerID and SessionCode live in the same object as the home attributes, so
     * one instance carries both the account identity and the home data.
     */
    private String AccountNumber;
    private String AreaDefined;
    private String CustomerID;
    /**
     * ElectricVehicle, HavePool and SolarPanels are strings, not booleans; their encoding is
     * whatever the setter received.
     */
    private String ElectricVehicle;
    /**
     * Floors is text, so a value like 2 is held as "2" and must be parsed before any arithmetic.
     */
    private String Floors;
    private String HavePool;
    /**
     * HomeInfoStatus is not updated by this class when other fields change; it holds only what was
     * last set.
     */
    private String HomeInfoStatus;
    private String HomeType;
    /**
     * LandscapeArea, SpecialLandscapeArea and LotSize are independent; no check ensures one area
     * fits inside another.
     */
    private String LandscapeArea;
    private String LotSize;
    /**
     * NoOfResidents, NumberOfBathrooms and NumberOfHighEfficiencyAppliances have no range check,
     * so a negative or non-numeric value is stored as is.
     */
    private String NoOfResidents;
    private String NumberOfBathrooms;
    private String NumberOfHighEfficiencyAppliances;
    private String SessionCode;
    private String SolarPanels;
    private String SpecialLandscapeArea;
    /**
     * YearBuilt is text with no check against any calendar range.
     */
    private String YearBuilt;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAreaDefined() {
        return AreaDefined;
    }

    public void setAreaDefined(String areaDefined) {
        AreaDefined = areaDefined;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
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

    public String getHavePool() {
        return HavePool;
    }

    public void setHavePool(String havePool) {
        HavePool = havePool;
    }

    public String getHomeInfoStatus() {
        return HomeInfoStatus;
    }

    public void setHomeInfoStatus(String homeInfoStatus) {
        HomeInfoStatus = homeInfoStatus;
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

    public String getNumberOfBathrooms() {
        return NumberOfBathrooms;
    }

    public void setNumberOfBathrooms(String numberOfBathrooms) {
        NumberOfBathrooms = numberOfBathrooms;
    }

    public String getNumberOfHighEfficiencyAppliances() {
        return NumberOfHighEfficiencyAppliances;
    }

    public void setNumberOfHighEfficiencyAppliances(String numberOfHighEfficiencyAppliances) {
        NumberOfHighEfficiencyAppliances = numberOfHighEfficiencyAppliances;
    }

    public String getSessionCode() {
        return SessionCode;
    }

    public void setSessionCode(String sessionCode) {
        SessionCode = sessionCode;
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

    public String getYearBuilt() {
        return YearBuilt;
    }

    public void setYearBuilt(String yearBuilt) {
        YearBuilt = yearBuilt;
    }
}
