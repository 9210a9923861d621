/*
 * Mutable holder for one card entry and its login context: card number, type, CVV, expiry month
 * and year, first name, name on card, customer id and login token. Every field is a string with no
 * format checks, so the digits, padding and length of each value are whatever the caller set.
 */
package com.solsavo.scm_milpitas.dataset;

public class Dataset_insertCreditCard {
    private String CardNumber;
    private String CardType;
    private String CustomerID;
    private String CvvCode;
    private String ExpiryMonth;
    /**
     * ExpiryMonth and ExpiryYear are separate strings; nothing here joins them or compares them
     * with the current date.
     */
    private String ExpiryYear;
    private String FirstName;
    private String LoginToken;
    private String NameOnCard;

    public String getCardNumber() {
        return CardNumber;
    }

    public void setCardNumber(String cardNumber) {
        CardNumber = cardNumber;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCustomerID() {
        return CustomerID;
    }

    public void setCustomerID(String customerID) {
        CustomerID = customerID;
    }

    public String getCvvCode() {
        return CvvCode;
    }

    public void setCvvCode(String cvvCode) {
        CvvCode = cvvCode;
    }

    public String getExpiryMonth() {
        return ExpiryMonth;
    }

    public void setExpiryMonth(String expiryMonth) {
        ExpiryMonth = expiryMonth;
    }

    public String getExpiryYear() {
        return ExpiryYear;
    }

    public void setExpiryYear(String expiryYear) {
        ExpiryYear = expiryYear;
    }

    public String getFirstName() {
        return FirstName;
    }

    public void setFirstName(String firstName) {
        FirstName = firstName;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    /**
     * NameOnCard has only a setter in this class, while FirstName is a separate field with both
     * accessors.
     */
    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }
}
