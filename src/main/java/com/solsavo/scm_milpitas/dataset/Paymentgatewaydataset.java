/*
 * Holds one payment result as five text values, each stored by a setter and, for four of them,
 * returned by a getter; every value stays null until set and none is parsed or checked.
 */
package com.solsavo.scm_milpitas.dataset;

public class Paymentgatewaydataset {
    /**
     * Amount is text rather than a number, so formatting and arithmetic on it are left to the code
     * that sets or reads it.
     */
    private String Amount;
    private String Message;
    private String Status;
    private String Transactionid;
    private String RemainingAmount;

    public String getAmount() {
        return Amount;
    }

    public void setAmount(String amount) {
        Amount = amount;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String message) {
        Message = message;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getTransactionid() {
        return Transactionid;
    }

    public void setTransactionid(String transactionid) {
        Transactionid = transactionid;
    }

    public void setRemainingAmount(String remainingAmount) {
        RemainingAmount = remainingAmount;
    }
}
