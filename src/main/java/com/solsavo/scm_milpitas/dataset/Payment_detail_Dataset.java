/*
 * Holds one saved payment method. It covers bank accounts (holder name, bank name, account,
 * routing number and account id) and cards (number, type, name, expiry and card id), plus a
 * verification marker and a pay-type id. Every field is a String with a getter and setter that
 * store the value unchanged. Nothing checks that the bank or card fields are filled consistently.
 */
package com.solsavo.scm_milpitas.dataset;

public class Payment_detail_Dataset {
    private String AccountHolderName;
    private String BankAccount;
    private String BankAccountID;
    private String BankName;
    private String BankRoutingNumber;
    private String CardNumber;
    private String CardType;
    private String CreditCardId;
    private String ExpiryDate;
    /**
     * IsVerified is text rather than a boolean, so callers must compare it with the exact string
     * form the source uses; null means it was never set.
     */
    private String IsVerified;
    /**
     * This class uses NameOfCard and CardNumber, while the account profile class uses NameOnCard
     * and Cardnumber, so code copying between the two must map each field explicitly.
     */
    private String NameOfCard;
    private String PaytypeId;

    public String getAccountHolderName() {
        return AccountHolderName;
    }

    public void setAccountHolderName(String accountHolderName) {
        AccountHolderName = accountHolderName;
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

    public String getCreditCardId() {
        return CreditCardId;
    }

    public void setCreditCardId(String creditCardId) {
        CreditCardId = creditCardId;
    }

    public String getExpiryDate() {
        return ExpiryDate;
    }

    public void setExpiryDate(String expiryDate) {
        ExpiryDate = expiryDate;
    }

    public String getIsVerified() {
        return IsVerified;
    }

    public void setIsVerified(String isVerified) {
        IsVerified = isVerified;
    }

    public String getNameOfCard() {
        return NameOfCard;
    }

    public void setNameOfCard(String nameOfCard) {
        NameOfCard = nameOfCard;
    }

    public String getPaytypeId() {
        return PaytypeId;
    }

    public void setPaytypeId(String paytypeId) {
        PaytypeId = paytypeId;
    }
}
