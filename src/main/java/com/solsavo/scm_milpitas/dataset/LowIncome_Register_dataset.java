/*
 * Carries one applicant's registration details as strings: home and mailing addresses, contact
 * numbers, dwelling and landlord data, yes/no answers and two fuel supplier records. Every field
 * is public and starts empty, and each has a getter and setter for that same field, so direct
 * field access and the accessors can be used interchangeably. Nothing here validates or converts a
 * value, so callers supply and interpret every entry, including numbers and flags.
 */
package com.solsavo.scm_milpitas.dataset;

public class LowIncome_Register_dataset {
	
	/**
	 * Kept as text, so an ID with leading zeros or letters passes through unchanged.
	 */
	public String ApplicantId								= "";
	/**
	 * The home address fields are mirrored one for one by the mailing fields below. Nothing copies
	 * one set into the other, so a caller must fill both sets even when the addresses match.
	 */
	public String HomeAddressLine1							= "";
	public String HomeAddressLine2							= "";
	public String HomeZipCode								= "";
	public String HomeCity									= "";
	public String HomeState									= "";
	public String HomeCountry								= "";
	public String MailingAddressLine1						= "";
	public String MailingAddressLine2						= "";
	public String MailingZipCode							= "";
	public String MailingCity								= "";
	public String MailingState								= "";
	public String MailingCountry							= "";
	/**
	 * The contact fields are plain strings with no format check, so spacing, dashes or prefixes
	 * are kept exactly as given.
	 */
	public String PhoneNumber								= "";
	public String AlternateNumber							= "";
	public String EmailID									= "";
	/**
	 * The landlord fields stay empty unless a caller sets them, and nothing here ties them to the
	 * value of DwellOwnership.
	 */
	public String DwellingType								= "";
	public String DwellOwnership							= "";
	public String LandlordsName								= "";
	public String LandlordsMobileNo							= "";
	public String LandlordAddress							= "";
	/**
	 * These answers are strings rather than booleans, so the caller's encoding decides what yes
	 * and no look like. An answer that was never set reads as empty, not as false.
	 */
	public String IsIncludeElec								= "";
	public String IsLowincomeAssist							= "";
	public String IsResidentHCare							= "";
	/**
	 * The fuel type is kept as a string ID and is never parsed here, so it carries whatever form
	 * the caller gives it.
	 */
	public String PrimaryFuelTypeID							= "";
	public String PrimaryFuelSupplierName					= "";
	public String PrimaryFuelAccount						= "";
	/**
	 * The secondary fuel fields mirror the primary ones, although they are declared in a different
	 * order. A record with no secondary supplier leaves all three empty.
	 */
	public String SecondaryFuelSupplierName					= "";
	public String SecondaryFuelAccount						= "";
	public String SecondaryFuelTypeID						= "";
	
