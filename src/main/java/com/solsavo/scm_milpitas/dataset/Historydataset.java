/*
 * Collects an account number, transaction amount and transaction date as plain strings; only
 * setters are declared, so no method here returns the stored values.
 */
package com.solsavo.scm_milpitas.dataset;

public class Historydataset {
    private String AccountNumber;
    private String TransactionAmount;
    private String TransactionDate;

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }

    public void setTransactionAmount(String transactionAmount) {
        TransactionAmount = transactionAmount;
    }

    public void setTransactionDate(String transactionDate) {
        TransactionDate = transactionDate;
    }
}
