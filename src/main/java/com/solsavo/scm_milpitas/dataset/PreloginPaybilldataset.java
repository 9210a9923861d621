/*
 * Carries an account number and contact details as eight text values and implements Serializable,
 * so whole instances can pass through Java serialization. Each setter stores its argument
 * unchanged and every value is null until set.
 */
package com.solsavo.scm_milpitas.dataset;

import java.io.Serializable;

public class PreloginPaybilldataset implements Serializable {
    /**
     * A fixed serialVersionUID keeps serialized instances readable across builds while the fields
     * stay compatible; changing it makes earlier serialized data fail to deserialize with
     * InvalidClassException.
     */
    private static final long serialVersionUID = 1L;
    /**
     * AccountNumber, PhoneNumber and ZipCode are strings, so any leading zeros are kept exactly as
     * given, which a numeric type would drop.
     */
    private String AccountNumber;
    private String Address;
    private String CityName;
    private String EmailID;
    private String Name;
    private String PhoneNumber;
    private String StateName;
    private String ZipCode;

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

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getPhoneNumber() {
        return PhoneNumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        PhoneNumber = phoneNumber;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String stateName) {
        StateName = stateName;
    }

    public String getZipCode() {
        return ZipCode;
    }

    public void setZipCode(String zipCode) {
        ZipCode = zipCode;
    }
}