	/**
	 * The accessors are listed in a different order from the fields. Each getter returns its
	 * field, and each setter overwrites it without checks, so passing null replaces the empty
	 * default.
	 */
	public String getAlternateNumber() {
		return AlternateNumber;
	}
	public void setAlternateNumber(String alternateNumber) {
		AlternateNumber = alternateNumber;
	}
	public String getApplicantId() {
		return ApplicantId;
	}
	public void setApplicantId(String applicantId) {
		ApplicantId = applicantId;
	}
	public String getDwellingType() {
		return DwellingType;
	}
	public void setDwellingType(String dwellingType) {
		DwellingType = dwellingType;
	}
	public String getDwellOwnership() {
		return DwellOwnership;
	}
	public void setDwellOwnership(String dwellOwnership) {
		DwellOwnership = dwellOwnership;
	}
	public String getEmailID() {
		return EmailID;
	}
	public void setEmailID(String emailID) {
		EmailID = emailID;
	}
	public String getHomeAddressLine1() {
		return HomeAddressLine1;
	}
	public void setHomeAddressLine1(String homeAddressLine1) {
		HomeAddressLine1 = homeAddressLine1;
	}
	public String getHomeAddressLine2() {
		return HomeAddressLine2;
	}
	public void setHomeAddressLine2(String homeAddressLine2) {
		HomeAddressLine2 = homeAddressLine2;
	}
	public String getHomeCity() {
		return HomeCity;
	}
	public void setHomeCity(String homeCity) {
		HomeCity = homeCity;
	}
	public String getHomeCountry() {
		return HomeCountry;
	}
	public void setHomeCountry(String homeCountry) {
		HomeCountry = homeCountry;
	}
	public String getHomeState() {
		return HomeState;
	}
	public void setHomeState(String homeState) {
		HomeState = homeState;
	}
	public String getHomeZipCode() {
		return HomeZipCode;
	}
	public void setHomeZipCode(String homeZipCode) {
		HomeZipCode = homeZipCode;
	}
	public String getIsIncludeElec() {
		return IsIncludeElec;
	}
	public void setIsIncludeElec(String isIncludeElec) {
		IsIncludeElec = isIncludeElec;
	}
	public String getIsLowincomeAssist() {
		return IsLowincomeAssist;
	}
	public void setIsLowincomeAssist(String isLowincomeAssist) {
		IsLowincomeAssist = isLowincomeAssist;
	}
	public String getIsResidentHCare() {
		return IsResidentHCare;
	}
	public void setIsResidentHCare(String isResidentHCare) {
		IsResidentHCare = isResidentHCare;
	}
	public String getLandlordAddress() {
		return LandlordAddress;
	}
	public void setLandlordAddress(String landlordAddress) {
		LandlordAddress = landlordAddress;
	}
	public String getLandlordsMobileNo() {
		return LandlordsMobileNo;
	}
	public void setLandlordsMobileNo(String landlordsMobileNo) {
		LandlordsMobileNo = landlordsMobileNo;
	}
	public String getLandlordsName() {
		return LandlordsName;
	}
	public void setLandlordsName(String landlordsName) {
		LandlordsName = landlordsName;
	}
	public String getMailingAddressLine1() {
		return MailingAddressLine1;
	}
	public void setMailingAddressLine1(String mailingAddressLine1) {
		MailingAddressLine1 = mailingAddressLine1;
	}
	public String getMailingAddressLine2() {
		return MailingAddressLine2;
	}
	public void setMailingAddressLine2(String mailingAddressLine2) {
		MailingAddressLine2 = mailingAddressLine2;
	}
	public String getMailingCity() {
		return MailingCity;
	}
	public void setMailingCity(String mailingCity) {
		MailingCity = mailingCity;
	}
	public String getMailingCountry() {
		return MailingCountry;
	}
	public void setMailingCountry(String mailingCountry) {
		MailingCountry = mailingCountry;
	}
	public String getMailingState() {
		return MailingState;
	}
	public void setMailingState(String mailingState) {
		MailingState = mailingState;
	}
	public String getMailingZipCode() {
		return MailingZipCode;
	}
	public void setMailingZipCode(String mailingZipCode) {
		MailingZipCode = mailingZipCode;
	}
	public String getPhoneNumber() {
		return PhoneNumber;
	}
	public void setPhoneNumber(String phoneNumber) {
		PhoneNumber = phoneNumber;
	}
	public String getPrimaryFuelAccount() {
		return PrimaryFuelAccount;
	}
	public void setPrimaryFuelAccount(String primaryFuelAccount) {
		PrimaryFuelAccount = primaryFuelAccount;
	}
	public String getPrimaryFuelSupplierName() {
		return PrimaryFuelSupplierName;
	}
	public void setPrimaryFuelSupplierName(String primaryFuelSupplierName) {
		PrimaryFuelSupplierName = primaryFuelSupplierName;
	}
	public String getPrimaryFuelTypeID() {
		return PrimaryFuelTypeID;
	}
	public void setPrimaryFuelTypeID(String primaryFuelTypeID) {
		PrimaryFuelTypeID = primaryFuelTypeID;
	}
	public String getSecondaryFuelAccount() {
		return SecondaryFuelAccount;
	}
	public void setSecondaryFuelAccount(String secondaryFuelAccount) {
		SecondaryFuelAccount = secondaryFuelAccount;
	}
	public String getSecondaryFuelSupplierName() {
		return SecondaryFuelSupplierName;
	}
	public void setSecondaryFuelSupplierName(String secondaryFuelSupplierName) {
		SecondaryFuelSupplierName = secondaryFuelSupplierName;
	}
	public String getSecondaryFuelTypeID() {
		return SecondaryFuelTypeID;
	}
	public void setSecondaryFuelTypeID(String secondaryFuelTypeID) {
		SecondaryFuelTypeID = secondaryFuelTypeID;
	}
	
	
}
