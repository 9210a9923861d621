/*
 * Mutable holder for a payment step: account number, login token and session code, amounts for
 * power, gas, water and other bills, and billing, default-pay and payment ids. All values are
 * strings, so amounts are never summed or rounded here and must be parsed for any arithmetic.
 */
package com.solsavo.scm_milpitas.dataset;

public class Dataset_prelogin_paybill_step2 {
    private String AccountNunber;
    private String GasBills;
    private String LoginToken;
    private String Othersbill;
    private String SessionCode;
    /**
     * TotalPowerPaymentAmount sits beside GasBills, WaterBill and Othersbill but is not computed
     * from them; each amount is whatever its setter received.
     */
    private String TotalPowerPaymentAmount;
    private String WaterBill;
    private String BillingID;
    private String DefaultPayID;
    private String PaymentID;

    public String getAccountNunber() {
        return AccountNunber;
    }

    public void setAccountNunber(String accountNunber) {
        AccountNunber = accountNunber;
    }

    public String getGasBills() {
        return GasBills;
    }

    public void setGasBills(String gasBills) {
        GasBills = gasBills;
    }

    public String getLoginToken() {
        return LoginToken;
    }

    public void setLoginToken(String loginToken) {
        LoginToken = loginToken;
    }

    public String getOthersbill() {
        return Othersbill;
    }

    public void setOthersbill(String othersbill) {
        Othersbill = othersbill;
    }

    public String getSessionCode() {
        return SessionCode;
    }

    public void setSessionCode(String sessionCode) {
        SessionCode = sessionCode;
    }

    public String getTotalPowerPaymentAmount() {
        return TotalPowerPaymentAmount;
    }

    public void setTotalPowerPaymentAmount(String totalPowerPaymentAmount) {
        TotalPowerPaymentAmount = totalPowerPaymentAmount;
    }

    public String getWaterBill() {
        return WaterBill;
    }

    public void setWaterBill(String waterBill) {
        WaterBill = waterBill;
    }

    /**
     * BillingID, DefaultPayID and PaymentID have only setters in this class, unlike the seven
     * fields declared before them.
     */
    public void setBillingID(String billingID) {
        BillingID = billingID;
    }

    public void setDefaultPayID(String defaultPayID) {
        DefaultPayID = defaultPayID;
    }

    public void setPaymentID(String paymentID) {
        PaymentID = paymentID;
    }
}
