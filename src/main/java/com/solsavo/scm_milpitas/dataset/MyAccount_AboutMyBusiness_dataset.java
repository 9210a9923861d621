/*
 * Carries a business profile as sixteen public string fields that all start empty, each with a
 * getter and setter for the same field. Sizes, counts and areas are stored as text, so no units
 * are applied and no numbers are parsed here. The Has fields are strings as well, not booleans.
 */
package com.solsavo.scm_milpitas.dataset;

public class MyAccount_AboutMyBusiness_dataset 
{

	public String BusinessSize		 			=	"";
	public String BusinessType					=	"";
	/**
	 * Counts are strings, so a caller doing arithmetic must parse them and handle the empty
	 * default, which Integer.parseInt rejects with an exception.
	 */
	public String NoOfEmployees					=	"";
	public String OfficeArea					=	"";
	public String LotSize						=	"";
	public String NoOfFloors					=	"";
	public String NoOfRestrooms					=	"";
	public String LandcapeArea					=	"";
	/**
	 * GeneratingCapacity is declared next to HasSolarPanels, but nothing links the two; each one
	 * is set on its own.
	 */
	public String HasSolarPanels				=	"";
	public String GeneratingCapacity			=	"";
	/**
	 * The facility answers are text, so one that was never set reads as empty rather than as a
	 * negative answer, and callers must decide how to treat an empty value.
	 */
	public String HasElevator					=	"";
	public String HasHVACSystem					=	"";
	public String HasElectricalSystem			=	"";
	public String HasPlumingWaterSystem			=	"";
	public String HasServerRoom					=	"";
	public String HasSwimmingPool				=	"";
	
	/**
	 * The accessors appear in alphabetical order rather than declaration order. Getters return the
	 * field as it is, and setters accept any string, including null.
	 */
	public String getBusinessSize() {
		return BusinessSize;
	}
	public void setBusinessSize(String businessSize) {
		BusinessSize = businessSize;
	}
	public String getBusinessType() {
		return BusinessType;
	}
	public void setBusinessType(String businessType) {
		BusinessType = businessType;
	}
	public String getGeneratingCapacity() {
		return GeneratingCapacity;
	}
	public void setGeneratingCapacity(String generatingCapacity) {
		GeneratingCapacity = generatingCapacity;
	}
	public String getHasElectricalSystem() {
		return HasElectricalSystem;
	}
	public void setHasElectricalSystem(String hasElectricalSystem) {
		HasElectricalSystem = hasElectricalSystem;
	}
	public String getHasElevator() {
		return HasElevator;
	}
	public void setHasElevator(String hasElevator) {
		HasElevator = hasElevator;
	}
	public String getHasHVACSystem() {
		return HasHVACSystem;
	}
	public void setHasHVACSystem(String hasHVACSystem) {
		HasHVACSystem = hasHVACSystem;
	}
	public String getHasPlumingWaterSystem() {
		return HasPlumingWaterSystem;
	}
	public void setHasPlumingWaterSystem(String hasPlumingWaterSystem) {
		HasPlumingWaterSystem = hasPlumingWaterSystem;
	}
	public String getHasServerRoom() {
		return HasServerRoom;
	}
	public void setHasServerRoom(String hasServerRoom) {
		HasServerRoom = hasServerRoom;
	}
	public String getHasSolarPanels() {
		return HasSolarPanels;
	}
	public void setHasSolarPanels(String hasSolarPanels) {
		HasSolarPanels = hasSolarPanels;
	}
	public String getHasSwimmingPool() {
		return HasSwimmingPool;
	}
	public void setHasSwimmingPool(String hasSwimmingPool) {
		HasSwimmingPool = hasSwimmingPool;
	}
	public String getLandcapeArea() {
		return LandcapeArea;
	}
	public void setLandcapeArea(String landcapeArea) {
		LandcapeArea = landcapeArea;
	}
	public String getLotSize() {
		return LotSize;
	}
	public void setLotSize(String lotSize) {
		LotSize = lotSize;
	}
	public String getNoOfEmployees() {
		return NoOfEmployees;
	}
	public void setNoOfEmployees(String noOfEmployees) {
		NoOfEmployees = noOfEmployees;
	}
	public String getNoOfFloors() {
		return NoOfFloors;
	}
	public void setNoOfFloors(String noOfFloors) {
		NoOfFloors = noOfFloors;
	}
	public String getNoOfRestrooms() {
		return NoOfRestrooms;
	}
	public void setNoOfRestrooms(String noOfRestrooms) {
		NoOfRestrooms = noOfRestrooms;
	}
	public String getOfficeArea() {
		return OfficeArea;
	}
	public void setOfficeArea(String officeArea) {
		OfficeArea = officeArea;
	}
}
