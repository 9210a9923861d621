/*
 * Holds per-customer login details: account and customer identifiers, name, address, customer
 * type, two tokens, language, meter type and several display flags, all as strings. Only the first
 * eight fields have getters. From HomeInfoStatus on, values can only be set through methods,
 * though SwipScreen and UtilityPackages are public and can also be read or assigned directly.
 */
package com.solsavo.scm_milpitas.dataset;

public class Logindataset {
    private String AccountNumber;
    private String Address;
    private String Addressid;
    private String CustomerType;
    private String Customerid;
    private String IsEnableHideShow;
    private String Name;
    /**
     * TokenValue and LoginToken are separate fields, and setting one leaves the other unchanged.
     */
    private String TokenValue;
    private String HomeInfoStatus;
    /**
     * The show flags are strings, not booleans, so a check needs a string comparison against the
     * stored value; null means the flag was never set.
     */
    private String IsShowGallon;
    private String IsShowHCF;
    private String LanguageCode;
    private String LoginToken;
    private String MeterType;
    /**
     * Because these two fields are public, writes can bypass setSwipScreen and setUtilityPackages
     * entirely.
     */
    public String SwipScreen;
    public String UtilityPackages;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddress() {
        return Address;
    }

    public void setAddress(String address) {
        Address = address;
    }

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(String customerType) {
        CustomerType = customerType;
    }

    public String getCustomerid() {
        return Customerid;
    }

    public void setCustomerid(String customerid) {
        Customerid = customerid;
    }

    public String getIsEnableHideShow() {
        return IsEnableHideShow;
    }

    public void setIsEnableHideShow(String isEnableHideShow) {
        IsEnableHideShow = isEnableHideShow;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getTokenValue() {
        return TokenValue;
    }

    public void setTokenValue(String tokenValue) {
        TokenValue = tokenValue;
    }

    public void setHomeInfoStatus(String homeInfoStatus) {
        HomeInfoStatus = homeInfoStatus;
    }

    public void setIsShowGallon(String isShowGallon) {
        IsShowGallon = isShowGallon;
    }

    public void setIsShowHCF(String isShowHCF) {
        IsShowHCF = isShowHCF;
    }

    public void setLanguageCode(String languageCode) {
        LanguageCode = languageCode;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public void setSwipScreen(String swipScreen) {
        SwipScreen = swipScreen;
    }

    public void setUtilityPackages(String utilityPackages) {
        UtilityPackages = utilityPackages;
    }
}
