/*
 * Holds one payment or credit transaction's amount and date, both as text with getters and
 * setters, so the amount must be parsed before any arithmetic.
 */
package com.solsavo.scm_milpitas.dataset;

public class Paybill_payment_Credit_Dataset {
    private String TransactionAmount;
    private String TransactionDate;

    public String getTransactionAmount() {
        return TransactionAmount;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public String getTransactionDate() {
        return TransactionDate;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }
}
