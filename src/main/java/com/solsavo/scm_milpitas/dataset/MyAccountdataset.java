/*
 * Holds a customer's account profile in one object: account numbers, contact details, bank account
 * and card details, default payment choice, two security questions with their ids and answers, and
 * two list-like text fields. Every one of its 27 fields is a String with a matching getter and
 * setter that store and return the given reference with no validation or reformatting. Callers
 * therefore decide the formats for phone numbers, expiry dates and card or bank numbers. A null
 * value simply means the field was never set.
 */
package com.solsavo.scm_milpitas.dataset;

public class MyAccountdataset {
    /**
     * AccountNumber and UtilityAccountNumber are separate fields, and setting one never updates
     * the other.
     */
    private String AccountNumber;
    private String AlternateEmailID;
    /**
     * The bank details are four independent strings; nothing here checks that BankAccountID
     * matches the other three or that the routing number has any given length.
     */
    private String BankAccount;
    private String BankAccountID;
    private String BankName;
    private String BankRoutingNumber;
    /**
     * The card fields sit alongside the bank fields, so one object can hold both kinds of payment
     * data, and deciding which one applies is left to the caller.
     */
    private String CardType;
    private String Cardnumber;
    private String CommunicationAddress;
    private String CreditCardId;
    /**
     * DefaultPayId and DefaultPayType are set separately, and nothing here keeps them consistent
     * with each other or with the card and bank ids.
     */
    private String DefaultPayId;
    private String DefaultPayType;
    private String EmailID;
    /**
     * ExpiryDate is text, so comparing it with the current date requires parsing by the caller.
     */
    private String ExpiryDate;
    private String FullName;
    /**
     * HintsAns goes with SecurityQuestion and SecurityQuestionId, and HintsAns2 with the second
     * set, only by naming; the class stores all six values independently.
     */
    private String HintsAns;
    private String HintsAns2;
    private String HomePhone;
    private String MobilePhone;
    private String NameOnCard;
    /**
     * PaymentTypeInfoList and Properties are single strings rather than collections, so any list
     * content stays in whatever text form the caller stores and must be split or parsed elsewhere.
     */
    private String PaymentTypeInfoList;
    private String Properties;
    private String SecurityQuestion;
    private String SecurityQuestion2;
    private String SecurityQuestionId;
    private String SecurityQuestionId2;
    private String UtilityAccountNumber;

    public String getAccountNumber() {
        return AccountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public String getAlternateEmailID() {
        return AlternateEmailID;
    }

    public void setAlternateEmailID(String alternateEmailID) {
        AlternateEmailID = alternateEmailID;
    }

    public String getBankAccount() {
        return BankAccount;
    }

    public void setBankAccount(String bankAccount) {
        BankAccount = bankAccount;
    }

    public String getBankAccountID() {
        return BankAccountID;
    }

    public void setBankAccountID(String bankAccountID) {
        BankAccountID = bankAccountID;
    }

    public String getBankName() {
        return BankName;
    }

    public void setBankName(String bankName) {
        BankName = bankName;
    }

    public String getBankRoutingNumber() {
        return BankRoutingNumber;
    }

    public void setBankRoutingNumber(String bankRoutingNumber) {
        BankRoutingNumber = bankRoutingNumber;
    }

    public String getCardType() {
        return CardType;
    }

    public void setCardType(String cardType) {
        CardType = cardType;
    }

    public String getCardnumber() {
        return Cardnumber;
    }

    public void setCardnumber(String cardnumber) {
        Cardnumber = cardnumber;
    }

    public String getCommunicationAddress() {
        return CommunicationAddress;
    }

    public void setCommunicationAddress(String communicationAddress) {
        CommunicationAddress = communicationAddress;
    }

    public String getCreditCardId() {
        return CreditCardId;
    }

    public void setCreditCardId(String creditCardId) {
        CreditCardId = creditCardId;
    }

    public String getDefaultPayId() {
        return DefaultPayId;
    }

    public void setDefaultPayId(String defaultPayId) {
        DefaultPayId = defaultPayId;
    }

    public String getDefaultPayType() {
        return DefaultPayType;
    }

    public void setDefaultPayType(String defaultPayType) {
        DefaultPayType = defaultPayType;
    }

    public String getEmailID() {
        return EmailID;
    }

    public void setEmailID(String emailID) {
        EmailID = emailID;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getFullName() {
        return FullName;
    }

    public void setFullName(String fullName) {
        FullName = fullName;
    }

    public String getHintsAns() {
        return HintsAns;
    }

    public void setHintsAns(String hintsAns) {
        HintsAns = hintsAns;
    }

    public String getHintsAns2() {
        return HintsAns2;
    }

    public void setHintsAns2(String hintsAns2) {
        HintsAns2 = hintsAns2;
    }

    public String getHomePhone() {
        return HomePhone;
    }

    public void setHomePhone(String homePhone) {
        HomePhone = homePhone;
    }

    public String getMobilePhone() {
        return MobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
    }

    public String getNameOnCard() {
        return NameOnCard;
    }

    public void setNameOnCard(String nameOnCard) {
        NameOnCard = nameOnCard;
    }

    public String getPaymentTypeInfoList() {
        return PaymentTypeInfoList;
    }

    public void setPaymentTypeInfoList(String paymentTypeInfoList) {
        PaymentTypeInfoList = paymentTypeInfoList;
    }

    public String getProperties() {
        return Properties;
    }

    public void setProperties(String properties) {
        Properties = properties;
    }

    public String getSecurityQuestion() {
        return SecurityQuestion;
    }

    public void setSecurityQuestion(String securityQuestion) {
        SecurityQuestion = securityQuestion;
    }

    public String getSecurityQuestion2() {
        return SecurityQuestion2;
    }

    public void setSecurityQuestion2(String securityQuestion2) {
        SecurityQuestion2 = securityQuestion2;
    }

    public String getSecurityQuestionId() {
        return SecurityQuestionId;
    }

    public void setSecurityQuestionId(String securityQuestionId) {
        SecurityQuestionId = securityQuestionId;
    }

    public String getSecurityQuestionId2() {
        return SecurityQuestionId2;
    }

    public void setSecurityQuestionId2(String securityQuestionId2) {
        SecurityQuestionId2 = securityQuestionId2;
    }

    public String getUtilityAccountNumber() {
        return UtilityAccountNumber;
    }

    public void setUtilityAccountNumber(String utilityAccountNumber) {
        UtilityAccountNumber = utilityAccountNumber;
    }
}
