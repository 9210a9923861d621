/*
 * One transaction row of the bill history. The amount and date are kept as text exactly as set,
 * and a flag marks the row as a payment or not.
 */
package com.solsavo.scm_milpitas.dataset;

public class BillHistory_Dataset {
    private String TransactionAmount;
    private String TransactionDate;
    /**
     * A primitive, so it reads false until it is set to true.
     */
    private boolean Ispayment;
    private String AccountNumber;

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

    public boolean isIspayment() {
        return Ispayment;
    }

    public void setIspayment(boolean ispayment) {
        Ispayment = ispayment;
    }

    public void setAccountNumber(String accountNumber) {
        AccountNumber = accountNumber;
    }
}
