/*
 * Describes one property linked to an account: two account numbers, an address ID, communication
 * address parts, a PO box value, a meter type and a property label, all strings. Each setter
 * stores its argument and each getter returns it with no parsing, trimming or cross-field checks,
 * so unset values read back as null.
 */
package com.solsavo.scm_milpitas.dataset;

public class Properties_detail_dataset {
    /**
     * AccountNumber and UtilityAccountNumber are independent fields; setting one never changes the
     * other, and no link between them is enforced here.
     */
    private String AccountNumber;
    private String Addressid;
    /**
     * CommunicationAddress sits beside CommunicationAddress1 and CommunicationAddress2 as its own
     * value; nothing here builds it from the parts, so keeping them consistent is up to the
     * caller.
     */
    private String CommunicationAddress;
    private String CommunicationAddress1;
    private String CommunicationAddress2;
    private String CommunicationCity;
    private String CommunicationState;
    private String CommunicationZipCode;
    /**
     * IsPOBox is a string rather than a boolean, so callers compare its text to decide the case
     * and must handle null before calling methods on it.
     */
    private String IsPOBox;
    /**
     * MeterType is plain text with no fixed set of allowed values in this class.
     */
    private String MeterType;
    private String Property;
    private String UtilityAccountNumber;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAddressid() {
        return Addressid;
    }

    public void setAddressid(String addressid) {
        Addressid = addressid;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress = communicationAddress;
    }

    public String getCommunicationAddress1() {
        return CommunicationAddress1;
    }

    public void setCommunicationAddress1(String communicationAddress1) {
        CommunicationAddress1 = communicationAddress1;
    }

    public String getCommunicationAddress2() {
        return CommunicationAddress2;
    }

    public void setCommunicationAddress2(String communicationAddress2) {
        CommunicationAddress2 = communicationAddress2;
    }

    public String getCommunicationCity() {
        return CommunicationCity;
    }

    public void setCommunicationCity(String communicationCity) {
        CommunicationCity = communicationCity;
    }

    public String getCommunicationState() {
        return CommunicationState;
    }

    public void setCommunicationState(String communicationState) {
        CommunicationState = communicationState;
    }

    public String getCommunicationZipCode() {
        return CommunicationZipCode;
    }

    public void setCommunicationZipCode(String communicationZipCode) {
        CommunicationZipCode = communicationZipCode;
    }

    public String getIsPOBox() {
        return IsPOBox;
    }

    public void setIsPOBox(String isPOBox) {
        IsPOBox = isPOBox;
    }

    public String getMeterType() {
        return MeterType;
    }

    public void setMeterType(String meterType) {
        MeterType = meterType;
    }

    public String getProperty() {
        return Property;
    }

    public void setProperty(String property) {
        Property = property;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }
}
